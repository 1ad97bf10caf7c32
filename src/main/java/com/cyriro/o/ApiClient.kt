package com.cyriro.o

import android.preference.PreferenceManager
import com.cyriro.App
import org.json.JSONObject
import java.net.URL

/**
 * Reads JSON from the social lookup server. Its address is the setting [serverSetting]; nothing is
 * fetched without it.
 */
class ApiClient private constructor(private val baseUrl: String?) {

    /**
     * The path is appended as is, so the address must end with a slash. The call blocks until the
     * whole body has been read.
     */
    fun getJson(path: String): JSONObject =
            JSONObject(URL((baseUrl ?: throw IllegalStateException("No social server is set")) + path).readText())

    companion object {
        const val serverSetting = "social_server_url"

        // Reads the setting on each call, so a changed address applies to the next client.
        fun get(): ApiClient =
                ApiClient(PreferenceManager.getDefaultSharedPreferences(App.get()).getString(serverSetting, null))
    }
}
