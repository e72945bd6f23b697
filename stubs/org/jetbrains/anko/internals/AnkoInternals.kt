// Stand-in for anko-commons (not served): starts an activity with the pairs as extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {

    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
        context.startActivity(intent)
    }
}
