package com.cyriro.m

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** Receives the end of a Completable in [onComplete], or its failure in [onError]. */
abstract class CompletableCallback : CompletableObserver {

    /**
     * The Disposable is ignored, so the work cannot be cancelled through this observer.
     */
    override fun onSubscribe(d: Disposable) {
    }
}
