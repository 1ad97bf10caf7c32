/*
 * Each link becomes an ACTION_VIEW intent started from the held context, and the two legal
 * addresses come from string resources.
 */
package com.cyriro.o

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyriro.R
import com.cyriro.model.Tutor

/** Opens the legal pages, and a tutor's page, in the browser. */
class LegalLinks(private val context: Context) {

    fun openPrivacyPolicy() = open(context.getString(R.string.url_privacy_policy))

    fun openTermsOfService() = open(context.getString(R.string.url_terms_of_service))

    fun openTutor(tutor: Tutor) {
        // A tutor without a contact URL opens nothing.
        tutor.contactUrl?.let { open(it) }
    }

    private fun open(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
