/*
 * Pages OnboardingFragments by position in a ViewPager, with a dot indicator linked to the same
 * pager. The Next button moves one page forward. On the last page it stores that onboarding should
 * no longer be shown, opens the login/sign-up screen and closes this one.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import butterknife.ButterKnife
import com.commit451.inkpageindicator.InkPageIndicator
import com.cyriro.App
import com.cyriro.R
import com.cyriro.fragment.OnboardingFragment

/**
 * The first-launch tour: four pages the user swipes or steps through with Next. Leaving the last
 * page ends onboarding and opens the login/sign-up choice.
 */
class OnboardingActivity : BaseActivity() {

    lateinit var viewPager: ViewPager
    lateinit var inkPageIndicator: InkPageIndicator

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_onboarding)
        ButterKnife.bind(this)
        // The state adapter creates each page from its position alone.
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = OnboardingFragment.newInstance(position)

            override fun getCount() = PAGE_COUNT
        }
        inkPageIndicator.setViewPager(viewPager)
        findViewById<View>(R.id.button_next).setOnClickListener {
            // With PAGE_COUNT 4 the last index is 3: pressing Next on pages 0 to 2 moves one page
            // forward, and pressing it on page 3 finishes.
            if (viewPager.currentItem < PAGE_COUNT - 1) viewPager.currentItem++ else finishOnboarding()
        }
    }

    private fun finishOnboarding() {
        // The preference is written before the next screen opens.
        App.get().preferences().setShowOnboarding(false)
        startActivity(LoginSignUpActivity.createIntent(this, false))
        // Finishing removes the tour from the back stack, so Back from the login screen does not
        // return to it.
        finish()
    }

    companion object {
        private const val PAGE_COUNT = 4

        fun createIntent(context: Context) = Intent(context, OnboardingActivity::class.java)
    }
}
