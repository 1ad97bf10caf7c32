package com.cyriro.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.cyriro.R
import com.cyriro.cloud.User
import com.cyriro.o.AccountHelper
import java.io.File

/**
 * Round profile picture: the photo when one can be read, else a coloured disc with an initial.
 */
class ProfileView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var textView: TextView
    lateinit var viewColor: View
    lateinit var profileImageView: ImageView

    init {
        inflate(context, R.layout.view_profile, this)
        ButterKnife.bind(this)
    }

    /**
     * Shows the user's initial and photo. reload is true after the photo changed; the photo is
     * decoded again on every bind, so it is always current.
     */
    fun bind(reload: Boolean, user: User?) {
        // Only the first character is shown, upper-cased. No user gives empty text.
        textView.text = (if (user == null) "" else AccountHelper.displayName(user)).take(1).uppercase()
        val photo = user?.profilePhoto()?.data
        // When there is no photo, or the bytes do not decode, decodeByteArray yields null and the
        // image view is hidden.
        showPhoto(photo?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
    }

    /** Shows the photo at this file path or file URL; anything that is not a readable file keeps the initial. */
    fun setPhotoUrl(photoUrl: String?) {
        // Uri.parse turns a file URL into its path and leaves a plain path as it is. The raw
        // string is used when there is no path.
        val file = photoUrl?.let { File(Uri.parse(it).path ?: it) }
        showPhoto(if (file != null && file.canRead()) BitmapFactory.decodeFile(file.path) else null)
    }

    private fun showPhoto(photo: Bitmap?) {
        profileImageView.setImageBitmap(photo)
        // The view is GONE when there is no photo, so it takes no space.
        profileImageView.visibility = if (photo == null) View.GONE else View.VISIBLE
    }
}
