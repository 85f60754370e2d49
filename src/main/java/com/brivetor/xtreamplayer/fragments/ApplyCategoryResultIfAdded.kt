package com.brivetor.xtreamplayer.fragments

/** Apply a category build result, skipping the UI update if the
 *  fragment is no longer added. */
fun LiveTvFragment.applyCategoryResultIfAdded(result: LiveTvFragment.CategoryBuildResult) {
    // A result that arrives after the fragment detaches is dropped.
    if (!isAdded) return
    applyCategoryResult(result)
}
