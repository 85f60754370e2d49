/*
 * Lists channel search results as focusable, clickable text rows that a remote's D-pad can select,
 * and opens the picked channel. The adapter only reads its list; the owner fills it and must call
 * a notify method after each change. Picking a row closes the dialog and passes that one channel
 * to the fragment.
 */
package com.brivetor.xtreamplayer.fragments

import android.app.AlertDialog
import android.view.KeyEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

class ChannelSearchResultsAdapter(
    /** Shared list — adapter reads this directly; never needs a replacement list. */
    private val searchResults: List<ConsolidatedChannel>,
    private val dialog: AlertDialog,
    private val fragment: LiveTvFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The TextView is the whole row, so binding only sets its text.
     */
    inner class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

    override fun getItemCount() = searchResults.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, type: Int): RecyclerView.ViewHolder =
        VH(TextView(parent.context).apply {
            // Opaque white in ARGB, given as a Long and converted to the Int that setTextColor
            // expects.
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 16f
            setPadding(24, 16, 24, 16)
            // Without these flags, D-pad focus could not land on a row and performClick would have
            // no click to run.
            isFocusable = true; isFocusableInTouchMode = true; isClickable = true
            setBackgroundResource(R.drawable.search_result_highlight)
            // D-pad center / Enter press acts as a click
            setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    // Sends the key press to the click listener set in onBindViewHolder; only
                    // ACTION_DOWN is handled, so one press fires once rather than on both down and
                    // up.
                    v.performClick()
                    true
                } else {
                    false
                }
            }
        })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val ch = searchResults[pos]
        (holder as VH).tv.text = ch.name
        // Set on each bind so the listener captures the channel at this position; the dialog is
        // dismissed before the fragment loads the channel.
        holder.tv.setOnClickListener {
            dialog.dismiss(); fragment.loadSearchResult(ch)
        }
    }
}

/** Shows the picked channel as the channel list and previews it, as the search dialog's Search button does. */
private fun LiveTvFragment.loadSearchResult(channel: ConsolidatedChannel) =
    applySearchResult(listOf(channel), buildPreloadedEpgFromIndex(listOf(channel)), channel)
