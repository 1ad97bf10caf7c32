/*
 * Binds the login or sign-up choice screen to a LoginSignUpActivity. Progress, root and toolbar
 * are assigned to the activity, and three buttons get debounced click listeners calling
 * onContinueWithoutLoggingIn, onLoginClick and onSignUpClicked. Only the
 * continue-without-logging-in button is both stored on the activity and given a listener. unbind
 * nulls the activity fields, removes the three listeners and throws if it has already run.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class LoginSignUpActivity_ViewBinding implements Unbinder {
    private LoginSignUpActivity target;

    private View viewContinueWithoutLoggingIn;

    private View viewLogin;

    private View viewSignUp;

    public LoginSignUpActivity_ViewBinding(LoginSignUpActivity target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        // One lookup serves both the activity field and the listener, so the activity holds the
        // very view that receives the click; it is taken as a plain View with no type check.
        View view = Utils.findRequiredView(source, R.id.button_continue_without_logging_in, "field 'buttonContinueWithoutLoggingIn' and method 'onContinueWithoutLoggingIn'");
        target.buttonContinueWithoutLoggingIn = view;
        viewContinueWithoutLoggingIn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueWithoutLoggingIn();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The login and sign-up buttons are kept only in this class and not on the activity, so
        // unbind can still reach them to remove their listeners.
        view = Utils.findRequiredView(source, R.id.button_login, "method 'onLoginClick'");
        viewLogin = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_sign_up, "method 'onSignUpClicked'");
        viewSignUp = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginSignUpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling first lets the guard reject a second unbind before any field is touched.
        this.target = null;
        target.progress = null;
        target.root = null;
        target.buttonContinueWithoutLoggingIn = null;
        target.toolbar = null;

        viewContinueWithoutLoggingIn.setOnClickListener(null);
        viewContinueWithoutLoggingIn = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewSignUp.setOnClickListener(null);
        viewSignUp = null;

    }
}
