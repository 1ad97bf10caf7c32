/*
 * Lets the user pick a reminder frequency and hands it back to the caller. createIntent stores the
 * earlier value, which initialize reads (0 if absent) and passes to FrequencyAdapter. When the
 * adapter reports a choice, the activity sets RESULT_OK with that value under extraKey and
 * finishes; closing from the toolbar sets no result.
 */
package com.cyriro.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.FrequencyAdapter

class ReminderFrequencyActivity : BaseActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_reminder_frequency)
        ButterKnife.bind(this)

        toolbar.setTitle(R.string.reminder_frequency)
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val earlierFrequency = intent.getIntExtra(frequencyKey, 0)
        // Looked up inside the root view rather than bound with ButterKnife.
        val recyclerView = findViewById<ViewGroup>(R.id.root).findViewById<RecyclerView>(R.id.reminderFrequencyRecyclerView)

        val adapter = FrequencyAdapter(earlierFrequency, object : FrequencyAdapter.Listener {
            override fun onFrequencySelected(value: Int) {
                val result = Intent()
                result.putExtra(extraKey, value)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerDecoration(this))
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    companion object {

        /**
         * The input and result keys hold the same string. It reads the earlier value on the way in
         * and carries the chosen value on the way out, and only extraKey is public for callers
         * reading the result.
         */
        private val frequencyKey = "reminder_frequency"
        val extraKey = "reminder_frequency"

        fun createIntent(context: Context, frequency: Int): Intent {
            val intent = Intent(context, ReminderFrequencyActivity::class.java)
            intent.putExtra(frequencyKey, frequency)
            return intent
        }
    }
}
