/*
 * Fills the text, color and profile image fields of a ProfileView from its inflated view and nulls
 * them on unbind. A second unbind throws IllegalStateException.
 */
package com.cyriro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class ProfileView_ViewBinding implements Unbinder {
  private ProfileView target;

  public ProfileView_ViewBinding(ProfileView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // This view is looked up as a plain View with no type check, under id color, which differs
    // from the field name viewColor.
    target.viewColor = Utils.findRequiredView(source, R.id.color, "field 'viewColor'");
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.viewColor = null;
    target.profileImageView = null;
  }
}
