/*
 * Drives a vertical list in which each row is a sub-genre section: a localized title above a
 * horizontal list of series cards. setSections swaps in new sections and rebinds every row. Each
 * bind turns the section's SeriesInfo objects into TrendingItem cards through seriesToTop5Item,
 * which prefers TMDB fields and falls back to the series' own fields. The first bind of a row
 * gives its horizontal list a Top5CardAdapter, and later binds swap that adapter's items. Card
 * focus and click reach the constructor callbacks as the SeriesInfo. All rows draw card views from
 * one shared pool, and each row keeps one scroll listener that shows or hides its left and right
 * arrow containers.
 */
package com.brivetor.xtreamplayer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.ViewellaApi;
import com.brivetor.xtreamplayer.styling.StyleConfig;
import com.brivetor.xtreamplayer.styling.StyleManager;
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager;
import com.brivetor.xtreamplayer.utils.SubGenreLocalizer;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the sub-genre section rows of series.
 * Each section shows a sub-genre title and a horizontal
 * RecyclerView of series posters.
 */
public final class SubGenreSeriesAdapter
        extends RecyclerView.Adapter<SubGenreSeriesAdapter.SubGenreViewHolder> {

    /**
     * Holds the views of one section row, looked up once when the row view is created. It also
     * stores the scroll listener currently attached to the row's inner list, so a later bind can
     * detach it.
     */
    public static final class SubGenreViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout genreTitleContainer;
        private final TextView tvGenreName;
        @NotNull
        private final RecyclerView rvMovies;
        @NotNull
        private final FrameLayout leftArrowContainer;
        @NotNull
        private final FrameLayout rightArrowContainer;
        
        /**
         * The listener added by the most recent setupArrowVisibility call on this holder, or null
         * before the first bind.
         */
        private RecyclerView.OnScrollListener scrollListener;

        public SubGenreViewHolder(@NotNull View view) {
            super(view);
            
            this.genreTitleContainer = (LinearLayout) view.findViewById(R.id.genreTitleContainer);
            
            this.tvGenreName = (TextView) view.findViewById(R.id.tvGenreName);
            
            this.rvMovies = (RecyclerView) view.findViewById(R.id.rvMovies);
            
            this.leftArrowContainer = (FrameLayout) view.findViewById(R.id.leftArrowContainer);
            
            this.rightArrowContainer = (FrameLayout) view.findViewById(R.id.rightArrowContainer);
        }

        public final LinearLayout getGenreTitleContainer() {
            return genreTitleContainer;
        }

        public final TextView getTvGenreName() {
            return tvGenreName;
        }

        @NotNull
        public final RecyclerView getRvMovies() {
            return rvMovies;
        }

        @NotNull
        public final FrameLayout getLeftArrowContainer() {
            return leftArrowContainer;
        }

        @NotNull
        public final FrameLayout getRightArrowContainer() {
            return rightArrowContainer;
        }

        public final RecyclerView.OnScrollListener getScrollListener() {
            return scrollListener;
        }

        /**
         * Only setupArrowVisibility sets this, right after it removes the previous listener from
         * rvMovies, so the field always names the one listener still attached.
         */
        public final void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }
    }

    /**
     * Gets the SeriesInfo of a clicked card. It is wired in only when a row's inner adapter is
     * first created.
     */
    private final Function1 onSeriesClick;
    /**
     * Gets the SeriesInfo of a focused card, on both the first bind and later binds.
     */
    private final Function1 onSeriesFocus;
    /**
     * When null, no row gets a see-more action. Otherwise it gets the genre string of the row
     * whose action fired.
     */
    private @Nullable
    final Function1 onSeeMoreClick;

    // Shared pool across rows
    @NotNull
    private final RecyclerView.RecycledViewPool sharedPool;

    /**
     * Stored by reference and read on each bind. Changes made to the list outside setSections show
     * only when rows rebind.
     */
    @NotNull
    private List<SeriesSection> sections;

    public SubGenreSeriesAdapter(@NotNull Function1 onSeriesClick,
            @NotNull Function1 onSeriesFocus, @Nullable Function1 onSeeMoreClick) {
        this.onSeriesClick = onSeriesClick;
        this.onSeriesFocus = onSeriesFocus;
        this.onSeeMoreClick = onSeeMoreClick;
        
        this.sharedPool = new RecyclerView.RecycledViewPool();
        // Caps the pool at 20 kept views for view type 0. Other view types keep the pool's default
        // cap.
        this.sharedPool.setMaxRecycledViews(0, 20);
        // Starts empty, so the adapter shows zero rows until setSections is called.
        this.sections = CollectionsKt.emptyList();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    @NotNull
    public SubGenreViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the row view to the parent itself.
        View view = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_genre_section, parent, false);
        SubGenreViewHolder subGenreViewHolder = new SubGenreViewHolder(view);
        
        // Apply shared RecycledViewPool and FixedFocusLayoutManager
        subGenreViewHolder.getRvMovies().setHasFixedSize(true);
        subGenreViewHolder.getRvMovies().setRecycledViewPool(sharedPool);
        // Each row keeps up to 4 off-screen cards in its own cache before they go to the shared
        // pool.
        subGenreViewHolder.getRvMovies().setItemViewCacheSize(4);
        // The inner list itself cannot take focus, so focus lands on its card views instead of the
        // list container.
        subGenreViewHolder.getRvMovies().setFocusable(false);
        subGenreViewHolder.getRvMovies().setFocusableInTouchMode(false);
        
        Context context = parent.getContext();
        // The layout manager is set once per holder here, not on every bind.
        subGenreViewHolder.getRvMovies().setLayoutManager(new FixedFocusLayoutManager(context, RecyclerView.HORIZONTAL));
        
        return subGenreViewHolder;
    }

    @Override
    public void onBindViewHolder(@NotNull SubGenreViewHolder holder, int position) {
        // Rows are recycled, so every view property set below must be set again on each bind.
        // Otherwise a row would keep values from the section it showed before.
        final SeriesSection section = sections.get(position);
        
        Context context = holder.itemView.getContext();
        StyleConfig style = StyleManager.INSTANCE.getStyle();
        float density = context.getResources().getDisplayMetrics().density;
        // Converts the style's dp spacing to pixels, cutting off any fraction. For example, 12 at
        // density 1.5 gives 18 px, and 10 at density 1.75 gives 17 px (17.5 cut down).
        int sectionSpacingPx = (int) (style.getSectionSpacing() * density);
        
        ViewGroup.LayoutParams itemViewLayoutParams = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = 
            itemViewLayoutParams instanceof ViewGroup.MarginLayoutParams 
                ? (ViewGroup.MarginLayoutParams) itemViewLayoutParams : null;
                
        // Only layout params that support margins get the spacing. With any other kind, the row
        // keeps its current margins.
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin = sectionSpacingPx;
        }
        
        TextView tvGenreName = holder.getTvGenreName();
        SubGenreLocalizer localizer = SubGenreLocalizer.INSTANCE;
        tvGenreName.setText(localizer.localize(context, section.getGenre()));
        
        // Clears any click handler and clickability from the title container, so a reused row does
        // not keep them. See-more is offered through the card row instead.
        holder.getGenreTitleContainer().setOnClickListener(null);
        holder.getGenreTitleContainer().setClickable(false);
        // When the genre is blank, the title is GONE (8); otherwise it is VISIBLE (0).
        holder.getGenreTitleContainer().setVisibility(
            StringsKt.isBlank(section.getGenre()) ? View.GONE : View.VISIBLE
        );

        // Convert ALL SeriesInfo to TrendingItem (no hardcoded limit - scrollable)
        RecyclerView.Adapter recyclerAdapter = holder.getRvMovies().getAdapter();
        // Null on a row's first bind. It is also null if the list holds some other adapter, and
        // then a new Top5CardAdapter replaces it.
        Top5CardAdapter top5CardAdapter = recyclerAdapter instanceof Top5CardAdapter 
            ? (Top5CardAdapter) recyclerAdapter : null;
            
        List<SeriesInfo> seriesList = section.getSeries();
        // Sizes the list to the series count: collectionSizeOrDefault falls back to 10 only for an
        // iterable with no known size.
        List<TrendingAdapter.TrendingItem> trendingItems = 
            new ArrayList<TrendingAdapter.TrendingItem>(CollectionsKt.collectionSizeOrDefault(seriesList, 10));
            
        for (SeriesInfo series : seriesList) {
            trendingItems.add(seriesToTop5Item(series));
        }
        
        Function1 seeMoreClick = onSeeMoreClick;
        Function0 seeMoreForSection;
        // A see-more action exists only when a callback was given and the section's genre is not
        // blank. It passes that section's genre to the callback.
        if (seeMoreClick != null) {
            Function1 it = seeMoreClick;
            // A blank genre (empty or whitespace only) turns off see-more even when a callback
            // exists.
            if (StringsKt.isBlank(section.getGenre())) {
                it = null;
            }
            
            if (it != null) {
                final Function1 seeMoreCallback = it;
                seeMoreForSection = new Function0() {
                    @Override
                    public Object invoke() {
                        // Reads the genre from the section captured for this bind, so a recycled
                        // row reports its current section.
                        seeMoreCallback.invoke(section.getGenre());
                        return Unit.INSTANCE;
                    }
                };
            } else {
                seeMoreForSection = null;
            }
        } else {
            seeMoreForSection = null;
        }

        if (top5CardAdapter != null) {
            // Handles focus in the update path. It extends kotlin's Lambda with arity 1 so it can
            // be passed wherever a one-argument Function1 is expected. Items without a SeriesInfo
            // are ignored.
            final class FocusSeriesHandler extends kotlin.jvm.internal.Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    invoke((TrendingAdapter.TrendingItem) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull TrendingAdapter.TrendingItem item) {
                    SeriesInfo seriesInfo = item.getSeriesInfo();
                    if (seriesInfo != null) {
                        onSeriesFocus.invoke(seriesInfo);
                    }
                }
                FocusSeriesHandler() {
                    super(1);
                }
            }
            // Replaces the items of an existing inner adapter instead of creating a new one, so
            // the row keeps its adapter across rebinds. The call passes the focus handler, a no-op
            // action and this section's see-more action; no click handler is among its arguments.
            top5CardAdapter.updateItems(
                trendingItems,
                new FocusSeriesHandler(),
                new Function0() {
                    @Override
                    public Object invoke() {
                        return Unit.INSTANCE;
                    }
                },
                seeMoreForSection
            );
        } else {
            // Use Top5CardAdapter for horizontal scrolling row
            holder.getRvMovies().setAdapter(new Top5CardAdapter(
                trendingItems,
                new Function1() {
                    // Unwraps the clicked card to its SeriesInfo. A card without one produces no
                    // callback.
                    @Override
                    public Object invoke(Object o) {
                        invoke((TrendingAdapter.TrendingItem) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull TrendingAdapter.TrendingItem item) {
                        SeriesInfo seriesInfo = item.getSeriesInfo();
                        if (seriesInfo != null) {
                            onSeriesClick.invoke(seriesInfo);
                        }
                    }
                },
                new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((TrendingAdapter.TrendingItem) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull TrendingAdapter.TrendingItem item) {
                        SeriesInfo seriesInfo = item.getSeriesInfo();
                        if (seriesInfo != null) {
                            onSeriesFocus.invoke(seriesInfo);
                        }
                    }
                },
                new Function0() {
                    // Passed as an action that does nothing when invoked.
                    @Override
                    public Object invoke() {
                        return Unit.INSTANCE;
                    }
                }, 
                true,
                seeMoreForSection, 
                1.0f, 
                null, 
                false 
            ));
        }
        
        // Passes the series count, which equals the number of cards built above.
        setupArrowVisibility(holder, section.getSeries().size());
    }

    /**
     * Builds one card from a series, taking each field from its TMDB value first and then from the
     * plain series value. It uses only the first inline provider's logo.
     */
    private final TrendingAdapter.TrendingItem seriesToTop5Item(SeriesInfo series) {
        List<ViewellaApi.InlineProvider> inlineProviders = series.getInlineProviders();
        String providerLogo = null;
        if (inlineProviders != null) {
            ViewellaApi.InlineProvider firstProvider = CollectionsKt.firstOrNull(inlineProviders);
            if (firstProvider != null) {
                providerLogo = firstProvider.getLogo();
            }
        }
        String providerLogoUrl = "https://image.tmdb.org/t/p/w300";
        
        // With no logo, the URL is null. When the logo does not start with "http" (any case), the logo is
        // treated as a path and appended to the w300 base. Otherwise the logo is used as it is.
        if (providerLogo == null) {
            providerLogoUrl = null;
        } else if (!StringsKt.startsWith(providerLogo, "http", true)) {
            providerLogoUrl = providerLogoUrl + providerLogo;
        } else {
            providerLogoUrl = providerLogo;
        }

        Integer num = series.getSeriesId();
        // The id comes from seriesId first, then tmdbId, then 0. For example, a null seriesId and
        // a tmdbId of 1399 give 1399.
        int seriesId = num != null ? num.intValue() : 0;
        if (num == null) {
            Integer tmdbId = series.getTmdbId();
            seriesId = tmdbId != null ? tmdbId.intValue() : 0;
        }
        
        String title = series.getTmdbTitle();
        if (title == null) {
            String name = series.getName();
            // Empty or blank names are kept. Only a null name becomes "Unknown".
            title = name != null ? name : "Unknown";
        }
        
        String year = series.getTmdbYear();
        if (year == null) {
            String releaseDate = series.getReleaseDate();
            // Keeps the first four characters of the release date string, or the whole string if
            // it is shorter.
            year = releaseDate != null ? StringsKt.take(releaseDate, 4) : null;
        }
        
        Double rating = series.getTmdbRating();
        // Rating may still be null when neither source has a value.
        if (rating == null) rating = series.getRating5based();
        
        String genre;
        List<String> tmdbGenres = series.getTmdbGenres();
        if (tmdbGenres != null) {
            // Joins with ", " and no limit (-1), so the "..." marker never applies. For example,
            // ["Drama", "Crime"] gives "Drama, Crime". An empty list gives an empty string, not
            // the plain genre.
            genre = CollectionsKt.joinToString(tmdbGenres, ", ", "", "", -1, "...", null);
        } else {
            genre = series.getGenre();
        }

        String cast = series.getTmdbCast();
        if (cast == null) cast = series.getCast();
        
        Double pop = series.getTmdbPopularity();
        // A missing popularity becomes 0.0.
        double popularity = pop != null ? pop.doubleValue() : 0.0d;

        return new TrendingAdapter.TrendingItem(
                seriesId, title, year, rating, series.getCertification(), series.getSynopsis() != null ? series.getSynopsis() : series.getPlot(), series.getCardBackdropUrl(),
                series.getCover(), genre, cast, false, popularity, 
                null, series, series.getCardBackdropUrls(), providerLogoUrl
        );
    }

    /**
     * Sets the starting arrow state: the left arrow is hidden, and the right arrow shows only when
     * there are more than 2 cards. For example, 3 cards show it and 2 do not. The state is then
     * updated only when the list scrolls.
     */
    private final void setupArrowVisibility(SubGenreViewHolder holder, int count) {
        holder.getLeftArrowContainer().setVisibility(View.GONE);
        holder.getRightArrowContainer().setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        
        RecyclerView.OnScrollListener scrollListener = holder.getScrollListener();
        // Holders are reused, so the previous listener is removed first. Without this, each rebind
        // would add another listener to the same list.
        if (scrollListener != null) {
            holder.getRvMovies().removeOnScrollListener(scrollListener);
        }
        
        RecyclerView.OnScrollListener newListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = 
                    layoutManager instanceof LinearLayoutManager 
                        ? (LinearLayoutManager) layoutManager : null;
                        
                // Does nothing when the layout manager is not a LinearLayoutManager.
                // FixedFocusLayoutManager is not shown, so whether it is one is unknown.
                if (linearLayoutManager == null) return;
                
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();
                
                // Uses visible positions. With 10 cards, seeing cards 3 to 5 shows both arrows,
                // and seeing cards 7 to 9 shows only the left one.
                holder.getLeftArrowContainer().setVisibility(firstVisibleItemPosition > 0 ? View.VISIBLE : View.GONE);
                holder.getRightArrowContainer().setVisibility(
                    lastVisibleItemPosition < (itemCount - 1) ? View.VISIBLE : View.GONE
                );
            }
        };
        
        // The listener captures this holder. Storing it lets the next bind of the holder find it
        // and detach it.
        holder.setScrollListener(newListener);
        holder.getRvMovies().addOnScrollListener(newListener);
    }

    public final void setSections(@NotNull List<SeriesSection> newSections) {
        this.sections = newSections;
        // Rebinds every row without item-level change info, so each visible row runs
        // onBindViewHolder again.
        notifyDataSetChanged();
    }
}
