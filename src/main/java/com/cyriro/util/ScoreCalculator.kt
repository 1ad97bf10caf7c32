package com.cyriro.util

import com.cyriro.R

class ScoreCalculator {

    companion object {

        /** Share of correct answers among the answered ones, from 0 to 1; 0 when none was answered. */
        fun calculateScore(total: Int, correct: Int): Float =
                if (total <= 0) 0f else correct.toFloat() / total

        /** The colour of a score: green from 70%, orange from 50%, red below. */
        fun getScoreColor(score: Float): Int = when {
            // The bounds are inclusive: exactly 0.7 is green and exactly 0.5 is orange.
            score >= 0.7f -> R.color.booger
            score >= 0.5f -> R.color.score_fair
            else -> R.color.lipstick
        }
    }
}
