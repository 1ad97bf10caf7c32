/*
 * Checks the remote question-bank versions against the installed one on a worker thread. It either
 * applies the next micro version or announces a major update on the default EventBus. createIntent
 * sets the action that onHandleIntent routes to checkRemoteContent. All remote and storage calls
 * use blockingGet, so each step finishes before the next; the questions metadata is then stamped
 * with the check time and pinned locally.
 */
package com.cyriro.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.cyriro.App
import com.cyriro.event.VersionUpdateEvent
import com.cyriro.i.EventPoster
import com.cyriro.n.VersionUtils
import timber.log.Timber
import org.greenrobot.eventbus.EventBus
import java.util.Date

class RemoteContentService: IntentService(tag) {

    override fun onHandleIntent(intent: Intent?) {
        when(intent!!.action) {
            checkAction -> checkRemoteContent()
        }
    }

    /**
     * Check for a new version of the question bank. A micro update is applied right away, a major update is posted as an event.
     */
    private fun checkRemoteContent() {
        Timber.d("Checking for remote content")
        val versionManager = App.get().versionManager()

        try {
            // The installed version comes from the locally stored questions metadata, which is
            // also the object stamped with the check time below.
            val metadata = App.get().dataManager().questionsMetadata().blockingGet()
            val installedVersion = metadata.version()

            val versionList = versionManager.fetchVersions().blockingGet()
            versionList?.let {
                // A null list or null versions ends the let block but still falls through to
                // recording the check time.
                val versions = it.versions ?: return@let

                VersionUtils.sync(installedVersion, versions)

                val nextMicro = VersionUtils.nextMicroVersion(installedVersion, versions)
                val nextMajor = VersionUtils.nextMajorVersion(installedVersion, versions)

                // A micro update takes precedence: a major update is posted only when no micro
                // version follows the installed one.
                when {
                    /* Start an update. */
                    nextMicro != null -> {
                        Timber.d("Performing micro update")
                        versionManager.updateToVersion(nextMicro.version).blockingGet()
                        Timber.d("Micro version updated")
                    }
                    nextMajor != null -> {
                        Timber.d("Posting major update")
                        // The event carries the whole version list and the latest version within
                        // that major line, rather than nextMajor itself.
                        val latestInMajor = VersionUtils.latestOfMajorVersion(nextMajor, versions)
                        EventPoster.post(EventBus.getDefault(), VersionUpdateEvent(it, latestInMajor))
                    }
                    else -> Timber.d("No remote update")
                }
            }
            // The check time is recorded whether or not an update was found; an exception in any
            // earlier step skips this and goes to the catch block.
            metadata.setLastVersionCheck(Date())
            metadata.pinInBackground("QuestionsMetadata")
        } catch (e: Exception) {
            Timber.e("Failed to get remote versions", e)
        }
    }

    companion object IntentFactory {
        private val tag = RemoteContentService::class.java.simpleName
        private val checkAction = "check_remote"

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, RemoteContentService::class.java)
            intent.action = checkAction
            return intent
        }
    }
}
