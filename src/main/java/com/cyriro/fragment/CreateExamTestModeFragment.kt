/*
 * Shows two radio buttons for the exam feedback mode, checks the one matching the stored
 * preference when the view is built, and writes the preference back when either becomes checked.
 * The two listeners are stateless singleton objects that write straight to the app preferences, so
 * they hold no reference to the fragment or its views.
 */
package com.cyriro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton

import butterknife.BindView

import com.cyriro.App
import com.cyriro.R

class CreateExamTestModeFragment : BaseFragment() {

    @BindView(R.id.buttonShowAtTheEnd)
    lateinit var buttonShowAtTheEnd: RadioButton

    @BindView(R.id.buttonShowAsIGo)
    lateinit var buttonShowAsIGo: RadioButton

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_create_exam_test_mode, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // feedback mode 0 shows answers at the end, 1 shows them as you go
        when (App.get().preferences().feedbackMode()) {
            0 -> buttonShowAtTheEnd.isChecked = true
            1 -> buttonShowAsIGo.isChecked = true
        }

        // Listeners are attached only after the stored value is applied above, so restoring the
        // checked state does not write the preference back; a stored value other than 0 or 1
        // leaves both buttons unchecked.
        buttonShowAtTheEnd.setOnCheckedChangeListener(ShowAtTheEndListener)
        buttonShowAsIGo.setOnCheckedChangeListener(ShowAsIGoListener)
    }

    private object ShowAtTheEndListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Only the newly checked button writes; an uncheck event is ignored.
            if (isChecked) {
                App.get().preferences().setFeedbackMode(0)
            }
        }
    }

    private object ShowAsIGoListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                App.get().preferences().setFeedbackMode(1)
            }
        }
    }

    companion object Factory {
        fun newInstance(): CreateExamTestModeFragment {
            val fragment = CreateExamTestModeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }
}
