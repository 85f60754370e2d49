/*
 * Binds a list of trending items to poster cards in a RecyclerView, with an optional 1-based rank
 * number and optional title and year text under each poster. onBindViewHolder fills each card,
 * loads the image with Glide and installs focus and click listeners. On focus, the card scales up,
 * shows a stroke, brightens the rank and reports the item. On click, the holder's current adapter
 * position is looked up in the shared items list. Recycling clears the Glide request on the poster
 * view.
 */
package com.brivetor.xtreamplayer.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Poster-style card (`item_poster_card.xml`) adapter. */
public final class PosterCardAdapter extends RecyclerView.Adapter<PosterCardAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so getItemCount, binding and click
     * lookup all read whatever it holds at that moment.
     */
    private final List<TrendingAdapter.TrendingItem> items;
    private final boolean showRankNumbers;
    private final boolean showTextBelow;
    /**
     * onItemClick is invoked without a null check, so it must be non-null; onItemFocused is
     * checked and may be null.
     */
    private final Function1 onItemClick;
    private final Function1 onItemFocused;

    public PosterCardAdapter(
            List<TrendingAdapter.TrendingItem> items,
            boolean showRankNumbers,
            boolean showTextBelow,
            Function1 onItemClick,
            Function1 onItemFocused) {
        this.items = items;
        this.showRankNumbers = showRankNumbers;
        this.showTextBelow = showTextBelow;
        this.onItemClick = onItemClick;
        this.onItemFocused = onItemFocused;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_poster_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrendingAdapter.TrendingItem item = items.get(position);
        Context ctx = holder.itemView.getContext();

        // The rank is position plus one, so position 0 shows "1". The card is shifted 32dp to make
        // room for the rank; on a density of 2.0 that is 64 px. setLayoutParams is called again so
        // the changed margin takes effect.
        if (showRankNumbers) {
            holder.tvRankNumber.setText(String.valueOf(position + 1));
            holder.tvRankNumber.setVisibility(View.VISIBLE);
            int marginPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 32f, ctx.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams lpObj = holder.cardContainer.getLayoutParams();
            if (lpObj instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) lpObj;
                lp.setMarginStart(marginPx);
                holder.cardContainer.setLayoutParams(lp);
            }
        } else {
            // Without ranks the start margin is forced to 0, so the card sits flush whatever
            // margin the layout declared.
            holder.tvRankNumber.setVisibility(View.GONE);
            ViewGroup.LayoutParams lpObj = holder.cardContainer.getLayoutParams();
            if (lpObj instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) lpObj;
                lp.setMarginStart(0);
                holder.cardContainer.setLayoutParams(lp);
            }
        }

        holder.tvTitle.setText(item.getTitle());
        // A null year becomes an empty string so the view never shows the text "null".
        holder.tvYear.setText(item.getYear() != null ? item.getYear() : "");

        // Title and year are only ever hidden here, never made visible, so with showTextBelow they
        // keep the visibility from the layout.
        if (!showTextBelow) {
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvYear.setVisibility(View.GONE);
        }

        // The badge shows only for a non-null rating above zero. String.format uses the default
        // locale, so 7.0 renders as "7.0" or "7,0" depending on the device.
        if (item.getRating() != null && item.getRating() > 0) {
            holder.tvRatingBadge.setText(String.format("%.1f", item.getRating()));
            holder.tvRatingBadge.setVisibility(View.VISIBLE);
        } else {
            holder.tvRatingBadge.setVisibility(View.GONE);
        }

        // The backdrop is used only when the poster URL is null; an empty poster URL is not
        // replaced and falls to the no-image branch.
        String imgUrl = item.getPosterUrl() != null ? item.getPosterUrl() : item.getBackdropUrl();
        boolean hasImageUrl = imgUrl != null && !imgUrl.isEmpty();
        if (hasImageUrl) {
            // Disk caching is off for these loads, and the placeholder and error use the same dark
            // colour as the no-image fallback.
            Glide.with(ctx)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .placeholder(new ColorDrawable(0xFF1A1A1A))
                    .error(new ColorDrawable(0xFF1A1A1A))
                    .into(holder.ivPoster);
        } else {
            // Cancels any pending load for the poster view before painting the fallback background.
            Glide.with(ctx).clear(holder.ivPoster);
            holder.ivPoster.setBackgroundColor(0xFF1A1A1A);
        }

        // Listeners are replaced on every bind. The click handler reads the holder's live position
        // instead of the bound position, so it follows later moves.
        holder.itemView.setOnFocusChangeListener(
                (view, hasFocus) -> onItemFocusChanged(holder, item, hasFocus));
        holder.itemView.setOnClickListener(view -> onItemClickedFromHolder(holder));
    }

    /**
     * The stroke goes INVISIBLE rather than GONE so the card keeps its size. Rank alpha moves
     * between 0.6 and 1.0 over 150 ms, and the focus callback fires only when focus is gained.
     */
    private void onItemFocusChanged(ViewHolder holder, TrendingAdapter.TrendingItem item, boolean hasFocus) {
        if (hasFocus) {
            holder.focusStroke.setVisibility(View.VISIBLE);
            CommonUtils.animateScale(holder.itemView, 1.08f, 1.08f, 150L);
            if (showRankNumbers) {
                holder.tvRankNumber.animate().alpha(1.0f).setDuration(150L).start();
            }
            if (onItemFocused != null) {
                onItemFocused.invoke(item);
            }
        } else {
            holder.focusStroke.setVisibility(View.INVISIBLE);
            CommonUtils.animateScale(holder.itemView, 1.0f, 1.0f, 150L);
            if (showRankNumbers) {
                holder.tvRankNumber.animate().alpha(0.6f).setDuration(150L).start();
            }
        }
    }

    /**
     * These static entry points call the same private handlers that the bound listeners use.
     */
    public static void handleItemClick(ViewHolder holder, PosterCardAdapter adapter, View view) {
        adapter.onItemClickedFromHolder(holder);
    }

    public static void handleItemFocusChange(ViewHolder holder, PosterCardAdapter adapter, TrendingAdapter.TrendingItem item, View view, boolean hasFocus) {
        adapter.onItemFocusChanged(holder, item, hasFocus);
    }

    private void onItemClickedFromHolder(ViewHolder holder) {
        // NO_POSITION means the holder is no longer bound to an item. The size check covers a list
        // that shrank after binding, so get() never goes out of range.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= items.size()) {
            return;
        }
        onItemClick.invoke(items.get(position));
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Clearing here cancels a pending load so a reused holder does not show the previous
        // item's poster.
        super.onViewRecycled(holder);
        // Cancels any pending poster load before this holder is reused.
        Glide.with(holder.itemView.getContext()).clear(holder.ivPoster);
    }

    /**
     * The inner class caches each child view once per inflated card so binding does not search the
     * tree again.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvRankNumber;
        private final View focusStroke;
        private final LinearLayout cardContainer;
        private final ImageView ivPoster;
        private final TextView tvRatingBadge;
        private final TextView tvTitle;
        private final TextView tvYear;

        public ViewHolder(@NonNull View v) {
            super(v);
            tvRankNumber = v.findViewById(R.id.tvRankNumber);
            focusStroke = v.findViewById(R.id.focusStroke);
            cardContainer = v.findViewById(R.id.cardContainer);
            ivPoster = v.findViewById(R.id.ivPoster);
            tvRatingBadge = v.findViewById(R.id.tvRatingBadge);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvYear = v.findViewById(R.id.tvYear);
        }

        public final LinearLayout getCardContainer() {
            return cardContainer;
        }

        public final View getFocusStroke() {
            return focusStroke;
        }

        public final ImageView getIvPoster() {
            return ivPoster;
        }

        public final TextView getTvRankNumber() {
            return tvRankNumber;
        }

        public final TextView getTvRatingBadge() {
            return tvRatingBadge;
        }

        public final TextView getTvTitle() {
            return tvTitle;
        }

        public final TextView getTvYear() {
            return tvYear;
        }
    }

}
