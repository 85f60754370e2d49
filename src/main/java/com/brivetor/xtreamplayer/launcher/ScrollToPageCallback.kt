/*
 * Finishes a page transition and moves focus onto the new page. Both steps first compare their
 * captured generation with navigationGeneration and stop if a newer navigation has begun. Focus is
 * posted so the list can lay out first.
 */
package com.brivetor.xtreamplayer.launcher

    internal class ScrollToPageCallback(
   val gen: Int,
   val fragment: LauncherHomeFragment,
   private val newPage: LauncherHomeFragment.PageInfo,
   val targetFocusPosition: Int
) : () -> Unit {
   override fun invoke() {
       if (gen != fragment.navigationGeneration) return

       fragment.isPageTransitionInProgress = false

       if (newPage.isAppsPage || newPage.rv.findFocus() != null) return

       newPage.rv.post { scheduleFocus(gen, fragment, newPage, targetFocusPosition) }
   }

   companion object {
       fun scheduleFocus(
           gen: Int,
           fragment: LauncherHomeFragment,
           newPage: LauncherHomeFragment.PageInfo,
           targetFocusPosition: Int
       ) {
           if (gen != fragment.navigationGeneration) return
           val vh = newPage.rv.findViewHolderForAdapterPosition(targetFocusPosition)
           if (vh != null) {
               vh.itemView.requestFocus()
           } else {
               // If the target position has no view holder yet, the default card is expanded
               // instead.
               newPage.cardAdapter?.expandDefaultCard()
           }
       }
   }
}
