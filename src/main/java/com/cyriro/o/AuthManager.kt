package com.cyriro.o

import com.cyriro.App
import com.cyriro.cloud.User
import com.cyriro.n.VersionManager
import com.parse.ParseUser
import io.reactivex.Completable

/** Finishes the app's side of signing in, signing up and signing out, after Parse's own step. */
object AuthManager {

    /**
     * Makes the signed-in user current, loads the user's metadata and installs the content version
     * the account is on when it differs from the installed one.
     */
    fun logIn(user: ParseUser, versionManager: VersionManager): Completable = Completable.fromAction {
        // The steps run in order and block on each result, so the Completable should be subscribed
        // to off the main thread.
        val dataManager = App.get().dataManager()
        // The cast throws ClassCastException when Parse did not hand back the app's User subclass.
        dataManager.setUser(user as User)
        val metadata = dataManager.fetchUserAppMetadata(user).blockingGet()
        val version = metadata.currentContentVersion
        // A null version keeps the installed content, and an equal version skips the update.
        if (version != null && version != dataManager.questionsMetadata().blockingGet().version()) {
            versionManager.updateToVersion(version).blockingGet()
        }
    }

    /** Makes the new user current and creates the user's metadata. */
    fun signUp(user: ParseUser): Completable = Completable.fromAction {
        App.get().dataManager().setUser(user as User)
        App.get().dataManager().fetchUserAppMetadata(user).blockingGet()
    }

    fun facebookPermissions(): Collection<String> = listOf("public_profile", "email")

    /** Signs out and leaves a new anonymous user current, with its metadata, as the launch makes one. */
    fun logOut(): Completable = Completable.fromAction {
        ParseUser.logOut()
        val dataManager = App.get().dataManager()
        dataManager.setUser(null)
        // Metadata is fetched for the user that createUser returns, after setUser(null) dropped
        // the old one.
        dataManager.fetchUserAppMetadata(dataManager.createUser().blockingGet()).blockingGet()
    }
}
