/*
 * Fetches the name behind a Facebook access token through the app's API client. The result is a
 * Single that makes the request only when subscribed. The token is URL-encoded before it goes into
 * the query.
 */
package com.cyriro.c.a

import com.cyriro.o.ApiClient
import io.reactivex.Single
import java.net.URLEncoder

/** Looks up the Facebook user of an access token. */
class FacebookService private constructor(private val apiClient: ApiClient) {

    fun lookup(accessToken: String): Single<FacebookUser> = Single.fromCallable {
        FacebookUser(apiClient.getJson("facebook/me?access_token=" + URLEncoder.encode(accessToken, "UTF-8")).getString("name"))
    }

    companion object {
        fun client(apiClient: ApiClient): FacebookService = FacebookService(apiClient)
    }
}

class FacebookUser(val name: String)
