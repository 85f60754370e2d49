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
import com.brivetor.xtreamplayer.database.RecordingEntity
import com.brivetor.xtreamplayer.databinding.FragmentRecordingsBinding
import com.brivetor.xtreamplayer.services.RecordingService
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The My Stuff tab of the active profile's recordings; choosing one offers to delete it. */
class RecordingsFragment : Fragment() {
    companion object {
        fun newInstance(): RecordingsFragment = RecordingsFragment()

        /** A dialog button: close the dialog, then run its action. */
        @JvmStatic fun onRecordingButtonClick(dialog: android.app.Dialog, action: () -> Unit, view: View) {
            dialog.dismiss()
            action()
        }
    }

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
        val profileId = ProfileRepository.getActiveProfile()?.id ?: return
        val dao = AppDatabase.getInstance(requireContext()).recordingDao()
        viewLifecycleOwner.lifecycleScope.launch {
            val items = dao.getAllForProfile(profileId)
            val b = binding ?: return@launch
            b.emptyState.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            b.recordingsRecyclerView.adapter = RecordingAdapter(items) { confirmDelete(it) }
        }
    }

    private fun confirmDelete(item: RecordingEntity) {
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setTitle(item.programTitle)
            .setItems(arrayOf("Delete recording", "Cancel")) { dialog, which ->
                dialog.dismiss()
                if (which != 0) return@setItems
                viewLifecycleOwner.lifecycleScope.launch {
                    RecordingService.cancelScheduledRecording(ctx, item.id)
                    AppDatabase.getInstance(ctx).recordingDao().deleteById(item.id)
                    load()
                }
            }
            .show()
    }

    class RecordingAdapter(items: List<RecordingEntity>, onClick: (RecordingEntity) -> Unit) : ProgrammeRowAdapter<RecordingEntity>(items, onClick, { item ->
        val time = SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault()).format(Date(item.programStartTimestamp))
        "${item.programTitle} · ${item.channelName} · $time · ${item.status}"
    }) {
        companion object {
            @JvmStatic fun onItemClick(adapter: RecordingAdapter, item: RecordingEntity, view: View) = adapter.onClick(item)
        }
    }
}
