/*
 * Shows TrendingItem entries as poster tiles, each with a rating badge, a line of year and genres,
 * and a synopsis inside a collapsible info panel. At most one panel is open at a time:
 * expandedPosition records which one, onBindViewHolder shows or hides each panel from it, and
 * expandOrOpenItem animates the old panel shut and the new one open. A second tap on the open
 * tile, or a tap on a watch button, hands the item to the onClick callback. attachedRv is held
 * while attached so the previously open holder can be found on screen and collapsed with
 * animation.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;
import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.adapters.TrendingAdapter;
import com.brivetor.xtreamplayer.fragments.MultiActionClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class TouchPosterAdapter extends RecyclerView.Adapter<TouchPosterAdapter.ViewHolder> {
    private final List<TrendingAdapter.TrendingItem> items;
    /**
     * Receives the TrendingItem to open. It is called from openItem for the watch button and from
     * expandOrOpenItem on a second tap on the expanded tile.
     */
    private final Function1 onClick;
    /**
     * A single drawable instance is reused as the Glide placeholder for every poster.
     */
    private final ColorDrawable placeholder;
    /**
     * Adapter position of the tile whose panel is open, or -1 when none is open. It is the only
     * record of expansion, so each rebind restores panel state from it.
     */
    private int expandedPosition;
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView. When it is
     * null, expandOrOpenItem falls back to notifyItemChanged.
     */
    private RecyclerView attachedRv;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView poster;
        private final TextView title;
        private final TextView ratingBadge;
        private final LinearLayout infoPanel;
        private final TextView tvMeta;
        private final TextView tvSynopsis;
        private final MaterialButton btnWatch;

        public ViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.ivPoster);
            this.title = (TextView) view.findViewById(R.id.tvTitle);
            this.ratingBadge = (TextView) view.findViewById(R.id.tvRatingBadge);
            this.infoPanel = (LinearLayout) view.findViewById(R.id.infoPanel);
            this.tvMeta = (TextView) view.findViewById(R.id.tvMeta);
            this.tvSynopsis = (TextView) view.findViewById(R.id.tvSynopsis);
            this.btnWatch = (MaterialButton) view.findViewById(R.id.btnWatch);
        }

        public final ImageView getPoster() {
            return this.poster;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getRatingBadge() {
            return this.ratingBadge;
        }

        public final LinearLayout getInfoPanel() {
            return this.infoPanel;
        }

        public final TextView getTvMeta() {
            return this.tvMeta;
        }

        public final TextView getTvSynopsis() {
            return this.tvSynopsis;
        }

        public final MaterialButton getBtnWatch() {
            return this.btnWatch;
        }
    }

    public TouchPosterAdapter(List<TrendingAdapter.TrendingItem> items, Function1 onClick) {
        this.items = items;
        this.onClick = onClick;
        this.placeholder = new ColorDrawable(-15066598);
        // Starting at -1 means no tile is expanded at first.
        this.expandedPosition = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewInflate = CommonUtils.checkedInflaterFrom(viewGroup, "parent").inflate(R.layout.item_touch_poster, viewGroup, false);
        return new ViewHolder(viewInflate);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.attachedRv = recyclerView;
    }

    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the poster through Glide, cancelling any pending load, so a late image for the
        // old item cannot appear in the reused view.
        Glide.with(holder.itemView.getContext()).clear(holder.getPoster());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.attachedRv = null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrendingAdapter.TrendingItem item = this.items.get(position);
        holder.getTitle().setText(item.getTitle());
        // A null or non-positive rating hides the badge. Otherwise %.1f rounds half up in the
        // default locale, so 7.25 shows as ★ 7.3, and some locales show a comma instead of a
        // point.
        if (item.getRating() != null && item.getRating() > 0.0d) {
            holder.getRatingBadge().setText("★ " + String.format("%.1f", Arrays.copyOf(new Object[]{item.getRating()}, 1)));
            holder.getRatingBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getRatingBadge().setVisibility(View.GONE);
        }
        String posterUrl = item.getPosterUrl();
        // The backdrop is used whenever the poster URL is null or empty.
        String imageUrl = (posterUrl == null || posterUrl.length() == 0) ? item.getBackdropUrl() : item.getPosterUrl();
        // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, so an image is
        // fetched again once it leaves memory; centerCrop fills the tile.
        Glide.with(holder.itemView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(this.placeholder).centerCrop().into(holder.getPoster());
        // The year comes first, then up to two genres, joined by " · ". For example, year "2021"
        // with genres "Drama, Crime, Thriller" gives "2021 · Drama · Crime".
        ArrayList metaParts = new ArrayList();
        String year = item.getYear();
        if (year != null && year.length() > 0) {
            metaParts.add(year);
        }
        String genres = item.getGenres();
        if (genres != null) {
            // at most the first two genres, trimmed
            Iterator it = CollectionsKt.take(StringsKt.split(genres, new String[]{","}, false, 0), 2).iterator();
            while (it.hasNext()) {
                metaParts.add(StringsKt.trim((String) it.next()).toString());
            }
        }
        // A limit of -1 means no truncation, so the "..." argument never appears.
        holder.getTvMeta().setText(CollectionsKt.joinToString(metaParts, " · ", "", "", -1, "...", null));
        TextView tvSynopsis = holder.getTvSynopsis();
        String synopsis = item.getSynopsis();
        // A null synopsis is set as empty text so a reused holder does not keep the previous
        // item's synopsis.
        tvSynopsis.setText(synopsis != null ? synopsis : "");
        // Visibility, alpha and translation are all reset on every bind because a reused holder
        // may still carry values from an animation at another position.
        int i = position == this.expandedPosition ? 1 : 0;
        holder.getInfoPanel().setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        holder.getInfoPanel().setAlpha(i != 0 ? 1.0f : 0.0f);
        holder.getInfoPanel().setTranslationY(0.0f);
        // ClickDispatchListener kind 3 opens the item at once, skipping the expand step.
        holder.getBtnWatch().setOnClickListener(new ClickDispatchListener(this, item, 3));
        // Listeners are created on each bind so they capture the current item. The holder is
        // passed along so the tap can read its live adapter position.
        holder.itemView.setOnClickListener(new MultiActionClickListener(holder, this, item, 6));
    }

    /**
     * Static wrapper that collapsePanel's end action calls to hide the panel once the fade has
     * finished.
     */
    public static void hidePanel(LinearLayout linearLayout) {
        setPanelGone(linearLayout);
    }

    /**
     * Entry point reached from ClickDispatchListener kind 3.
     */
    public static void dispatchItemClick(TouchPosterAdapter touchPosterAdapter, TrendingAdapter.TrendingItem trendingItem, View view) {
        openItem(touchPosterAdapter, trendingItem, view);
    }

    /**
     * This method and toggleExpanded both lead to the same expand-or-open logic.
     */
    public static void dispatchItemViewClick(ViewHolder viewHolder, TouchPosterAdapter touchPosterAdapter, TrendingAdapter.TrendingItem trendingItem, View view) {
        expandOrOpenItem(viewHolder, touchPosterAdapter, trendingItem, view);
    }

    private static final void openItem(TouchPosterAdapter touchPosterAdapter, TrendingAdapter.TrendingItem trendingItem, View view) {
        touchPosterAdapter.onClick.invoke(trendingItem);
    }

    /** MultiActionClickListener's route 6: a tap on a poster tile. */
    public static void toggleExpanded(ViewHolder viewHolder, TouchPosterAdapter adapter, TrendingAdapter.TrendingItem item, View view) {
        expandOrOpenItem(viewHolder, adapter, item, view);
    }

    // First tap expands the info panel (collapsing the previous one), a second tap opens the item.
    private static final void expandOrOpenItem(ViewHolder viewHolder, TouchPosterAdapter touchPosterAdapter, TrendingAdapter.TrendingItem trendingItem, View view) {
        // NO_POSITION means the holder was removed or is waiting for an adapter update, so the tap
        // does nothing.
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int previousPosition = touchPosterAdapter.expandedPosition;
        // A second tap on the expanded tile opens the item; the panel stays open and
        // expandedPosition is unchanged.
        if (previousPosition == bindingAdapterPosition) {
            touchPosterAdapter.onClick.invoke(trendingItem);
            return;
        }
        // The new position is stored before any view is touched, so a rebind caused by the
        // notifyItemChanged below already sees it and shows the old row collapsed.
        touchPosterAdapter.expandedPosition = bindingAdapterPosition;
        if (previousPosition != -1) {
            RecyclerView attachedRv = touchPosterAdapter.attachedRv;
            // If attachedRv is null or the old row is off screen, no holder is found and the row
            // is rebound later without animation. For example, with tile 2 open, tapping tile 5
            // stores 5, animates 2 shut if it is visible, then opens 5.
            RecyclerView.ViewHolder foundHolder = attachedRv != null ? attachedRv.findViewHolderForAdapterPosition(previousPosition) : null;
            ViewHolder previousHolder = foundHolder instanceof ViewHolder ? (ViewHolder) foundHolder : null;
            if (previousHolder != null) {
                touchPosterAdapter.collapsePanel(previousHolder.getInfoPanel());
            } else {
                touchPosterAdapter.notifyItemChanged(previousPosition);
            }
        }
        touchPosterAdapter.expandPanel(viewHolder.getInfoPanel());
    }

    private static final void setPanelGone(LinearLayout linearLayout) {
        linearLayout.setVisibility(View.GONE);
    }

    private final void collapsePanel(LinearLayout panel) {
        // Fades the panel out while sliding it 12 px up over 160 ms, and only then sets it GONE,
        // so it keeps its layout space until it is invisible.
        panel.animate().alpha(0.0f).translationY(-12.0f).setDuration(160L).setInterpolator(new AccelerateInterpolator()).withEndAction(() -> hidePanel(panel)).start();
    }

    private final void expandPanel(LinearLayout panel) {
        // VISIBLE is set first so the panel takes layout space during the fade. The panel starts
        // transparent and 12 px up, then animates to rest over 220 ms.
        panel.setVisibility(View.VISIBLE);
        panel.setAlpha(0.0f);
        panel.setTranslationY(-12.0f);
        panel.animate().alpha(1.0f).translationY(0.0f).setDuration(220L).setInterpolator(new DecelerateInterpolator()).start();
    }
}
