package com.cyriro.comparator

import com.cyriro.model.Exam2

/** Orders graded exams newest first, by completion date. */
class ExamComparator : Comparator<Exam2> {
    /**
     * Arguments are swapped for newest first, and null dates sort last.
     */
    override fun compare(a: Exam2, b: Exam2): Int = compareValues(b.date, a.date)
}
