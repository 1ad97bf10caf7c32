/*
 * Shows one image full screen in a PhotoView, loading it with Glide from a path taken relative to
 * the app's private files directory.
 */
package com.cyriro.activity

import android.content.Context
import timber.log.Timber
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.cyriro.R
import java.io.File

class ImageViewerActivity : BaseActivity() {

    companion object Launcher {
        private val imagePathKey = "image_path"

        /**
         * The intent carries only the path string.
         */
        fun createIntent(context: Context, imagePath: String): Intent {
            val intent = Intent(context, ImageViewerActivity::class.java)
            intent.putExtra(imagePathKey, imagePath)
            return intent
        }
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.photo_view)
    lateinit var photoView: PhotoView

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_image_viewer)
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        toolbar.setNavigationOnClickListener({
            onBackPressed()
        })

        val imagePath = intent.getStringExtra(imagePathKey)
        Timber.d("Showing fullscreen image with path: %s", imagePath)
        // The extra is joined onto filesDir, so callers pass a name relative to it; a missing
        // extra yields null, and File then throws.
        val file = File(filesDir, imagePath)

        Glide.with(this)
                .load(file)
                .into(photoView)
    }
}
