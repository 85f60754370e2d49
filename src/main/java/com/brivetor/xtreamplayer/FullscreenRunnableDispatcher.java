/*
 * One Runnable type stands in for twenty-four separate tasks on FullscreenPlayerActivity, each a
 * static method taking only the activity. The kind picks the task. An instance does nothing until
 * run() is called, so the same object can be posted, removed and posted again, and it always runs
 * the same task against the same activity.
 */
package com.brivetor.xtreamplayer;

public final class FullscreenRunnableDispatcher implements Runnable {

    /**
     * Fixed at construction. Values 0 through 22 select a named case, and every other value runs
     * hideControlsDelayed$lambda$44.
     */
    public final int kind;
    public final FullscreenPlayerActivity activity;

    public FullscreenRunnableDispatcher(FullscreenPlayerActivity fullscreenPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = fullscreenPlayerActivity;
    }

    @Override
    public final void run() {
        // Names that look alike still reach different methods. Six kinds (0, 4, 10, 12, 14, 16) go
        // to separate hideTouchOverlayIfNeeded targets, kinds 1 and 15 to two
        // refreshTouchInfoIfVisible targets, kinds 7, 11 and 22 to three showSeekDelta targets,
        // and kinds 18 and 19 to two onPlayPauseChanged targets. Renumbering a kind therefore
        // swaps behaviour even where the prefixes match.
        switch (this.kind) {
            case 0:
                FullscreenPlayerActivity.hideTouchOverlayIfNeeded$lambda$132(this.activity);
                break;
            case 1:
                FullscreenPlayerActivity.refreshTouchInfoIfVisible$lambda$130(this.activity);
                break;
            case 2:
                FullscreenPlayerActivity.showTouchInfoOverlay$lambda$129(this.activity);
                break;
            case 3:
                FullscreenPlayerActivity.showSwipeHint$lambda$128(this.activity);
                break;
            case 4:
                FullscreenPlayerActivity.hideTouchOverlayIfNeeded$lambda$134(this.activity);
                break;
            case 5:
                FullscreenPlayerActivity.startHideTimer$lambda$127(this.activity);
                break;
            case 6:
                FullscreenPlayerActivity.checkBufferStall$lambda$126(this.activity);
                break;
            case 7:
                FullscreenPlayerActivity.showSeekDelta$lambda$125(this.activity);
                break;
            case 8:
                FullscreenPlayerActivity.requestFrameCapture$lambda$124(this.activity);
                break;
            case 9:
                FullscreenPlayerActivity.onStart$lambda$251(this.activity);
                break;
            case 10:
                FullscreenPlayerActivity.hideTouchOverlayIfNeeded$lambda$136(this.activity);
                break;
            case 11:
                FullscreenPlayerActivity.showSeekDelta$lambda$112$lambda$111(this.activity);
                break;
            case 12:
                FullscreenPlayerActivity.hideTouchOverlayIfNeeded$lambda$139(this.activity);
                break;
            case 13:
                FullscreenPlayerActivity.onChannelSwitch$lambda$204(this.activity);
                break;
            case 14:
                FullscreenPlayerActivity.hideTouchOverlayIfNeeded$lambda$131(this.activity);
                break;
            case 15:
                FullscreenPlayerActivity.refreshTouchInfoIfVisible$lambda$135(this.activity);
                break;
            case 16:
                FullscreenPlayerActivity.hideTouchOverlayIfNeeded$lambda$137(this.activity);
                break;
            case 17:
                FullscreenPlayerActivity.onSingleTapUp$lambda$149(this.activity);
                break;
            case 18:
                FullscreenPlayerActivity.onPlayPauseChanged$lambda$139(this.activity);
                break;
            case 19:
                FullscreenPlayerActivity.onPlayPauseChanged$lambda$141(this.activity);
                break;
            case 20:
                FullscreenPlayerActivity.startInfoCardAutoHide$lambda$76(this.activity);
                break;
            case 21:
                FullscreenPlayerActivity.onAudioTrackButtonClicked$lambda$248$lambda$247$lambda$246(this.activity);
                break;
            case 22:
                FullscreenPlayerActivity.showSeekDelta$lambda$120(this.activity);
                break;
            default:
                // Reached by kind 23 and by any value outside 0 to 22, so an unexpected kind runs
                // this task rather than throwing.
                FullscreenPlayerActivity.hideControlsDelayed$lambda$44(this.activity);
                break;
        }
    }
}
