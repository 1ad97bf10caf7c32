/*
 * ButterKnife binder that fills the five star ImageView fields of a BaseWyzantStarLayout from its
 * inflated views and nulls them again on unbind. ButterKnife.bind(this) in the layout reaches this
 * class by its name.
 */
package com.cyriro.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class BaseWyzantStarLayout_ViewBinding implements Unbinder {
  private BaseWyzantStarLayout target;

  public BaseWyzantStarLayout_ViewBinding(BaseWyzantStarLayout target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent or the view is not an ImageView, so the layout given
    // to inflateLayout must hold all five ids. The order of assignment does not matter.
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView0 = Utils.findRequiredViewAsType(source, R.id.imageView0, "field 'imageView0'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseWyzantStarLayout target = this.target;
    // A second unbind throws instead of doing nothing; clearing target first is what makes this
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView3 = null;
    target.imageView0 = null;
    target.imageView2 = null;
    target.imageView4 = null;
    target.imageView1 = null;
  }
}
