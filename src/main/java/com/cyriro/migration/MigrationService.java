/*
 * Runs the one-time move of local data to Parse on the IntentService worker thread, so its
 * blocking calls never touch the UI thread. runMigration logs in anonymously, builds the user's
 * metadata from preferences, converts question-of-the-day and exam rows from the ORMLite database,
 * then pins and saves them. onHandleIntent clears the local tables only when that whole sequence
 * succeeds. It then posts a success or failure event on the main thread for MigrationActivity. One
 * metric list, fetched once, is shared by both conversion steps, so a question used in both gets
 * both sets of changes on the same object.
 */
package com.cyriro.migration;

import bolts.Task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.cyriro.App;
import com.cyriro.R;
import com.cyriro.cloud.Answer;
import com.cyriro.model.CloudExamHistory;
import com.cyriro.model.Exam2;
import com.cyriro.model.Metric;
import com.cyriro.cloud.User;
import com.cyriro.l.User2;
import com.cyriro.data.DatabaseHelper;
import com.cyriro.data.PreferenceStore;
import com.cyriro.data.model.Exam;
import com.cyriro.data.model.ExamQuestion;
import com.cyriro.data.model.Question;
import com.cyriro.data.model.QuestionOfTheDay;
import com.cyriro.billing.DeviceIdProvider;
import com.cyriro.service.IAPService;
import com.cyriro.util.AppFlags;
import com.cyriro.util.HashUtils;
import com.cyriro.util.QuestionFinder;
import com.cyriro.util.ScoreCalculator;
import com.cyriro.util.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import timber.log.Timber;

public class MigrationService extends IntentService {

    private static final String TAG = IAPService.class.getSimpleName();

    public static Intent createIntent(Context context) {
        return new Intent(context, MigrationService.class);
    }

    public MigrationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Paired with releaseHelper below, which runs after the try/catch so the helper is
        // released whether the migration succeeded or threw an Exception.
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        boolean exceptionHappened = false;
        try {
            runMigration(databaseHelper);
            // Reached only if runMigration returned normally, so a failed run keeps the local rows
            // for a retry; if clearing itself throws, that is also reported as a failure.
            databaseHelper.clearTables();
        } catch (final Exception e) {
            exceptionHappened = true;
            // The Exception is captured by the Runnable. Posting from the main thread means
            // EventBus's default delivery runs the activity's dialog code on the UI thread.
            ThreadUtils.INSTANCE.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MigrationFailedEvent(e));
                }
            });

        }
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
        }

        // Success work is kept outside the try, after the helper is released, and is skipped
        // whenever the catch block ran.
        if (!exceptionHappened) {
            MigrationHelper.markMigrationComplete();
            ThreadUtils.INSTANCE.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MigrationSucceededEvent());
                }
            });
        }
    }

    private void runMigration(DatabaseHelper databaseHelper) throws InterruptedException, ParseException {
        Timber.d("Starting migration...");

        Task<ParseUser> userTask = ParseAnonymousUtils.logInInBackground();
        // Blocking here is fine because onHandleIntent runs on the worker thread; a login that
        // yields no user leads to the IllegalStateException below, which becomes a failure event.
        userTask.waitForCompletion();
        User parseUser = (User) userTask.getResult();
        if (parseUser == null) {
            throw new IllegalStateException("Unable to log in to user");
        }

        // The user is set on the data manager before the data-manager calls below.
        App.get().dataManager().setUser(parseUser);

        // migrateMetadata also sets the user account on the data manager, and the metrics are read
        // after it.
        User2 user = migrateMetadata(parseUser);
        Timber.d("Syncing metrics...");
        // The new user's metadata came with a metric for each installed question; those are used.
        List<Metric> metrics = App.get().dataManager().metrics().blockingGet();

        // Both steps get the same Metric objects. The question-of-the-day step uploads its changes
        // first, and the exam step later re-uploads any shared metric with its own changes added.
        migrateQuestionOfTheDay(databaseHelper, user, metrics);
        migrateExams(databaseHelper, parseUser, metrics);

        // The metadata is saved last, after migrateQuestionOfTheDay has filled in its
        // question-of-the-day counts and date.
        uploadObject("UserAppMetadata", user);

        Timber.d("Migrated data to user %s", parseUser.getObjectId());
    }

    private User2 migrateMetadata(User parseUser) {
        Timber.d("Migrating metadata");
        User2 user = App.get().dataManager().fetchUserAppMetadata(parseUser).blockingGet();
        App.get().dataManager().setUserAccount(user);
        user.setAppId(App.get().getString(R.string.app_id));
        user.setNeedsMigration(false);
        user.setMigrated(true);
        user.setMigrationDate(new Date());

        // These flags are stored as strings; parseBoolean treats only "true", ignoring case, as
        // true, and a missing key falls back to "false". When a flag is true, the date recorded is
        // the migration time.
        boolean isFacebookLiked = Boolean.parseBoolean(App.get().preferences().getString("facebookLiked", "false"));
        user.setDidUnlockFacebookLike(isFacebookLiked);
        if (isFacebookLiked) user.setDateLikedFacebookPage(new Date());

        boolean isFacebookMentioned = Boolean.parseBoolean(App.get().preferences().getString("facebookMentioned", "false"));
        user.setDidUnlockFacebookMention(isFacebookMentioned);
        if (isFacebookMentioned) user.setDateMentionedOnFacebook(new Date());

        boolean isTwitterFollowed = Boolean.parseBoolean(App.get().preferences().getString("twitterFollowed", "false"));
        user.setDidUnlockTwitterFollow(isTwitterFollowed);
        if (isTwitterFollowed) user.setDateFollowedOnTwitter(new Date());

        boolean isRated = Boolean.parseBoolean(App.get().preferences().getString("rated", "false"));
        user.setHasRatedApp(isRated);
        if (isRated) user.setDateRatedApp(new Date());

        PreferenceStore.ReminderFrequency reminderFrequency = App.get().preferences().getReminderFrequency();
        // Reminders count as enabled for any frequency except Never. The frequency is stored as
        // the enum's ordinal, so reordering the enum changes what stored values mean.
        user.setRemindersEnabled(reminderFrequency != PreferenceStore.ReminderFrequency.Never);
        user.setReminderFrequency(reminderFrequency.ordinal());

        user.setDailyStudyGoal(App.get().preferences().getDailyStudyGoal());
        user.setDidPurchasePremium(AppFlags.isPremium());
        // True only when the device id saved in preferences equals the id the provider reports for
        // this device now.
        user.setOriginalDevice(App.get().preferences().getDeviceId().equals(DeviceIdProvider.INSTANCE.getDeviceId(this)));
        user.setUserId(parseUser.getObjectId());

        Date dailyStudyTimeHighestValue = App.get().preferences().getDailyStudyTimeHighestValue();
        if (dailyStudyTimeHighestValue != null) user.setDailyStudyTimeHighestValue(dailyStudyTimeHighestValue);

        boolean metGoalForToday = App.get().preferences().hasMetGoalForToday();
        if (metGoalForToday) user.setGoalMetDate(new Date());
        user.setMetGoalForToday(metGoalForToday);

        App.get().preferences().setMetadataMigrated(true);

        user.setStreak(App.get().preferences().getStreak());

        user.setSynced(true);
        return user;
    }

    private void migrateQuestionOfTheDay(DatabaseHelper databaseHelper, User2 user, List<Metric> metrics) throws ParseException {
        Timber.d("Migrating question of the days");
        List<QuestionOfTheDay> allQuestionsOfTheDay = MigrationHelper.getQuestionsOfTheDay(databaseHelper);
        int correct = 0;
        int answered = 0;

        // Starting at the epoch means a user with no answered questions gets an epoch
        // qotdAnswerDate; otherwise lastDate ends at the latest dateAnswered seen.
        Date lastDate = new Date(0);
        List<Metric> metricsToUpload = new ArrayList<>();
        for (QuestionOfTheDay questionOfTheDay : allQuestionsOfTheDay) {
            if (questionOfTheDay.dateAnswered != null) {
                if (questionOfTheDay.dateAnswered.after(lastDate)) lastDate = questionOfTheDay.dateAnswered;
                answered++;
                // A null answer still counts as attempted but never as correct; with three
                // answered days, two of them matching answerHtml, the counts are 2 correct out of
                // 3 attempted.
                if (questionOfTheDay.answer != null && questionOfTheDay.answer.equals(questionOfTheDay.question.answerHtml))
                    correct++;
                // A question with no matching metric still counts towards the totals, but no
                // metric is uploaded for it.
                Metric metric = QuestionFinder.findMetric(metrics, questionOfTheDay.question.serial);
                if (metric != null) {
                    metric.setLastAnsweredDate(questionOfTheDay.dateAnswered);
                    metric.setAnsweredAsQuestionOfTheDay(true);
                    metricsToUpload.add(metric);
                }
            }
        }

        user.setCorrectQotDAnswers(correct);
        user.setAttemptedQotDAnswers(answered);
        user.setQotdAnswerDate(lastDate);

        uploadList("QuestionMetrics", metricsToUpload);
    }

    private void migrateExams(DatabaseHelper databaseHelper, User parseUser, List<Metric> metrics) throws ParseException {
        Timber.d("Migrating exams");
        List<Exam> allExams = MigrationHelper.getExams(databaseHelper);
        CloudExamHistory examHistory = new CloudExamHistory();
        examHistory.setAppId(getString(R.string.app_id));
        examHistory.setUser(parseUser);

        // This counts the exams processed so far. Progress is posted before the
        // increment, so with 4 exams it reports 0, 1, 2 and 3 out of 4.
        int processed = 0;
        int total = allExams.size();

        List<Exam2> cloudExams = new ArrayList<>();
        List<Answer> answers = new ArrayList<>();
        List<Metric> cloudMetrics = new ArrayList<>();

        float examHistoryAverage = 0;
        float averageSum = 0;
        int completedExams = 0;

        for (Exam exam : allExams) {

            Timber.d("Migrating exam %d", exam.id);
            // Only completed exams are converted, but progress below is posted for every exam, so
            // the counter still reaches total minus one.
            if (exam.dateCompleted != null) {
                Exam2 cloudExam = new Exam2();

                int correct = 0;
                int incorrect = 0;

                for (ExamQuestion examQuestion : exam.questions) {
                    // Unanswered questions count as neither correct nor incorrect, so they do not
                    // affect the exam's score.
                    if (examQuestion.answer != null) {
                        Timber.d("Migrating exam question %s", examQuestion.question.serial);
                        boolean wasAnsweredCorrectly = examQuestion.question.answerHtml.equals(examQuestion.answer);
                        if (wasAnsweredCorrectly) {
                            correct++;
                            // The history's correct count grows for every correct answer, while
                            // answered questions and Answer records are added only when a metric
                            // is found for the serial.
                            examHistory.addCorrectAnswers(1);
                        } else {
                            incorrect++;
                        }


                        Question question = examQuestion.question;
                        Metric metric = QuestionFinder.findMetric(metrics, question.serial);
                        if (metric != null) {
                            metric.setFree(question.isFree);
                            metric.setFlagged(question.isFlagged);
                            metric.setExperience(question.experience);
                            metric.setAnswered(true);
                            metric.setAnsweredInExam(true);
                            if (wasAnsweredCorrectly) {
                                // The flag is only ever set to true here, so a question answered
                                // correctly in one exam stays marked correct after a wrong answer
                                // in a later one.
                                metric.setAnsweredCorrectly(true);
                            }
                            metric.setNew(false);
                            cloudMetrics.add(metric);
                            examHistory.addAnsweredQuestions(1);
                            Answer answer = new Answer();
                            answer.setUser(parseUser);
                            answer.setExam(cloudExam);
                            answer.setAppId(getString(R.string.app_id));
                            answer.setAnswer(examQuestion.answer);
                            answer.setCorrect(wasAnsweredCorrectly);
                            answer.setAttempts(1);
                            answer.setSkipped(false);
                            answer.setAnswerHash(HashUtils.INSTANCE.hash(examQuestion.answer));
                            answer.setQuestionSerial(question.serial);
                            answers.add(answer);
                        }
                    }
                }

                // The answered count passed here is correct plus incorrect; for an exam with 7
                // correct and 3 incorrect that is 10 answered and 7 correct.
                float average = ScoreCalculator.Companion.calculateScore(correct + incorrect, correct);

                cloudExam.setAppId(App.get().getString(R.string.app_id));
                cloudExam.setUser(parseUser);
                // Both dates are set from dateCompleted.
                cloudExam.setDateStarted(exam.dateCompleted);
                cloudExam.setDateCompleted(exam.dateCompleted);
                cloudExam.setCorrectCount(correct);
                cloudExam.setIncorrectCount(incorrect);
                cloudExam.setDurationSeconds(exam.durationSecs);

                completedExams++;
                averageSum += average;
                examHistory.incrementExamCount();
                cloudExams.add(cloudExam);
            }

            postProgress(total, processed);
            processed++;
        }

        // The guard avoids dividing by zero when no exam was completed, leaving the average at 0;
        // with scores 80 and 60 from two completed exams, averageSum is 140 and the average 70.
        if (completedExams > 0) {
            examHistoryAverage = averageSum / completedExams;
        }
        Timber.d("Computed exam average to be %f", examHistoryAverage);
        examHistory.setAverageScore(examHistoryAverage);
        examHistory.setCompletedExamCount(completedExams);

        uploadObject("ExamHistory", examHistory);
        // Exams are saved before the AnswerRecord list whose entries point at them, and metrics go
        // last.
        uploadList("Exam", cloudExams);
        uploadList("AnswerRecord", answers);
        uploadList("QuestionMetrics", cloudMetrics);
    }

    private void uploadObject(String tableName, ParseObject object) throws ParseException {
        // Pins the object locally under the table name, then saves it synchronously; a
        // ParseException from either call propagates up to onHandleIntent and becomes a failure
        // event.
        object.pin(tableName);
        object.save();
    }

    private <T extends ParseObject> void uploadList(String tableName, List<T> objects) throws ParseException {
        // Same pin-then-save order for a whole list, blocking until saveAll returns; an empty list
        // still goes through both calls.
        ParseObject.pinAll(tableName, objects);
        ParseObject.saveAll(objects);
    }

    private void postProgress(final int total, final int processed) {
        // Posted on the main thread, like the success and failure events, so subscribers run on
        // the UI thread rather than this worker.
        ThreadUtils.INSTANCE.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MigrationProgressEvent(total, processed));
            }
        });
    }
}
