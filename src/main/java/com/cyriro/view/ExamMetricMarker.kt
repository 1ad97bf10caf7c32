package com.cyriro.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.cyriro.R

/**
 * The score label placed over one point of the exam metrics graph.
 */
class ExamMetricMarker(context: Context) : FrameLayout(context) {

    lateinit var scoreTextView: TextView

    init {
        // The layout must be inflated before bind, which looks up the views inside it.
        inflate(context, R.layout.view_exam_metric_marker, this)
        ButterKnife.bind(this)
    }
}
