/*
 * Shows a mixed list of section headers and watchlist content cards; in a grid, getSpanSize lets a
 * header fill the whole row while each card takes one cell. submitList replaces the backing list.
 * getItemViewType picks header or card from each item's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Clicking or long-clicking a card passes its
 * WatchlistDisplayItem to the matching callback given at construction, and focus enlarges the
 * card.
 */
package com.brivetor.xtreamplayer.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.database.WatchlistEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter showing watchlist entries grouped under section headers.
 */
public final class WatchlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Changed only by submitList; holds Header and Content entries in display order.
     */
    private final List<WatchlistListItem> items = new ArrayList<>();
    /**
     * Called with the WatchlistDisplayItem of the clicked card; its return value is ignored.
     */
    private final Function1 onItemClick;
    private final Function1 onItemLongClick;
    /**
     * A single drawable shared by every card, shown while a poster loads and whenever an item has
     * no poster path.
     */
    private final ColorDrawable placeholder;

    /**
     * These match the values getItemViewType returns and onCreateViewHolder tests, although those
     * methods write the literals 0 and 1 directly.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public static final Companion Companion = new Companion(null);

    public WatchlistAdapter(Function1 onItemClick, Function1 onItemLongClick) {
        super();
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.placeholder = new ColorDrawable(-15066598);
    }

    /**
     * Also reached through AdapterFocusRouter case 6; it simply forwards to the card-scaling
     * helper.
     */
    public static void onContentFocusChanged(ContentViewHolder holder, View view, boolean hasFocus) {
        scaleCardOnFocus(holder, view, hasFocus);
    }

    /**
     * Also reached through the default case of AdapterClickRouter.
     */
    public static void onContentClicked(WatchlistAdapter adapter, WatchlistDisplayItem item, View view) {
        invokeItemClick(adapter, item, view);
    }

    // Enlarges the card while it has focus and restores it afterwards.
    private static void scaleCardOnFocus(ContentViewHolder holder, View view, boolean hasFocus) {
        float scale;
        if (hasFocus) {
            scale = 1.2F;
        } else {
            scale = 1.0F;
        }
        // Only the wrapper is scaled, not the whole item view, and the 150 ms animation starts
        // from the current scale, so a quick focus change reverses smoothly.
        holder.getCardWrapper().animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
    }

    private static void invokeItemClick(WatchlistAdapter adapter, WatchlistDisplayItem item, View view) {
        adapter.onItemClick.invoke(item);
    }

    /**
     * Returns true so the long click counts as consumed and no ordinary click follows it.
     */
    private static boolean invokeItemLongClick(WatchlistAdapter adapter, WatchlistDisplayItem item, View view) {
        adapter.onItemLongClick.invoke(item);
        return true;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Header, Content included, is bound as a card (type 1).
        return this.items.get(position) instanceof WatchlistListItem.Header ? 0 : 1;
    }

    public final int getSpanSize(int position, int spanCount) {
        // getOrNull makes an out-of-range position return 1 instead of throwing; for example, with
        // spanCount 4 a header takes 4 cells and a card 1.
        return kotlin.collections.CollectionsKt.getOrNull(this.items, position) instanceof WatchlistListItem.Header ? spanCount : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item's class decides how the holder is cast, matching the type that getItemViewType
        // chose for the same position.
        final WatchlistListItem item = (WatchlistListItem)this.items.get(position);
        if (item instanceof WatchlistListItem.Header) {
            ((WatchlistAdapter.HeaderViewHolder)holder).getTitle().setText(((WatchlistListItem.Header)item).getTitle());
        } else if (item instanceof WatchlistListItem.Content) {
            final WatchlistAdapter.ContentViewHolder h = (WatchlistAdapter.ContentViewHolder)holder;
            final WatchlistDisplayItem d = ((WatchlistListItem.Content)item).getItem();
            final WatchlistEntity entity = d.getEntity();
            final String title = entity.getTitle();
            // A null title is shown as empty text, so a recycled view never keeps an older title.
            h.getTitle().setText(title == null ? "" : title);
            // Only the exact string "series" gives the TV Show label; any other content type,
            // including null, is shown as a movie.
            h.getType().setText(Intrinsics.areEqual(entity.getContentType(), "series") ? "TV Show" : "Movie");
            final String posterPath = entity.getPosterPath();
            String posterUrl;
            if (posterPath != null) {
                // Appends the stored path to a fixed image base URL; with no path there is no URL
                // and the placeholder branch runs.
                posterUrl = "https://image.tmdb.org/t/p/w300".concat(posterPath);
            } else {
                posterUrl = null;
            }

            // Disk caching is turned off for posters, so only Glide's memory cache can reuse a
            // loaded image.
            if (posterUrl != null && posterUrl.length() != 0) {
                com.bumptech.glide.Glide.with(h.itemView.getContext())
                        .load(posterUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(this.placeholder).centerCrop().into(h.getPoster());
            } else {
                // Clearing cancels any load still pending on a recycled view, so a late image
                // cannot overwrite the placeholder.
                com.bumptech.glide.Glide.with(h.itemView.getContext()).clear(h.getPoster());
                h.getPoster().setImageDrawable(this.placeholder);
            }

            // The badge is hidden in the else branch because the holder may be reused from a card
            // that showed it.
            if (d.getHasNewEpisode()) {
                h.getNewEpisodeBadge().setVisibility(View.VISIBLE);
                h.getNewEpisodeBadge().setText("NEW EP");
            } else {
                h.getNewEpisodeBadge().setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so that they capture this position's item;
            // otherwise a recycled holder would report its previous item.
            h.itemView.setOnFocusChangeListener((view, hasFocus) -> onContentFocusChanged(h, view, hasFocus));
            h.itemView.setOnClickListener(view -> onContentClicked(this, d, view));
            h.itemView.setOnLongClickListener(view -> invokeItemLongClick(this, d, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the header layout for type 0 and the card layout for any other type.
        LayoutInflater inflater = CommonUtils.checkedInflaterFrom(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_watchlist_header, parent, false);
            viewHolder = new WatchlistAdapter.HeaderViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_watchlist, parent, false);
            viewHolder = new WatchlistAdapter.ContentViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to newItems are not
     * seen. notifyDataSetChanged then rebinds every row, and an empty list clears the view.
     */
    public final void submitList(List<? extends WatchlistListItem> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    /**
     * Has no members; the marker constructor only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class ContentViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout cardWrapper;
        private final TextView newEpisodeBadge;
        private final ImageView poster;
        private final TextView title;
        private final TextView type;

        /**
         * Looks up the five views once per holder so binding avoids repeated findViewById calls;
         * the inflated layout must contain all five ids.
         */
        public ContentViewHolder(View view) {
            super(view);
            View found = view.findViewById(R.id.ivPoster);
            this.poster = (ImageView)found;
            found = view.findViewById(R.id.tvTitle);
            this.title = (TextView)found;
            found = view.findViewById(R.id.tvType);
            this.type = (TextView)found;
            found = view.findViewById(R.id.tvNewEpisode);
            this.newEpisodeBadge = (TextView)found;
            found = view.findViewById(R.id.cardWrapper);
            this.cardWrapper = (FrameLayout)found;
        }

        public final FrameLayout getCardWrapper() {
            return this.cardWrapper;
        }

        public final TextView getNewEpisodeBadge() {
            return this.newEpisodeBadge;
        }

        public final ImageView getPoster() {
            return this.poster;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getType() {
            return this.type;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            View found = view.findViewById(R.id.tvSectionHeader);
            this.title = (TextView)found;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }
}
