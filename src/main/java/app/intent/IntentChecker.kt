package app.intent

import android.content.Context

object IntentChecker {

    /** Whether the app's own launch intent resolves to an activity. */
    fun canResolve(context: Context): Boolean =
            context.packageManager.getLaunchIntentForPackage(context.packageName) != null
}
