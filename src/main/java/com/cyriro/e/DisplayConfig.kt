package com.cyriro.e

import java.io.Serializable

/** How the exam screen opens: the question it starts on. */
class DisplayConfig private constructor(private val startIndex: Int) : Serializable {

    fun getStartIndex(): Int = startIndex

    companion object {
        /**
         * The index is not checked against the exam's questions here.
         */
        fun create(startIndex: Int): DisplayConfig = DisplayConfig(startIndex)
    }
}
