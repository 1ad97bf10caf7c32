/*
 * Serves as the flatMap step after sync in LaunchActivity: it compares the stored question content
 * version with the version on the user metadata and, when local content is behind, blocks while
 * the version manager updates, then always emits true.
 */
package com.cyriro.activity

import io.reactivex.functions.Function
import timber.log.Timber
import io.reactivex.Single
import com.cyriro.App
import com.cyriro.n.VersionUtils

internal object VersionCheck : Function<Any, Single<Boolean>> {
    override fun apply(updateRequired: Any): Single<Boolean>
            = checkVersionUpdate(updateRequired as Boolean)

    /**
     * Uses blockingGet, so it must run off the main thread; LaunchActivity subscribes on
     * Schedulers.io.
     */
    fun checkVersionUpdate(updateRequired: Boolean): Single<Boolean> {
        val localVersion = App.get().dataManager().questionsMetadata().blockingGet().version()

        val user = App.get().dataManager().userMetadata()!!
        var remoteVersion: String? = user.currentContentVersion
        // Users with no recorded version, or NO_VERSION_MIN, but at least one answered question
        // are pinned to "1.0.0" and saved; with zero answers remoteVersion stays as it was.
        if (remoteVersion == null || remoteVersion == VersionUtils.NO_VERSION_MIN) {
            if (App.get().dataManager().userMetadata()!!.questionsAnsweredCount() > 0) {
                val metadata = App.get().dataManager().userMetadata()!!.apply { this.currentContentVersion = "1.0.0" }
                App.get().dataManager().save("UserAppMetadata", metadata)
                remoteVersion = "1.0.0"
            }
        }

        // Updates only when a remote version is known and isUpToDate reports local content behind
        // it; both branches emit true.
        return if (remoteVersion != null && !VersionUtils.isUpToDate(localVersion, remoteVersion)) {
            Timber.d("Remote version: %s Local version: %s. Updating to remote version", remoteVersion, localVersion)
            App.get().versionManager().updateToVersion(remoteVersion).blockingGet()
            Single.just(true)
        } else {
            Single.just(true)
        }
    }

}
