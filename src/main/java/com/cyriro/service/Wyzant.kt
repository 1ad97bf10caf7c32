package com.cyriro.service

import io.reactivex.Single
import com.cyriro.data.single
import com.cyriro.model.Tutor
import com.cyriro.model.TutorSubject
import com.cyriro.n.hostUrl
import org.json.JSONObject
import java.util.ArrayList

/**
 * The tutor service: whether it is available and its tutors, read from the service at the address
 * in the setting [serverSetting] and kept until [clearCache].
 */
class Wyzant {

    enum class Status { AVAILABLE, UNAVAILABLE }

    /**
     * Holds the whole parsed response. The first successful load fills it, and later calls reuse
     * it until clearCache.
     */
    private var cache: JSONObject? = null

    /**
     * The read runs on the calling thread. A failed read or bad JSON throws before the cache is
     * set, so the next call tries again.
     */
    private fun load(): JSONObject = cache ?: JSONObject(hostUrl(serverSetting, "tutors.json").readText()).also { cache = it }

    fun status(): Single<Status> = single {
        // Any status other than the exact text AVAILABLE, including a missing one, means
        // unavailable.
        if (load().optString("status") == Status.AVAILABLE.name) Status.AVAILABLE else Status.UNAVAILABLE
    }

    fun getTutors(): Single<ArrayList<Tutor>> = single {
        // A missing tutors or subjects array throws JSONException. Missing fields inside an entry
        // become null, and a missing rating becomes 0.
        val array = load().getJSONArray("tutors")
        (0 until array.length()).mapTo(ArrayList()) {
            val entry = array.getJSONObject(it)
            val subjects = entry.getJSONArray("subjects")
            Tutor(entry.optString("name", null), entry.optString("title", null), entry.optString("location", null),
                    entry.optString("photoUrl", null), entry.optString("contactUrl", null), entry.optDouble("rating", 0.0),
                    entry.optString("hourlyRate", null), (0 until subjects.length()).map { i ->
                TutorSubject(subjects.getJSONObject(i).optString("title", null), subjects.getJSONObject(i).optString("description", null))
            })
        }
    }

    fun clearCache() {
        cache = null
    }

    companion object {
        /** The setting holding the tutor service's address. */
        const val serverSetting = "tutor_server_url"
    }
}
