/*
 * Binds the profile screen of a ProfileActivity. Text views, account cards, toolbar, root and the
 * email section are assigned to the activity. The profile layout, the restore-or-upgrade view and
 * the logout/create-account button are both assigned and given debounced click listeners. A
 * sign-up button is bound only if the layout contains it. unbind nulls every activity field,
 * removes the three listeners, and removes the sign-up listener only when one was attached.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;
import com.cyriro.view.ProfileView;

public final class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    private View viewProfileLayout;

    private View viewRestoreOrUpgrade;

    private View viewLogoutCreateAccount;

    private View viewSignUp;

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
        target.accountCardAnonUser = Utils.findRequiredViewAsType(source, R.id.accountCardAnonUser, "field 'accountCardAnonUser'", ViewGroup.class);
        // Looked up once as a plain View for the listener, then cast to ProfileView for the field;
        // castView throws IllegalStateException if the view has another class.
        View view = Utils.findRequiredView(source, R.id.profileRelativeLayout, "field 'profileLayout' and method 'onAvatarImageViewClicked'");
        target.profileLayout = Utils.castView(view, R.id.profileRelativeLayout, "field 'profileLayout'", ProfileView.class);
        viewProfileLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarImageViewClicked();
            }
        });
        target.accountCardNonAnonUser = Utils.findRequiredViewAsType(source, R.id.accountCard, "field 'accountCardNonAnonUser'", ViewGroup.class);
        target.textAccountStatus = Utils.findRequiredViewAsType(source, R.id.accountStatusTextView, "field 'textAccountStatus'", TextView.class);
        target.textAccountType = Utils.findRequiredViewAsType(source, R.id.text_account_type, "field 'textAccountType'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.textUsernameHeader = Utils.findRequiredViewAsType(source, R.id.text_username_header, "field 'textUsernameHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.restoreOrUpgradeTextView, "field 'buttonRestoreOrUpgrade' and method 'onRestoreOrUpgradeClicked'");
        // Cast to TextView, so any TextView subclass at this id is accepted for the field.
        target.buttonRestoreOrUpgrade = Utils.castView(view, R.id.restoreOrUpgradeTextView, "field 'buttonRestoreOrUpgrade'", TextView.class);
        viewRestoreOrUpgrade = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestoreOrUpgradeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_logout_create_account, "field 'buttonLogoutCreateAccount'");
        // The same view is assigned as a Button and also stored for the listener, so unbind must
        // clear both references.
        target.buttonLogoutCreateAccount = Utils.castView(view, R.id.button_logout_create_account, "field 'buttonLogoutCreateAccount'", Button.class);
        viewLogoutCreateAccount = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutCreateAccount();
            }
        });
        target.emailRoot = Utils.findRequiredViewAsType(source, R.id.emailRoot, "field 'emailRoot'", ViewGroup.class);
        // Unlike the other lookups this one is optional: findViewById returns null when the id is
        // absent, and then no listener is attached and viewSignUp stays null.
        view = source.findViewById(R.id.button_sign_up);
        if (view != null) {
            viewSignUp = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onLogoutCreateAccount();
                }
            });
        }
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so that a second call fails at the guard.
        this.target = null;
        target.textUsername = null;
        target.accountCardAnonUser = null;
        target.profileLayout = null;
        target.accountCardNonAnonUser = null;
        target.textAccountStatus = null;
        target.textAccountType = null;
        target.toolbar = null;
        target.root = null;
        target.textUsernameHeader = null;
        target.buttonRestoreOrUpgrade = null;
        target.buttonLogoutCreateAccount = null;
        target.emailRoot = null;

        viewProfileLayout.setOnClickListener(null);
        viewProfileLayout = null;
        viewRestoreOrUpgrade.setOnClickListener(null);
        viewRestoreOrUpgrade = null;
        viewLogoutCreateAccount.setOnClickListener(null);
        viewLogoutCreateAccount = null;
        // This check matches the optional lookup; without it, unbind would throw
        // NullPointerException on a layout without the sign-up button.
        if (viewSignUp != null) {
            viewSignUp.setOnClickListener(null);
            viewSignUp = null;
        }
    }
}
