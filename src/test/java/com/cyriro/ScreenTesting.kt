package com.cyriro

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import hostserver.HostServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [what] gives a value, while the screens' background work goes on. */
fun <T : Any> await(what: () -> T?): T {
    // 400 rounds of 25 ms give up after about 10 seconds.
    repeat(400) {
        // Idling first means a value produced by the looper's queued work is seen in the same
        // round.
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        // The sleep lets threads off the main looper make progress.
        Thread.sleep(25)
    }
    throw AssertionError("Timed out")
}

/** The texts the screen shows. */
fun shownTexts(activity: Activity): List<String> {
    val texts = ArrayList<String>()
    fun collect(view: View) {
        if (view is TextView) texts.add(view.text.toString())
        // Walks the whole view tree depth-first, hidden views included, so the texts come in tree
        // order.
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(activity.window.decorView)
    return texts
}

/** Runs what the main looper has queued. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Clicks the view and runs what the click queued. */
fun click(view: View) {
    view.performClick()
    idle()
}

/** A new user with its metadata, and the bundled questions installed; gives their ids in the bundled order. */
fun newUserWithQuestions(): List<String> {
    val dataManager = App.get().dataManager()
    // Metadata is fetched for the created user before the questions are installed.
    dataManager.fetchUserAppMetadata(dataManager.createUser().blockingGet()).blockingGet()
    val bundled = dataManager.initializeQuestions(App.get()).blockingGet().questions()
    // Saved so the screens find the bundled questions already stored.
    dataManager.saveQuestions(bundled)
    return bundled.map { it.id }
}

/** Starts the host server and points the app's [setting] at its [name] data. */
fun startHost(setting: String, name: String): HttpServer {
    // Port 0 lets the system choose a free port.
    val server = HostServer.start(0)
    // commit is used rather than apply, so the setting is written before the screen reads it.
    PreferenceManager.getDefaultSharedPreferences(App.get()).edit().putString(setting, HostServer.address(server, name)).commit()
    return server
}

/** Runs the io scheduler's work in place, so a screen's loading is done once the main looper idles. */
class IoInPlace : ExternalResource() {
    /**
     * trampoline runs the io work on the subscribing thread as soon as it is scheduled.
     */
    override fun before() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    /**
     * reset clears every RxJava hook, not only the io one.
     */
    override fun after() = RxJavaPlugins.reset()
}
