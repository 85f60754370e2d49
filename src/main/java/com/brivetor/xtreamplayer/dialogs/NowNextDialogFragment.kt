/*
 * Shows a small dialog, built in code, with a channel's name and the programme on air and the one
 * after it, read from EpgRepository. newInstance packs the channel and layout values into the
 * arguments Bundle. onCreateView reads the name and top inset from it and builds the title and two
 * text lines. onViewCreated reads the guide id and fills both lines from a coroutine tied to the
 * view lifecycle, and describe formats each programme into a line of times, title and description.
 */
package com.brivetor.xtreamplayer.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.LiveTvSettingsActivity
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Now & Next for one channel: the programme on air and the one after it, read from the stored
 * guide. The player opens it from its touch settings dialog.
 */
class NowNextDialogFragment : DialogFragment() {

    companion object {
        /** Opened from the full-screen player. */
        const val ORIGIN_PLAYER = 1

        /**
         * The values go into the fragment arguments, not constructor parameters, so the framework
         * can recreate the dialog with them after a configuration change.
         */
        fun newInstance(streamId: Int, channelName: String, epgChannelId: String?, origin: Int, topInset: Int): NowNextDialogFragment =
            NowNextDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("stream_id", streamId)
                    putString("channel_name", channelName)
                    putString("epg_channel_id", epgChannelId)
                    putInt("origin", origin)
                    putInt("top_inset", topInset)
                }
            }
    }

    /**
     * These are assigned in onCreateView, which runs before onViewCreated and before the coroutine
     * that writes them.
     */
    private lateinit var nowText: TextView
    private lateinit var nextText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val d = resources.displayMetrics.density
        // This is 24 dp in pixels; at a density of 2.0 it gives 48 px on each side.
        val pad = (24 * d).toInt()
        fun text(size: Float, color: Int) = TextView(ctx).apply { textSize = size; setTextColor(color) }
        val title = text(20f, Color.WHITE).apply { text = arguments?.getString("channel_name").orEmpty() }
        nowText = text(16f, Color.WHITE).apply { text = "Now: loading…" }
        // The Next line uses opaque light grey so it reads as secondary to the white Now line.
        nextText = text(16f, 0xFFB0B0B0.toInt()).apply { text = "Next: loading…" }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            // The top inset keeps the dialog clear of the status bar the player shows with its overlay.
            setPadding(pad, pad + (arguments?.getInt("top_inset") ?: 0), pad, pad)
            // The fill is near-black with alpha 0xE6, about 90% opaque. Its corners round at 12
            // dp.
            background = GradientDrawable().apply { setColor(0xE6181818.toInt()); cornerRadius = 12 * d }
            addView(title)
            addView(nowText)
            addView(nextText)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A transparent window background lets the layout's rounded GradientDrawable show its
            // corners instead of the default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val epgId = arguments?.getString("epg_channel_id")
        // Without a guide id there is nothing to look up, so the loading placeholders are replaced
        // at once and no coroutine starts.
        if (epgId.isNullOrEmpty()) {
            nowText.text = "Now: no programme info"
            nextText.text = ""
            return
        }
        // The view lifecycle scope cancels the lookup when the view is destroyed, so the text
        // views are not written after teardown.
        viewLifecycleOwner.lifecycleScope.launch {
            // context is null once the fragment has detached; the coroutine then ends without
            // touching the views.
            val ctx = context ?: return@launch
            // The two lookups run one after the other, and both lines change together only after
            // both have returned.
            val now = EpgRepository.getCurrentProgram(ctx, epgId)
            val next = EpgRepository.getNextProgram(ctx, epgId)
            nowText.text = describe("Now", now)
            nextText.text = describe("Next", next)
        }
    }

    /** "Now: 20:00–21:00  Title" plus the description on the next line, when there is one. */
    private fun describe(label: String, program: EpgProgramEntity?): String {
        if (program == null) return "$label: no programme info"
        // The pattern follows the app's clock setting: 20:00 in 24-hour mode, 8:00 PM otherwise.
        val pattern = if (LiveTvSettingsActivity.is24HourFormat(requireContext())) "HH:mm" else "h:mm a"
        val fmt = SimpleDateFormat(pattern, Locale.getDefault())
        // Start and end are multiplied by 1000 for Date; for example, 3600 becomes 3 600 000 ms.
        val times = "${fmt.format(Date(program.startTimestamp * 1000))}–${fmt.format(Date(program.endTimestamp * 1000))}"
        // A null or blank description adds nothing, so the result stays on one line.
        val desc = program.description?.takeIf { it.isNotBlank() }?.let { "\n$it" } ?: ""
        return "$label: $times  ${program.title}$desc"
    }
}
