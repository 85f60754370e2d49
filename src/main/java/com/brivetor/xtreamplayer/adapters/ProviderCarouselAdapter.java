package com.brivetor.xtreamplayer.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.api.TmdbWatchProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Horizontal list of TMDB watch-provider tiles. Renders a single view type,
 * {@link #VIEW_TYPE_PROVIDER_CARD}, keeps the dataset in memory only,
 * and forwards card clicks to a caller supplied callback.
 */
public final class ProviderCarouselAdapter
        extends RecyclerView.Adapter<ProviderCarouselAdapter.ViewHolder> {

    /** View-type constant for a rendered TMDB provider logo card. */
    public static final int VIEW_TYPE_PROVIDER_CARD = 620;

    public static final Companion Companion = new Companion();

    /**
     * The adapter's own list: updateProviders copies the elements in, so later changes to the
     * caller's list are not seen.
     */
    private final List<TmdbWatchProvider> providers = new ArrayList<>();
    private final Function1<? super TmdbWatchProvider, kotlin.Unit> onProviderClick;

    /**
     * @param onProviderClick invoked when a card is clicked.
     */
    public ProviderCarouselAdapter(Function1<? super TmdbWatchProvider, kotlin.Unit> onProviderClick) {
        this.onProviderClick = onProviderClick;
    }

    /** Replaces the backing data set with {@code newProviders} and redraws the carousel. */
    public final void updateProviders(List<TmdbWatchProvider> newProviders) {
        // A null argument throws after the list has already been cleared.
        providers.clear();
        providers.addAll(newProviders);
        // Every tile is rebound on each update, with no item animations.
        notifyDataSetChanged();
    }

    /**
     * Inflates {@code R.layout.item_provider_carousel_card} from the parent's context
     * inflater; the adapter ships only the one {@link #VIEW_TYPE_PROVIDER_CARD} shape.
     *
     * @param parent   the host {@link RecyclerView}.
     * @param viewType always {@link #VIEW_TYPE_PROVIDER_CARD}.
     * @return a fresh {@link ViewHolder} bound to the inflated tile.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CommonUtils.checkedInflaterFrom(parent, "parent")
                .inflate(R.layout.item_provider_carousel_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TmdbWatchProvider provider = providers.get(position);
        holder.bind(provider);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        Glide.with(holder.itemView.getContext()).clear(holder.ivProviderLogo);
        // Restores the default tint and hidden stroke so a reused tile does not show the previous
        // logo's colour or focus.
        holder.providerCard.setCardBackgroundColor(0xFF111111);
        holder.focusStroke.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    /** Fixed {@link #VIEW_TYPE_PROVIDER_CARD} so the carousel renders with a uniform recycle pool. */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_PROVIDER_CARD;
    }

    /** Holds one provider tile and its cached view handles. */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivProviderLogo;
        private final View focusStroke;
        private final CardView providerCard;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProviderLogo = itemView.findViewById(R.id.ivProviderLogo);
            focusStroke = itemView.findViewById(R.id.focusStroke);
            providerCard = itemView.findViewById(R.id.providerCard);
        }

        /**
         * Loads the provider logo into the tile and wires click + focus listeners.
         *
         * @param provider the TMDB provider to bind.
         */
        public final void bind(final TmdbWatchProvider provider) {
            String logoUrl = null;
            // An empty logo path yields no URL and the tile stays untinted. The path is appended
            // to the base with no separator added.
            if (provider.getLogoPath().length() > 0) {
                logoUrl = "https://image.tmdb.org/t/p/original" + provider.getLogoPath();
            }

            // The default tint is reset before loading. It stays in place if the load fails,
            // because only a successful load changes it.
            providerCard.setCardBackgroundColor(0xFF111111);
            // Reflects the current focus, since a tile can be rebound while it holds focus.
            focusStroke.setVisibility(itemView.hasFocus() ? View.VISIBLE : View.INVISIBLE);

            if (logoUrl != null) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap is decoded at
                // source size and pixel (0,0) is the logo's own corner.
                Glide.with(itemView.getContext())
                        .asBitmap()
                        .load(logoUrl)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(android.R.color.transparent)
                        .error(android.R.color.transparent)
                        .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException error, Object model,
                                                        Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide. The tile keeps
                                // the default tint.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model,
                                                           Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Tints the tile with the logo's top-left pixel colour.
                                providerCard.setCardBackgroundColor(Companion.topLeftPixelColor(resource));
                                // Returning false lets Glide still put the bitmap into the view
                                // after tinting.
                                return false;
                            }
                        })
                        .into(ivProviderLogo);
            } else {
                // Cancels any load started by an earlier bind of this holder.
                Glide.with(itemView.getContext()).clear(ivProviderLogo);
            }

            itemView.setOnFocusChangeListener((v, hasFocus) ->
                    focusStroke.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE));
            // The click reports the provider captured at this bind.
            itemView.setOnClickListener(v -> onProviderClick.invoke(provider));
            itemView.setContentDescription(provider.getProviderName());
        }

        public static void handleProviderClick(ProviderCarouselAdapter adapter, TmdbWatchProvider provider, View view) {
            adapter.onProviderClick.invoke(provider);
        }

        public static void handleFocusChange(ViewHolder holder, View view, boolean hasFocus) {
            holder.focusStroke.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }

        public final View getFocusStroke() {
            return focusStroke;
        }

        public final ImageView getIvProviderLogo() {
            return ivProviderLogo;
        }

        public final CardView getProviderCard() {
            return providerCard;
        }
    }

    /** Companion holding the pure helper used by this adapter. */
    public static final class Companion {

        /**
         * Reads the pixel at (0,0) and maps it to an opaque tile colour. Returns the default
         * tile colour for an empty bitmap or when the pixel alpha is below 200.
         *
         * @param src decoded provider logo bitmap.
         * @return opaque tile-background ARGB int.
         */
        final int topLeftPixelColor(Bitmap src) {
            // getPixel(0, 0) would throw on a bitmap with no pixels.
            if (src.getWidth() < 1 || src.getHeight() < 1) {
                return 0xFF111111;
            }
            int pixel = src.getPixel(0, 0);
            int alpha = Color.alpha(pixel);
            // A mostly transparent corner gives no usable colour. For example, 0x80FFFFFF has
            // alpha 128 and yields the default.
            if (alpha < 200) return 0xFF111111;
            // Forces full alpha, so 0xC8336699 becomes 0xFF336699.
            return 0xFF000000 | pixel;
        }

        private Companion() {}
    }

}
