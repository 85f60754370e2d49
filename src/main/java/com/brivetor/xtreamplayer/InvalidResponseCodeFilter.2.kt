/*
 * A predicate that is true only for Media3's InvalidResponseCodeException; null and any other
 * value give false.
 */
package com.brivetor.xtreamplayer

import androidx.media3.datasource.HttpDataSource

internal object InvalidResponseCodeFilter : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean = it is HttpDataSource.InvalidResponseCodeException
}
