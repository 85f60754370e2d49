/*
 * Runnable that performs one LiveTvFragment action, chosen by an index fixed at construction, so
 * the action can be posted and run later. Several indices share a call: EPG refresh (0, 9, 11),
 * sticky-title updates (6, 8, 12, 15, 20), preview resume (16, 17, 19, 21), fullscreen (13, 14),
 * and making the playing channel visible (false for 4 and 22, true for 18). Any index outside 0 to
 * 22, negative ones included, restarts the channel preview.
 */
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
      // Each branch reads the fragment's state when it runs, not when the runnable was made. A
      // null check therefore skips the action if the category, channel or context is gone by then.
      switch (this.num) {
         case 0:
            this.item.refreshEpgFromIndex();
            return;
         case 1:
            // Loads the raw channels of the current category starting from 0; nothing happens when
            // no category is set.
            if (this.item.getCurrentCategoryId() != null) this.item.loadRawChannelsForCategory(this.item.getCurrentCategoryId(), 0);
            return;
         case 2:
            // Needs both a category and the last country code; if either is null, the reload is
            // skipped.
            if (this.item.getCurrentCategoryId() != null && this.item.getLastLoadedCountryCode() != null) this.item.loadChannelsForCategory(this.item.getCurrentCategoryId(), this.item.getLastLoadedCountryCode());
            return;
         case 3:
            this.item.focusCurrentProgramInRow(0);
            return;
         case 4:
            this.item.ensurePlayingChannelVisible(false);
            return;
         case 5:
            if (this.item.getCurrentChannel() != null) this.item.toggleFavourite(this.item.getCurrentChannel());
            return;
         case 6:
            this.item.scheduleStickyTitlesUpdate();
            return;
         case 7:
            // getContext is tested first because requireContext throws IllegalStateException when
            // the fragment has no context.
            if (this.item.getContext() != null) this.item.ensureEpgIndexAsync(this.item.requireContext());
            return;
         case 8:
            this.item.scheduleStickyTitlesUpdate();
            return;
         case 9:
            this.item.refreshEpgFromIndex();
            return;
         case 10:
            if (this.item.getCurrentChannel() != null) this.item.showChannelInfoFromMemory(this.item.getCurrentChannel());
            return;
         case 11:
            this.item.refreshEpgFromIndex();
            return;
         case 12:
            this.item.scheduleStickyTitlesUpdate();
            return;
         case 13:
            // Cases 13 and 14 are identical. With no playing channel, neither does anything.
            if (this.item.getCurrentPlayingChannel() != null) this.item.openFullscreenIfVisible(this.item.getCurrentPlayingChannel());
            return;
         case 14:
            if (this.item.getCurrentPlayingChannel() != null) this.item.openFullscreenIfVisible(this.item.getCurrentPlayingChannel());
            return;
         case 15:
            this.item.scheduleStickyTitlesUpdate();
            return;
         case 16:
            this.item.resumePreview();
            return;
         case 17:
            this.item.resumePreview();
            return;
         case 18:
            this.item.ensurePlayingChannelVisible(true);
            return;
         case 19:
            this.item.resumePreview();
            return;
         case 20:
            this.item.scheduleStickyTitlesUpdate();
            return;
         case 21:
            this.item.resumePreview();
            return;
         case 22:
            this.item.ensurePlayingChannelVisible(false);
            return;
         default:
            this.item.restartChannelPreview();
            return;
      }
   }
}
