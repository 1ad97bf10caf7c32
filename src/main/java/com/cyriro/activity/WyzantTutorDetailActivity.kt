/*
 * Shows one tutor, passed in as a Parcelable extra by createIntent, as a vertical RecyclerView
 * list under a toolbar whose back arrow calls onBackPressed. initialize inflates the layout and
 * binds the views before touching any of them, reads the tutor back from the intent and hands it
 * to TutorAdapter2. A tutor selected in that adapter is passed on to LegalLinks.openTutor.
 */
package com.cyriro.activity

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
import com.cyriro.adapter.TutorAdapter2
import com.cyriro.model.Tutor as WyzantTutor
import com.cyriro.o.LegalLinks

class WyzantTutorDetailActivity : BaseActivity() {

    companion object {
        /**
         * The key is built from the model's simple class name, and createIntent and initialize
         * must share this one constant to write and read the tutor.
         */
        private val KEY_TUTOR = "${WyzantTutor::class.java.simpleName}.records"
        fun createIntent(context: Context, tutor: WyzantTutor): Intent {
            return Intent(context, WyzantTutorDetailActivity::class.java).apply {
                putExtra(KEY_TUTOR, tutor)
            }
        }
    }

    @BindView lateinit var recyclerView: RecyclerView
    @BindView lateinit var root: ViewGroup
    @BindView lateinit var toolbar: Toolbar

    lateinit var tutor: WyzantTutor
    lateinit var adapter: TutorAdapter2
    lateinit var webNavigator: LegalLinks

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wyzant_tutor_detail)
        // Binding must follow setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this)
        // Reads the value createIntent stored under KEY_TUTOR, so the activity expects to be
        // started through createIntent.
        tutor = intent.getParcelableExtra(KEY_TUTOR)
        webNavigator = LegalLinks(this)
        toolbar.setTitle(R.string.profile)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TutorAdapter2(tutor, object : TutorAdapter2.TutorSelectListener {
            override fun onTutorSelected(tutor: WyzantTutor) {
                webNavigator.openTutor(tutor)
            }
        })
        recyclerView.adapter = adapter
    }
}
