/*
 * Stops a WebView from navigating by reporting every URL load in this overload as handled.
 */
package com.brivetor.xtreamplayer

import android.webkit.WebView
import android.webkit.WebViewClient

private class HeroCarouselBlockNavigationWebViewClient : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = true
        }
