package com.cyriro.o

import android.content.Intent
import android.content.pm.PackageManager

object FacebookIntentHelper {

    /**
     * Setting the package sends the share to this app alone, with no chooser.
     */
    private const val FACEBOOK_PACKAGE = "com.facebook.katana"

    /** A share of the text to the Facebook app; starting it fails when the app is not installed. */
    fun newShareToFacebook(packageManager: PackageManager, text: String): Intent =
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).setPackage(FACEBOOK_PACKAGE)
}
