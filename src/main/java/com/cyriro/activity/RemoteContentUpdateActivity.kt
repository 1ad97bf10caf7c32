/*
 * Updates content to a newer version, then restarts at the dashboard. createIntent packs a version
 * manifest and the current version, and initialize unpacks them for checkAndUpdate. checkAndUpdate
 * gives up when offline, or else picks a target version and hands it to installVersion.
 * installVersion shows a blocking progress dialog and runs the update on the IO scheduler: a
 * result clears the task and opens DashboardActivity, while any error goes to handleError. Every
 * exit passes through the overridden finish.
 */
package com.cyriro.activity

import android.content.Context
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.afollestad.materialdialogs.MaterialDialog
import com.cyriro.App
import com.cyriro.R
import com.cyriro.m.ResultObserver
import com.cyriro.n.VersionList
import com.cyriro.o.NetworkUtils
import com.cyriro.n.VersionUtils
import android.view.ViewGroup

class RemoteContentUpdateActivity : BaseActivity() {

    @BindView(R.id.root) lateinit
    var root: ViewGroup

    /**
     * Nullable because the dialog exists only after showProgressDialog; dismissDialog skips the
     * call if it was never shown.
     */
    private var progressDialog: MaterialDialog? = null

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_remote_content_update)
        ButterKnife.bind(this)

        Timber.d("Loading remote content")
        val manifest = intent.getParcelableExtra<VersionList>(manifestKey)
        val version = intent.getParcelableExtra<VersionList.Version>(versionKey)
        checkAndUpdate(manifest, version)
    }

    private fun installVersion(version: String) {
        Timber.d("Loading version %s", version)
        showProgressDialog()

        val versionManager = App.get().versionManager()
        versionManager.updateToVersion(version)
                .compose(bindToLifecycle<Boolean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {
                    override fun onResult(success: Boolean) {
                        dismissDialog()
                        val intent = DashboardActivity.createIntent(this@RemoteContentUpdateActivity)
                        // CLEAR_TASK with NEW_TASK drops every activity in the current task, so
                        // back from the dashboard returns neither to this screen nor to what was
                        // under it.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()
                    }

                    override fun onError(t: Throwable) {
                        handleError(t)
                    }
                })
    }

    private fun checkAndUpdate(manifest: VersionList, currentVersion: VersionList.Version) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "You must be connected to the internet to update versions", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // The target is whatever VersionUtils.latestOfMajorVersion picks from the manifest's
            // versions for the current one; only its version string is passed on.
            val version = VersionUtils.latestOfMajorVersion(currentVersion, manifest.versions).version
            installVersion(version)
        }
    }

    /**
     * Tapping the background closes the screen.
     */
    @OnClick(R.id.root) fun onRootClicked() {
        finish()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish on every close path (offline, error, success, background tap),
        // replacing the default exit animation.
        overridePendingTransition(R.anim.do_nothing, R.anim.fade_out)
    }

    private fun showProgressDialog() {
        // Indeterminate and not cancelable, so it cannot be dismissed by the user while the update
        // runs.
        progressDialog = MaterialDialog.Builder(this)
                .title("Updating")
                .content("Please wait...")
                .progress(true, -1)
                .cancelable(false)
                .show()
    }

    private fun dismissDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Shared failure path: logs, removes any progress dialog, tells the user and closes the
     * screen.
     */
    private fun handleError(e: Throwable?) {
        Timber.d(e)
        dismissDialog()
        Toast.makeText(this, "Unable to update content", Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {

        private val manifestKey = "version_manifest"
        private val versionKey = "version"

        fun createIntent(context: Context, versionManifest: VersionList, version: VersionList.Version): Intent {
            val intent = Intent(context, RemoteContentUpdateActivity::class.java)
            intent.putExtra(manifestKey, versionManifest)
            intent.putExtra(versionKey, version)
            return intent
        }
    }
}
