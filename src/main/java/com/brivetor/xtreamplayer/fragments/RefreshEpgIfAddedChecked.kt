/*
 * Same guard as refreshEpgIfAdded, written as an early return when the fragment is not added.
 */
package com.brivetor.xtreamplayer.fragments

fun refreshEpgIfAddedChecked(fragment: LiveTvFragment) {
    if (!fragment.isAdded) {
        return
    }
    fragment.refreshEpgFromIndex()
}
