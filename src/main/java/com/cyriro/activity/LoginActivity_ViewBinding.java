/*
 * Wires the login screen of a LoginActivity. It assigns the root, toolbar, the email and password
 * TextInputLayouts and the progress view to the activity. Six buttons get debounced click
 * listeners, and editor actions from the password field are forwarded to onPasswordEntered. Each
 * view that carries a listener is kept in its own field, so unbind can detach exactly those
 * listeners after nulling the activity fields; a repeat unbind throws IllegalStateException.
 */
package com.cyriro.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewForgotPassword;

    private View viewTermsOfService;

    private View viewLogin;

    private View viewPrivacyPolicy;

    private View viewFacebook;

    private View viewTwitter;

    private View viewPassword;

    /**
     * target is final because every anonymous listener below captures it, so each listener keeps
     * the activity reachable until unbind removes it.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Only the wrapping layouts are assigned to the activity; the password text field itself
        // is looked up further down, just to attach its editor listener.
        target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.text_input_layout_password, "field 'textInputLayoutPassword'", TextInputLayout.class);
        target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.text_input_layout_email, "field 'textInputLayoutEmail'", TextInputLayout.class);
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        View view;
        view = Utils.findRequiredView(source, R.id.button_forgot_password, "method 'onForgotPasswordClicked'");
        viewForgotPassword = view;
        // All six buttons use debounced listeners, so a fast double tap on login results in one
        // onLoginClicked call rather than two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotPasswordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_terms_of_service, "method 'onTermsOfServiceClicked'");
        viewTermsOfService = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsOfServiceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_login, "method 'onLoginClicked'");
        viewLogin = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_privacy_policy, "method 'onPrivacyPolicyClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyPolicyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_facebook, "method 'onFacebookClicked'");
        viewFacebook = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacebookClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_twitter, "method 'onTwitterClicked'");
        viewTwitter = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTwitterClicked();
            }
        });
        // Found as a plain View but cast to TextView to attach the editor listener; a view of any
        // other class at this id would throw ClassCastException here.
        view = Utils.findRequiredView(source, R.id.text_password, "method 'onPasswordEntered'");
        viewPassword = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Not debounced, and the action id and key event are ignored, so every editor action
            // reaches the activity; its boolean result tells the platform whether the action was
            // consumed or should get default handling.
            @Override
            public boolean onEditorAction(TextView p0,
                    int p1, KeyEvent p2) {
                return target.onPasswordEntered();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that the guard catches any repeat call before fields are touched.
        this.target = null;
        target.root = null;
        target.toolbar = null;
        target.textInputLayoutPassword = null;
        target.textInputLayoutEmail = null;
        target.progress = null;

        // Each stored view drops its listener, which releases the captured activity; the password
        // field's editor listener is cleared the same way, through the same cast.
        viewForgotPassword.setOnClickListener(null);
        viewForgotPassword = null;
        viewTermsOfService.setOnClickListener(null);
        viewTermsOfService = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewFacebook.setOnClickListener(null);
        viewFacebook = null;
        viewTwitter.setOnClickListener(null);
        viewTwitter = null;
        ((TextView) viewPassword).setOnEditorActionListener(null);
        viewPassword = null;
    }
}
