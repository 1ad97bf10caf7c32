/*
 * Hosts a three-page setup flow in a ViewPager whose pages are child fragments built by the nested
 * adapter, with back and forward buttons and an ink indicator tied to the same pager. The host
 * context must implement Listener, which onAttach checks. A press of the forward button on the
 * last page calls onStartExam instead of moving. Both button handlers and the pager's
 * page-selected callback go through updateButtons, so labels and colors follow the current item
 * whether the user taps or swipes. Factory.pageCount is the count read by the adapter, the button
 * handlers and the label logic.
 */
package com.cyriro.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView

import com.commit451.inkpageindicator.InkPageIndicator
import com.cyriro.R

class CreateExamPagerFragment : BaseFragment() {

    @BindView(R.id.pager)
    lateinit var pager: ViewPager

    @BindView(R.id.buttonPrev)
    lateinit var buttonPrev: View

    @BindView(R.id.buttonNext)
    lateinit var buttonNext: View

    @BindView(R.id.textNext)
    lateinit var textNext: TextView

    @BindView(R.id.inkPageIndicator)
    lateinit var inkPageIndicator: InkPageIndicator

    lateinit var listener: Listener

    lateinit var pagerAdapter: PagerAdapter

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // A host that does not implement Listener fails at attach time with its class name in the
        // message; a null context instead fails on the !! inside that message.
        if (context is Listener) {
            listener = context
        } else {
            throw IllegalStateException(
                "${context!!.javaClass.simpleName} must implement ${Listener::class.java.simpleName}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_create_exam_pager, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses childFragmentManager so the page fragments belong to this fragment rather than to
        // the activity.
        pagerAdapter = CreateExamPagerAdapter(childFragmentManager)

        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swipes reach here as well as button presses, which keeps the labels right when the
            // user drags between pages.
            override fun onPageSelected(position: Int) {
                updateButtons()
            }
        })
        inkPageIndicator.setViewPager(pager)

        buttonNext.setOnClickListener {
            // With pageCount 3, items 0 and 1 advance by one with animation; item 2 is the last,
            // so a press there starts the exam instead.
            if (pager.currentItem < Factory.pageCount - 1) {
                pager.setCurrentItem(pager.currentItem + 1, true)
                updateButtons()
            } else if (pager.currentItem == Factory.pageCount - 1) {
                listener.onStartExam()
            }
        }
        buttonPrev.setOnClickListener {
            // On item 0 the press does nothing, and updateButtons hides this button there anyway.
            if (pager.currentItem > 0) {
                pager.setCurrentItem(pager.currentItem - 1, true)
                updateButtons()
            }
        }

        // Sets the state for the first item before any page change has fired.
        updateButtons()
    }

    /**
     * Jumps back to page 0 without animation after delay ms, and only if the fragment still has its
     * view when the delay ends.
     */
    fun scrollToStartDelayed(delay: Long) {
        pager.postDelayed({
            if (view != null) {
                pager.setCurrentItem(0, false)
            }
        }, delay)
    }

    /**
     * First page hides back and shows NEXT in slate, last page shows back and START in the primary
     * color, and any page between shows back with NEXT in slate.
     */
    private fun updateButtons() {
        if (pager.currentItem == 0) {
            buttonPrev.visibility = View.GONE
            textNext.text = "NEXT"
            textNext.setTextColor(ContextCompat.getColor(context, R.color.slate))
        } else if (pager.currentItem == Factory.pageCount - 1) {
            buttonPrev.visibility = View.VISIBLE
            textNext.text = "START"
            textNext.setTextColor(ContextCompat.getColor(context, R.color.primary))
        } else {
            buttonPrev.visibility = View.VISIBLE
            textNext.text = "NEXT"
            textNext.setTextColor(ContextCompat.getColor(context, R.color.slate))
        }
    }

    interface Listener {
        fun onStartExam()
    }

    private class CreateExamPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount() = Factory.pageCount

        /**
         * Positions map one-to-one onto the three setup screens; a position outside 0 to 2 throws,
         * so getCount has to stay in step with these cases.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return CreateExamTestModeFragment.newInstance()
                1 -> return CreateExamKnowledgeAreasFragment.newInstance()
                2 -> return CreateExamDetailedSettingsFragment.newInstance()
            }

            throw IllegalStateException("I do not know what fragment to inflate")
        }
    }

    companion object Factory {

        private val pageCount = 3

        fun newInstance(): CreateExamPagerFragment {
            return CreateExamPagerFragment()
        }
    }
}
