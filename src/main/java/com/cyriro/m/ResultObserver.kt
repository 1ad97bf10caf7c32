package com.cyriro.m

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Receives the value of a Single, or each value of an Observable, in [onResult], and any failure in
 * [onError].
 */
abstract class ResultObserver<T> : SingleObserver<T>, Observer<T> {

    abstract fun onResult(result: T)

    abstract override fun onError(e: Throwable)

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * A Single's value and each of an Observable's values both reach onResult, so one subclass
     * serves either source.
     */
    final override fun onSuccess(t: T & Any) = onResult(t)

    final override fun onNext(t: T & Any) = onResult(t)

    /**
     * Completion carries no value, so nothing happens here.
     */
    override fun onComplete() {
    }
}
