/*
 * Shows one onboarding page with a fixed title and body text. newInstance picks the pair by page
 * number and passes it through the arguments Bundle. onCreate reads both strings back into fields,
 * and onViewCreated puts them into the two text views, so the arguments must be set before
 * onCreate runs, as newInstance does.
 */
package com.cyriro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView

import com.cyriro.R

class OnboardingFragment : BaseFragment() {

    @BindView(R.id.textTitle)
    lateinit var textTitle: TextView

    @BindView(R.id.textBody)
    lateinit var textBody: TextView

    lateinit var title: String
    lateinit var body: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fields are filled here rather than in onViewCreated, so they are ready before the
        // view exists and stay set if the view is rebuilt.
        title = arguments.getString(Factory.titleKey)
        body = arguments.getString(Factory.bodyKey)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_on_boarding, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textTitle.text = title
        textBody.text = body
    }

    companion object Factory {

        fun newInstance(page: Int): OnboardingFragment {
            val fragment = OnboardingFragment()

            val title: String
            val body: String
            // Pages 0 to 3 each have their own pair; any other number, such as -1 or 4, falls back
            // to the page 0 pair, so every branch assigns both values.
            when (page) {
                0 -> {
                    title = practiceExamsTitle
                    body = examDayBody
                }
                1 -> {
                    title = customExamsTitle
                    body = customExamsBody
                }
                2 -> {
                    title = progressTitle
                    body = progressBody
                }
                3 -> {
                    title = freeTitle
                    body = premiumBody
                }
                else -> {
                    title = practiceExamsTitle
                    body = examDayBody
                }
            }

            // Only the resolved strings go into the Bundle, not the page number, so the text is
            // fixed at creation.
            val args = Bundle()
            args.putString(titleKey, title)
            args.putString(bodyKey, body)
            fragment.arguments = args

            return fragment
        }

        private val titleKey = "title"

        private val bodyKey = "body"

        /**
         * Titles and bodies are hard-coded English strings held in the companion rather than
         * string resources, so they do not follow the device language.
         */
        private val practiceExamsTitle = "Take Practice Exams"
        private val customExamsTitle = "Build Custom Exams"
        private val progressTitle = "Track Your Progress"
        private val freeTitle = "Study for Free or Go Premium"

        private val examDayBody = "Know what to expect on exam day. Learn " +
            "and understand the exam material as quickly as possible."
        private val customExamsBody = "Personalize your study experience by " +
            "creating custom practice exams. Flag troublesome questions to " +
            "target your weakest subjects to receive additional study help."
        private val progressBody = "Monitor your scores and identify areas of improvement " +
            "with highly visualized personal performance stats. Watch your " +
            "cumulative and average scores soar the more practice exams you complete."
        private val premiumBody = "Get started with the free version to " +
            "gauge your readiness, then upgrade to the full version and " +
            "unlock everything you need to be successful on exam day."
    }
}
