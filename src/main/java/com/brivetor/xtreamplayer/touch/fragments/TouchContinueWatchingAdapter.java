/*
 * Shows continue-watching items as cards with a title, an optional season/episode line, a progress
 * bar, a new-episode badge and a backdrop image loaded with Glide. Each bind sets every view from
 * one item, so a recycled card carries nothing from its earlier item. Clicking a card hands its
 * item to onClick through a listener made at bind time.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TouchContinueWatchingAdapter extends RecyclerView.Adapter {
    private final List<ContinueWatchingItem> items;
    private final Function1<? super ContinueWatchingItem, kotlin.Unit> onClick;
    /**
     * One drawable shared by all cards. It serves as Glide's loading placeholder and as the image
     * when an item has no artwork.
     */
    private final ColorDrawable placeholder;

    public TouchContinueWatchingAdapter(List<ContinueWatchingItem> items, Function1<? super ContinueWatchingItem, kotlin.Unit> onClick) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.items = items;
        this.onClick = onClick;
        this.placeholder = new ColorDrawable(-15066598);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_touch_continue_watching, parent, false);
        Intrinsics.checkNotNull(v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ContinueWatchingItem item = this.items.get(position);

        String title = item.getTitle();
        TextView titleView = holder.getTitle();
        // A null title becomes an empty string.
        if (title == null) title = "";
        titleView.setText(title);

        // The subtitle shows only for content type "series" with both numbers present. Example:
        // season 2, episode 5 shows "S2 E5". Otherwise it is hidden, so recycled cards drop an old
        // subtitle.
        boolean isEpisode = Intrinsics.areEqual(item.getContentType(), "series");
        if (isEpisode && item.getSeasonNumber() != null && item.getEpisodeNumber() != null) {
            holder.getSubtitle().setText("S" + item.getSeasonNumber() + " E" + item.getEpisodeNumber());
            holder.getSubtitle().setVisibility(View.VISIBLE);
        } else {
            holder.getSubtitle().setVisibility(View.GONE);
        }

        // The percent is cast to int before it reaches the progress bar.
        holder.getProgress().setProgress((int) item.getProgressPercent());
        holder.getBadgeNewEpisode().setVisibility(item.getHasNewEpisode() ? View.VISIBLE : View.GONE);

        // Prefer the wide backdrop, fall back to the poster.
        String backdrop = item.getBackdropPath();
        // A backdrop path is appended to a fixed base at width 500. Only when there is no backdrop
        // does a poster path get a width-342 base. With neither, imageUrl stays null.
        String imageUrl = backdrop != null ? "https://image.tmdb.org/t/p/w500".concat(backdrop) : null;
        if (imageUrl == null) {
            String poster = item.getPosterPath();
            imageUrl = poster != null ? "https://image.tmdb.org/t/p/w342".concat(poster) : null;
        }

        // Disk caching is turned off, and the image is center-cropped into the view with the
        // placeholder shown while loading.
        if (imageUrl != null && imageUrl.length() != 0) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).placeholder(this.placeholder)).centerCrop()).into(holder.getBackdrop());
        } else {
            // Clearing cancels any pending Glide request for this recycled ImageView, so an
            // earlier item's image cannot arrive later; the placeholder is set afterwards.
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).clear(holder.getBackdrop());
            holder.getBackdrop().setImageDrawable(this.placeholder);
        }

        // A new listener per bind captures this card's item, so a click reports the item bound
        // most recently.
        holder.itemView.setOnClickListener(new ClickDispatchListener(this, item, 0));
    }

    // Entry point used by ClickDispatchListener.
    public static void dispatchClick(TouchContinueWatchingAdapter adapter, ContinueWatchingItem item, View view) {
        onItemClick(adapter, item, view);
    }

    /**
     * Forwards the captured item to the adapter's onClick callback.
     */
    private static final void onItemClick(TouchContinueWatchingAdapter adapter, ContinueWatchingItem item, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        adapter.onClick.invoke(item);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView backdrop;
        private final TextView badgeNewEpisode;
        private final ProgressBar progress;
        private final TextView subtitle;
        private final TextView title;

        /**
         * Each view is looked up once per holder and checked non-null, so the layout must define
         * all five ids.
         */
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.ivBackdrop);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.backdrop = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.title = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvSubtitle);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.subtitle = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.progress = (ProgressBar) findViewById4;
            View findViewById5 = view.findViewById(R.id.badgeNewEpisode);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.badgeNewEpisode = (TextView) findViewById5;
        }

        public final ImageView getBackdrop() {
            return this.backdrop;
        }

        public final TextView getBadgeNewEpisode() {
            return this.badgeNewEpisode;
        }

        public final ProgressBar getProgress() {
            return this.progress;
        }

        public final TextView getSubtitle() {
            return this.subtitle;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }
}
