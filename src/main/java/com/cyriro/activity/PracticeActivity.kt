/*
 * Sets up a two-tab pager: page 0 is the exam builder and page 1 is the question of the day. The
 * toolbar's menu icon opens the navigation drawer. When the builder reports that an exam should
 * start, the questions metadata is loaded off the main thread. From that result the screen makes
 * the exam configuration, opens the loading screen and resets the builder to its first page. A
 * failure is logged and shown as a short toast.
 */
package com.cyriro.activity

import android.content.Context
import timber.log.Timber
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.widget.Toolbar
import android.widget.Toast
import butterknife.ButterKnife
import com.cyriro.App
import com.cyriro.R
import com.cyriro.e.DisplayConfig
import com.cyriro.e.ExamConfig
import com.cyriro.fragment.CreateExamPagerFragment
import com.cyriro.fragment.QuestionOfTheDayFragment
import com.cyriro.l.QuestionsMetadata
import com.cyriro.m.ResultObserver
import com.cyriro.view.BlockSwipeViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Practice: one tab builds a practice exam from the settings its pages store, the other shows the
 * question of the day.
 */
class PracticeActivity : NavigationActivity(), CreateExamPagerFragment.Listener {

    companion object {
        /**
         * Intent extra key read in initialize; a missing extra counts as false.
         */
        private const val questionOfTheDayKey = "question_of_the_day"

        /** With showQuestionOfTheDay the screen opens on the question-of-the-day tab. */
        fun createIntent(context: Context, showQuestionOfTheDay: Boolean): Intent =
                Intent(context, PracticeActivity::class.java).putExtra(questionOfTheDayKey, showQuestionOfTheDay)
    }

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: BlockSwipeViewPager
    lateinit var toolbar: Toolbar
    private var createExamFragment: CreateExamPagerFragment? = null

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_practice)
        ButterKnife.bind(this)

        toolbar.setTitle(R.string.nav_practice)
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
        toolbar.setNavigationOnClickListener { openDrawer() }

        // FragmentPagerAdapter keeps created fragments in the fragment manager and asks getItem
        // only for a page that does not exist there yet.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = 2

            override fun getItem(position: Int): Fragment = if (position == 0) {
                // The fragment is kept so that onStartExam can reset it later. The field stays
                // null until the pager creates page 0 through this method.
                CreateExamPagerFragment.newInstance().also { createExamFragment = it }
            } else {
                QuestionOfTheDayFragment.newInstance()
            }

            override fun getPageTitle(position: Int): CharSequence =
                    getString(if (position == 0) R.string.practice_tab_exam else R.string.qotd_detail_title)
        }
        tabLayout.setupWithViewPager(viewPager)
        // Only on a fresh start: after a restore the pager keeps the tab the user was on, instead
        // of jumping back to the question of the day.
        if (savedInstanceState == null && intent.getBooleanExtra(questionOfTheDayKey, false)) {
            viewPager.setCurrentItem(1, false)
        }
    }

    /** The exam is built from the settings the pager's pages stored, within what the installed questions hold. */
    override fun onStartExam() {
        // Bound to this screen's lifecycle, so a result that arrives after the screen is destroyed
        // ends the stream and starts nothing. The metadata loads on the IO scheduler, and the
        // result is delivered on the main thread, which the Activity calls need.
        App.get().dataManager().questionsMetadata().compose(bindToLifecycle<QuestionsMetadata>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<QuestionsMetadata>() {
                    override fun onResult(result: QuestionsMetadata) {
                        // The exam configuration is derived from the loaded metadata, so the exam
                        // is limited to what that metadata describes.
                        startActivity(LoadExamActivity.createExamIntent(this@PracticeActivity,
                                ExamConfig.create(result), DisplayConfig.create(0)))
                        // Called right after startActivity, so the fade replaces the default
                        // transition into the loading screen.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                        // Coming back, the builder starts again on its first page.
                        createExamFragment?.scrollToStartDelayed(500)
                    }

                    override fun onError(t: Throwable) {
                        // The error is only logged at debug level and shown to the user; no retry
                        // follows.
                        Timber.d(t)
                        Toast.makeText(this@PracticeActivity, "Unable to create exam", Toast.LENGTH_SHORT).show()
                    }
                })
    }
}
