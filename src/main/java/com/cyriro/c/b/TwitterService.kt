/*
 * Fetches a Twitter user's name by screen name through the app's API client. The result is a
 * Single that makes the request only when subscribed. The screen name is URL-encoded in the query.
 */
package com.cyriro.c.b

import com.cyriro.o.ApiClient
import io.reactivex.Single
import java.net.URLEncoder

/** Looks up a Twitter user by screen name. */
class TwitterService private constructor(private val apiClient: ApiClient) {

    fun lookup(screenName: String): Single<TwitterUser> = Single.fromCallable {
        TwitterUser(apiClient.getJson("twitter/users/show?screen_name=" + URLEncoder.encode(screenName, "UTF-8")).getString("name"))
    }

    companion object {
        fun client(apiClient: ApiClient): TwitterService = TwitterService(apiClient)
    }
}

class TwitterUser(val name: String)
