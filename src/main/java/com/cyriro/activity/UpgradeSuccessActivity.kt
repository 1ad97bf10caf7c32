/*
 * Shows the confirmation after an upgrade; both the close icon and the dashboard button leave
 * through onBackPressed.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.cyriro.R

class UpgradeSuccessActivity : BaseActivity() {

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, UpgradeSuccessActivity::class.java)
    }
  }

  @BindView
  lateinit var toolbar: Toolbar

  @OnClick(R.id.button_go_to_dashboard)
  fun onGoToDashboardClicked() {
    // UpgradeActivity finishes before starting this screen, so going back lands on the screen that
    // opened the upgrade.
    onBackPressed()
  }

  override fun initialize(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_upgrade_success)
    ButterKnife.bind(this)

    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
    toolbar.setNavigationOnClickListener { onBackPressed() }
  }
}
