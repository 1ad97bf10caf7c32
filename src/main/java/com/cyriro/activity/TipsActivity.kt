/*
 * Shows a static help page. The toolbar gets the helpful-information title and a back arrow that
 * calls onBackPressed, and the WebView loads an HTML page packaged with the app.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.webkit.WebView

import butterknife.BindView
import butterknife.ButterKnife

import com.cyriro.R

class TipsActivity : BaseActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.webView)
    lateinit var webView: WebView

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tips)
        ButterKnife.bind(this)
        toolbar.setTitle(R.string.helpful_information)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        webView.loadUrl("file:///android_asset/html/index.html")
    }

    companion object {

        /**
         * No extras are added, because the page does not depend on any caller state.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TipsActivity::class.java)
        }
    }
}
