/*
 * Transfers the images of a question-bank version through the version manager, blocking the
 * service's worker thread until the transfer finishes or fails. createIntent passes the version as
 * a string extra, and onHandleIntent reads it back under the same key.
 */
package com.cyriro.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.cyriro.App
import timber.log.Timber

class TransferImagesService: IntentService(tag) {

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // getStringExtra yields null if the intent lacks the extra, and that null is passed on
            // to transferImages.
            val version = intent.getStringExtra(versionKey)
            Timber.d("Starting transfer of images for version: $version")
            try {
                // Failures are logged and not retried; the intent is then treated as handled.
                App.get().versionManager().transferImages(version).blockingGet()
            } catch (e: Exception) {
                Timber.e("Failed to transfer images", e)
            }
        } else {
            Timber.e("Null intent for transfer image service")
        }
    }

    companion object IntentFactory {
        private val tag = TransferImagesService::class.java.simpleName
        private val versionKey = "version"

        fun createIntent(context: Context, version: String): Intent {
            val intent = Intent(context, TransferImagesService::class.java)
            intent.putExtra(versionKey, version)
            return intent
        }
    }
}
