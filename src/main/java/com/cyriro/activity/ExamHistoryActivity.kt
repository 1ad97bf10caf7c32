/*
 * Shows the count and average of completed exams, a graph of recent exam scores with a floating
 * marker for each point, and a list of taken exams. initialize binds the views, registers with the
 * bus and starts loadSummary. On success, loadSummary fills in the summary and then chains into
 * loadExams, which sorts the exams and hands them to bindExams. Swipe-to-refresh and each
 * ExamGradedEvent rerun only loadExams, so the summary numbers are not refreshed by them. The bus
 * registration made in initialize is released in onDestroy.
 */
package com.cyriro.activity

import android.content.Context
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.ExamHistoryAdapter
import com.cyriro.comparator.ExamComparator
import com.cyriro.event.ExamGradedEvent
import com.cyriro.model.CloudExamHistory
import com.cyriro.model.Exam2
import com.cyriro.m.ResultObserver
import com.cyriro.util.BusRegistrar
import com.cyriro.util.ExamFormatter
import com.cyriro.view.ExamMetricMarker
import com.cyriro.view.ExamMetricsGraphView

import org.greenrobot.eventbus.Subscribe

import java.util.Collections

class ExamHistoryActivity : BaseActivity() {

    companion object {
        /**
         * Caps how many of the sorted exams feed the graph; the list below still shows every exam.
         */
        private val maxExams = 5

        fun createIntent(context: Context) = Intent(context, ExamHistoryActivity::class.java)
    }

    @BindView lateinit var textExamsTakenCount: TextView
    @BindView lateinit var textAverageScoreNumber: TextView
    @BindView lateinit var graphView: ExamMetricsGraphView
    @BindView lateinit var rootGraph: FrameLayout
    @BindView lateinit var rootPastExams: ViewGroup
    @BindView lateinit var list: RecyclerView
    @BindView lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView lateinit var toolbar: Toolbar

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_history)
        ButterKnife.bind(this)
        this.list.addItemDecoration(DividerDecoration(this))

        BusRegistrar.register(this)

        toolbar.setTitle(R.string.past_exam_metrics)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        graphView.setListener(object : ExamMetricsGraphView.Listener {
            // Removes only the ExamMetricMarker children, leaving the other children of rootGraph
            // in place. The views are first collected into a list, because removing them while
            // walking child indices would shift the indices still to be visited.
            override fun onMarkersChanged(markerPoints: List<ExamMetricsGraphView.MarkerPoint>) {
                // Clear the old markers
                mutableListOf<View>()
                        .apply {
                            (0..rootGraph.childCount.minus(1))
                                    .mapNotNull { rootGraph.getChildAt(it) }
                                    .filterIsInstanceTo(this, ExamMetricMarker::class.java)
                        }
                        .forEach { rootGraph.removeView(it) }

                // Add the new markers
                markerPoints.forEach { markerPoint ->
                    ExamMetricMarker(this@ExamHistoryActivity).apply {
                        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        scoreTextView.text = String.format("%d%%", markerPoint.score)
                        rootGraph.addView(this)

                        // The marker's size is only known after layout, so it is placed here, and
                        // the listener removes itself so this runs once per marker.
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                // The pivot sits at the bottom centre of the marker.
                                pivotY = height.toFloat()
                                pivotX = (width / 2).toFloat()
                                // Centres the marker over the point: with a point x of 200 and a
                                // width of 80, x becomes 160.
                                x = markerPoint.x - width / 2.0f
                                // The bottom edge is aligned to the point's y and then moved 60dp
                                // further down, converted to pixels for the screen density.
                                y = markerPoint.y - height + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, this@ExamHistoryActivity.resources.displayMetrics)
                                removeOnLayoutChangeListener(this)
                            }
                        })
                    }
                }
            }
        })

        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadExams()
            }
        })

        loadSummary()
    }

    override fun onDestroy() {
        BusRegistrar.unregister(this)
        super.onDestroy()
    }

    private fun loadSummary() {
        // The spinner is turned off by loadExams, or here on error, because success hands over to
        // loadExams.
        swipeRefreshLayout.isRefreshing = true
        App.get()
                .dataManager()
                .getExamHistory()
                .compose(bindToLifecycle<CloudExamHistory>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<CloudExamHistory>() {
                    override fun onResult(examHistory: CloudExamHistory) {
                        bindSummary(examHistory)
                        // The list and graph load only after the summary succeeds; if the summary
                        // fails, they stay empty until the user swipes to refresh.
                        loadExams()
                    }

                    override fun onError(t: Throwable) {
                        Timber.d(t)
                        swipeRefreshLayout.isRefreshing = false
                    }

                })
    }

    fun loadExams() {
        App.get()
                .dataManager()
                .exams()
                .compose(bindToLifecycle<List<Exam2>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<List<Exam2>>() {
                    override fun onResult(exams: List<Exam2>) {
                        swipeRefreshLayout.isRefreshing = false
                        // Sorts the received list in place, so it must be mutable. The order
                        // decides which exams reach the graph.
                        Collections.sort(exams, ExamComparator())
                        bindExams(exams)
                    }

                    override fun onError(t: Throwable) {
                        Timber.d(t)
                        swipeRefreshLayout.isRefreshing = false
                    }
                })
    }

    private fun bindSummary(examHistory: CloudExamHistory) {
        textExamsTakenCount.text = "" + examHistory.getCompletedExamCount()
        // The average is shown only when at least one exam was completed. Otherwise the view
        // keeps whatever text it already had.
        if (examHistory.getCompletedExamCount() > 0) {
            // Converts the fraction to a rounded percentage: 0.756 gives 75.6, which rounds to 76
            // and is shown as "76%".
            textAverageScoreNumber.text = Math.round(examHistory.getAverageScore() * 100).toInt().toString() + "%"
        } else {
            Timber.d("Not showing average since answered count is not greater than 0")
        }
    }

    private fun bindExams(exams: List<Exam2>) {
        Timber.d("binding the %d exams", exams.size)

        // Load the past exam metrics
        val examScores = mutableListOf<Int>()
        (0..(if (exams.size < maxExams) exams.size else maxExams).minus(1)).forEach {
            // toInt truncates rather than rounds, so a score of 0.876 is plotted as 87.
            val percentage = (ExamFormatter.getScore(exams[it]) * 100).toInt()
            examScores.add(percentage)
        }
        // Reverses the order so that the first sorted exam ends up last in the graph: sorted [A,
        // B, C] is plotted as C, B, A.
        Collections.reverse(examScores)
        graphView.setExamScores(examScores)

        rootPastExams.visibility = if (exams.isEmpty()) View.GONE else View.VISIBLE

        // Load the recently taken exams
        this.list.layoutManager = LinearLayoutManager(this)
        this.list.isNestedScrollingEnabled = false
        val adapter = ExamHistoryAdapter(exams, object : ExamHistoryAdapter.Listener {
            override fun onExamClicked(exam: Exam2) {
                startActivity(ExamMetricsDetailActivity.newIntent(this@ExamHistoryActivity, exam))
            }
        })
        this.list.adapter = adapter
    }

    @Subscribe
    fun onEvent(event: ExamGradedEvent) {
        // Reloads the list and graph only; the completed count and average stay as they were.
        loadExams()
    }

}
