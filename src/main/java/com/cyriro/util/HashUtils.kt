package com.cyriro.util

import java.security.MessageDigest

object HashUtils {

    /** Hex MD5 of the text, the form in which answers are stored. */
    fun hash(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Tables and images are beyond what a TextView renders from HTML. */
    fun needsWebView(html: String): Boolean {
        // Lower-cased so the tags match in any case.
        val lower = html.lowercase()
        return lower.contains("<table") || lower.contains("<img")
    }

    /**
     * The colour and the zero margin apply to the whole body, e.g. colorHex "#333333".
     */
    fun styleHtml(html: String, colorHex: String): String =
            "<html><body style=\"color:$colorHex;margin:0\">$html</body></html>"
}
