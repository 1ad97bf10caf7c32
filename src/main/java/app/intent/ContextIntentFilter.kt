package app.intent

import android.content.Context
import android.content.Intent

import g.c.x.h_2

// Ignores the incoming intent and reports the checker's result for the application context.
internal class ContextIntentFilter(
    private val context: Context
) : h_2<Intent, Boolean> {
    /**
     * The intent argument is unused; the result depends only on the stored context.
     */
    override fun a(intent: Intent): Boolean = IntentChecker.canResolve(context)
}
