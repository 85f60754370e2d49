/*
 * Shows the app's download list and lets the user play, pause, resume, cancel or delete each entry
 * through DownloadService. When the view is created, it loads the stored downloads and builds a
 * DownloadAdapter with five callback objects that call back into this fragment. It then fills the
 * list and the storage usage line. While the fragment is resumed, a receiver turns progress,
 * completion, error and removal broadcasts into adapter, list and storage-text updates. Cancel and
 * delete go through a confirmation dialog and drop an entry only once its file is gone from disk.
 */
package com.brivetor.xtreamplayer.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.MoviePlayerActivity;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.adapters.DownloadAdapter;
import com.brivetor.xtreamplayer.services.DownloadService;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DownloadsFragment extends Fragment {

    /**
     * Shared factory holder; newInstance only builds a fragment with no arguments.
     */
    public static final Companion Companion = new Companion();

    /**
     * These four view fields are assigned in setupUI and stay null until onViewCreated runs. Every
     * method that touches them must therefore run after that point.
     */
    private RecyclerView downloadsRecyclerView;
    private DownloadAdapter downloadAdapter;
    private View emptyState;
    private TextView tvStorageInfo;

    /**
     * This receiver only gets broadcasts between onResume and onPause. That window opens after
     * onViewCreated, so downloadAdapter is already built when onReceive uses it.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "com.brivetor.xtreamplayer.DOWNLOAD_PROGRESS":
                    // A missing id becomes -1, and the adapter receives it as-is. The other
                    // missing extras become 0.
                    int id = intent.getIntExtra("id", -1);
                    int progress = intent.getIntExtra("progress", 0);
                    long downloaded = intent.getLongExtra("downloaded", 0);
                    long total = intent.getLongExtra("total", 0);
                    long speedBps = intent.getLongExtra("speed_bps", 0L);
                    downloadAdapter.updateDownload(id, progress, downloaded, total, speedBps);
                    break;
                case "com.brivetor.xtreamplayer.DOWNLOAD_COMPLETE":
                    int completeId = intent.getIntExtra("id", -1);
                    // Completion marks the row first, then reloads the whole list from the
                    // service. The new file also changes the disk total, so the storage line is
                    // recomputed.
                    downloadAdapter.markComplete(completeId);
                    refreshDownloads();
                    updateStorageInfo();
                    break;
                case "com.brivetor.xtreamplayer.DOWNLOAD_ERROR":
                    String error = intent.getStringExtra("error");
                    // The message is built even when the error extra is absent, in which case it
                    // reads "Download error: null".
                    Toast.makeText(requireContext(), "Download error: " + error, Toast.LENGTH_SHORT).show();
                    refreshDownloads();
                    break;
                case "com.brivetor.xtreamplayer.DOWNLOAD_REMOVED":
                    int removedId = intent.getIntExtra("id", -1);
                    downloadAdapter.removeDownload(removedId);
                    refreshDownloads();
                    updateStorageInfo();
                    break;
            }
        }
    };

    /**
     * Adapts a Kotlin one-argument function to this fragment. The erased invoke(Object) casts to
     * DownloadInfo, forwards to the typed overload and returns Unit. The other four action classes
     * follow the same shape and differ only in the fragment method they call.
     */
    private final class PlayAction extends Lambda implements Function1 {
        @Override
        public Object invoke(Object download) {
            invoke((DownloadService.DownloadInfo) download);
            return Unit.INSTANCE;
        }

        public final void invoke(DownloadService.DownloadInfo download) {
            DownloadsFragment.this.playDownloadedMovie(download);
        }

        public PlayAction() {
            // The value 1 passed to Lambda is the function's arity, matching Function1.
            super(1);
        }
    }

    private final class PauseAction extends Lambda implements Function1 {
        @Override
        public Object invoke(Object download) {
            invoke((DownloadService.DownloadInfo) download);
            return Unit.INSTANCE;
        }

        public final void invoke(DownloadService.DownloadInfo download) {
            DownloadsFragment.this.pauseDownload(download);
        }

        public PauseAction() {
            super(1);
        }
    }

    private final class ResumeAction extends Lambda implements Function1 {
        @Override
        public Object invoke(Object download) {
            invoke((DownloadService.DownloadInfo) download);
            return Unit.INSTANCE;
        }

        public final void invoke(DownloadService.DownloadInfo download) {
            DownloadsFragment.this.resumeDownload(download);
        }

        public ResumeAction() {
            super(1);
        }
    }

    private final class CancelAction extends Lambda implements Function1 {
        @Override
        public Object invoke(Object download) {
            invoke((DownloadService.DownloadInfo) download);
            return Unit.INSTANCE;
        }

        public final void invoke(DownloadService.DownloadInfo download) {
            // Cancel does not act directly; it first shows a confirmation dialog.
            DownloadsFragment.this.showCancelConfirmation(download);
        }

        public CancelAction() {
            super(1);
        }
    }

    private final class DeleteAction extends Lambda implements Function1 {
        @Override
        public Object invoke(Object download) {
            invoke((DownloadService.DownloadInfo) download);
            return Unit.INSTANCE;
        }

        public final void invoke(DownloadService.DownloadInfo download) {
            DownloadsFragment.this.showDeleteConfirmation(download);
        }

        public DeleteAction() {
            super(1);
        }
    }

    /**
     * Builds the MoviePlayerActivity launch intent. The playable source is videoUrl, and isLocal
     * tells the player whether that source is a file URI or a remote URL; everything else is
     * metadata copied from the download.
     */
    private final Intent buildPlayerIntent(DownloadService.DownloadInfo download, String videoUrl, boolean isLocal) {
        Intent intent = new Intent(requireContext(), MoviePlayerActivity.class);
        intent.putExtra("stream_url", videoUrl);
        intent.putExtra("movie_title", download.getTitle());
        intent.putExtra("is_local", isLocal);
        intent.putExtra("synopsis", download.getSynopsis());
        intent.putExtra("rating", download.getRating());
        intent.putExtra("certification", download.getCertification());
        intent.putExtra("year", download.getYear());
        intent.putExtra("runtime", download.getRuntime());
        intent.putExtra("genres", download.getGenres());
        intent.putExtra("content_type", download.getContentType());
        intent.putExtra("tmdb_id", download.getTmdbId());
        // Prefers the poster path and falls back to the poster URL only when the path is null.
        intent.putExtra("poster_path", download.getPosterPath() != null ? download.getPosterPath() : download.getPosterUrl());
        intent.putExtra("backdrop_path", download.getBackdropPath());
        intent.putExtra("logo_path", download.getLogoPath());
        intent.putExtra("stream_id", download.getStreamId());
        intent.putExtra("season_number", download.getSeasonNumber());
        intent.putExtra("episode_number", download.getEpisodeNumber());
        intent.putExtra("offline_subtitle_path", download.getSubtitlePath());
        intent.putExtra("offline_subtitle_language", download.getSubtitleLanguage());
        return intent;
    }

    /**
     * Unlike deleteDownload, this always asks the service to cancel, whatever the entry's status.
     */
    private final void cancelAndDeleteDownload(DownloadService.DownloadInfo download) {
        Context context = getContext();
        if (context == null)
            return;

        DownloadService.INSTANCE.cancelDownload(context, download.getId());

        Pair<Boolean, Boolean> deleteResult = deleteDownloadFileFromDisk(download);
        boolean hadFile = deleteResult.getFirst();
        boolean fileDeleted = deleteResult.getSecond();
        // If the file existed but could not be deleted, the method stops here. The service entry
        // and the adapter row are kept, so the user can retry.
        if (hadFile && !fileDeleted) {
            Toast.makeText(context, "Could not delete file from storage", Toast.LENGTH_SHORT).show();
            return;
        }

        // Removal happens in the service, then the adapter, then a reload, so the list and the
        // service agree afterward.
        DownloadService.INSTANCE.removeDownload(context, download.getId());
        downloadAdapter.removeDownload(download.getId());
        Toast.makeText(context, "Cancelled: " + download.getTitle(), Toast.LENGTH_SHORT).show();
        refreshDownloads();
        updateStorageInfo();
    }

    /**
     * Public static entry that forwards to handleCancelConfirmed. The dialog and which arguments
     * are passed along but never read.
     */
    public static void confirmDeleteClicked(DownloadsFragment fragment, DownloadService.DownloadInfo download,
                                            DialogInterface dialog, int which) {
        handleDeleteConfirmed(fragment, download, dialog, which);
    }

    private final void deleteDownload(DownloadService.DownloadInfo download) {
        Context context = getContext();
        if (context == null)
            return;

        // Only active or paused downloads have service work to stop. Completed or failed entries
        // go straight to file deletion.
        if (download.getStatus() == DownloadService.DownloadStatus.DOWNLOADING ||
                download.getStatus() == DownloadService.DownloadStatus.PAUSED) {
            DownloadService.INSTANCE.cancelDownload(context, download.getId());
        }

        Pair<Boolean, Boolean> deleteResult = deleteDownloadFileFromDisk(download);
        boolean hadFile = deleteResult.getFirst();
        boolean fileDeleted = deleteResult.getSecond();
        if (hadFile && !fileDeleted) {
            Toast.makeText(context, "Could not delete file from storage", Toast.LENGTH_SHORT).show();
            return;
        }

        DownloadService.INSTANCE.removeDownload(context, download.getId());
        downloadAdapter.removeDownload(download.getId());
        Toast.makeText(context, "Deleted: " + download.getTitle(), Toast.LENGTH_SHORT).show();
        refreshDownloads();
        updateStorageInfo();
    }

    // Returns (file existed, file was deleted); a missing file counts as deleted.
    private final Pair<Boolean, Boolean> deleteDownloadFileFromDisk(DownloadService.DownloadInfo download) {
        File file = resolveDownloadFile(download);
        // No file could be resolved. This is reported as "did not exist", which lets the caller go
        // on and drop the entry.
        if (file == null) return new Pair<>(false, true);
        if (!file.exists()) return new Pair<>(false, true);
        return new Pair<>(true, file.delete());
    }

    /**
     * Public static entry that forwards to handleDeleteConfirmed. The dialog and which arguments
     * are passed along but never read.
     */
    public static void confirmCancelClicked(DownloadsFragment fragment, DownloadService.DownloadInfo download,
                                            DialogInterface dialog, int which) {
        handleCancelConfirmed(fragment, download, dialog, which);
    }

    private final String formatSize(long bytes) {
        // Zero or negative sizes return "0 B" early, which also keeps log10 away from non-positive
        // input.
        if (bytes <= 0) return "0 B";
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The number of whole powers of 1024 picks the unit. For 1536 bytes,
        // log10(1536)/log10(1024) ≈ 1.058 truncates to 1, 1536/1024 = 1.5, and the result is "1.5
        // KB". For 500 bytes the group is 0, giving "500.0 B".
        int digitGroups = (int) (Math.log10((double) bytes) / Math.log10(1024.0));
        double fileSize = bytes / Math.pow(1024.0, (double) digitGroups);
        return String.format("%.1f %s", Arrays.copyOf(new Object[]{fileSize, units[digitGroups]}, 2));
    }

    private final void pauseDownload(DownloadService.DownloadInfo download) {
        Context context = getContext();
        if (context == null)
            return;

        DownloadService.INSTANCE.pauseDownload(context, download.getId());
        // Reloads the list from the service so the row shows the new state.
        refreshDownloads();
    }

    private final void playDownloadedMovie(DownloadService.DownloadInfo download) {
        Context context = getContext();
        if (context == null)
            return;

        File file = download.getFilePath() != null ? new File(download.getFilePath()) : null;
        // Local playback needs all three: a stored path, an existing file and COMPLETED status. A
        // completed entry whose file has vanished falls through to the later branches.
        if (file != null && file.exists() && download.getStatus() == DownloadService.DownloadStatus.COMPLETED) {
            Uri fileUri = Uri.fromFile(file);
            String url = fileUri.toString();
            startActivity(buildPlayerIntent(download, url, true));
        } else if (download.getProgress() >= 15 &&
                (download.getStatus() == DownloadService.DownloadStatus.DOWNLOADING ||
                        download.getStatus() == DownloadService.DownloadStatus.PAUSED)) {
            // Partially downloaded content is streamed from the source URL instead
            if (download.getStatus() == DownloadService.DownloadStatus.PAUSED) {
                DownloadService.INSTANCE.resumeDownload(context, download.getId());
            }
            startActivity(buildPlayerIntent(download, download.getUrl(), false));
        } else {
            // Reached by completed entries with no file, low-progress items and any other status.
            Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
        }
    }

    private final void refreshDownloads() {
        // Broadcasts or dialog callbacks can arrive after the fragment is detached. Without this
        // guard, the view fields and the adapter would be touched when there is no valid screen.
        if (!isAdded())
            return;

        List<DownloadService.DownloadInfo> downloads = DownloadService.INSTANCE.getDownloads();
        // On an empty list, only the visibility changes. The adapter keeps its previous contents
        // hidden behind the empty state.
        if (downloads.isEmpty()) {
            emptyState.setVisibility(View.VISIBLE);
            downloadsRecyclerView.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            downloadsRecyclerView.setVisibility(View.VISIBLE);
            downloadAdapter.setDownloads(downloads);
        }
    }

    /**
     * Resolves the file to delete in three steps: the stored path when it is non-blank, not the
     * literal text "null" and exists; then the sanitized title plus ".mp4"; then any file in the
     * folder whose base name matches the sanitized title. Returns null if none of these is found.
     */
    private final File resolveDownloadFile(DownloadService.DownloadInfo download) {
        File file = download.getFilePath() != null ? new File(download.getFilePath()) : null;
        if (file != null && !StringsKt.isBlank(download.getFilePath())
                && !download.getFilePath().equalsIgnoreCase("null") && file.exists()) {
            return file;
        }

        // Fall back to looking up the file by its title in the downloads folder
        File downloadsDir = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Downloads");
        if (!downloadsDir.exists())
            return null;

        // For the title "My Movie: Part 2", sanitizing yields "My_Movie__Part_2", so this checks
        // My_Movie__Part_2.mp4.
        File exactFile = new File(downloadsDir, sanitizeFileName(download.getTitle()) + ".mp4");
        if (exactFile.exists()) {
            return exactFile;
        }

        // listFiles returns null if the folder cannot be read, and its order is unspecified, so
        // the first child whose name without its extension equals it (ignoring case) is returned.
        File[] children = downloadsDir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    String name = child.getName();
                    int dot = name.lastIndexOf('.');
                    // The base name is everything before the last dot. For a name starting with a
                    // dot and having no other dot (dot == 0), the whole name is kept.
                    // "My_Movie__Part_2.mkv" gives "My_Movie__Part_2", which matches the example
                    // title.
                    String baseName = dot > 0 ? name.substring(0, dot) : name;
                    if (baseName.equalsIgnoreCase(sanitizeFileName(download.getTitle()))) {
                        return child;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Mirrors pauseDownload: it sends the request to the service and then reloads the list.
     */
    private final void resumeDownload(DownloadService.DownloadInfo download) {
        Context context = getContext();
        if (context == null)
            return;

        DownloadService.INSTANCE.resumeDownload(context, download.getId());
        refreshDownloads();
    }

    private final String sanitizeFileName(String name) {
        // Every character outside ASCII letters, digits, dot, underscore and hyphen becomes an
        // underscore, one for one. The name's length never changes; spaces and colons each turn
        // into a separate underscore.
        Pattern unsafeChars = Pattern.compile("[^a-zA-Z0-9._-]");
        return unsafeChars.matcher(name).replaceAll("_");
    }

    private final void setupUI(View view) {
        emptyState = view.findViewById(R.id.emptyState);

        tvStorageInfo = (TextView) view.findViewById(R.id.tvStorageInfo);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.downloadsRecyclerView);
        downloadsRecyclerView = recyclerView;

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Each callback class forwards one row action back to this fragment. Constructor order is
        // play, pause, resume, cancel, delete.
        downloadAdapter = new DownloadAdapter(new PlayAction(), new PauseAction(), new ResumeAction(), new CancelAction(), new DeleteAction());
        recyclerView.setAdapter(downloadAdapter);
    }

    private final void showCancelConfirmation(DownloadService.DownloadInfo download) {
        Context context = getContext();
        if (context == null)
            return;

        new AlertDialog.Builder(context)
                .setTitle("Cancel Download")
                .setMessage("Are you sure you want to cancel downloading \"" + download.getTitle() + "\"? This will delete any downloaded data.")
                .setPositiveButton("Yes", new DownloadActionListener(this, download, 0))
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Runs the cancel-and-delete path. The dialog and which arguments are ignored.
     */
    private static final void handleCancelConfirmed(DownloadsFragment fragment, DownloadService.DownloadInfo download,
                                                     DialogInterface dialog, int which) {
        fragment.cancelAndDeleteDownload(download);
    }

    private final void showDeleteConfirmation(DownloadService.DownloadInfo download) {
        Context context = getContext();
        if (context == null)
            return;

        new AlertDialog.Builder(context)
                .setTitle("Delete Download")
                .setMessage("Are you sure you want to delete \"" + download.getTitle() + "\"?")
                .setPositiveButton("Yes", new DownloadActionListener(this, download, 1))
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Runs the delete path. The dialog and which arguments are ignored.
     */
    private static final void handleDeleteConfirmed(DownloadsFragment fragment, DownloadService.DownloadInfo download,
                                                     DialogInterface dialog, int which) {
        fragment.deleteDownload(download);
    }

    private final void updateStorageInfo() {
        // Skips the work when the fragment is detached, because requireContext would throw.
        if (isAdded()) {
            File downloadsDir = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Downloads");
            // If the folder does not exist, the text is left as it was rather than set to zero.
            if (downloadsDir.exists()) {
                File[] files = downloadsDir.listFiles();
                long totalSize = 0L;
                if (files != null) {
                    for (File file : files) {
                        // Sums only the direct children of the folder; the contents of subfolders
                        // are not walked.
                        totalSize += file.length();
                    }
                }
                tvStorageInfo.setText("Using " + formatSize(totalSize));
            }
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view-model factories an empty set of creation extras instead of the fragment's
        // defaults.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_downloads, container, false);
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This must stay paired with the registration in onResume, so the receiver is registered
        // exactly once while the fragment is in the foreground.
        requireContext().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brivetor.xtreamplayer.DOWNLOAD_PROGRESS");
        intentFilter.addAction("com.brivetor.xtreamplayer.DOWNLOAD_COMPLETE");
        intentFilter.addAction("com.brivetor.xtreamplayer.DOWNLOAD_ERROR");
        intentFilter.addAction("com.brivetor.xtreamplayer.DOWNLOAD_REMOVED");
        // From Android 13 onward, registration takes an export flag. NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(downloadReceiver, intentFilter);
        }
        // Progress broadcasts sent while the fragment was paused were missed, so the list is
        // reloaded from the service on each resume.
        refreshDownloads();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DownloadService companion = DownloadService.INSTANCE;
        Context requireContext = requireContext();
        // Stored downloads are loaded before the first refresh so that getDownloads reflects them.
        // setupUI must also run before refreshDownloads and updateStorageInfo, because both read
        // the view fields it assigns.
        companion.loadDownloads(requireContext);
        setupUI(view);
        refreshDownloads();
        updateStorageInfo();
    }

    public static final class Companion {
        private Companion() {}

        public final DownloadsFragment newInstance() {
            return new DownloadsFragment();
        }
    }
}
