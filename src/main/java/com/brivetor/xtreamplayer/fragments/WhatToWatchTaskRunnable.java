/*
 * Runnable that passes the fragment given at construction to a static WhatToWatchFragment focus
 * method: num 0 calls the deferred carousel focus, and any other value the direct one.
 */
package com.brivetor.xtreamplayer.fragments;

public final class WhatToWatchTaskRunnable implements Runnable {
   public /* synthetic */ WhatToWatchTaskRunnable(WhatToWatchFragment whatToWatchFragment, int num) {
      this.num = num;
      this.item = whatToWatchFragment;
   }

   public final /* synthetic */ int num;
   public final /* synthetic */ WhatToWatchFragment item;

   @Override
   public final void run() {
      switch (this.num) {
         case 0:
            WhatToWatchFragment.focusCarouselsDeferred(this.item);
            return;
         default:
            WhatToWatchFragment.focusCarousels(this.item);
            return;
      }
   }
}
