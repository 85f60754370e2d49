/*
 * Builds the Live TV menus and overlays in code rather than from layouts. Each menu is a Dialog
 * from menuDialog whose vertical column holds a title, then buttons added in call order. Clicks go
 * through listener objects built with the fragment, the dialog and a mode number, and the
 * long-press menu is routed back by the button tag in onLongPressMenu. Database and repository
 * work runs in the view lifecycle scope, and after a suspension the code checks isAdded before
 * touching views. The bottom bar's scale is kept in shared preferences and read both when the bar
 * is built and when the size dialog opens.
 */
package com.brivetor.xtreamplayer.fragments

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivetor.xtreamplayer.AppStartBehaviourActivity
import com.brivetor.xtreamplayer.LocationSettingsActivity
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.FavouriteRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelWatchHistoryEntity
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The Live TV tab's menus and overlays: the long-press menu, the favourites reorder screen, watch
// history, the setup bar shown when no category loads, and in launcher mode the bottom bar with its
// settings. LiveTvFragment's companion hands the Java listeners' static calls to these.

private const val PREFS = "xtream_prefs"

/**
 * The tag is the key that onLongPressMenu matches on, so a tag changed here must also change
 * there.
 */
private fun LiveTvFragment.menuButton(parent: LinearLayout, label: String, tag: String, listener: View.OnClickListener) =
    Button(parent.context).also {
        it.text = label
        it.tag = tag
        it.setOnClickListener(listener)
        parent.addView(it)
    }

/**
 * Child 0 of the returned column is always the title, so the first button added lands at index 1.
 * Padding values are raw pixels.
 */
private fun menuDialog(context: Context, title: String): Pair<Dialog, LinearLayout> {
    val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 24, 32, 24) }
    column.addView(TextView(context).apply { text = title; textSize = 18f })
    return Dialog(context).apply { setContentView(column) } to column
}

/** Long-press on a channel: favourite on/off, reorder favourites, live chat. */
fun LiveTvFragment.showLongPressMenu(channel: ConsolidatedChannel) {
    if (!isAdded) return
    // Stored on the fragment because onLongPressMenu reads it only after the dialog closes. If it
    // is null there, the click does nothing.
    longPressChannel = channel
    val (dialog, column) = menuDialog(requireContext(), channel.name)
    val listener = LiveTvDialogButtonListener(dialog, this, 0)
    // The label follows the channel's current favourite state, looked up by name rather than by
    // stream id.
    menuButton(column, if (FavouriteRepository.isFavourite(channel.name)) "Remove from Favourites" else "Add to Favourites", "favourite", listener)
    // Reorder is offered only when at least one favourite is saved.
    if (FavouriteRepository.getFavouriteNames().isNotEmpty()) menuButton(column, "Reorder Favourites", "reorder", listener)
    menuButton(column, "Live chat", "chat", listener)
    dialog.setOnDismissListener { epgRecyclerView.post(RecyclerActionRunnable(2, epgRecyclerView)) }
    // The tag holds the channel's index in the name adapter, or -1 when the channel is not in the
    // list. It is set before the dialog shows.
    epgRecyclerView.tag = channelNameAdapter.getChannels().indexOf(channel)
    dialog.show()
    // Index 1 is the first button, because index 0 is the title, so focus starts on the favourite
    // toggle.
    column.getChildAt(1)?.requestFocus()
}

internal fun LiveTvFragment.onLongPressMenu(dialog: Dialog, view: View) {
    // The dialog is dismissed before acting, so the reorder dialog or chat overlay does not open
    // on top of it.
    dialog.dismiss()
    val channel = longPressChannel ?: return
    // A tag matching none of the three cases is ignored.
    when (view.tag) {
        "favourite" -> toggleFavourite(channel)
        "reorder" -> showFavouritesReorderDialog()
        "chat" -> showChatOverlay(channel)
    }
}

/** The favourites in their saved order; Save stores the new order and reloads the Favourites list. */
fun LiveTvFragment.showFavouritesReorderDialog() {
    if (!isAdded) return
    val ctx = requireContext()
    // The list starts empty and is shared by the adapter and the Save handler.
    // loadReorderedFavourites fills it, and Save stores a copy taken at click time.
    val names = mutableListOf<String>()
    val adapter = FavouritesReorderAdapter(names)
    val (dialog, column) = menuDialog(ctx, "Reorder Favourites")
    val recyclerView = FavouritesReorderRecyclerView(ctx).apply {
        layoutManager = LinearLayoutManager(ctx)
        addItemDecoration(FavouritesReorderItemDecoration(resources.displayMetrics.density))
        this.adapter = adapter
    }
    // A height of 0 with weight 1 lets the list take the space left between the title and the Save
    // button.
    column.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    column.addView(Button(ctx).apply {
        text = "Save"
        setOnClickListener {
            dialog.dismiss()
            viewLifecycleOwner.lifecycleScope.launch {
                FavouriteRepository.saveFavouriteOrder(ctx, names.toList())
                // The visible list is reloaded only when Favourites is the loaded or current
                // category.
                if (lastLoadedCategoryId == "Favourites" || currentCategoryId == "Favourites") loadFavouriteChannels()
            }
        }
    })
    viewLifecycleOwner.lifecycleScope.launch { loadReorderedFavourites(ctx, names, adapter, dialog, recyclerView) }
}

/** Channels watched most on this profile; picking one previews it. */
fun LiveTvFragment.showWatchHistoryOverlay() {
    // Without a root ViewGroup the overlay cannot be attached, so nothing happens.
    val root = view as? ViewGroup ?: return
    val ctx = requireContext()
    viewLifecycleOwner.lifecycleScope.launch {
        val channels = withContext(Dispatchers.IO) {
            ProfileRepository.ensureActiveProfile(ctx)
            // With no active profile the list is empty, and the overlay shows the "No watch
            // history yet" text.
            val profileId = ProfileRepository.activeProfile?.id ?: return@withContext emptyList()
            val names = AppDatabase.getInstance(ctx).channelWatchHistoryDao().getTopChannels(profileId, 10).map { it.channelName }
            // distinctBy keeps the first channel for each name, so duplicate rows with one name
            // collapse to one entry.
            val found = ChannelRepository.getRawChannelsByNames(ctx, names.toSet()).distinctBy { it.name }
            // Results follow the history order, and names with no matching channel are dropped.
            // For example, history [A, B, C] with only C and A found gives [A, C].
            names.mapNotNull { name -> found.firstOrNull { it.name == name } }
        }
        // The fragment may have been detached during the IO work, so no overlay is built then.
        if (!isAdded) return@launch
        val overlay = FrameLayout(ctx)
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        overlay.addView(column)
        column.addView(TextView(ctx).apply { text = if (channels.isEmpty()) "No watch history yet" else "Recently watched" })
        // A mutable holder is used so the posted runnable can read the first row after the loop
        // has set it.
        val first = Ref.ObjectRef<View>()
        for (channel in channels) {
            val row = TextView(ctx).apply { text = channel.name; isFocusable = true; isClickable = true }
            row.setOnClickListener { v ->
                ChannelClickListener(this@showWatchHistoryOverlay, channel, FavouriteRepository.isFavourite(channel.name)).onClick(v)
                handler.post(PairActionRunnable(overlay, 1, this@showWatchHistoryOverlay))
            }
            column.addView(row)
            if (first.element == null) first.element = row
        }
        column.addView(Button(ctx).apply { text = "Close"; setOnClickListener(LiveTvClickListener(1)) })
        root.addView(overlay)
        // Focus is posted only when at least one channel row exists.
        if (first.element != null) handler.post(LiveTvTaskRunnable(first, 0))
    }
}

/** Counts a preview of [channel] in the profile's watch history. */
internal suspend fun recordChannelWatch(context: Context, channel: ConsolidatedChannel) {
    // A channel without a primary stream id is not recorded.
    val streamId = channel.primaryStream.streamId ?: return
    ProfileRepository.ensureActiveProfile(context)
    val profileId = ProfileRepository.activeProfile?.id ?: return
    val dao = AppDatabase.getInstance(context).channelWatchHistoryDao()
    // The first watch inserts a row; later watches update that row through incrementWatch.
    if (dao.getByChannel(profileId, streamId) == null) {
        dao.insert(ChannelWatchHistoryEntity(profileId = profileId, streamId = streamId, channelName = channel.name, channelLogo = channel.streamIcon))
    } else {
        dao.incrementWatch(profileId, streamId, channel.name, channel.streamIcon, 0)
    }
}

// ── Setup bar (no categories) and the launcher bottom bar ───────────────────────────────────────

/** Shows the setup bar when the sidebar stays empty, with Retry and Choose location. */
fun LiveTvFragment.showSetupBar(show: Boolean) {
    // This returns quietly when the view or bar is missing.
    val bar = view?.findViewById<View>(R.id.setupBar) ?: return
    bar.visibility = if (show) View.VISIBLE else View.GONE
}

internal fun LiveTvFragment.onSetupClick() {
    startActivity(Intent(requireContext(), LocationSettingsActivity::class.java))
}

/** In launcher mode the tab carries a bottom bar to Home, Apps and Settings; a long press opens its settings. */
internal fun LiveTvFragment.setupLauncherBottomBar(root: View) {
    // When the bar is missing or launcher mode is off, the bar is left exactly as the layout
    // defines it.
    val bar = root.findViewById<LinearLayout>(R.id.launcherBottomBar) ?: return
    if (!AppStartBehaviourActivity.isLauncherModeEnabled(requireContext())) return
    // Settings uses -1 so that onLauncherBarEntry opens the dialog instead of navigating.
    val entries = listOf("Home" to MainContainerActivity.TAB_HOME, "Apps" to MainContainerActivity.TAB_APPS, "Settings" to -1)
    for ((label, tab) in entries) {
        bar.addView(TextView(root.context).apply {
            text = label
            tag = tab
            isFocusable = true
            setPadding(32, 16, 32, 16)
            setOnClickListener(LiveTvButtonClickListener(this@setupLauncherBottomBar, 4))
            setOnLongClickListener { showLauncherSettingsDialog(); true }
        })
    }
    // The saved scale defaults to 1f and is applied to both axes.
    val size = root.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getFloat("launcher_bar_scale", 1f)
    bar.scaleX = size
    bar.scaleY = size
    handler.post(LiveTvTaskRunnable(Ref.ObjectRef<View>().apply { element = bar }, 1))
}

internal fun LiveTvFragment.onLauncherBarEntry(view: View) {
    // A tag that is not an Int is ignored.
    val tab = view.tag as? Int ?: return
    // Navigation needs the host to be MainContainerActivity; with any other host nothing happens.
    if (tab < 0) showLauncherSettingsDialog() else (activity as? MainContainerActivity)?.navigateToTab(tab)
}

/** Slides the bar's three entries up into place. */
internal fun showLauncherBar(bar: View) {
    bar.visibility = View.VISIBLE
    val group = bar as? ViewGroup ?: return
    // With fewer than three children the bar is shown but not animated.
    if (group.childCount < 3) return
    // Animates a value from 48 down to 0 over 250 ms, which the listener applies to the three
    // entries.
    ValueAnimator.ofFloat(48f, 0f).apply {
        duration = 250
        addUpdateListener(LiveTvAnimatorListener(group.getChildAt(0), group.getChildAt(1), group.getChildAt(2), 0))
    }.start()
}

/** Launcher settings: app start behaviour, bottom bar size (a two-option dialog), close. */
fun LiveTvFragment.showLauncherSettingsDialog() {
    val (dialog, column) = menuDialog(requireContext(), "Launcher settings")
    menuButton(column, "App start behaviour", "start", LiveTvDialogButtonListener(dialog, this, 1))
    menuButton(column, "Bottom bar size", "size", LiveTvDialogButtonListener(dialog, this, 2))
    menuButton(column, "Close", "close", LiveTvDialogButtonListener(dialog, this, 3))
    dialog.show()
}

internal fun LiveTvFragment.showLauncherBarSizeDialog(parent: Dialog) {
    parent.dismiss()
    val ctx = requireContext()
    val (dialog, column) = menuDialog(ctx, "Bottom bar size")
    val current = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getFloat("launcher_bar_scale", 1f)
    // Maps the saved scale to an option index: above 1f means Large (1), otherwise Normal (0). For
    // example, 1.25f gives 1. The two buttons below differ only in their final argument.
    val index = if (current > 1f) 1 else 0
    menuButton(column, "Normal", "normal", LiveTvDialogClickListener(this, dialog, ctx, index, 1f, 1.25f, 0))
    menuButton(column, "Large", "large", LiveTvDialogClickListener(this, dialog, ctx, index, 1f, 1.25f, 1))
    dialog.show()
}

/** Saves the picked bar size and slides the entries across as the bar rescales. */
internal fun LiveTvFragment.applyLauncherBarSize(dialog: Dialog, context: Context, previousIndex: Int, scale: Float, newIndex: Int) {
    dialog.dismiss()
    // The scale is saved before the view lookup, so the choice persists even when the view is
    // gone.
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putFloat("launcher_bar_scale", scale).apply()
    val bar = view?.findViewById<ViewGroup>(R.id.launcherBottomBar) ?: return
    bar.scaleX = scale
    bar.scaleY = scale
    // Picking the option already in use rescales the bar but does not slide it.
    if (previousIndex == newIndex || bar.childCount < 3) return
    // The start offset's sign follows the direction of the change. Going from Normal (0) to Large
    // (1) starts at -48; going back starts at 48.
    ValueAnimator.ofFloat(if (newIndex > previousIndex) -48f else 48f, 0f).apply {
        duration = 250
        addUpdateListener(LiveTvAnimatorListener(bar.getChildAt(0), bar.getChildAt(1), bar.getChildAt(2), 1))
    }.start()
}
