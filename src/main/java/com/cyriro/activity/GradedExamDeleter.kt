package com.cyriro.activity

import io.reactivex.Single
import timber.log.Timber
import io.reactivex.functions.Function

import com.cyriro.App
import com.cyriro.data.ExamWithRecords

/**
 * Clears the stored in-progress exam once the exam has been graded.
 */
internal object GradedExamDeleter : Function<ExamWithRecords, Single<ExamWithRecords>> {
    override fun apply(examWithRecords: ExamWithRecords): Single<ExamWithRecords> {
        // Runs only after grading succeeds, so a failed grade leaves the in-progress exam stored
        // for retry.
        Timber.d("Exam graded. Deleting...")
        App.get().dataManager().inProgressExamStore().clear()
        return Single.just(examWithRecords)
    }
}
