/*
 * Sets the VOD bootstrap progress to the indexing phase at 97 percent and refreshes the target
 * progress.
 */
package com.brivetor.xtreamplayer

internal fun LoadingActivity.maybeStartVodBootstrapGateIndexing() {
    vodBootstrapPercent = 97
    vodBootstrapPhaseLabel = "Indexing"
    loadingStatus.setText("Building search index...")
    refreshTargetProgress()
}
