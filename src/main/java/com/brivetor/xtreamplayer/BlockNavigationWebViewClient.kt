/*
 * Keeps the trailer WebView on the page it first loaded.
 */
package com.brivetor.xtreamplayer

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Blockerar all navigering i trailer-WebView:n.
 */
internal class BlockNavigationWebViewClient : WebViewClient() {
    /**
     * Returning true marks the URL as handled, so WebView loads nothing.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = true
}
