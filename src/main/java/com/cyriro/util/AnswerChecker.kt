package com.cyriro.util

import com.cyriro.data.QuestionCounts
import com.cyriro.model.Question2
import com.cyriro.o.PremiumStatus
import java.util.Random

object AnswerChecker {

    /**
     * This is exact string equality, so case and whitespace must match.
     */
    fun isCorrect(question: Question2, answer: String?): Boolean = answer == question.correctAnswer()

    /** The correct answer and the incorrect ones, in an order drawn from the random. */
    fun shuffledAnswers(question: Question2, random: Random): ArrayList<String> {
        val answers = ArrayList<String>()
        answers.add(question.correctAnswer())
        answers.addAll(question.incorrectAnswers())
        // The caller's Random decides the order, so a fixed seed gives the same order every time.
        answers.shuffle(random)
        return answers
    }

    /** Explanations are for premium users and for those with full access to the questions. */
    fun canShowExplanation(question: Question2, state: QuestionCounts): Boolean =
            PremiumStatus.isPremium() || (state.isComplete() && !state.isLimited() && !state.isTrial() && !state.isExpired())

    /**
     * An empty explanation counts as none, even for premium users.
     */
    fun hasExplanation(question: Question2, state: QuestionCounts): Boolean =
            canShowExplanation(question, state) && !question.explanation.isNullOrEmpty()

    fun explanation(question: Question2, state: QuestionCounts): String? =
            if (hasExplanation(question, state)) question.explanation else null

    /**
     * A question has details when it has a text passage or a passage image.
     */
    fun hasDetails(question: Question2): Boolean = hasPassage(question) || question.images?.passageImage != null

    fun hasPassage(question: Question2): Boolean = !question.passage.isNullOrEmpty()
}
