/*
 * Maps up and down D-pad presses on a page card to scrolling one page back or forward, and returns
 * true only when it consumed the key.
 */
package com.brivetor.xtreamplayer.launcher

/**
 * DPAD_UP/DPAD_DOWN from page cards: scroll by page or let default behaviour
 * handle edge cases (top/bottom of list).
 */
private class PageNavigationKeyListener(
    private val pageIndex: Int,
    private val fragment: LauncherHomeFragment,
) : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean =
        when (keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // On the first page there is nothing above, so false lets the default focus
                // handling run.
                if (pageIndex > 0) {
                    fragment.scrollToPage(pageIndex - 1)
                    true
                } else {
                    false
                }
            }

            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                // The last valid index is pages.size - 1, so with 3 pages, index 2 returns false.
                if (pageIndex < fragment.pages.size - 1) {
                    fragment.scrollToPage(pageIndex + 1)
                    true
                } else {
                    false
                }
            }

            else -> false
        }
}
