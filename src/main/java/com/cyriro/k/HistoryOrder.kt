package com.cyriro.k

/** An order of the question-of-the-day history; the dialog lists it by its label. */
class HistoryOrder(val id: Int, private val label: String) {
    /**
     * The id is left out of the text, so two orders with the same label look alike in the list.
     */
    override fun toString() = label
}
