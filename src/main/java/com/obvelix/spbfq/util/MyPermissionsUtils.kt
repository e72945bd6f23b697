/*
 * Requests permissions through XXPermissions and calls the listener only when every one of them is
 * granted.
 */
package com.obvelix.spbfq.util

import androidx.activity.ComponentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object MyPermissionsUtils {

    fun interface HavePermissionListener {
        fun havePermission()
    }

    /** Runs the listener once every permission is held. */
    fun requestPermissionsTurn(activity: ComponentActivity, listener: HavePermissionListener, vararg permissions: String) {
        XXPermissions.with(activity).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                // With all false, nothing is called here.
                if (all) listener.havePermission()
            }
        })
    }
}
