/*
 * Shows the user's study settings and account controls, and lets the user change them and switch
 * between downloadable question versions. initialize binds the views, loads the user metadata into
 * the screen, and starts two background loads: one for the installed questions metadata and one
 * for the remote version list. Reminder, exam-date and notification-time handlers write to the
 * shared metadata object, save it, reschedule the matching reminders and then redraw through
 * updateMetadataViews. Picking a version in the list runs either a confirmed full install in
 * another activity or an in-place minor install, and the minor path then reloads the list.
 */
package com.cyriro.activity

import android.app.Activity
import timber.log.Timber
import android.app.ActivityOptions
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.util.Colors
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.VersionAdapter
import com.cyriro.l.QuestionsMetadata
import com.cyriro.util.ReminderFrequencyFormatter
import com.cyriro.l.User2
import com.cyriro.m.CompletableCallback
import com.cyriro.m.ResultObserver
import com.cyriro.n.VersionList
import com.cyriro.n.VersionUtils
import com.cyriro.o.AccountHelper
import com.cyriro.o.AppSetup
import com.cyriro.o.AuthManager
import com.cyriro.o.DateFormats
import com.cyriro.o.FeedbackHelper
import com.cyriro.o.LegalLinks
import com.cyriro.view.ProfileView
import com.uservoice.uservoicesdk.UserVoice

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class SettingsActivity : BaseActivity() {
  companion object {
    /**
     * onActivityResult uses these two codes to tell the reminder-frequency result from the profile
     * result, so they must stay distinct.
     */
    private val reminderRequestCode = 0x01
    private val profileRequestCode = 0x02

    /**
     * Both formatters are built once for the default locale; updateMetadataViews uses them for the
     * exam date and the notification time.
     */
    val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.LONG)
    val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
  }

  /**
   * Set only in initialize from the data manager; every handler below dereferences it with !!, so
   * they all assume initialize has already run.
   */
  var metadata: User2? = null
    private set
  /**
   * Assigned only inside loadVersions, before the adapter receives any versions, so version clicks
   * and isDifferentVersion see a loaded value.
   */
  var questionsMetadata: QuestionsMetadata? = null

  @BindView(R.id.root) lateinit var root: ViewGroup
  @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

  @BindView(R.id.view_profile) lateinit var profileView: ProfileView
  @BindView(R.id.text_profile_name) lateinit var profileNameTextView: TextView
  @BindView(R.id.text_scheduled_exam_date) lateinit var textScheduledExamDate: TextView
  @BindView(R.id.text_study_reminder_frequency) lateinit var textStudyReminderFrequency: TextView
  @BindView(R.id.text_study_notification_time) lateinit var textStudyNotificationTime: TextView
  @BindView(R.id.button_study_notification_time) lateinit var buttonStudyNotificationTime: View
  @BindView(R.id.switch_qotd_reminder) lateinit var switchQotdReminder: SwitchCompat

  @BindView(R.id.list_versions) lateinit var listVersions: RecyclerView
  @BindView(R.id.progress_versions) lateinit var progressVersions: View
  @BindView(R.id.text_versions) lateinit var textVersions: TextView
  @BindView(R.id.text_last_version_check) lateinit var textLastVersionCheck: TextView
  @BindView(R.id.button_logout_create_account) lateinit var buttonLogoutCreateAccount: Button

  lateinit var adapterVersions: VersionAdapter
  var versionList: VersionList? = null

  /**
   * Persists the switch state and reschedules the question-of-the-day for the current user.
   * updateMetadataViews detaches this listener while it sets the switch, so redrawing does not
   * trigger a save.
   */
  private val reminderToggleListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    metadata!!.questionsOfTheDay = isChecked
    metadata!!.saveChanges()
    AppSetup.scheduleQuestionOfTheDay(App.get().dataManager().currentUser()!!)
  }

  private fun logOut() {
    // The dialog cannot be cancelled, so the user cannot interact until logOut completes or fails,
    // and both callbacks dismiss it.
    val progress = MaterialDialog.Builder(this)
        .title("Logging out")
        .content("Please wait...")
        .progress(true, -1)
        .cancelable(false)
        .show()

    AuthManager.logOut()
        .compose(bindToLifecycle<Any>())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : CompletableCallback() {
          override fun onError(t: Throwable) {
            progress.dismiss()
            Timber.d(t, "Failed to log out")
            Snackbar.make(root, "Unable to log out", Snackbar.LENGTH_LONG).show()
          }

          override fun onComplete() {
            progress.dismiss()
            val intent = LoginSignUpActivity.createIntent(this@SettingsActivity, false)
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
            // cannot return to the signed-in screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            startActivity(intent)
            finish()
          }
        })
  }

  @OnClick(R.id.button_profile)
  fun onAccountCardClicked() = startActivityForResult(ProfileActivity.createIntent(this),
      profileRequestCode)

  @OnClick(R.id.button_qotd_reminder)
  fun onQotdReminderButtonClicked() {
    // Toggling the switch fires reminderToggleListener, so tapping the row saves just as tapping
    // the switch does.
    switchQotdReminder.toggle()
  }

  @OnClick(R.id.button_study_reminder_frequency)
  fun onReminderFrequencyClicked() {
    // The current frequency is passed in, and the chosen value comes back through onActivityResult
    // under reminderRequestCode.
    val intent = ReminderFrequencyActivity.createIntent(this, metadata!!.reminderFrequency())
    startActivityForResult(intent, reminderRequestCode)
  }

  @OnClick(R.id.button_study_notification_time)
  fun onStudyNotificationTimeClicked() {
    // The stored time is turned into a Calendar only to read the hour and minute that preset the
    // picker.
    val timeMillis = metadata!!.studyNotificationTime
    val date = DateFormats.toDate(timeMillis)
    val calendar = Calendar.getInstance()
    calendar.time = date

    TimePickerDialog(this, object : TimePickerDialog.OnTimeSetListener {
      override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val newTimeMillis = DateFormats.timeOfDayMillis(hourOfDay, minute)
        metadata!!.studyNotificationTime = newTimeMillis
        metadata!!.saveChanges()
        AppSetup.updateStudyReminder(App.get().dataManager().userMetadata()!!)

        // A frequency of 0 is raised to 1 once a time is picked. saveReminderFrequency saves again
        // and updates the study reminder a second time with the new frequency.
        if (metadata!!.reminderFrequency() == 0) {
          saveReminderFrequency(1)
        }

        updateMetadataViews(metadata!!)
      }
    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
  }

  @OnClick(R.id.button_scheduled_exam_date)
  fun onScheduleExamDateClicked() {
    val today = Calendar.getInstance()
    val year = today.get(Calendar.YEAR)
    val month = today.get(Calendar.MONTH)
    val day = today.get(Calendar.DAY_OF_MONTH)
    // The picker's year and month come from today. Only the day is shifted: if today is the 10th
    // and daysBetween returns 5, it opens on the 15th.
    val examDate = metadata!!.examDate()
    // The day of the month for the initial state of the DatePicker
    val selectedDayOfMonth = examDate?.let { day + DateFormats.daysBetween(it, false).toInt() } ?: day

    DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, selectedYear, monthOfYear, dayOfMonth ->
      val now = GregorianCalendar()
      // The chosen calendar day gets the current hour and minute, not midnight.
      val date = Date(GregorianCalendar(
          selectedYear,
          monthOfYear,
          dayOfMonth,
          now.get(Calendar.HOUR_OF_DAY),
          now.get(Calendar.MINUTE)
      ).timeInMillis)
      metadata!!.setExamDate(date)

      updateMetadataViews(metadata!!)
      // Unlike the other handlers, this one saves through the data manager under the
      // "UserAppMetadata" key rather than with saveChanges, and then updates the exam reminder.
      App.get().dataManager().save("UserAppMetadata", metadata!!)
      AppSetup.updateExamReminder()
    }, year, month, selectedDayOfMonth).show()
  }

  @OnClick(R.id.button_feedback)
  fun onFeedbackClicked() {
    // The current user is identified to the feedback helper before the UserVoice screen opens.
    FeedbackHelper.identifyUser(this, App.get().dataManager().currentUser())
    UserVoice.launchUserVoice(this)
  }

  @OnClick(R.id.button_terms_of_service)
  fun onTermsOfServiceClicked() {
    LegalLinks(this).openTermsOfService()
  }

  @OnClick(R.id.button_privacy_policy)
  fun onPrivacyPolicyClicked() {
    LegalLinks(this).openPrivacyPolicy()
  }

  @OnClick(R.id.button_logout_create_account)
  fun onLogoutCreateAccount() {
    val user = App.get().dataManager().currentUser()
    // Guests go straight to the login or sign-up screen with true. Signed-in users must confirm
    // before logOut runs.
    if (AccountHelper.isAnonymous(user!!)) {
      // Case for guest user
      startActivity(LoginSignUpActivity.createIntent(this, true))
    } else {
      // Case for logged in user
      AlertDialog.Builder(this)
          .setTitle(getString(R.string.logout))
          .setMessage(getString(R.string.logout_confirmation))
          .setNegativeButton(getString(android.R.string.cancel), null)
          .setPositiveButton(getString(android.R.string.yes), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
              logOut()
            }
          }).show()
    }
  }

  override fun initialize(savedInstanceState: Bundle?) {
    // The layout must be set before ButterKnife.bind, and bind must run before any field annotated
    // with BindView is read below.
    setContentView(R.layout.activity_settings)
    ButterKnife.bind(this)

    toolbar.setTitle(R.string.nav_settings)
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
    toolbar.setNavigationOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        onBackPressed()
      }
    })

    // The toolbar menu has a single handled item that opens the open-source licenses screen. Any
    // other item returns false so it is not consumed.
    toolbar.inflateMenu(R.menu.open_source_licenses)
    toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
      override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
          R.id.action_open_source_licenses -> {
            LibsBuilder()
                .withAutoDetect(true)
                .withActivityTitle("Study Anywhere, Anytime")
                .withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                .withAboutIconShown(true)
                .withActivityColor(Colors(
                    ContextCompat.getColor(this@SettingsActivity, R.color.background_blue),
                    ContextCompat.getColor(this@SettingsActivity, R.color.background_blue_darker)))
                .withFields(*R.string::class.java.fields)
                .start(this@SettingsActivity)
          }

          else -> return false
        }

        return true
      }
    })

    metadata = App.get().dataManager().userMetadata()
    adapterVersions = VersionAdapter(object : VersionAdapter.VersionSelectListener {
      override fun onVersionSelected(version: VersionList.Version) {
        Timber.d("Clicked version %s", version.version)
        // Choosing the version that is already installed does nothing. A major change needs
        // confirmation and a full install, while anything else is resolved against the full list
        // and installed in place.
        if (isDifferentVersion(version)) {
          // A major version change requires a full install
          if (VersionUtils.isMajorUpdate(questionsMetadata!!.version(), version.version)) {
            confirmInstall(version)
          } else {
            updateMinorVersion(VersionUtils.resolveVersion(version, versionList!!.versions))
          }
        }
      }
    })
    with(listVersions) {
      layoutManager = LinearLayoutManager(this@SettingsActivity)
      adapter = adapterVersions
      addItemDecoration(DividerDecoration(this@SettingsActivity))
      // Nested scrolling is turned off so the list scrolls with its parent and not on its own.
      isNestedScrollingEnabled = false
    }

    val user = App.get().dataManager().currentUser()
    val guestAccount = AccountHelper.isAnonymous(user!!)

    // Guests see "create account" and signed-in users see "logout". onLogoutCreateAccount makes
    // the same isAnonymous check when the button is pressed.
    if (guestAccount) {
      buttonLogoutCreateAccount.setText(R.string.create_account)
    } else {
      buttonLogoutCreateAccount.setText(R.string.logout)
    }

    // Views are filled before the background loads start, so the metadata rows show at once while
    // the versions are still loading.
    updateMetadataViews(App.get().dataManager().userMetadata()!!)
    loadQuestionsMetadata()
    loadVersions()

    // Reminder toggle
    switchQotdReminder.setOnCheckedChangeListener(reminderToggleListener)

    if (guestAccount) {
      profileNameTextView.setText(R.string.account_information)
    } else {
      val username = AccountHelper.displayName(user)
      profileNameTextView.text = username
    }
    // The profile view is bound with false here and rebound with true in onActivityResult after
    // the profile screen returns OK.
    profileView.bind(false, user)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when {
      requestCode == reminderRequestCode -> {
        if (resultCode == Activity.RESULT_OK) {
          // If the result has no extra, the frequency becomes 0. The screen is redrawn after
          // saving.
          saveReminderFrequency(data!!.getIntExtra(ReminderFrequencyActivity.extraKey, 0))
          updateMetadataViews(metadata!!)
        }
      }

      requestCode == profileRequestCode -> {
        if (resultCode == Activity.RESULT_OK) {
          profileView.bind(true, App.get().dataManager().currentUser())
        }
      }
    }
  }

  /**
   * Compares the version strings of the list entry and the installed questions metadata, so this
   * requires questionsMetadata to be loaded.
   */
  private fun isDifferentVersion(version: VersionList.Version)
      = version.version != questionsMetadata!!.version()

  private fun updateMetadataViews(userMetadata: User2) {
    val date = userMetadata.examDate()
    if (date == null) {
      // A missing exam date shows the "tap to set" prompt instead of a formatted date.
      textScheduledExamDate.setText(getString(R.string.tap_to_set))
    } else {
      textScheduledExamDate.setText(dateFormat.format(date))
    }

    showReminderFrequency(userMetadata.reminderFrequency())

    val millis = userMetadata.studyNotificationTime
    val notificationTime = DateFormats.toDate(millis)
    textStudyNotificationTime.text = timeFormat.format(notificationTime)

    // The listener is removed, the checked state is set, and then the listener is attached again.
    // Without this, every redraw would save and reschedule the question-of-the-day.
    switchQotdReminder.setOnCheckedChangeListener(null)
    switchQotdReminder.isChecked = userMetadata.questionsOfTheDay
    switchQotdReminder.setOnCheckedChangeListener(reminderToggleListener)
  }

  private fun showReminderFrequency(frequency: Int) {
    val text = ReminderFrequencyFormatter.format(this, frequency)
    textStudyReminderFrequency.text = text
  }

  private fun showLastVersionCheck(questionsMetadata: QuestionsMetadata) {
    val checked = questionsMetadata.lastVersionCheck()
    val text: String

    // Both branches fill the same "last checked" template: with the "never" string when no check
    // is stored, or with the formatted check date.
    if (checked == null) {
      val template = getString(R.string.last_checked)
      val args = arrayOf<Any>(getString(R.string.never))

      text = String.format(template, *args)
    } else {
      val template = getString(R.string.last_checked)
      val args = arrayOf<Any>(DateFormats.lastCheckFormat().format(checked))

      text = String.format(template, *args)
    }

    textLastVersionCheck.text = text
  }

  private fun saveReminderFrequency(frequency: Int) {
    // The frequency is saved first, and then the study reminder is rebuilt from the metadata read
    // back from the data manager.
    metadata!!.setReminderFrequency(frequency)
    metadata!!.saveChanges()
    AppSetup.updateStudyReminder(App.get().dataManager().userMetadata()!!)
  }

  private fun loadVersions() {
    // The spinner is hidden again in both onResult and onError.
    progressVersions.visibility = View.VISIBLE

    App.get().versionManager().fetchVersions()
        .flatMap {
          // Load the installed questions metadata along with the version list
          questionsMetadata = App.get().dataManager().questionsMetadata().blockingGet()
          Single.just(it)
        }
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ResultObserver<VersionList>() {
          override fun onResult(manifest: VersionList) {
            versionList = manifest
            progressVersions.visibility = View.GONE

            val currentVersion = questionsMetadata!!.version()
            // A null or empty list shows the "versions empty" message instead of filling the
            // adapter.
            if (manifest.versions != null && !manifest.versions.isEmpty()) {
              adapterVersions.setVersions(currentVersion, manifest.versions)
            } else {
              textVersions.visibility = View.VISIBLE
              textVersions.setText(R.string.versions_empty)
            }

            // The check time is stamped on the in-memory metadata and shown straight away. This
            // method does not save it.
            questionsMetadata!!.setLastVersionCheck(Date())
            showLastVersionCheck(questionsMetadata!!) // use the updated metadata
          }

          override fun onError(t: Throwable) {
            Timber.d(t)
            progressVersions.visibility = View.GONE
            textVersions.visibility = View.VISIBLE
            textVersions.setText(R.string.version_load_error)
          }
        })
  }

  private fun loadQuestionsMetadata() {
    // Shows the last check time without waiting for the version fetch. The parameter in onResult
    // shadows the property, so this load does not set questionsMetadata.
    App.get().dataManager().questionsMetadata()
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ResultObserver<QuestionsMetadata>() {
          override fun onResult(questionsMetadata: QuestionsMetadata) {
            showLastVersionCheck(questionsMetadata)
          }

          override fun onError(throwable: Throwable) {
            // A failure is only logged, so the last-check text stays empty until loadVersions
            // succeeds.
            Timber.d(throwable)
          }
        })
  }

  /**
   * Shows a dialog confirming they want to install a different major version of the
   * exam.
   * @param version version to install
   */
  private fun confirmInstall(version: VersionList.Version) {
    // Cancel does nothing. Confirming starts RemoteContentUpdateActivity with the full version
    // list and the chosen version, using a fade animation.
    AlertDialog.Builder(this)
        .setTitle("Confirm Installation")
        .setMessage("Installing a new version overwrites previous exam history. Do you want to continue?")
        .setPositiveButton(getString(R.string.update_positive), object : DialogInterface.OnClickListener {
          override fun onClick(dialog: DialogInterface, which: Int) {
            val intent = RemoteContentUpdateActivity.createIntent(this@SettingsActivity,
                versionList!!, version)
            val options = ActivityOptions.makeCustomAnimation(this@SettingsActivity,
                R.anim.fade_in, R.anim.fade_out)
            this@SettingsActivity.startActivity(intent, options.toBundle())
          }
        })
        .setNegativeButton(getString(R.string.cancel), null)
        .show()
  }

  /**
   * Updates to a new minor version.
   */
  private fun updateMinorVersion(version: VersionList.Version) {
    val progress = MaterialDialog.Builder(this)
        .title("Updating")
        .content("Please wait...")
        .progress(true, -1)
        .cancelable(false)
        .show()

    // The install runs on the io scheduler, and the non-cancellable dialog blocks input until one
    // of the two callbacks dismisses it.
    App.get().versionManager()
        .installMinorVersion(version.version)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ResultObserver<Boolean>() {
          override fun onResult(updateSuccess: Boolean) {
            progress.dismiss()
            Snackbar.make(root, "Updated version", Snackbar.LENGTH_SHORT).show()
            // Reloading refetches the list and the installed questions metadata, so later clicks
            // compare against the version that is now installed.
            loadVersions()
          }

          override fun onError(t: Throwable) {
            Timber.d(t)
            progress.dismiss()
            // On failure the list is not reloaded, and the installed version stays as it was last
            // loaded.
            Snackbar.make(root, "Unable to perform minor update", Snackbar.LENGTH_SHORT).show()
          }
        })
  }
}
