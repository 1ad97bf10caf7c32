package com.cyriro.activity

import io.reactivex.Single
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
        i.a.a_2.a("Exam graded. Deleting...")
        App.get().dataManager().inProgressExamStore().clear()
        return Single.just(examWithRecords)
    }
}
