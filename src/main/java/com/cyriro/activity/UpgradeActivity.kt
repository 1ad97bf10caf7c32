/*
 * Runs the premium upgrade screen: it binds views, asks DeviceIdProvider for a billing manager and
 * closes at once if there is none. The billing listener drives the flow. Once ready, it requests
 * the one-device and ten-device prices and shows them. On a purchase or restore it marks the user
 * premium and moves to UpgradeSuccessActivity. The price pager is filled separately from the
 * question count, and the user read once at start is shared by the price, purchase and restore
 * paths.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.afollestad.materialdialogs.MaterialDialog
import com.commit451.inkpageindicator.InkPageIndicator
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.PricePagerAdapter
import com.cyriro.billing.DeviceIdProvider
import com.cyriro.billing.IBillingManager
import com.cyriro.billing.PurchaseListener
import com.cyriro.event.SubscriptionChangedEvent
import com.cyriro.l.QuestionsMetadata
import com.cyriro.cloud.User
import com.cyriro.m.ResultObserver
import com.cyriro.o.PremiumStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class UpgradeActivity : BaseActivity() {

  /**
   * Callers open this screen through Launcher.createIntent; the intent carries no extras.
   */
  companion object Launcher {
    fun createIntent(context: Context): Intent {
      return Intent(context, UpgradeActivity::class.java)
    }
  }

  @BindView
  lateinit var toolbar: Toolbar

  @BindView
  lateinit var viewPager: ViewPager

  @BindView
  lateinit var inkPageIndicator: InkPageIndicator

  @BindView
  lateinit var textOneTimePayment: TextView

  /**
   * Read once in initialize and reused by the price, purchase and restore paths.
   */
  var user: User? = null

  /**
   * Assigned only when a billing manager exists; startRestore shows it and onOwnedSkus dismisses
   * it.
   */
  lateinit var progressDialog: MaterialDialog
  /**
   * Stays null when DeviceIdProvider has no manager for this install, and initialize then finishes
   * the activity.
   */
  var billingManager: IBillingManager? = null

  @OnClick(R.id.button_purchase_upgrade)
  fun onPurchaseUpgradeClicked() {
    startPurchase()
  }

  override fun initialize(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_upgrade)

    ButterKnife.bind(this)

    user = App.get().dataManager().currentUser()

    billingManager = DeviceIdProvider.getBillingManager(this)
    // Without a manager nothing else is set up: the toolbar, dialog, listener and pager are all
    // skipped.
    if (billingManager == null) {
      Toast.makeText(this, "Unknown installation source", Toast.LENGTH_SHORT).show()
      finish()
    } else {
      toolbar.title = "Go Premium!"
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
      toolbar.setNavigationOnClickListener { onBackPressed() }

      toolbar.inflateMenu(R.menu.restore_purchase)
      toolbar.setOnMenuItemClickListener { item ->
        when (item.itemId) {
          R.id.action_restore_purchase -> {
            startRestore()
          }
          // Sets premium state and opens the success screen without any billing call.
          R.id.action_debug_force_unlock -> {
            updatePremiumState()
            openSuccessScreen()
          }
          else -> return@setOnMenuItemClickListener false
        }
        // Returning true marks the click as handled; unknown ids return false above.
        return@setOnMenuItemClickListener true
      }

      progressDialog = MaterialDialog.Builder(this)
        .content("Please wait...")
        .progress(true, -1)
        .cancelable(true)
        .build()

      // Every billing outcome arrives through this listener, so the screen reacts only to these
      // callbacks.
      billingManager!!.setPurchaseListener(object : PurchaseListener {
        // Asks for both SKU prices once billing reports ready; the answer comes back in
        // onPricesFetched.
        override fun onReady() {
          Timber.i("IAP manager ready")
          val skus = ArrayList<String>()
          skus.add(DeviceIdProvider.getOneDeviceId(this@UpgradeActivity))
          skus.add(DeviceIdProvider.getTenDeviceId(this@UpgradeActivity))
          billingManager!!.fetchPrices(skus)
        }

        override fun onPricesFetched(skuPriceMap: HashMap<String, String>) {
          Timber.i("onPricesFetched")
          val oneDevicePrice = skuPriceMap[DeviceIdProvider.getOneDeviceId(this@UpgradeActivity)]
          // Stays null unless the premium test below passes, so those users see only the
          // one-device price.
          var tenDevicePrice: String? = null

          var isPremium = false
          val userIsPremium = user!!.isPremium
          val date = App.get().preferences().certifoneExpiryDate
          // With a stored expiry date, premium is true only if that date has passed and the
          // current user is a subscriber; without one it follows user.isPremium. For example,
          // yesterday's date with isSubscriber true gives true, while a future date gives false
          // whatever isPremium says.
          if (date != null) {
            if (date.before(Date())) {
              val subscriber = App.get().dataManager().currentUser()!!
              if (subscriber.isSubscriber) {
                isPremium = true
              }
            }
          } else {
            isPremium = userIsPremium
          }
          if (isPremium) {
            tenDevicePrice = skuPriceMap[DeviceIdProvider.getTenDeviceId(this@UpgradeActivity)]
          }
          showPrice(oneDevicePrice, tenDevicePrice)
        }

        // Premium state is updated before openSuccessScreen posts its event and finishes; the
        // billing manager is told afterwards.
        override fun onPurchased(sku: String) {
          Timber.i("onPurchased")
          updatePremiumState()
          openSuccessScreen()
          billingManager!!.setPremium(true)
        }

        override fun onOwnedSkus(skus: ArrayList<String>) {
          Timber.i("onOwnedSkus")
          // Any non-empty SKU list counts as a restored purchase, whatever SKUs it holds.
          progressDialog.dismiss()
          if (skus.isNotEmpty()) {
            PremiumStatus.updateUser(user!!)
            openSuccessScreen()
            onPurchaseRestored()
          } else {
            showNoPurchaseRecord()
          }
        }
      })

      loadQuestionCount()
    }
  }

  /**
   * On failure the pager still appears, with the word More in place of a count.
   */
  private fun loadQuestionCount() {
    App.get()
      .dataManager()
      .questionsMetadata()
      .compose(bindToLifecycle())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : ResultObserver<QuestionsMetadata>() {
        override fun onResult(questionsMetadata: QuestionsMetadata) {
          setupPager(questionsMetadata.questionCount().toString())
        }

        override fun onError(throwable: Throwable) {
          Timber.e(throwable)
          setupPager("More")
        }
      })
  }

  private fun setupPager(questionCount: String) {
    val pagerAdapter = PricePagerAdapter(questionCount, object : PricePagerAdapter.PagerListener {
      override fun onNextPage() {
        // Advances one page with a smooth scroll when a page asks for the next one.
        if (viewPager.currentItem < viewPager.adapter.count) {
          viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
      }
    })
    viewPager.adapter = pagerAdapter
    inkPageIndicator.setViewPager(viewPager)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results the billing manager does not handle are ignored
    if (!billingManager!!.handleActivityResult(requestCode, resultCode, data)) {
    }
  }

  /**
   * Uses a null-checked call because billingManager stays null when initialize finished early.
   */
  override fun onDestroy() {
    super.onDestroy()
    billingManager?.dispose()
  }

  /**
   * PremiumStatus updates the user first, and then the tracker copies the resulting isPremium
   * flag.
   */
  private fun updatePremiumState() {
    PremiumStatus.updateUser(user!!)
    val premiumTracker = App.get().premiumTracker()
    premiumTracker.setPremium(user!!.isPremium)
  }

  /**
   * Finishing after starting the success screen takes this screen off the back stack.
   */
  private fun openSuccessScreen() {
    EventBus.getDefault().post(SubscriptionChangedEvent())
    startActivity(UpgradeSuccessActivity.createIntent(this))
    finish()
  }

  /**
   * With neither price the text is left as it was. With both, the strikethrough starts at index
   * 23, just after the 23-character prefix, and spans as many characters as tenDevicePrice has.
   */
  private fun showPrice(oneDevicePrice: String?, tenDevicePrice: String?) {
    if (tenDevicePrice != null && oneDevicePrice != null) {
      val spannable = SpannableString("Upgrade today for only $oneDevicePrice $tenDevicePrice")
      spannable.setSpan(StrikethroughSpan(), "Upgrade today for only ".length,
        "Upgrade today for only ".length + tenDevicePrice.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      textOneTimePayment.text = spannable
    } else if (tenDevicePrice != null) {
      textOneTimePayment.text = "Upgrade today for only $tenDevicePrice"
    } else if (oneDevicePrice != null) {
      textOneTimePayment.text = "Upgrade today for only $oneDevicePrice"
    }
  }

  /**
   * A user who is already premium buys the ten-device SKU; anyone else buys the one-device SKU.
   */
  private fun startPurchase() {
    val productId = if (user!!.isPremium) {
      DeviceIdProvider.getTenDeviceId(this)
    } else {
      DeviceIdProvider.getOneDeviceId(this)
    }
    billingManager!!.purchase(productId)
  }

  private fun startRestore() {
    // The spinner stays up until onOwnedSkus dismisses it or the user cancels it.
    progressDialog.show()
    billingManager!!.connect()
  }

  private fun onPurchaseRestored() {
    Toast.makeText(this, "Your purchase was restored", Toast.LENGTH_SHORT).show()
    finish()
  }

  /**
   * The OK button has no listener, so it only closes the dialog.
   */
  private fun showNoPurchaseRecord() {
    AlertDialog.Builder(this)
      .setTitle("Oops")
      .setMessage("We don't have any record of your purchase. You may need to download the app using a different account.")
      .setPositiveButton(android.R.string.ok, null)
      .show()
  }
}
