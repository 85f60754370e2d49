/*
 * Runs one of four deferred actions that each take only a RecyclerView. These are download popup
 * setup in MovieDetailsActivity, focusing the selected audio track in MoviePlayerActivity, or one
 * of two ProfileSelectionActivity list actions.
 */
package com.brivetor.xtreamplayer;

public final class RecyclerViewRunnable implements Runnable {
    public final int routeIndex;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The index comes first and the RecyclerView second; any index outside 0 to 2 calls
     * handleLocationEditClick.
     */
    public RecyclerViewRunnable(int routeIndex, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.routeIndex = routeIndex;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.MovieDetailsActivity.runDownloadPopupSetup(recyclerView);
                return;
            case 1:
                com.brivetor.xtreamplayer.MoviePlayerActivity.focusSelectedAudioTrack(recyclerView);
                return;
            case 2:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.resetWizardList(recyclerView);
                return;
            default:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.handleLocationEditClick(recyclerView);
                return;
        }
    }
}
