/*
 * Turns one map entry into a key=value query pair, encoding both parts as UTF-8.
 */
package com.brivetor.xtreamplayer.api

import java.net.URLEncoder

private object QueryPairEncoder : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence =
        "${URLEncoder.encode(entry.key, "UTF-8")}=${URLEncoder.encode(entry.value, "UTF-8")}"
}
