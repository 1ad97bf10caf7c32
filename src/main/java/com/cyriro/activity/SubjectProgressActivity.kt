/*
 * Shows how the user is doing in each subject, as a list sorted worst-first by default, with
 * toggles to switch the order and a tap that opens a subject's details. The list is not carried in
 * the intent. createIntent stores it in App under SUBJECTS, restoreState reads it back, and
 * onSaveInstanceState stores it again so a recreated activity can find it.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.SubjectAdapter
import com.cyriro.model.Subject
import com.savvyapps.togglebuttonlayout.ToggleButtonLayout

/**
 * Subject progress activity to detailed out how the user is doing in each subject
 */
class SubjectProgressActivity : BaseActivity() {

    companion object {
        /**
         * Key shared by createIntent, restoreState and onSaveInstanceState for the App store.
         */
        private val SUBJECTS = "subjects"

        /**
         * Because the list lives in App and not in the intent, the most recent store under
         * SUBJECTS decides what the next instance shows.
         */
        fun createIntent(context: Context, subjects: List<Subject>): Intent {
            val intent = Intent(context, SubjectProgressActivity::class.java)
            App.get().store(SUBJECTS, subjects)
            return intent
        }
    }

    @BindView
    lateinit var toolbar: Toolbar
    @BindView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView
    lateinit var toggleSort: ToggleButtonLayout
    @BindView
    lateinit var list: RecyclerView
    lateinit var adapter: SubjectAdapter

    private var subjects: List<Subject>? = null

    override fun restoreState(savedInstanceState: Bundle?): Boolean {
        // Unchecked cast of whatever was stored; the result reports whether a list was found.
        subjects = App.get().retrieve(SUBJECTS) as List<Subject>?
        return subjects != null
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_subject_progress)
        ButterKnife.bind(this)
        toolbar.setTitle(R.string.subject_progress_title)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        // Pull-to-refresh is turned off, and no refresh listener is set.
        swipeRefreshLayout.isEnabled = false

        //setup the list
        list.setNestedScrollingEnabled(false)
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(DividerDecoration(this))
        adapter = SubjectAdapter(false, object: SubjectAdapter.Listener {
            override fun onSubjectClicked(subject: Subject) {
                val detailIntent = SubjectProgressDetailsActivity.createIntent(this@SubjectProgressActivity, subject)
                startActivity(detailIntent)
            }

            // Only single-subject clicks are handled on this screen.
            override fun onSubjectsClicked(subjects: List<Subject>) {
                // no-op
            }
        })
        list.adapter = adapter
        adapter.setSubjects(subjects)

        //setup sorting
        toggleSort.setToggled(R.id.toggle_worst_subject, true)
        adapter.sort(true)
        // isActive is ignored, so any selection event sorts by the button's id; other ids do
        // nothing.
        toggleSort.setOnToggleSelectedListener { button, isActive ->
            when(button.id) {
                R.id.toggle_best_subject -> adapter.sort(false)
                R.id.toggle_worst_subject -> adapter.sort(true)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the list again so restoreState can retrieve it after the activity is recreated.
        App.get().store(SUBJECTS, subjects)
    }
}
