/*
 * Runnable that calls a static ShowsFragment method with the fragment given at construction: num 0
 * runs the resume refresh, and any other value the series-genre-loaded notification.
 */
package com.brivetor.xtreamplayer.fragments;

public final class ShowsActionRunnable implements Runnable {
   public /* synthetic */ ShowsActionRunnable(ShowsFragment showsFragment, int num) {
      this.num = num;
      this.item = showsFragment;
   }

   public final /* synthetic */ int num;
   public final /* synthetic */ ShowsFragment item;

   @Override
   public final void run() {
      switch (this.num) {
         case 0:
            ShowsFragment.onResumeRefresh(this.item);
            return;
         default:
            ShowsFragment.notifySeriesGenreLoaded(this.item);
            return;
      }
   }
}
