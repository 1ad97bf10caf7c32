package com.cyriro.activity

import b.b.d.g_2
import b.b.p
import com.cyriro.App
import com.cyriro.n.VersionUtils

/**
 * Runs after a sync and brings the local questions up to the version recorded in the user
 * metadata. It always emits true, and a failed download comes through as an error instead.
 */
internal object VersionCheck : g_2<Any, p<Boolean>> {
    override fun a(updateRequired: Any): p<Boolean>
            = checkVersionUpdate(updateRequired as Boolean)

    fun checkVersionUpdate(updateRequired: Boolean): p<Boolean> {
        val localVersion = App.get().dataManager().questionsMetadata().a().version()

        val user = App.get().dataManager().userMetadata()!!
        var remoteVersion: String? = user.currentContentVersion
        // Users who have answered questions but have no recorded version, or "0.0.0", are treated
        // as being on "1.0.0". That value is saved so the fallback is applied only once.
        if (remoteVersion == null || remoteVersion == "0.0.0") {
            if (App.get().dataManager().userMetadata()!!.questionsAnsweredCount() > 0) {
                val metadata = App.get().dataManager().userMetadata()!!.apply { this.currentContentVersion = "1.0.0" }
                App.get().dataManager().save("UserAppMetadata", metadata)
                remoteVersion = "1.0.0"
            }
        }

        // No update is made when there is no remote version or when the local data is already up
        // to date.
        return if (remoteVersion != null && !VersionUtils.isUpToDate(localVersion, remoteVersion)) {
            i.a.a_2.a("Remote version: %s Local version: %s. Updating to remote version", remoteVersion, localVersion)
            // This blocks until the content update finishes, so the stream only emits after the
            // new data is stored.
            App.get().versionManager().updateToVersion(remoteVersion).a()
            p.a(true)
        } else {
            p.a(true)
        }
    }

}
