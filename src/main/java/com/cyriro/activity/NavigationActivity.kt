/*
 * Adds a navigation drawer whose items start the top-level screens. The item list is built the
 * first time the drawer opens. Tapping an item closes the drawer and starts its screen, unless
 * that screen is the one already shown.
 */
package com.cyriro.activity

import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.cyriro.R

/**
 * A screen with the navigation drawer. Its layout holds drawer_layout and navigation_view; the
 * drawer lists the top-level screens.
 */
open class NavigationActivity : BaseActivity() {

    /**
     * Both views are assigned outside this class before openDrawer runs; reading either one
     * earlier throws, because they are lateinit.
     */
    lateinit var navigationView: NavigationView
    lateinit var drawerLayout: DrawerLayout

    fun openDrawer() {
        // An empty navigation view means the items were never added, so the list is built only on
        // the first open and reused after that.
        if (navigationView.childCount == 0) {
            val items = LinearLayout(this)
            items.orientation = LinearLayout.VERTICAL
            addItem(items, R.string.nav_dashboard, DashboardActivity.createIntent(this))
            addItem(items, R.string.nav_practice, PracticeActivity.createIntent(this, false))
            addItem(items, R.string.nav_exam_readiness, ExamReadinessActivity.createIntent(this))
            addItem(items, R.string.nav_settings, Intent(this, SettingsActivity::class.java))
            addItem(items, R.string.nav_debug, DebugActivity.newIntent(this))
            navigationView.addView(items)
        }
        drawerLayout.openDrawer(Gravity.START)
    }

    private fun addItem(items: LinearLayout, title: Int, intent: Intent) {
        val item = TextView(this)
        item.setText(title)
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Converts 16 density-independent pixels to pixels, so a display density of 2.0 gives 32
        // pixels of padding on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        item.setPadding(padding, padding, padding, padding)
        item.setOnClickListener {
            drawerLayout.closeDrawers()
            // The screen already shown is not opened a second time.
            if (intent.component?.className != javaClass.name) {
                startActivity(intent)
            }
        }
        items.addView(item)
    }
}
