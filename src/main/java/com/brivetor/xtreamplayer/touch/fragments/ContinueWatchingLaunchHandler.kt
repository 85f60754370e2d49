/*
 * Wraps TouchShowsFragment as an item-click callback that starts the continue-watching launch in a
 * coroutine.
 */
package com.brivetor.xtreamplayer.touch.fragments

import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import kotlinx.coroutines.launch

internal class ContinueWatchingLaunchHandler(
    private val fragment: TouchShowsFragment
) : (ContinueWatchingItem) -> Unit {
    override fun invoke(item: ContinueWatchingItem) {
        // Tied to the view lifecycle scope, so leaving the screen cancels any pending lookup.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.launchContinueWatching(item)
        }
    }
}
