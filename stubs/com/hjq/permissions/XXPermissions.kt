// Stand-in for XXPermissions (not served): asks the platform for the permissions not yet held.
package com.hjq.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat

object Permission {
    const val READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
    const val WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
}

/**
 * Only onGranted is declared, and a refusal also comes through it with all false; the library's
 * callback also has onDenied for refused permissions.
 */
interface OnPermissionCallback {
    /** [permissions]: the granted ones. */
    fun onGranted(permissions: MutableList<String>?, all: Boolean)
}

class XXPermissions private constructor(private val activity: ComponentActivity) {

    private val permissions = ArrayList<String>()

    fun permission(vararg names: String) = apply { permissions += names }

    fun request(callback: OnPermissionCallback) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return callback.onGranted(permissions, true)
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register("XXPermissions", RequestMultiplePermissions()) { result ->
            launcher.unregister()
            val granted = permissions.filterTo(ArrayList()) { it !in missing || result[it] == true }
            callback.onGranted(granted, granted.size == permissions.size)
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun with(activity: ComponentActivity) = XXPermissions(activity)
    }
}
