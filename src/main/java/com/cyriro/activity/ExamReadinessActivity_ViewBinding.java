/*
 * Connects the exam readiness screen's views and two button clicks to an ExamReadinessActivity, on
 * top of the drawer bindings from NavigationActivity_ViewBinding. The constructor first lets the
 * parent bind the navigation view and drawer. It then assigns this screen's views to the
 * activity's fields and attaches debounced click listeners that forward to the activity. unbind
 * reverses this: it clears its own fields and listeners and then delegates to the parent, so a
 * second call fails with IllegalStateException.
 */
package com.cyriro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamReadinessActivity_ViewBinding extends NavigationActivity_ViewBinding {
    /**
     * Kept apart from the parent's private target so that each level checks and clears its own
     * bound state.
     */
    private ExamReadinessActivity target;

    private View viewFindYourTutor;

    private View viewHelpfulInformation;

    public ExamReadinessActivity_ViewBinding(ExamReadinessActivity target, View source) {
        // Java requires this call first; it binds navigationView and drawerLayout on the same
        // activity before this class assigns its own fields.
        super(target, source);

        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rootFindTutor = Utils.findRequiredViewAsType(source, R.id.root_find_tutor, "field 'rootFindTutor'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
        // progress is taken as a plain View with no type check, so any view class at this id is
        // accepted.
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        View view;
        view = Utils.findRequiredView(source, R.id.button_find_your_tutor, "method 'onFindYourTutorClicked'");
        // The button is not stored on the activity; this reference exists only so unbind can
        // remove the listener again.
        viewFindYourTutor = view;
        // ButterKnife's debouncing listener ignores further clicks on any such listener until a
        // re-enable posted to the main thread has run, so a quick double tap calls the activity
        // once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFindYourTutorClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_helpful_information, "method 'onHelpfulInformationClicked'");
        viewHelpfulInformation = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpfulInformationClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExamReadinessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the field before clearing anything means a later unbind stops at the check
        // above.
        this.target = null;
        target.root = null;
        target.list = null;
        target.swipeRefreshLayout = null;
        target.rootFindTutor = null;
        target.toolbar = null;
        target.textEmpty = null;
        target.progress = null;

        // Each anonymous listener captures the activity, so removing it breaks the reference from
        // the button back to the activity.
        viewFindYourTutor.setOnClickListener(null);
        viewFindYourTutor = null;
        viewHelpfulInformation.setOnClickListener(null);
        viewHelpfulInformation = null;

        // The parent clears navigationView and drawerLayout; it guards its own target, so it would
        // also reject a repeat call.
        super.unbind();
    }
}
