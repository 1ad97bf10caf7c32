/*
 * Binds a DebugActivity to its layout without any parent binding. The constructor finds a toolbar,
 * a text view and the root by resource id and stores them in the activity. It then finds fifteen
 * buttons and gives each a debounced click listener that calls one no-argument method on the
 * activity. Each button is also kept in a field of this binding so that unbind() can remove its
 * listener. unbind() nulls the activity's three view fields and all fifteen listeners, and it may
 * run only once per binding.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value marks the binding as already
   * cleared.
   */
  private DebugActivity target;

  /**
   * The fifteen button fields below exist only so unbind() can reach each button again to detach
   * its listener; the activity itself never receives these buttons.
   */
  private View viewDeleteAppData;

  private View viewDeleteUser;

  private View viewGetTwitterName;

  private View viewTakeExamWithPictures;

  private View viewGetFacebookName;

  private View viewClearUser;

  private View viewPrintUserId;

  private View viewAddQotd;

  private View viewTakeExam;

  private View viewShowAllVersions;

  private View viewClearMemoryCache;

  private View viewLogMetrics;

  private View viewTriggerDiscountedPricing;

  private View viewCheckForUpdate;

  private View viewSync;

  /**
   * Every id used here must exist under source. findRequiredView and findRequiredViewAsType throw
   * IllegalStateException on a missing id, and the typed form also throws on a type mismatch, with
   * the quoted field or method name in the message.
   */
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    View view;
    // The three plain fields are set before any listener, so a handler can never run against an
    // activity whose toolbar, textStuff or root is still unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textStuff = Utils.findRequiredViewAsType(source, R.id.text_stuff, "field 'textStuff'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    // The button is found without a type cast because only View.setOnClickListener is used on it.
    view = Utils.findRequiredView(source, R.id.button_delete_app_data, "method 'onDelete'");
    viewDeleteAppData = view;
    // Debounced: a second click while an earlier one is still pending in the same frame is
    // dropped, so a quick double tap calls onDelete once. The anonymous listener captures target,
    // holding the activity until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete_user, "method 'onDeleteUser'");
    viewDeleteUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_twitter_name, "method 'onGetTwitterName'");
    viewGetTwitterName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetTwitterName();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_take_exam_with_pictures, "method 'onExamOnlyPictures'");
    viewTakeExamWithPictures = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExamOnlyPictures();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_facebook_name, "method 'onGetFacebookName'");
    viewGetFacebookName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetFacebookName();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear_user, "method 'onClearUser'");
    viewClearUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_print_user_id, "method 'onPrintUserId'");
    viewPrintUserId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrintUserId();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_qotd, "method 'onAddQotd'");
    viewAddQotd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddQotd();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_take_exam, "method 'onTakeExam'");
    viewTakeExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakeExam();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_show_all_versions, "method 'onShowAllVersions'");
    viewShowAllVersions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowAllVersions();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear_memory_cache, "method 'onClearMemoryCache'");
    viewClearMemoryCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearMemoryCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_log_metrics, "method 'onLogMetrics'");
    viewLogMetrics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogMetrics();
      }
    });
    // The long resource id is used as is; any rename in the layout must be matched here, or
    // construction throws.
    view = Utils.findRequiredView(source, R.id.button_trigger_discounted_pricing_in_1_minute, "method 'onTriggerDiscountPricing'");
    viewTriggerDiscountedPricing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTriggerDiscountPricing();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_check_for_update_in_background, "method 'onCheckForUpdateInBackground'");
    viewCheckForUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckForUpdateInBackground();
      }
    });
    // Last button bound. The same find, store, listen steps apply as for every button above.
    view = Utils.findRequiredView(source, R.id.button_sync, "method 'onSync'");
    viewSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSync();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first, because this.target is cleared before the activity's fields are
    // nulled.
    DebugActivity target = this.target;
    // Guards against a double unbind. The exception comes before any field or listener is touched,
    // so the first unbind's state is left as it was.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's view references so the layout can be freed even if the activity
    // outlives it.
    target.toolbar = null;
    target.textStuff = null;
    target.root = null;

    // Detaching each listener removes the view's reference to the activity. The field is then
    // nulled so this binding holds no views either.
    viewDeleteAppData.setOnClickListener(null);
    viewDeleteAppData = null;
    viewDeleteUser.setOnClickListener(null);
    viewDeleteUser = null;
    viewGetTwitterName.setOnClickListener(null);
    viewGetTwitterName = null;
    viewTakeExamWithPictures.setOnClickListener(null);
    viewTakeExamWithPictures = null;
    viewGetFacebookName.setOnClickListener(null);
    viewGetFacebookName = null;
    viewClearUser.setOnClickListener(null);
    viewClearUser = null;
    viewPrintUserId.setOnClickListener(null);
    viewPrintUserId = null;
    viewAddQotd.setOnClickListener(null);
    viewAddQotd = null;
    viewTakeExam.setOnClickListener(null);
    viewTakeExam = null;
    viewShowAllVersions.setOnClickListener(null);
    viewShowAllVersions = null;
    viewClearMemoryCache.setOnClickListener(null);
    viewClearMemoryCache = null;
    viewLogMetrics.setOnClickListener(null);
    viewLogMetrics = null;
    viewTriggerDiscountedPricing.setOnClickListener(null);
    viewTriggerDiscountedPricing = null;
    viewCheckForUpdate.setOnClickListener(null);
    viewCheckForUpdate = null;
    viewSync.setOnClickListener(null);
    // After this, the binding holds no references and any further unbind() throws at the null
    // check.
    viewSync = null;
  }
}
