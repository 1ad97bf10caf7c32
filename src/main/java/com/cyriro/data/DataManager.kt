package com.cyriro.data

import android.content.Context
import io.reactivex.Single
import com.commit451.e.i_2
import com.cyriro.App
import com.cyriro.R
import com.cyriro.cloud.Answer
import com.cyriro.cloud.User
import com.cyriro.e.ExamConfig
import com.cyriro.k.QuestionsResult
import com.cyriro.l.QuestionsMetadata
import com.cyriro.l.User2
import com.cyriro.metadata.UserAppMetadata
import com.cyriro.model.CloudExamHistory
import com.cyriro.model.Exam2
import com.cyriro.model.Exam3
import com.cyriro.model.ExamQuestion2
import com.cyriro.model.KnowledgeAreaCounts
import com.cyriro.model.Metric
import com.cyriro.model.Question2
import com.cyriro.model.QuestionMetricPair
import com.cyriro.model.QuestionRecord
import com.cyriro.model.Subject
import com.cyriro.o.DateFormats
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import io.reactivex.Completable
import org.json.JSONObject
import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.concurrent.Callable

/** A stream that does the work when it is subscribed to and emits its result. */
fun <T> single(work: () -> T): Single<T> = Single.defer(Callable { Single.just(work()) })

/**
 * The user's data and the installed questions, over Parse: the questions and their metadata are
 * pinned on the device; the user's metadata, metrics, answers, exams and exam history are saved
 * for the current user and pinned under their labels. Everything shown is computed from what was
 * saved.
 */
class DataManager {

    // The labels of metrics, answers, exams and history double as their Parse class names in
    // deleteUserRecords and clearLocalData.
    private val questionsPin = "Questions"
    private val metadataPin = "QuestionsMetadata"
    private val userMetadataPin = "UserAppMetadata"
    private val metricsPin = "QuestionMetrics"
    private val answersPin = "AnswerRecord"
    private val examsPin = "Exam"
    private val historyPin = "ExamHistory"
    private val inProgressPin = "InProgressExam"

    // Loaded once from the pin by userMetadata(), replaced by fetchUserAppMetadata and
    // setUserAccount, and dropped by clearLocalData.
    private var userMetadata: User2? = null

    private val appId: String
        get() = App.get().getString(R.string.app_id)

    /** The current user's records of the type, as saved on the server. */
    private fun <T : ParseObject> userRecords(type: Class<T>): List<T> =
            ParseQuery.getQuery(type).whereEqualTo("user", currentUser()).find()

    // Unpins only from this label. The objects stay on the server and under any other label.
    private fun unpinAll(query: ParseQuery<out ParseObject>, pin: String) {
        for (pinned in query.fromPin(pin).find()) pinned.unpin(pin)
    }

    // User and metadata

    fun currentUser(): User? = ParseUser.getCurrentUser() as User?

    /** A new anonymous-looking account with generated credentials, signed up on the server. */
    fun createUser(): Single<User> = single {
        val user = User()
        // Random UUIDs for both, so the account needs no input. signUp blocks the subscribing
        // thread.
        user.setUsername(UUID.randomUUID().toString())
        user.setPassword(UUID.randomUUID().toString())
        user.signUp()
        user
    }

    /**
     * Loads the user's metadata for this app from the server, creating it on first use, when the
     * new user also gets a metric for each installed question.
     */
    fun fetchUserAppMetadata(user: User): Single<User2> = single {
        // Only the first metadata found for the user and app is used.
        val found = UserAppMetadata.queryForUserApp(user.objectId, appId).find().firstOrNull() as User2?
        val metadata = found ?: User2().apply {
            setUserId(user.objectId)
            // Qualified because a bare appId inside apply is the User2 property being set.
            appId = this@DataManager.appId
            setInitialLaunchDate(Date())
            shouldShowFirstLaunchMessage = true
        }
        // Only newly created metadata seeds metrics, and addMetrics skips questions that already
        // have one.
        if (found == null) addMetrics(allQuestions())
        save(userMetadataPin, metadata)
        userMetadata = metadata
        metadata
    }

    fun userMetadata(): User2? {
        // A null result is not remembered, so the pin is queried again on the next call.
        if (userMetadata == null) {
            userMetadata = ParseQuery.getQuery(User2::class.java).fromPin(userMetadataPin).find().firstOrNull()
        }
        return userMetadata
    }

    /** The current user is Parse's: a user logged in through Parse is already current; null logs out. */
    fun setUser(user: User?) {
        if (user == null) ParseUser.logOut()
    }

    fun setUserAccount(account: User2?) {
        userMetadata = account
    }

    /** Deletes the user's records on the server and on the device. */
    fun deleteUserRecords(user: User): Single<Boolean> = single {
        for (className in listOf(metricsPin, answersPin, examsPin, historyPin)) {
            for (record in ParseQuery.getQuery<ParseObject>(className).whereEqualTo("user", user).find()) record.delete()
        }
        true
    }

    /** Forgets what is stored on the device: pins and the memory cache. */
    fun clearLocalData(): Single<Boolean> = single {
        // Questions and user metadata are pinned under labels that differ from their class names.
        // Every other label is its own class name.
        val classes = mapOf(questionsPin to "Question", userMetadataPin to "TEUserAppMetadata")
        for (pin in listOf(questionsPin, metadataPin, userMetadataPin, metricsPin, answersPin, examsPin, historyPin, inProgressPin)) {
            unpinAll(ParseQuery.getQuery<ParseObject>(classes[pin] ?: pin), pin)
        }
        // Both caches are dropped, so the next reads query the emptied pins.
        userMetadata = null
        clearMemoryCache()
        true
    }

    fun deleteUser(user: User): Single<Boolean> = single {
        userMetadata()?.delete()
        user.delete()
        setUser(null)
        setUserAccount(null)
        true
    }

    // Questions

    /** Reads the question data bundled in the assets and stores its metadata. */
    fun initializeQuestions(context: Context): Single<QuestionsResult> = single {
        // Reads the whole asset into memory. A malformed file throws, and the subscriber gets an
        // error.
        val set = JSONObject(context.assets.open("questions.json").bufferedReader().use { it.readText() })
        val questions = parseQuestions(set)
        val metadata = metadataFor(set, questions)
        QuestionsResult(metadata, questions)
    }

    /** The questions of a question set, as the bundled asset and the content server write them. */
    fun parseQuestions(set: JSONObject): List<Question2> {
        val array = set.getJSONArray("questions")
        // Required fields throw when absent. Explanation, passage and images are null when absent.
        return (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            Question2().apply {
                id = item.getString("id")
                text = item.getString("text")
                knowledgeArea = item.getString("knowledgeArea")
                setCorrectAnswer(item.getString("correctAnswer"))
                val wrong = item.getJSONArray("incorrectAnswers")
                setIncorrectAnswers((0 until wrong.length()).map { wrong.getString(it) })
                explanation = item.optString("explanation", null)
                passage = item.optString("passage", null)
                setImages(item.optString("questionImage", null), item.optString("passageImage", null), item.optString("explanationImage", null))
                // Kept on the question so createMetrics can copy it to each new metric. optBoolean
                // gives false when it is absent.
                put("free", item.optBoolean("free"))
            }
        }
    }

    /** Builds and pins the metadata of a question set, updating the installed one in place. */
    fun metadataFor(set: JSONObject, questions: List<Question2>): QuestionsMetadata {
        // Reuses the pinned metadata, so only one stays under the label.
        val metadata = QuestionsMetadata.query.fromPin(metadataPin).find().firstOrNull() ?: QuestionsMetadata()
        metadata.setVersion(set.getString("version"))
        metadata.setQuestionCount(questions.size)
        metadata.setKnowledgeAreas(questions.map { it.knowledgeArea }.distinct())
        val counts = set.optJSONObject("counts")
        // Each entry of counts is stored under its own key, as it is.
        counts?.keys()?.forEach { metadata.put(it, counts.getInt(it)) }
        metadata.pin(metadataPin)
        clearMemoryCache()
        return metadata
    }

    /**
     * Stores the questions in place of the installed ones and gives each a metric for the current
     * user, free when the question data marks it free. Metrics of questions that stay are kept.
     */
    fun saveQuestions(questions: List<Question2>) {
        // The old questions are unpinned first, so removed ones do not linger under the label.
        unpinAll(ParseQuery.getQuery(Question2::class.java), questionsPin)
        ParseObject.pinAll(questionsPin, questions)
        // Cleared before addMetrics, because allMetrics filters by the cached question ids. Stale
        // ids would leave the new questions' metrics out of the existing set and create
        // duplicates.
        clearMemoryCache()
        addMetrics(questions)
    }

    /** Saves a metric of the current user for each of the questions that has none. */
    private fun addMetrics(questions: List<Question2>) {
        // Without a user, no metrics are created.
        if (currentUser() == null) return
        // For example, 100 questions with 90 metrics saved get 10 new metrics.
        val existing = allMetrics().map { it.questionId() }.toSet()
        for (metric in createMetrics(questions.filter { it.id !in existing })) save(metricsPin, metric)
    }

    /** New, unsaved metrics of the current user for the questions. */
    fun createMetrics(questions: List<Question2>): List<Metric> = questions.map { question ->
        Metric().apply {
            setQuestionId(question.id)
            put("user", currentUser())
            // getBoolean gives false when the question has no free flag.
            setFree(question.getBoolean("free"))
            setNew(true)
        }
    }

    fun questionsMetadataOptional(): Single<i_2<QuestionsMetadata>> = single {
        i_2(QuestionsMetadata.query.fromPin(metadataPin).find().firstOrNull())
    }

    fun questionsMetadata(): Single<QuestionsMetadata> = single {
        // getFirst throws when nothing is pinned. questionsMetadataOptional does not.
        QuestionsMetadata.query.fromPin(metadataPin).getFirst()
    }

    private fun allQuestions(): List<Question2> {
        // Cached under the pin label until clearMemoryCache, so only the first call after a clear
        // queries the pin.
        @Suppress("UNCHECKED_CAST")
        val cached = App.get().memoryCache()[questionsPin] as List<Question2>?
        return cached ?: ParseQuery.getQuery(Question2::class.java).fromPin(questionsPin).find().also {
            App.get().memoryCache()[questionsPin] = it
        }
    }

    fun questions(): Single<List<Question2>> = single { allQuestions() }

    // first throws when no installed question has the id.
    fun questionById(id: String): Single<Question2> = single { allQuestions().first { it.id == id } }

    // Keeps the installed order, not the order of ids, and drops unknown ids.
    fun loadQuestions(ids: List<String>): Single<List<Question2>> = single { allQuestions().filter { it.id in ids } }

    /** All installed questions, or only the free ones when limited. */
    fun getQuestionCount(limited: Boolean): Single<Int> = single {
        // Counts free metrics, not free questions, so it is zero without a user.
        if (limited) allMetrics().count { it.getBoolean("free") } else allQuestions().size
    }

    fun getQuestionCounts(knowledgeAreas: List<String>): Single<KnowledgeAreaCounts> = single {
        val inAreas = allQuestions().filter { it.knowledgeArea in knowledgeAreas }.map { it.id }.toSet()
        // The flagged count covers only the current user's metrics in those areas.
        KnowledgeAreaCounts(inAreas.size, allMetrics().count { it.questionId() in inAreas && it.isFlagged })
    }

    /** Stores the installed version's questions again from the content server. */
    fun syncQuestions(): Single<Boolean> = single {
        // Blocks the subscribing thread for both the metadata read and the update.
        App.get().versionManager().updateToVersion(questionsMetadata().blockingGet().version()).blockingGet()
    }

    // Metrics

    /** The current user's metrics of the installed questions. */
    private fun allMetrics(): List<Metric> {
        // Empty without a user.
        val user = currentUser() ?: return emptyList()
        val installed = allQuestions().map { it.id }.toSet()
        // Metrics of questions no longer installed stay pinned but are left out.
        return ParseQuery.getQuery(Metric::class.java).fromPin(metricsPin).whereEqualTo("user", user).find().filter { it.questionId() in installed }
    }

    fun metrics(): Single<List<Metric>> = single { allMetrics() }

    // Ids without an installed metric are absent from the result.
    fun getMetrics(questionIds: List<String>): Single<List<Metric>> = single { allMetrics().filter { it.questionId() in questionIds } }

    /** The metrics saved on the server for the current user. */
    fun remoteMetrics(): Single<List<Metric>> = single {
        // Reads the server, not the pin.
        userRecords(Metric::class.java)
    }

    // Exams

    /**
     * An exam of the configured size from the configured questions: the knowledge areas (all when none), or only
     * the flagged questions, or the given question ids. Without premium only free questions are
     * drawn.
     */
    fun createExam(config: ExamConfig, isPremium: Boolean): Single<Exam3> = single {
        val metrics = allMetrics().associateBy { it.questionId() }
        val ids = config.questionIds
        // Question ids, when given, take the place of the knowledge areas. The flagged and free
        // filters apply either way, and a question without a metric is neither flagged nor free.
        val pool = allQuestions().filter { q ->
            val metric = metrics[q.id]
            (if (ids.isNullOrEmpty()) (config.knowledgeAreas.isEmpty() || q.knowledgeArea in config.knowledgeAreas) else q.id in ids) &&
                    (!config.showFlaggedQuestions || metric?.isFlagged == true) &&
                    (isPremium || metric?.getBoolean("free") == true)
        }.toMutableList()
        // Shuffled before take so the draw is random. For example, 30 eligible questions and a
        // questionCount of 50 give all 30.
        Collections.shuffle(pool)
        val drawn = pool.take(config.questionCount)
        // When nothing is eligible, the subscriber gets an error rather than an empty exam.
        if (drawn.isEmpty()) throw IllegalStateException("No questions available for this exam")
        val exam = Exam3()
        exam.setQuestions(drawn.map { q ->
            ExamQuestion2().apply {
                question = q
                isFlagged = metrics[q.id]?.isFlagged == true
            }
        })
        exam.setMode(config.feedbackMode)
        // Read back as an int by gradeExam.
        exam.put("examType", config.examType)
        exam.setStartDate(Date())
        // Kept on the device under its own label until InProgressExamStore.clear unpins it.
        exam.pin(inProgressPin)
        exam
    }

    /**
     * Grades the exam: an answer record and an updated metric for each question, the graded exam,
     * and the exam history with the exam's counts and score added.
     */
    fun gradeExam(exam: Exam3, history: CloudExamHistory, metrics: List<Metric>,
                  attempts: HashMap<String, HashSet<String>>): Single<ExamWithRecords> = single {
        val user = currentUser()
        val now = Date()
        val graded = Exam2()
        graded.setAppId(appId)
        graded.setUser(user)
        // An exam without a start date is treated as started now.
        graded.setDateStarted(exam.startDate ?: now)
        graded.setDateCompleted(now)
        graded.setDurationSeconds(exam.elapsedSeconds)
        graded.setExamType(exam.getInt("examType"))
        val byId = metrics.associateBy { it.questionId() }
        val records = exam.questions.map { slot ->
            val question = slot.question
            val given = slot.answer
            // A skipped question, with a null answer, is never correct.
            val correct = given != null && given == question.correctAnswer()
            // A question without a metric gets a new one for the user.
            val metric = byId[question.id] ?: Metric().apply {
                setQuestionId(question.id)
                put("user", user)
            }
            // A skipped question updates only the flag of its metric.
            if (given != null) {
                metric.recordAnswer(given, correct, now)
                metric.setAnsweredInExam(true)
                metric.setExperience(metric.experience() + 1)
                metric.setNew(false)
            }
            metric.isFlagged = slot.isFlagged
            // Attempts are the distinct answers tried when tracked, else 1 for an answer and 0 for
            // a skip.
            val answer = answerRecord(question.id, given, correct, attempts[question.id]?.size ?: if (given != null) 1 else 0, now)
            answer.setExam(graded)
            QuestionRecord(question, answer, metric)
        }
        val correctCount = records.count { it.answer.isCorrect }
        val answeredCount = records.count { it.answer.answer != null }
        graded.setCorrectCount(correctCount)
        // Skipped questions count as incorrect. For example, 10 questions with 6 correct and 1
        // skipped give 4 incorrect.
        graded.setIncorrectCount(records.size - correctCount)
        // Saved before the answer records, which point to it.
        save(examsPin, graded)
        for (record in records) {
            save(answersPin, record.answer)
            save(metricsPin, record.metrics)
        }
        // Counts this exam. The history's own count is incremented only after the average has used
        // it.
        val examCount = history.getCompletedExamCount() + 1
        // The share of correct answers over all questions, skips included, and 0 for an empty
        // exam.
        val score = if (records.isEmpty()) 0.0 else correctCount.toDouble() / records.size
        // A running mean. An average of 0.5 over 2 exams and a score of 0.8 give (0.5 × 2 + 0.8) /
        // 3 = 0.6.
        history.setAverageScore(((history.getAverageScore() * (examCount - 1) + score) / examCount).toFloat())
        history.addCorrectAnswers(correctCount)
        history.addAnsweredQuestions(answeredCount)
        history.incrementExamCount()
        save(historyPin, history)
        userMetadata()?.let {
            it.incrementQuestionsSeen(answeredCount)
            save(userMetadataPin, it)
        }
        clearMemoryCache()
        ExamWithRecords(graded, records)
    }

    /** The exam being taken, pinned on the device until it is graded. */
    fun inProgressExamStore() = InProgressExamStore()

    inner class InProgressExamStore {
        // Unpins every exam under the label, not only the one being graded.
        fun clear() = unpinAll(ParseQuery.getQuery(Exam3::class.java), inProgressPin)
    }

    /** The graded exams, newest first. */
    fun exams(): Single<List<Exam2>> = single {
        // Read from the server. Exams without a date sort last.
        userRecords(Exam2::class.java).sortedByDescending { it.date }
    }

    // Only the first history found is used.
    private fun findHistory(): CloudExamHistory? = userRecords(CloudExamHistory::class.java).firstOrNull()

    /** The exam history, empty before the first graded exam. */
    fun examHistory(): Single<i_2<CloudExamHistory>> = single { i_2(findHistory()) }

    /** The exam history to grade into, a new one before the first graded exam. */
    fun getExamHistory(): Single<CloudExamHistory> = single {
        // Not saved here. gradeExam saves it.
        findHistory() ?: CloudExamHistory().apply {
            setAppId(appId)
            setUser(currentUser())
        }
    }

    fun answers(): Single<List<Answer>> = single { userRecords(Answer::class.java) }

    fun loadAnswers(exam: Exam2): Single<List<Answer>> = single {
        ParseQuery.getQuery(Answer::class.java).whereEqualTo("exam", exam).find()
    }

    /**
     * Readiness in each knowledge area: questions answered correctly and attempted out of the
     * area's questions, with the exams and the answered questions of the area.
     */
    fun getExamReadiness(): Single<List<Subject>> = single {
        val questions = allQuestions()
        val metrics = allMetrics().associateBy { it.questionId() }
        val allAnswers = userRecords(Answer::class.java)
        val answers = allAnswers.groupBy { it.questionId() }
        val exams = userRecords(Exam2::class.java)
        // Exam answers only, because question-of-the-day answers have no exam.
        val examAnswers = allAnswers.filter { it.examId() != null }
        questions.groupBy { it.knowledgeArea }.map { (area, inArea) ->
            val ids = inArea.map { it.id }.toSet()
            val areaMetrics = ids.mapNotNull { metrics[it] }
            // A question without a metric contributes no records, even when it has answers.
            val records = inArea.flatMap { q ->
                metrics[q.id]?.let { metric -> answers[q.id].orEmpty().map { QuestionRecord(q, it, metric) } }.orEmpty()
            }
            // An exam counts for the area when any of its answers is to a question in the area.
            val examIds = examAnswers.filter { it.questionId() in ids }.map { it.examId() }.toSet()
            // answeredCorrectly and answered read as false on metrics never answered.
            Subject(area, areaMetrics.count { it.getBoolean("answeredCorrectly") },
                    areaMetrics.count { it.getBoolean("answered") }, inArea.size,
                    exams.filter { it.objectId in examIds }, records)
        }
    }

    // Question of the day

    /**
     * Today's question when one was already served today, else a question not yet served as
     * question of the day (any question once all were), at random. Limited users draw only
     * free questions.
     */
    fun fetchQuestionOfTheDay(limited: Boolean): Single<QuestionMetricPair> = single {
        val questions = allQuestions().associateBy { it.id }
        val metrics = allMetrics()
        // Today's question is a metric marked questionOfTheDay whose date is zero days away.
        val today = metrics.firstOrNull { it.getBoolean("questionOfTheDay") && it.date != null && DateFormats.daysBetween(it.date, false) == 0L }
        // Today's question is returned even when limited and it is not free.
        val metric = today ?: run {
            val pool = metrics.filter { !limited || it.getBoolean("free") }
            // Once every question in the pool has been served, the whole pool is drawn from again.
            val unseen = pool.filter { !it.getBoolean("answeredAsQuestionOfTheDay") }
            (unseen.ifEmpty { pool }).randomOrNull() ?: throw IllegalStateException("No question available")
        }
        // getValue cannot miss, because allMetrics keeps only metrics of installed questions.
        QuestionMetricPair(questions.getValue(metric.questionId()), metric)
    }

    /** Saves the answer to the question of the day, its metric and the user's totals. */
    fun saveAnswer(pair: QuestionMetricPair, answerText: String, correct: Boolean, date: Date): Completable =
            Completable.fromCallable {
                // A question-of-the-day answer counts as one attempt and has no exam.
                save(answersPin, answerRecord(pair.question.id, answerText, correct, 1, date))
                val metric = pair.metric
                metric.recordAnswer(answerText, correct, date)
                metric.setAnsweredAsQuestionOfTheDay(true)
                save(metricsPin, metric)
                userMetadata()?.let {
                    it.incrementAttemptedQotDAnswers()
                    if (correct) it.incrementCorrectQotDAnswers()
                    it.qotdAnswerDate = date
                    save(userMetadataPin, it)
                }
            }

    /**
     * The questions answered as question of the day, in the order of the HistoryOrder id: 0 newest
     * first, 1 oldest first, 2 correct answers first, 3 incorrect answers first (then newest).
     */
    fun questionOfTheDayRecords(orderId: Int): Single<List<QuestionRecord>> = single {
        val questions = allQuestions().associateBy { it.id }
        val metrics = allMetrics().associateBy { it.questionId() }
        // Answers whose question is no longer installed, or has no metric, are dropped.
        val records = userRecords(Answer::class.java).filter { it.examId() == null }.mapNotNull { a ->
            val question = questions[a.questionId()] ?: return@mapNotNull null
            QuestionRecord(question, a, metrics[a.questionId()] ?: return@mapNotNull null)
        }
        val newest = records.sortedByDescending { it.answer.date }
        when (orderId) {
            1 -> newest.reversed()
            // sortedBy is stable, so ties stay newest first. False sorts before true, so this puts
            // correct answers first.
            2 -> newest.sortedBy { !it.answer.isCorrect }
            3 -> newest.sortedBy { it.answer.isCorrect }
            else -> newest
        }
    }

    // Saving

    /** The current user's answer to the question, skipped when none was given. */
    private fun answerRecord(questionId: String, given: String?, correct: Boolean, attempts: Int, at: Date) = Answer().apply {
        setUser(currentUser())
        setAppId(appId)
        answer = given
        isCorrect = correct
        setAttempts(attempts)
        setSkipped(given == null)
        setQuestionSerial(questionId)
        date = at
    }

    // Leaves experience, flag and free alone. gradeExam sets those itself.
    private fun Metric.recordAnswer(given: String, correct: Boolean, at: Date) {
        setAnswer(given)
        setAnswered(true)
        setAnsweredCorrectly(correct)
        setLastAnsweredDate(at)
    }

    /** Pins the object under the label and saves it. */
    fun save(label: String, record: ParseObject) {
        // Pinned before saving, so a failed save still leaves the object on the device.
        record.pin(label)
        record.save()
    }

    /** Saves the user's metadata and reloads it, reporting whether it was saved. */
    fun sync(): Single<Boolean> = single {
        // Without a user this throws, and the subscriber gets an error.
        val user = currentUser() ?: throw IllegalStateException("No user")
        // Local changes are saved before fetchUserAppMetadata reads back from the server and
        // replaces the cached copy.
        userMetadata()?.let { save(userMetadataPin, it) }
        fetchUserAppMetadata(user).blockingGet()
        true
    }

    /** Reloads the user's metadata from the server. */
    fun refresh(): Completable = Completable.fromCallable {
        // Without a user nothing is reloaded, and it still completes.
        currentUser()?.let { fetchUserAppMetadata(it).blockingGet() }
    }

    /** Makes that many locked questions free, the ones never answered first. */
    fun markUnlockQuestionsAsUsedAmount(amount: Int): Single<Boolean> = single {
        // Unanswered ones come first, and sortedBy is stable. For example, 3 locked and an amount
        // of 5 free all 3.
        val locked = allMetrics().filter { !it.getBoolean("free") }.sortedBy { it.getBoolean("answered") }
        for (metric in locked.take(amount)) {
            metric.setFree(true)
            save(metricsPin, metric)
        }
        // True when any question was locked, even with an amount of 0.
        locked.isNotEmpty()
    }

    /** Whether every free question has been answered. */
    fun allFreeAnswered(): Single<Boolean> = single {
        // True when there are no free metrics, including when there is no user.
        allMetrics().filter { it.getBoolean("free") }.all { it.getBoolean("answered") }
    }

    /** Clears only the in-memory cache; stored data is left as it is. */
    fun clearMemoryCache() {
        // Clears every entry, not only the questions list.
        App.get().memoryCache().clear()
    }
}
