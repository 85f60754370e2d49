/*
 * Shows up to ten more sections of the current tab, then, once the grid has laid out, focuses the
 * first item of the first newly shown section.
 */
package com.brivetor.xtreamplayer.fragments

import androidx.recyclerview.widget.RecyclerView

import com.brivetor.xtreamplayer.R

internal class LoadMoreSectionsAction(private val fragment: StreamingPlatformFragment) : () -> Unit {
    override fun invoke() {
        val f = fragment
        // Stops once every section is already visible.
        if (f.visibleSectionCount >= f.allSectionsForTab.size) return
        
        val oldCount = f.visibleSectionCount
        // Capped at the total: with 23 sections, 10 becomes 20, then 23.
        f.visibleSectionCount = Math.min(f.allSectionsForTab.size, f.visibleSectionCount + 10)            
        f.applyVisibleSections()
        
        // Posted so the new rows are laid out before focus is sought.
        f.contentGrid.post {
            // Move focus into the first of the newly shown sections
            focusGenreRow(f, oldCount)
        }
    }

    companion object {
        private fun focusGenreRow(f: StreamingPlatformFragment, genreIndex: Int) {
            val adapter = f.genreAdapter
            val adapterPosition = adapter.adapterPositionForGenreIndex(genreIndex)
            val child = f.contentGrid.findViewHolderForAdapterPosition(adapterPosition)
            val grid = child?.itemView?.findViewById<RecyclerView>(R.id.rvMovies)
            grid?.getChildAt(0)?.requestFocus()
        }
    }
}
