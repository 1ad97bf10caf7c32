/*
 * Shows the signed-in user's profile screen: initialize binds the views, reads the user and the
 * subscription from the account manager, and switches cards and buttons between anonymous and
 * registered accounts and between premium and free plans. Clicks lead to the upgrade screen,
 * account creation, a confirmed logout or a photo menu. Logout runs AuthManager.logOut on an IO
 * thread behind a progress dialog and, when it completes, restarts the task at the login screen.
 * Photo picks come back through onActivityResult via EasyImage and are uploaded as a ParseFile on
 * the user, and a successful change sets RESULT_OK for the caller.
 */
package com.cyriro.activity

import android.app.Activity
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.SaveCallback
import com.cyriro.App
import com.cyriro.R
import com.cyriro.l.Subscription
import com.cyriro.m.CompletableCallback
import com.cyriro.o.AccountHelper
import com.cyriro.o.AuthManager
import com.cyriro.o.NetworkUtils
import com.cyriro.view.ProfileView
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import java.io.File

class ProfileActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Builds an Intent with no extras; everything the screen shows is read from the account
         * manager in initialize.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }

    @BindView(R.id.root)
    lateinit var root: ViewGroup
    @BindView(R.id.profile_layout)
    lateinit var profileLayout: ProfileView
    @BindView(R.id.username_header_text_view)
    lateinit var textUsernameHeader: TextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.card_account_anon)
    lateinit var accountCardAnonUser: ViewGroup
    @BindView(R.id.card_account_non_anon)
    lateinit var accountCardNonAnonUser: ViewGroup

    @BindView(R.id.account_type_text_view)
    lateinit var textAccountType: TextView
    @BindView(R.id.session_status_header_text_view)
    lateinit var textAccountStatus: TextView
    @BindView(R.id.session_duration_text_view)
    lateinit var textUsername: TextView
    @BindView(R.id.email_root)
    lateinit var emailRoot: ViewGroup

    @BindView(R.id.button_restore_or_upgrade)
    lateinit var buttonRestoreOrUpgrade: TextView
    @BindView(R.id.button_logout_create_account)
    lateinit var buttonLogoutCreateAccount: Button

    /**
     * Holds the account's plan: it is read from the account manager in initialize and set again in
     * bindSubscription, which drives the premium or free UI.
     */
    private var subscription: Subscription? = null


    @OnClick(R.id.button_restore_or_upgrade)
    fun onRestoreOrUpgradeClicked() {
        startUpgrade()
    }

    @OnClick(R.id.button_logout_create_account)
    @Optional
    fun onLogoutCreateAccount() {
        // The button does two jobs. Its action depends on whether the current user is anonymous,
        // matching the label initialize gave it. For a registered user, logout runs only after the
        // dialog is confirmed, and cancel just closes the dialog. The !! throws if there is no
        // user.
        val user = App.get().accountManager().userNonNull
        if (AccountHelper.isAnonymous(user!!)) {
            // create account
            startActivity(LoginSignUpActivity.createIntent(this, true))
        } else {
            // logout
            AlertDialog.Builder(this)
                    .setTitle(getString(R.string.logout))
                    .setMessage(getString(R.string.logout_confirmation))
                    .setNegativeButton(getString(android.R.string.cancel), null)
                    .setPositiveButton(getString(android.R.string.yes)) { _, _ -> logout() }
                    .show()
        }
    }

    @OnClick(R.id.avatar_image_view, R.id.edit_avatar_icon)
    fun onAvatarImageViewClicked() {
        // Every photo choice ends in a save or an upload, so the menu is offered only when a
        // network is connected; offline the user gets a snackbar instead.
        if (NetworkUtils.isConnected(this)) {
            showPhotoOptions()
        } else {
            Snackbar.make(root, getString(R.string.network_connection_required), Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_profile)
        // Must follow setContentView; every @BindView field is lateinit and throws if it is read
        // before binding.
        ButterKnife.bind(this)

        subscription = App.get().accountManager().subscription

        // setup toolbar
        toolbar.setTitle(R.string.nav_profile)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { _ -> onBackPressed() }

        // text header info
        textAccountStatus.visibility = View.GONE
        // Both start hidden. bindSubscription then shows the status text and reveals the upgrade
        // button only for a free plan.
        buttonRestoreOrUpgrade.visibility = View.GONE

        // The !! throws if the account manager has no subscription at this point.
        bindSubscription(subscription!!)

        // get user
        val user = App.get().accountManager().userNonNull
        // Anonymous users get the anon card and no email row or logout/create button; registered
        // users get their display name, the email row, a logout button and the other card.
        if (AccountHelper.isAnonymous(user!!)) {
            buttonLogoutCreateAccount.setText(R.string.create_account)
            textUsernameHeader.text = "Account Information"
            emailRoot.visibility = View.GONE

            buttonLogoutCreateAccount.visibility = View.GONE
            accountCardAnonUser.visibility = View.VISIBLE
            accountCardNonAnonUser.visibility = View.GONE
        } else {
            buttonLogoutCreateAccount.setText(R.string.logout)
            textUsernameHeader.text = AccountHelper.displayName(user)
            emailRoot.visibility = View.VISIBLE

            buttonLogoutCreateAccount.visibility = View.VISIBLE
            accountCardAnonUser.visibility = View.GONE
            accountCardNonAnonUser.visibility = View.VISIBLE
        }

        // bind profile
        profileLayout.bind(true, user)

        // set username/account type
        textUsername.text = AccountHelper.displayName(user)
        textAccountType.text = AccountHelper.accountType(user)
    }

    private fun bindSubscription(subscription: Subscription) {
        this.subscription = subscription
        textAccountStatus.visibility = View.VISIBLE

        // Premium hides and disables the restore/upgrade button, and free shows it. For example,
        // isPremium false gives the limited free text plus a visible button that opens
        // UpgradeActivity.
        if (subscription.isPremium) {
            textAccountStatus.setText(R.string.premium_account)
            buttonRestoreOrUpgrade.visibility = View.GONE
            buttonRestoreOrUpgrade.isEnabled = false
        } else {
            textAccountStatus.setText(R.string.limited_free_account)
            buttonRestoreOrUpgrade.visibility = View.VISIBLE
        }
    }

    private fun startUpgrade() {
        startActivity(UpgradeActivity.createIntent(this))
    }

    private fun logout() {
        // The progress dialog is indeterminate and can't be canceled, so the user stays on this
        // screen until logout finishes; both callbacks dismiss it.
        val dialog = MaterialDialog.Builder(this)
                .title("Logging out")
                .content("Please wait...")
                .progress(true, -1)
                .cancelable(false)
                .show()

        // work on a background scheduler, deliver the result on the main thread
        AuthManager.logOut()
                .compose(bindToLifecycle<Unit>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableCallback() {
                    // On failure the user stays on this screen still signed in; the error is
                    // logged at debug level and shown in a snackbar.
                    override fun onError(t: Throwable) {
                        dialog.dismiss()
                        Timber.d(t, "Failed to log out")
                        Snackbar.make(root, "Unable to log out", Snackbar.LENGTH_LONG).show()
                    }

                    override fun onComplete() {
                        dialog.dismiss()
                        val intent = LoginSignUpActivity.createIntent(this@ProfileActivity, false)
                        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                        // Back from the login screen can't return to screens of the logged-out
                        // user; finish() ends this one as well.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        finish()
                    }
                })
    }


    /*
     * Photo Handler
     */
    private fun showPhotoOptions() {
        val user = App.get().accountManager().userNonNull
        val hasPhoto = user!!.profilePhoto() != null
        // Menu positions are fixed: 0 chooses, 1 takes a photo and 2 deletes. The delete entry is
        // added only when the user has a photo, so position 2 can only come up then.
        var items = arrayOf<CharSequence>(getString(R.string.choose_photo), getString(R.string.take_photo))
        if (hasPhoto) {
            items = arrayOf<CharSequence>(getString(R.string.choose_photo), getString(R.string.take_photo), getString(R.string.delete))
        }

        AlertDialog.Builder(this)
                .setTitle(R.string.add_profile_photo)
                .setItems(items) { _, position ->
                    when (position) {
                        0 -> {
                            if (EasyImage.canDeviceHandleGallery(this@ProfileActivity)) {
                                // The 0 given here and to openCamera is the type value that
                                // EasyImage hands back to the callbacks in onActivityResult.
                                EasyImage.openGallery(this@ProfileActivity, 0)
                            } else {
                                Toast.makeText(this@ProfileActivity, "No gallery app", Toast.LENGTH_SHORT).show()
                            }
                        }

                        1 -> EasyImage.openCamera(this@ProfileActivity, 0)

                        2 -> {
                            // delete
                            val user = App.get().accountManager().userNonNull
                            user!!.clearProfilePhoto()
                            // The layout is rebound before the save so the cleared photo shows right
                            // away; setResult(RESULT_OK) tells the caller the profile changed. The
                            // save runs in the background, and a failed one is reported.
                            profileLayout.bind(true, user)
                            user.saveInBackground(object : SaveCallback() {
                                override fun done(e: ParseException?) {
                                    if (e != null) showPhotoError(e)
                                }
                            })
                            setResult(Activity.RESULT_OK)
                        }
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first so other result handling still happens; EasyImage then sends a gallery
        // or camera result to one of the three callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                // The !! throws if EasyImage reports an error with a null exception.
                showPhotoError(e!!)
            }

            override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                // Only the first picked file is uploaded, and any others are ignored.
                uploadProfilePhoto(imageFiles[0])
            }

            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                super.onCanceled(source, type)
                // For a canceled camera capture, the file EasyImage made for it is deleted; a
                // canceled gallery pick has no such file to remove.
                if (source == EasyImage.ImageSource.CAMERA) {
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(this@ProfileActivity)
                    photoFile?.delete()
                }
            }
        })
    }

    private fun uploadProfilePhoto(imageFile: File) {
        val user = App.get().accountManager().userNonNull
        val dialog = MaterialDialog.Builder(this)
                .title("Updating image...")
                .content("Please wait...")
                .progress(true, -1)
                .cancelable(false)
                .show()

        val image = ParseFile(imageFile)
        // The new ParseFile is attached before it has been uploaded, and saving the user uploads
        // it together with the user.
        user!!.setProfilePhoto(image)
        user.saveInBackground(object : SaveCallback() {
            override fun done(e: ParseException?) {
                if (e == null) {
                    // The Glide photo cache directory is cleared so the avatar loads the new image
                    // rather than a cached copy. The layout is then rebound and RESULT_OK is set
                    // for the caller.
                    Glide.getPhotoCacheDir(this@ProfileActivity).deleteRecursively()
                    profileLayout.bind(true, user)
                    setResult(Activity.RESULT_OK)
                } else {
                    showPhotoError(e)
                }
                // Runs after either branch, so the dialog never stays up once the save has
                // finished.
                dialog.dismiss()
            }
        })
    }

    /**
     * Used for picker errors, upload failures and failed delete saves. The exception is only
     * logged at debug level, and the toast text is the same in every case.
     */
    private fun showPhotoError(e: Exception) {
        Timber.d(e)
        Toast.makeText(this@ProfileActivity, "Unable to add photo", Toast.LENGTH_SHORT).show()
    }
}
