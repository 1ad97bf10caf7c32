/*
 * Holds the process-wide singletons and two in-memory maps that screens share without passing them
 * through an Intent. onCreate records the instance that get() returns and registers the Parse
 * model subclasses. Each service is created lazily on its first accessor call and then reused. The
 * objects map holds whatever store puts under a key until it is overwritten, and retrieve returns
 * null for a key never stored. The memory cache map is handed out as a live mutable reference, so
 * callers write to it directly.
 */
package com.cyriro

import android.app.Application
import analytics.Analytics
import android.util.Log
import com.cyriro.cloud.Answer
import com.cyriro.cloud.User
import com.cyriro.data.AccountManager
import com.cyriro.data.DataManager
import com.cyriro.data.PreferenceStore
import com.cyriro.data.QuestionCounts
import com.cyriro.l.QuestionsMetadata
import com.cyriro.l.User2
import com.cyriro.model.CloudExamHistory
import com.cyriro.model.Exam2
import com.cyriro.model.Exam3
import com.cyriro.model.ExamQuestion2
import com.cyriro.model.Metric
import com.cyriro.model.Question2
import com.cyriro.n.VersionManager
import com.cyriro.o.DiscountPricing
import com.cyriro.o.PremiumTracker
import com.cyriro.service.Wyzant
import com.parse.ParseObject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The application: hands out the app's services and keeps two in-process maps, the object store
 * through which screens pass exams and records (too large for an Intent) and the memory cache in
 * which streams keep their results.
 */
class App : Application() {

    /**
     * Values stay here for the life of the process; a key that is stored again replaces the old
     * value.
     */
    private val objects = HashMap<String, Any?>()
    /**
     * The map itself is returned by memoryCache(), not a copy, so every caller reads and writes
     * the same entries.
     */
    private val memoryCache = HashMap<String, Any?>()

    private val dataManager by lazy { DataManager() }
    private val preferences by lazy { PreferenceStore(this) }
    private val versionManager by lazy { VersionManager() }
    private val accountManager by lazy { AccountManager() }
    private val wyzant by lazy { Wyzant() }
    private val analytics by lazy { Analytics() }
    private val premiumTracker by lazy { PremiumTracker() }
    private val discountPricing by lazy { DiscountPricing() }
    val questionCounts by lazy { QuestionCounts() }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so get() works from this point on; calling get() before
        // onCreate throws, because the lateinit field is still unset.
        instance = this
        // Registering these subclasses lets Parse hand back these types for their classes instead
        // of plain ParseObject.
        for (type in listOf(Exam2::class.java, Exam3::class.java, ExamQuestion2::class.java, Question2::class.java,
                Metric::class.java, CloudExamHistory::class.java, Answer::class.java, User::class.java,
                User2::class.java, QuestionsMetadata::class.java)) {
            ParseObject.registerSubclass(type)
        }
    }

    fun store(key: String, value: Any?) {
        objects[key] = value
    }

    fun retrieve(key: String): Any? = objects[key]

    fun memoryCache(): MutableMap<String, Any?> = memoryCache

    /** Starts the stream now, off the main thread, so its result is cached before it is needed. */
    fun prefetch(single: Single<*>, logMessage: String) {
        // Only the subscription matters here; the result is dropped, and a failure is only logged.
        single.subscribeOn(Schedulers.io()).subscribe({ Log.d(TAG, logMessage) }, { Log.e(TAG, logMessage, it) })
    }

    fun dataManager(): DataManager = dataManager

    fun preferences(): PreferenceStore = preferences

    fun versionManager(): VersionManager = versionManager

    fun accountManager(): AccountManager = accountManager

    fun wyzantRepository(): Wyzant = wyzant

    fun analytics(): Analytics = analytics

    fun premiumTracker(): PremiumTracker = premiumTracker

    fun discountPricing(): DiscountPricing = discountPricing

    companion object {
        private const val TAG = "App"
        /**
         * Assigned once in onCreate and read through get().
         */
        private lateinit var instance: App

        @JvmStatic
        fun get(): App = instance
    }
}
