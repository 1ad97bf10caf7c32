/*
 * Screen that grants extra practice questions in exchange for social actions: following on
 * Twitter, mentioning or liking on Facebook, and rating the app. Each button first sends the user
 * out to the matching app or page. It then asks the data manager, on an IO thread, to mark that
 * option's configured question amount as used. Back on the main thread, it sets the matching flag
 * and date in the user metadata. Every successful path ends in disableUnlockPrompt, which saves
 * the metadata and redraws all options through renderUnlockState. initialize must run before
 * anything else, since it binds the views, creates the Facebook callback manager and hides options
 * with no configured amount.
 */
package com.cyriro.activity

import android.content.ActivityNotFoundException
import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.cyriro.App
import com.cyriro.R
import com.cyriro.l.User2
import com.cyriro.m.ResultObserver
import com.cyriro.o.AppRater
import com.cyriro.o.FacebookIntentHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class UnlockMoreActivity : BaseActivity() {

    /**
     * Launch intent carries no extras, so the screen reads all of its state from App rather than
     * from the caller.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, UnlockMoreActivity::class.java)
        }
    }

    /**
     * Bound views are lateinit and usable only after ButterKnife.bind in initialize; touching one
     * earlier throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.root)
    lateinit var root: ViewGroup
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.buttonFacebookLike)
    lateinit var buttonFacebookLike: View
    @BindView(R.id.buttonMentionOnFacebook)
    lateinit var buttonMentionOnFacebook: View
    @BindView(R.id.buttonFollowOnTwitter)
    lateinit var buttonFollowOnTwitter: View
    @BindView(R.id.buttonRateUs)
    lateinit var buttonRateUs: View

    /**
     * Each text shows either its formatted amount or the thank-you string, as set by
     * renderUnlockState.
     */
    @BindView(R.id.textTwitterFollowQuestionAmount)
    lateinit var textTwitterFollowQuestionAmount: TextView
    @BindView(R.id.textFacebookLikeQuestionAmount)
    lateinit var textFacebookLikeQuestionAmount: TextView
    @BindView(R.id.textFacebookMentionQuestionAmount)
    lateinit var textFacebookMentionQuestionAmount: TextView
    @BindView(R.id.textRateUsQuestionAmount)
    lateinit var textRateUsQuestionAmount: TextView

    /**
     * Created in initialize; onActivityResult forwards results to it so the share dialog's
     * registered callback can fire.
     */
    lateinit var callbackManager: CallbackManager
    lateinit var shareDialog: ShareDialog

    /**
     * Assigned only by renderUnlockState; the click handlers and callbacks read fresh metadata
     * from the data manager instead of this field.
     */
    lateinit var metadata: User2

    /**
     * The profile opens before anything is recorded, and the amount is marked as used whether or
     * not the user actually follows. The !! below is reached from a click only with a configured
     * amount, because initialize hides this button when twitterFollowAmount is null.
     */
    @OnClick(R.id.buttonFollowOnTwitter) fun onFollowUsClicked() {
        openTwitterProfile()

        val dataManager = App.get().dataManager()
        val questionCount = App.get().questionCounts.twitterFollowAmount!!
        // Work runs on the IO scheduler and results arrive on the main thread, which onResult
        // needs because it ends by redrawing views.
        dataManager.markUnlockQuestionsAsUsedAmount(questionCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {

            // The Boolean result is not checked; any successful emission sets the flag and date,
            // then hands off to disableUnlockPrompt for saving and redrawing.
            override fun onResult(result: Boolean) {
                val metadata = App.get().dataManager().userMetadata()!!
                metadata.didUnlockTwitterFollow = true

                val refreshedMetadata = App.get().dataManager().userMetadata()!!
                refreshedMetadata.setDateFollowedOnTwitter(Date())

                disableUnlockPrompt()
            }

            // On failure only a debug log is written: no flag is set, nothing is saved and the
            // button stays enabled for another try.
            public override fun onError(t: Throwable) {
                Timber.d(t)
            }
        })
    }

    /**
     * In either branch shareOnFacebook starts an intent rather than showing shareDialog, and the
     * mention is recorded right away without waiting for any post to complete.
     */
    @OnClick(R.id.buttonMentionOnFacebook) fun onFacebookMentionClicked() {
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            Timber.d("Showing share dialog")
            shareOnFacebook()
            recordFacebookMention()
        } else {
            Timber.d("Can't share content, falling back to opening facebook")
            shareOnFacebook()
            recordFacebookMention()
        }
    }

    /**
     * Same flow as the Twitter handler: the page opens first, then facebookLikeAmount is marked as
     * used regardless of whether the page actually opened.
     */
    @OnClick(R.id.buttonFacebookLike) fun onFacebookLikeClicked() {
        openFacebookPage()

        val dataManager = App.get().dataManager()
        val questionCount = App.get().questionCounts.facebookLikeAmount!!
        dataManager.markUnlockQuestionsAsUsedAmount(questionCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {

            override fun onResult(result: Boolean) {
                val metadata = App.get().dataManager().userMetadata()!!
                metadata.didUnlockFacebookLike = true

                val refreshedMetadata = App.get().dataManager().userMetadata()!!
                refreshedMetadata.setDateLikedFacebookPage(Date())

                disableUnlockPrompt()
            }

            public override fun onError(e: Throwable) {
                Timber.d(e)
            }
        })
    }

    /**
     * The amount is credited right after AppRater.prompt returns, without confirming that a rating
     * was left.
     */
    @OnClick(R.id.buttonRateUs) fun onRateButtonClicked() {
        AppRater.prompt(this)

        val dataManager = App.get().dataManager()
        val questionCount = App.get().questionCounts.googlePlayRateAmount!!
        dataManager.markUnlockQuestionsAsUsedAmount(questionCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {

            override fun onResult(result: Boolean) {
                val metadata = App.get().dataManager().userMetadata()!!
                metadata.setHasRatedApp(true)

                val refreshedMetadata = App.get().dataManager().userMetadata()!!
                refreshedMetadata.setDateRatedApp(Date())

                disableUnlockPrompt()
            }

            public override fun onError(e: Throwable) {
                Timber.d(e)
            }
        })
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and binding must happen
     * before any view field is touched below. The share callback is registered on callbackManager,
     * so it only fires when onActivityResult passes a result along.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_unlock_more)
        ButterKnife.bind(this)

        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        // A successful post records the mention through the same recordFacebookMention path that
        // the button uses.
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                Timber.d("User posted to facebook")
                recordFacebookMention()
            }

            override fun onCancel() {}

            override fun onError(e: FacebookException) {
                Timber.d(e)
            }
        })

        toolbar.setTitle(R.string.unlock_more_practice)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        // The back arrow behaves the same as the system back press.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        // Hide unlock options that have no configured question amount
        if (App.get().questionCounts.twitterFollowAmount == null) buttonFollowOnTwitter.setVisibility(View.GONE)
        if (App.get().questionCounts.facebookMentionAmount == null) buttonMentionOnFacebook.setVisibility(View.GONE)
        if (App.get().questionCounts.facebookLikeAmount == null) buttonFacebookLike.setVisibility(View.GONE)
        if (App.get().questionCounts.googlePlayRateAmount == null) buttonRateUs.setVisibility(View.GONE)

        // The starting state comes from stored metadata; the !! throws if no metadata exists when
        // this screen opens.
        val metadata = App.get().dataManager().userMetadata()!!
        renderUnlockState(metadata)
    }

    /**
     * callbackManager is lateinit, so this depends on initialize having run before any activity
     * result arrives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This is the only place on this screen where user metadata is saved, under the
     * "UserAppMetadata" key. Each onResult sets its flag and date before calling this, so they
     * are in the metadata when it is saved. The metadata is then read again so the buttons reflect
     * what was stored.
     */
    private fun disableUnlockPrompt() {
        val metadata = App.get().dataManager().userMetadata()!!
        // The prompt flag is cleared after any single successful unlock, not only after all four.
        metadata.setShowUnlockPrompt(false)
        App.get().dataManager().save("UserAppMetadata", metadata)

        val refreshedMetadata = App.get().dataManager().userMetadata()!!
        renderUnlockState(refreshedMetadata)
    }

    /**
     * Redraws all four options from the given metadata and keeps it in the metadata field. A
     * completed action shows a disabled button with a thank-you text; otherwise the button is
     * enabled and shows its question amount; an action with no configured amount has its button
     * hidden in initialize, and its amount text is left empty.
     */
    private fun renderUnlockState(metadata: User2) {
        this.metadata = metadata
        val questionCounts = App.get().questionCounts

        if (metadata.didUnlockTwitterFollow) {
            buttonFollowOnTwitter.setEnabled(false)
            textTwitterFollowQuestionAmount.setText(getString(R.string.thank_you))
        } else {
            buttonFollowOnTwitter.setEnabled(true)
            textTwitterFollowQuestionAmount.setText(questionCounts.twitterFollowAmount?.let { formatAvailableCount(it) })
        }

        if (metadata.didUnlockFacebookMention) {
            buttonMentionOnFacebook.setEnabled(false)
            textFacebookMentionQuestionAmount.setText(getString(R.string.thank_you))
        } else {
            buttonMentionOnFacebook.setEnabled(true)
            textFacebookMentionQuestionAmount.setText(questionCounts.facebookMentionAmount?.let { formatAvailableCount(it) })
        }

        if (metadata.didUnlockFacebookLike) {
            buttonFacebookLike.setEnabled(false)
            textFacebookLikeQuestionAmount.setText(getString(R.string.thank_you))
        } else {
            buttonFacebookLike.setEnabled(true)
            textFacebookLikeQuestionAmount.setText(questionCounts.facebookLikeAmount?.let { formatAvailableCount(it) })
        }

        if (metadata.didUnlockRate) {
            buttonRateUs.setEnabled(false)
            textRateUsQuestionAmount.setText(getString(R.string.thank_you))
        } else {
            buttonRateUs.setEnabled(true)
            textRateUsQuestionAmount.setText(questionCounts.googlePlayRateAmount?.let { formatAvailableCount(it) })
        }
    }

    /**
     * Example: a count of 10 yields "10 Available". This text is built in code, unlike the
     * thank-you string, which comes from resources.
     */
    private fun formatAvailableCount(count: Int): String {
        return "$count Available"
    }

    /**
     * Tries the share intent built by FacebookIntentHelper; if no activity handles it, the
     * Facebook site opens through an ACTION_VIEW intent instead.
     */
    private fun shareOnFacebook() {
        try {
            val packageManager = getPackageManager()
            startActivity(FacebookIntentHelper.newShareToFacebook(packageManager, ""))
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"))
            startActivity(intent)
        }

    }

    /**
     * There is no fallback here: when no activity handles the page, the failure is only logged,
     * and onFacebookLikeClicked still marks the amount afterwards.
     */
    private fun openFacebookPage() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplecompany"))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.d(e)
        }

    }

    /**
     * The Twitter app's URI scheme is tried first; ActivityNotFoundException means no app claims
     * it, so the web profile opens in a browser instead.
     */
    private fun openTwitterProfile() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=examplecompany"))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/examplecompany"))
            startActivity(intent)
        }

    }

    /**
     * Reached from the mention button and from the share callback's onSuccess. For the button path
     * the !! holds, because initialize hides the button when facebookMentionAmount is null.
     */
    private fun recordFacebookMention() {
        val dataManager = App.get().dataManager()
        val questionCount = App.get().questionCounts.facebookMentionAmount!!
        dataManager.markUnlockQuestionsAsUsedAmount(questionCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {

            // Sets the mention flag and date, then leaves saving and redrawing to
            // disableUnlockPrompt, as the other handlers do.
            override fun onResult(result: Boolean) {
                val metadata = App.get().dataManager().userMetadata()!!
                metadata.didUnlockFacebookMention = true

                val refreshedMetadata = App.get().dataManager().userMetadata()!!
                refreshedMetadata.setDateMentionedOnFacebook(Date())

                disableUnlockPrompt()
            }

            // A failure is only logged, so the mention button stays enabled and the flag stays
            // unset.
            public override fun onError(e: Throwable) {
                Timber.d(e)
            }
        })
    }

}
