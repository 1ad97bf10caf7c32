package com.cyriro.data

import com.cyriro.model.Exam2
import com.cyriro.model.QuestionRecord

/** A graded exam with the record of each of its questions. */
class ExamWithRecords(val exam: Exam2, val records: List<QuestionRecord>)
