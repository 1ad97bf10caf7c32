/*
 * Drawer screen that loads the user's exam readiness by subject and shows an optional section for
 * finding a tutor. loadData starts two separate requests, one for the subject list and one for the
 * tutor service status. Both are bound to the activity lifecycle, run on the io scheduler and
 * deliver on the main thread, so the view updates need no further thread switching. A
 * swipe-to-refresh and the snackbar's retry action both call loadData again, which repeats both
 * requests. Taps on subjects open detail screens through the adapter listener, and the two click
 * handlers open the tutor and tips screens.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.SubjectAdapter
import com.cyriro.model.Subject
import com.cyriro.m.ResultObserver
import com.cyriro.service.Wyzant
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExamReadinessActivity : NavigationActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, ExamReadinessActivity::class.java)
    }

    @BindView
    lateinit var list: RecyclerView
    lateinit var adapter: SubjectAdapter
    @BindView
    lateinit var progress: View
    @BindView
    lateinit var root: ViewGroup
    @BindView
    lateinit var rootFindTutor: ViewGroup
    @BindView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView
    lateinit var textEmpty: TextView
    @BindView
    lateinit var toolbar: Toolbar

    @OnClick
    fun onFindYourTutorClicked() {
        startActivity(WyzantTutorActivity.createIntent(this))
    }

    @OnClick
    fun onHelpfulInformationClicked() {
        startActivity(TipsActivity.createIntent(this))
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        setContentView(R.layout.activity_exam_readiness)
        ButterKnife.bind(this)

        toolbar.setTitle(R.string.nav_exam_readiness)
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
        toolbar.setNavigationOnClickListener { openDrawer() }

        // Refreshing repeats both requests, not just the subject list.
        swipeRefreshLayout.setOnRefreshListener { loadData() }

        list.layoutManager = LinearLayoutManager(this)

        // Turns off nested scrolling for the list, so it does not send nested scroll events to a
        // scrolling parent.
        list.isNestedScrollingEnabled = false
        adapter = SubjectAdapter(true, object : SubjectAdapter.Listener {
            override fun onSubjectClicked(subject: Subject) {
                val intent = SubjectProgressDetailsActivity.createIntent(this@ExamReadinessActivity, subject)
                startActivity(intent)
            }

            // Called with a list of subjects rather than a single one. It opens the combined
            // progress screen for that whole list.
            override fun onSubjectsClicked(subjects: List<Subject>) {
                val intent = SubjectProgressActivity.createIntent(this@ExamReadinessActivity, subjects)
                startActivity(intent)
            }
        })
        list.addItemDecoration(DividerDecoration(this))
        list.adapter = adapter
        loadData()
    }

    private fun loadData() {
        // The refresh spinner stays on until onResult or onError clears it.
        swipeRefreshLayout.isRefreshing = true
        // bindToLifecycle ends the subscription with the activity, so the callbacks below do not
        // run against a destroyed view.
        App.get().dataManager().getExamReadiness()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<List<Subject>>() {
                    override fun onResult(subjects: List<Subject>) {
                        progress.visibility = View.GONE
                        swipeRefreshLayout.isRefreshing = false
                        // An empty result only shows the empty text and leaves the adapter alone,
                        // so subjects from an earlier load stay in the list.
                        if (subjects.isEmpty()) {
                            Timber.d("No subjects. Showing empty")
                            textEmpty.visibility = View.VISIBLE
                        } else {
                            Timber.d("Number of subjects: ${subjects.size}")
                            adapter.setSubjects(subjects)
                            textEmpty.visibility = View.GONE
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        progress.visibility = View.GONE
                        Timber.d(throwable)
                        swipeRefreshLayout.isRefreshing = false
                        // An indefinite snackbar stays until it is dismissed or retried. Retry
                        // calls loadData, which also asks for the tutor status again.
                        Snackbar.make(root, R.string.unable_to_load_answers, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry, { loadData() }).show()
                    }
                })

        // Runs alongside the subject request, and neither request waits for the other.
        App.get().wyzantRepository().status()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Wyzant.Status>() {
                    override fun onResult(wyzantStatus: Wyzant.Status) {
                        // Only AVAILABLE shows the tutor section. Every other status hides it.
                        if (wyzantStatus === Wyzant.Status.AVAILABLE) {
                            rootFindTutor.visibility = View.VISIBLE
                        } else {
                            rootFindTutor.visibility = View.GONE
                        }
                    }

                    // On error the section keeps whatever visibility it had before this call.
                    override fun onError(throwable: Throwable) {
                        // Status errors are ignored
                    }
                })
    }
}
