/*
 * Shows the active profile's recordings as a list of focusable rows and opens a small dialog of
 * actions for the chosen one. Rows come from a Room query run in the view's lifecycle scope, and
 * each finished load replaces the adapter. The dialog offers Play only for a completed recording
 * whose file is still on disk, and it always offers Delete. Delete removes the database row and
 * the file, then loads the list again. The static helpers close a dialog before running its action
 * and tint a focused row.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivetor.xtreamplayer.MoviePlayerActivity
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.RecordingEntity
import com.brivetor.xtreamplayer.databinding.FragmentRecordingsBinding
import com.brivetor.xtreamplayer.services.RecordingService
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The My Stuff tab of the active profile's recordings; choosing one offers to play it (once finished) or delete it. */
class RecordingsFragment : Fragment() {
    companion object {
        fun newInstance(): RecordingsFragment = RecordingsFragment()

        /** A dialog button: close the dialog, then run its action. */
        @JvmStatic fun onRecordingButtonClick(dialog: android.app.Dialog, action: () -> Unit, view: View) {
            // The dialog is closed first, so it is already gone when the action runs, for example
            // when Play starts the player activity.
            dialog.dismiss()
            action()
        }

        /** The focused row stands out. */
        @JvmStatic fun onRecordingFocusChanged(textView: TextView, view: View, hasFocus: Boolean) =
            textView.setBackgroundColor(if (hasFocus) 0x33FFFFFF else 0)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; any code that runs after a suspension must
     * check it for null.
     */
    private var binding: FragmentRecordingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRecordingsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.recordingsRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        load()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun load() {
        // With no active profile nothing loads, and the empty-state view keeps whatever visibility
        // the layout gives it.
        val profileId = ProfileRepository.getActiveProfile()?.id ?: return
        val dao = AppDatabase.getInstance(requireContext()).recordingDao()
        viewLifecycleOwner.lifecycleScope.launch {
            val items = dao.getAllForProfile(profileId)
            // The view may have been destroyed while the query ran; in that case the result is
            // dropped.
            val b = binding ?: return@launch
            b.emptyState.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            b.recordingsRecyclerView.adapter = RecordingAdapter(items) { showActions(it) }
        }
    }

    private fun showActions(item: RecordingEntity) {
        // A detached fragment has no context, so the click does nothing.
        val ctx = context ?: return
        val dialog = android.app.Dialog(ctx)
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 24, 32, 24) }
        column.addView(TextView(ctx).apply { text = item.programTitle; textSize = 18f })
        // Buttons stack in the order they are added, so Play, when present, sits above Delete.
        fun button(label: String, action: () -> Unit) =
            column.addView(Button(ctx).apply { text = label; setOnClickListener(DialogItemClickListener(dialog, action, 0)) })
        val file = item.filePath?.let { File(it) }
        // The status must be the exact string "completed"; any other status, or a missing file,
        // leaves only Delete.
        if (item.status == "completed" && file != null && file.exists()) button("Play") {
            startActivity(Intent(ctx, MoviePlayerActivity::class.java).putExtra("stream_url", Uri.fromFile(file).toString())
                .putExtra("movie_title", item.programTitle).putExtra("is_local", true))
        }
        // The order is: cancel any schedule in RecordingService, delete the row, delete the file,
        // then reload so the list and empty state reflect the removal.
        button("Delete recording") {
            viewLifecycleOwner.lifecycleScope.launch {
                RecordingService.cancelScheduledRecording(ctx, item.id)
                AppDatabase.getInstance(ctx).recordingDao().deleteById(item.id)
                file?.delete()
                load()
            }
        }
        dialog.setContentView(column)
        dialog.show()
    }

    /**
     * programStartTimestamp is in seconds and is multiplied by 1000 for Date; a row reads like
     * "News · Ch1 · Mon 3 Jun 18:00 · completed". Focus case 0 marks recording rows.
     */
    class RecordingAdapter(items: List<RecordingEntity>, onClick: (RecordingEntity) -> Unit) : ProgrammeRowAdapter<RecordingEntity>(items, onClick, { item ->
        val time = SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault()).format(Date(item.programStartTimestamp * 1000))
        "${item.programTitle} · ${item.channelName} · $time · ${item.status}"
    }, 0) {
        companion object {
            /**
             * Runs the click handler passed to the adapter for a given item.
             */
            @JvmStatic fun onItemClick(adapter: RecordingAdapter, item: RecordingEntity, view: View) = adapter.onClick(item)
        }
    }
}
