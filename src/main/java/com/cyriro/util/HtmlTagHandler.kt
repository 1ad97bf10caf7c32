package com.cyriro.util

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/** Renders the list tags of question and answer text that Html leaves out. */
class HtmlTagHandler : Html.TagHandler {

    /**
     * Html calls this only for tags it does not handle itself.
     */
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Each li starts a new line with a bullet, and the end of a list adds a line break.
        when (tag.lowercase()) {
            "li" -> if (opening) output.append("\n\u2022 ")
            "ul", "ol" -> if (!opening) output.append("\n")
        }
    }
}
