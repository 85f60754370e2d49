package com.brivetor.xtreamplayer.fragments;

// Runs the LiveTvFragment action selected by num.
public final class LiveTvActionRunnable implements Runnable {
   public /* synthetic */ LiveTvActionRunnable(LiveTvFragment liveTvFragment, int num) {
      this.num = num;
      this.item = liveTvFragment;
   }

   public final /* synthetic */ int num;
   public final /* synthetic */ LiveTvFragment item;

   @Override
   public final void run() {
      // Cases 0 to 22 map one to one to handlers, and every other value, negatives included,
      // restarts the channel preview. A new action needs its own case before default.
      switch (this.num) {
         case 0:
            LiveTvFragment.invokeViewCreatedCallback(this.item);
            return;
         case 1:
            LiveTvFragment.loadRawChannelsForCategory2(this.item);
            return;
         case 2:
            LiveTvFragment.invokeLoadChannelsForCategory(this.item);
            return;
         case 3:
            LiveTvFragment.focusFirstProgram2(this.item);
            return;
         case 4:
            LiveTvFragment.invokeHiddenChangedSecondary(this.item);
            return;
         case 5:
            LiveTvFragment.longPressRunnable(this.item);
            return;
         case 6:
            LiveTvFragment.invokeApplyHoverRunnable(this.item);
            return;
         case 7:
            LiveTvFragment.runPostedTask(this.item);
            return;
         case 8:
            LiveTvFragment.runPostedUpdate(this.item);
            return;
         case 9:
            LiveTvFragment.runPostedCheck(this.item);
            return;
         case 10:
            LiveTvFragment.runInfoBarTemporarily(this.item);
            return;
         case 11:
            LiveTvFragment.runPostedRefresh(this.item);
            return;
         case 12:
            LiveTvFragment.onInfoBarTimeout(this.item);
            return;
         case 13:
            LiveTvFragment.dispatchFullscreenKey(this.item);
            return;
         case 14:
            LiveTvFragment.onFullscreenKeyPressed(this.item);
            return;
         case 15:
            LiveTvFragment.resetInfoCardAutoHideTimer(this.item);
            return;
         case 16:
            LiveTvFragment.runPostedRestore(this.item);
            return;
         case 17:
            LiveTvFragment.handleOnResume(this.item);
            return;
         case 18:
            LiveTvFragment.runPostedFocus(this.item);
            return;
         case 19:
            LiveTvFragment.exitFullscreen2(this.item);
            return;
         case 20:
            LiveTvFragment.runPostedLayout(this.item);
            return;
         case 21:
            LiveTvFragment.invokeHiddenChangedRetry(this.item);
            return;
         case 22:
            LiveTvFragment.invokeOnHiddenChangedScroll(this.item);
            return;
         default:
            // The default case calls the preview player listener class rather than LiveTvFragment
            // itself.
            LiveTvFragment$previewPlayerListener$1.restartChannelPreview(this.item);
            return;
      }
   }
}
