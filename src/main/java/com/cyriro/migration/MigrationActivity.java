/*
 * Shows a locked progress screen that starts MigrationService once the device is online, then
 * waits on the event bus for the service's outcome. initialize binds the views, registers with
 * BusRegistrar, and only then checks the connection, so the subscriber is registered before any
 * event can arrive. A success event sets RESULT_OK and finishes. A failure event offers a retry
 * that restarts the service. With back navigation refused, the screen closes only on success or
 * when a dialog is cancelled.
 */
package com.cyriro.migration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commit451.gimbal.Gimbal;

import com.cyriro.R;
import com.cyriro.activity.BaseActivity;
import com.cyriro.util.BusRegistrar;
import com.cyriro.o.NetworkUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

public class MigrationActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, MigrationActivity.class);
    }

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.progress) MaterialProgressBar progressBar;
    @BindView(R.id.text_progress) TextView textProgress;

    Gimbal gimbal;

    @Override
    protected boolean allowsBackNavigation() {
        // Returning false answers the base class's back-navigation check, so back does not leave
        // this screen.
        return false;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_migration);
        ButterKnife.bind(this);
        gimbal = new Gimbal(this);
        gimbal.lock();
        // Registration must come before checkConnectionAndMigrate, which may start the service at
        // once; events posted before this would find no subscriber.
        BusRegistrar.INSTANCE.register(this);
        checkConnectionAndMigrate();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later service events from reaching a
        // destroyed activity.
        BusRegistrar.INSTANCE.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MigrationProgressEvent event) {
    }

    @Subscribe
    public void onEvent(MigrationSucceededEvent event) {
        // Only this path sets RESULT_OK; both cancel listeners call finish alone, leaving
        // Android's default RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Subscribe
    public void onEvent(MigrationFailedEvent event) {
        Timber.d(event.exception);
        new AlertDialog.Builder(this)
                .setTitle("Migration Failed")
                .setMessage("Migration to the cloud was not successful. Please make sure you have an internet connection and try again.")
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each retry starts a fresh run of the service, beginning again with the
                        // anonymous login.
                        startMigrationService();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Nothing runs any more, so cancelling the dialog closes the screen
                        // without RESULT_OK (back navigation stays refused here).
                        finish();
                    }
                })
                .show();
    }

    /**
     * This loops on Retry until a connection is found. Cancelling the dialog closes the screen, as
     * nothing runs yet.
     */
    private void checkConnectionAndMigrate() {
        if (NetworkUtils.INSTANCE.isConnected(this)) {
            startMigrationService();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Internet Required")
                    .setMessage("In order to migrate the app to the latest version, we need an internet connection. Please retry when you have an internet connection")
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Each Retry dismisses the dialog and runs the check again, showing a
                            // new dialog while still offline; the repetition goes through click
                            // callbacks, not a growing call stack.
                            checkConnectionAndMigrate();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    private void startMigrationService() {
        // IntentService queues intents, so several retries would run one after another on its
        // single worker thread.
        startService(MigrationService.createIntent(this));
    }
}
