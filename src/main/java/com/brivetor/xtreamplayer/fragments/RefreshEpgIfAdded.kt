/*
 * Refreshes the fragment's EPG from its index only while the fragment is added.
 */
package com.brivetor.xtreamplayer.fragments

fun refreshEpgIfAdded(fragment: LiveTvFragment) {
    if (fragment.isAdded) {
        fragment.refreshEpgFromIndex()
    }
}
