/*
 * Lists tutors from the Wyzant repository in a recycler view and opens a detail screen for a
 * tapped tutor. Loading runs at start and on each pull to refresh, which first clears the
 * repository cache. Each load shows the refresh spinner. It ends with either the list (or an empty
 * message) or an indefinite snackbar whose retry starts the load again.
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
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.TutorAdapter
import com.cyriro.m.ResultObserver
import com.cyriro.model.Tutor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.ArrayList

class WyzantTutorActivity : BaseActivity() {

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, WyzantTutorActivity::class.java)
    }
  }

  @BindView
  lateinit var toolbar: Toolbar

  @BindView
  lateinit var root: ViewGroup

  @BindView
  lateinit var swipeRefreshLayout: SwipeRefreshLayout

  @BindView
  lateinit var recyclerView: RecyclerView

  @BindView
  lateinit var emptyWyzantTextView: TextView

  /**
   * Built once in initialize; each successful load replaces its tutors list.
   */
  lateinit var adapter: TutorAdapter

  override fun initialize(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_wyzant_tutor)
    ButterKnife.bind(this)

    toolbar.setTitle(R.string.find_your_tutor)
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
    toolbar.setNavigationOnClickListener { onBackPressed() }

    // Pull to refresh runs the same loadTutors path as the first load, after clearing the
    // repository cache.
    swipeRefreshLayout.setOnRefreshListener {
      App.get().wyzantRepository().clearCache()
      loadTutors()
    }

    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.addItemDecoration(DividerDecoration(this))
    adapter = TutorAdapter(object : TutorAdapter.TutorClickListener {
      override fun onTutorClicked(tutor: Tutor) {
        startActivity(WyzantTutorDetailActivity.createIntent(this@WyzantTutorActivity, tutor))
      }
    })
    recyclerView.adapter = adapter

    loadTutors()
  }

  private fun loadTutors() {
    // Hides any earlier empty message so it does not show while loading.
    emptyWyzantTextView.visibility = View.GONE
    swipeRefreshLayout.isRefreshing = true
    // bindToLifecycle ties the request to the activity's lifecycle; the fetch runs on the io
    // scheduler and results come back on the main thread, where views may be touched.
    App.get()
      .wyzantRepository()
      .getTutors()
      .compose(bindToLifecycle())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : ResultObserver<ArrayList<Tutor>>() {
        override fun onResult(tutors: ArrayList<Tutor>) {
          swipeRefreshLayout.isRefreshing = false
          // An empty list shows the empty text, and the adapter still receives the empty list.
          emptyWyzantTextView.visibility = if (tutors.isNotEmpty()) View.GONE else View.VISIBLE
          adapter.tutors = tutors
        }

        override fun onError(throwable: Throwable) {
          Timber.e(throwable)
          swipeRefreshLayout.isRefreshing = false
          // The indefinite length keeps the snackbar until the user acts; Retry calls loadTutors,
          // which resets the empty text and spinner.
          Snackbar.make(root, R.string.unable_to_find_tutors, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) { loadTutors() }
            .show()
        }
      })
  }
}
