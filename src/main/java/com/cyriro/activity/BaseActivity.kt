package com.cyriro.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of every screen. onCreate asks [restoreState] for the state the screen needs; only when it
 * is there does [initialize] build the content, otherwise the screen closes.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Emits true once, in onDestroy, which ends every stream bound through bindToLifecycle.
     */
    private val destroyed = BehaviorSubject.create<Boolean>()

    /** False hides the system navigation, as on the splash screen. */
    open val shouldShowNavigation: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!shouldShowNavigation) {
            // Set before restoreState and initialize run, so content is built with the bars
            // already hidden.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        // A screen whose state is gone closes instead of being built without it.
        if (restoreState(savedInstanceState)) {
            initialize(savedInstanceState)
        } else {
            finish()
        }
    }

    /** Restores what the screen shows; false when it is gone. */
    open fun restoreState(savedInstanceState: Bundle?): Boolean = true

    /** Builds the screen's content. */
    open fun initialize(savedInstanceState: Bundle?) {
    }

    /**
     * Returning false makes the back key do nothing on that screen.
     */
    protected open fun allowsBackNavigation(): Boolean = true

    override fun onBackPressed() {
        if (allowsBackNavigation()) {
            super.onBackPressed()
        }
    }

    /** Ends the stream it is composed into when this screen is destroyed. */
    fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(destroyed)

    override fun onDestroy() {
        // Emitted before super, so bound streams stop while the views still exist.
        destroyed.onNext(true)
        super.onDestroy()
    }
}
