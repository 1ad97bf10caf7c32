package com.cyriro.n

import android.preference.PreferenceManager
import io.reactivex.Single
import com.cyriro.App
import com.cyriro.data.single
import com.cyriro.service.TransferImagesService
import org.json.JSONObject
import java.io.File
import java.net.URL

/** The path on the host whose address is in the default settings under the key; none is reached without it. */
fun hostUrl(setting: String, path: String): URL = URL((PreferenceManager.getDefaultSharedPreferences(App.get())
        .getString(setting, null) ?: throw IllegalStateException("No host is set under $setting")) + path)

/**
 * The content versions on the content server: its manifest, and the install of a version's
 * question set in place of the installed one. The server's address is the setting
 * [serverSetting]; nothing is fetched without it.
 */
class VersionManager {

    // The path is appended to the address as is, so the address setting must end with a slash. The
    // call blocks until the whole body has been read.
    private fun read(path: String): String = hostUrl(serverSetting, path).readText()

    fun fetchVersions(): Single<VersionList> = single {
        // The manifest must contain a "versions" array. Each entry needs "version"; its other
        // fields are optional and read as null when absent.
        val array = JSONObject(read("manifest.json")).getJSONArray("versions")
        VersionList((0 until array.length()).map {
            val entry = array.getJSONObject(it)
            VersionList.Version(entry.getString("version"), entry.optString("name", null), entry.optString("title", null),
                    entry.optString("message", null), entry.optString("description", null))
        })
    }

    /** Installs the asked version, or the lowest listed above it when it is not listed. */
    fun updateToVersion(version: String): Single<Boolean> = single { install(version) }

    /** Installs a version of the installed major version; another major version needs a full install. */
    fun installMinorVersion(version: String): Single<Boolean> = single {
        // blockingGet blocks the calling thread until the metadata arrives.
        val installed = App.get().dataManager().questionsMetadata().blockingGet().version()
        // Only the first part of the version is compared. Example: 2.3.0 to 2.5.1 passes, while
        // 2.3.0 to 3.0.0 throws.
        if (VersionUtils.isMajorUpdate(installed, version)) throw IllegalArgumentException("$version is not a minor update of $installed")
        install(version)
    }

    /** Copies the images of the version's questions from the server into the app's files. */
    fun transferImages(version: String?): Single<Boolean> = single {
        // A null version means the installed one.
        val installed = version ?: App.get().dataManager().questionsMetadata().blockingGet().version()
        val questions = App.get().dataManager().parseQuestions(JSONObject(read("$installed.json")))
        // Questions without images are skipped. Each path is fetched from the same relative path
        // on the server.
        for (images in questions.mapNotNull { it.images }) {
            for (path in listOfNotNull(images.questionImage, images.passageImage, images.explanationImage)) {
                val file = File(App.get().filesDir, path)
                // Creates the folders a path names; for example, "img/q1.png" needs files/img.
                file.parentFile?.mkdirs()
                // Overwrites any file already at that path. Both streams are closed even when the
                // copy fails.
                hostUrl(serverSetting, path).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        true
    }

    private fun install(asked: String): Boolean {
        // The manifest is fetched again on every install.
        val picked = pick(asked, fetchVersions().blockingGet().versions.orEmpty())
        val set = JSONObject(read("${picked.version}.json"))
        val dataManager = App.get().dataManager()
        val questions = dataManager.parseQuestions(set)
        dataManager.metadataFor(set, questions)
        dataManager.saveQuestions(questions)
        // Without user metadata the install still goes ahead; only the recorded version is
        // skipped.
        dataManager.userMetadata()?.let {
            it.currentContentVersion = picked.version
            dataManager.save("UserAppMetadata", it)
        }
        // The images are copied in a service after the questions are saved, so this call does not
        // wait for them.
        App.get().startService(TransferImagesService.createIntent(App.get(), picked.version))
        // Failures throw rather than return false, so the result is always true.
        return true
    }

    companion object {
        /** The setting holding the content server's address. */
        const val serverSetting = "content_server_url"

        /** The asked version when listed, else the lowest listed version above it. */
        fun pick(asked: String, versions: List<VersionList.Version>): VersionList.Version {
            // A bare Version holding only the number, used just for comparing.
            val wanted = VersionList.Version(asked, null, null, null, null)
            // Example: asking for 1.4.0 with 1.2.0, 1.5.0 and 2.0.0 listed gives 1.5.0. Asking for
            // 1.5.0 gives 1.5.0 itself.
            return versions.sorted().firstOrNull { it >= wanted }
                    ?: throw NoSuchElementException("The server has no version at or above $asked")
        }
    }
}
