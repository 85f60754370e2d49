package com.brivetor.xtreamplayer

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebViewClient that cancels every URL load requested by the page.
 */
class WebViewOverrideClient : WebViewClient() {
    /**
     * Returning true stops the WebView from loading the URL, so link navigation never happens.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return true
    }
}
