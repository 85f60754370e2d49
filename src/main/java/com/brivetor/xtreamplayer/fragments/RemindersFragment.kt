/*
 * Shows the active profile's reminders in a list and offers to delete the one that is chosen.
 * Loading works as on the recordings tab: a Room query runs in the view's lifecycle scope, and its
 * result is applied only while the binding still exists. Choosing a row opens a two-item dialog.
 * Deleting removes the row from the database and then reloads. The static helpers pass straight
 * through to the recordings tab's helpers, so both tabs handle dialog buttons and row focus the
 * same way.
 */
package com.brivetor.xtreamplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ReminderEntity
import com.brivetor.xtreamplayer.databinding.FragmentRemindersBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The My Stuff tab of the active profile's reminders; choosing one offers to delete it. */
class RemindersFragment : Fragment() {
    companion object {
        fun newInstance(): RemindersFragment = RemindersFragment()

        /** A dialog button: close the dialog, then run its action (as on the recordings tab). */
        @JvmStatic fun dismissAndInvoke(dialog: android.app.Dialog, action: () -> Unit, view: View) =
            RecordingsFragment.onRecordingButtonClick(dialog, action, view)

        /** The focused row stands out (as on the recordings tab). */
        @JvmStatic fun onButtonFocusChanged(textView: android.widget.TextView, view: View, hasFocus: Boolean) =
            RecordingsFragment.onRecordingFocusChanged(textView, view, hasFocus)
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentRemindersBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRemindersBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.remindersRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        load()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun load() {
        // Without an active profile the list is never filled.
        val profileId = ProfileRepository.getActiveProfile()?.id ?: return
        val dao = AppDatabase.getInstance(requireContext()).reminderDao()
        viewLifecycleOwner.lifecycleScope.launch {
            val items = dao.getAllForProfile(profileId)
            // The result is dropped if the view went away during the query.
            val b = binding ?: return@launch
            b.emptyState.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            // A new adapter is set on every load, so a reload after a delete shows the current
            // rows.
            b.remindersRecyclerView.adapter = ReminderAdapter(items) { confirmDelete(it) }
        }
    }

    private fun confirmDelete(item: ReminderEntity) {
        // Does nothing once the fragment has lost its context.
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setTitle(item.programTitle)
            .setItems(arrayOf("Delete reminder", "Cancel")) { dialog, which ->
                dialog.dismiss()
                // Index 1 ("Cancel") only closes the dialog; index 0 deletes.
                if (which != 0) return@setItems
                viewLifecycleOwner.lifecycleScope.launch {
                    AppDatabase.getInstance(ctx).reminderDao().deleteById(item.id)
                    // The reload runs after the delete has finished, so the removed reminder is
                    // gone from the list that follows.
                    load()
                }
            }
            .show()
    }

    /**
     * Uses the same label as recordings but without a status, since reminders have none; the
     * timestamp is in seconds and is scaled to milliseconds. Focus case 1 marks reminder rows.
     */
    class ReminderAdapter(items: List<ReminderEntity>, onClick: (ReminderEntity) -> Unit) : ProgrammeRowAdapter<ReminderEntity>(items, onClick, { item ->
        val time = SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault()).format(Date(item.programStartTimestamp * 1000))
        "${item.programTitle} · ${item.channelName} · $time"
    }, 1) {
        companion object {
            /**
             * Runs the adapter's click handler for the item.
             */
            @JvmStatic fun onItemClicked(adapter: ReminderAdapter, item: ReminderEntity, view: View) = adapter.onClick(item)
        }
    }
}
