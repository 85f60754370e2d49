/*
 * Dialog click listener that sends a button press to one of two static DownloadsFragment handlers,
 * along with the fragment and the download it was built for. The int fixed at construction picks
 * the handler: 0 goes to the cancel confirmation, and any other value goes to the delete
 * confirmation.
 */
package com.brivetor.xtreamplayer.fragments;

import android.content.DialogInterface;

import com.brivetor.xtreamplayer.services.DownloadService;

public final class DownloadActionListener implements DialogInterface.OnClickListener {
   public /* synthetic */ DownloadActionListener(DownloadsFragment downloadsFragment, DownloadService.DownloadInfo info, int num) {
      this.num = num;
      this.fragment = downloadsFragment;
      this.info = info;
   }

   public final /* synthetic */ int num;
   public final /* synthetic */ DownloadsFragment fragment;
   public final /* synthetic */ DownloadService.DownloadInfo info;

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      // The dialog and the button index pass through unchanged, so each handler decides what every
      // button means.
      switch (this.num) {
         case 0:
            DownloadsFragment.confirmCancelClicked(this.fragment, this.info, dialogInterface, which);
            return;
         default:
            DownloadsFragment.confirmDeleteClicked(this.fragment, this.info, dialogInterface, which);
            return;
      }
   }
}
