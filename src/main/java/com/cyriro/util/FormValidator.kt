package com.cyriro.util

import android.support.design.widget.TextInputLayout

object FormValidator {

    /** Marks each empty field with the error text; true when none is empty. */
    fun validate(errorText: String, vararg layouts: TextInputLayout): Boolean {
        // Every field is checked, not only up to the first empty one, so all errors show at once.
        var valid = true
        for (layout in layouts) {
            // A layout with no EditText counts as empty.
            if (layout.editText?.text.isNullOrEmpty()) {
                layout.error = errorText
                valid = false
            } else {
                layout.error = null
            }
        }
        return valid
    }
}
