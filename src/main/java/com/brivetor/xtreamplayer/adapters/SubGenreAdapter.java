/*
 * Shows a vertical list of genre sections, each with a localized title and a horizontal row of
 * movie cards built by Top5CardAdapter. setSections stores the section list and rebinds every row;
 * each bind turns the section's VodStream objects into TrendingItem values, then either hands them
 * to the row's existing card adapter or creates one. Click, focus and "see more" events from the
 * cards are unwrapped back into VodStream objects or genre names and passed to the three callbacks
 * given at construction. All rows draw card views from one recycled-view pool, and each row tracks
 * scrolling to show or hide its left and right arrows.
 */
package com.brivetor.xtreamplayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.api.ViewellaApi;
import com.brivetor.xtreamplayer.api.VodStream;
import com.brivetor.xtreamplayer.styling.StyleConfig;
import com.brivetor.xtreamplayer.styling.StyleManager;
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager;
import com.brivetor.xtreamplayer.utils.SubGenreLocalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Adapter for genre sections, each showing a genre title and a horizontal row of movie cards.
 * A row that already has a card adapter keeps it and only swaps its items.
 */
public final class SubGenreAdapter extends RecyclerView.Adapter<SubGenreAdapter.SubGenreViewHolder> {
    private final Function1<VodStream, Unit> onMovieClick;
    private final Function1<VodStream, Unit> onMovieFocus;
    private final Function1<String, Unit> onSeeMoreClick;
    /**
     * Starts empty so getItemCount returns 0 before the first setSections call.
     */
    private List<GenreSection> sections = Collections.emptyList();
    // Pool shared by the horizontal rows of all sections
    private final RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();

    public SubGenreAdapter(
        Function1<VodStream, Unit> onMovieClick,
        Function1<VodStream, Unit> onMovieFocus,
        Function1<String, Unit> onSeeMoreClick) {
        this.onMovieClick = onMovieClick;
        this.onMovieFocus = onMovieFocus;
        this.onSeeMoreClick = onSeeMoreClick;
        // Lets up to 20 spare views of view type 0 wait in the pool for any row to reuse.
        this.sharedPool.setMaxRecycledViews(0, 20);
    }

    // Default-argument constructor: bit 4 of the mask leaves onSeeMoreClick out
    public SubGenreAdapter(
        Function1<VodStream, Unit> onMovieClick,
        Function1<VodStream, Unit> onMovieFocus,
        Function1<String, Unit> onSeeMoreClick,
        int defaults,
        DefaultConstructorMarker marker) {
        this(onMovieClick, onMovieFocus, (defaults & 4) != 0 ? null : onSeeMoreClick);
    }

    // Provider logos that are not full URLs are TMDB image paths
    private final TrendingAdapter.TrendingItem movieToTop5Item(VodStream movie) {
        // Only the first inline provider's logo is used; a null or empty provider list leaves the
        // logo URL null.
        String provLogoRaw = null;
        List<ViewellaApi.InlineProvider> rawProv = movie.getInlineProviders();
        if (rawProv != null) {
            ViewellaApi.InlineProvider firstProvider = CollectionsKt.firstOrNull(rawProv);
            if (firstProvider != null) {
                provLogoRaw = firstProvider.getLogo();
            }
        }
        String provLogoUrl = null;
        if (provLogoRaw != null) {
            if (!StringsKt.startsWith(provLogoRaw, "http", true)) {
                provLogoUrl = "https://image.tmdb.org/t/p/w300" + provLogoRaw;
            } else {
                provLogoUrl = provLogoRaw;
            }
        }

        // The id falls back from stream id to tmdb id to 0; for example, a null stream id with
        // tmdb id 550 yields 550.
        Integer streamId = movie.getStreamId();
        if (streamId == null) {
            streamId = movie.getTmdbId();
        }
        streamId = streamId != null ? streamId : Integer.valueOf(0);
        String name = movie.getTmdbTitle();
        // The TMDB title wins; otherwise the stream name, and "Unknown" only when both are null.
        if (name == null) {
            name = movie.getName();
            name = name != null ? name : "Unknown";
        }
        String year = movie.getTmdbYear();
        if (year == null) {
            String releaseDate = movie.getTmdbReleaseDate();
            // Takes the first four characters of the release date, so "1999-10-15" becomes "1999";
            // a shorter string is kept whole.
            year = releaseDate != null ? StringsKt.take(releaseDate, 4) : null;
        }
        Double rating = movie.getTmdbRating();
        String certification = movie.getCertification();
        String plot = movie.getSynopsis();
        String backdropUrl = movie.getCardBackdropUrl();
        List<String> backdropUrls = movie.getCardBackdropUrls();
        String posterUrl = movie.getStreamIcon();
        List<String> rawGenres = movie.getTmdbGenres();
        // A limit of -1 joins every genre with ", " and never truncates, so ["Drama", "Crime"]
        // becomes "Drama, Crime".
        String genresStr = rawGenres != null
                ? CollectionsKt.joinToString(rawGenres, ", ", "", "", -1, "...", null)
                : null;
        String actors = movie.getTmdbCast();
        Double popularity = movie.getTmdbPopularity();
        // Missing popularity is passed as 0.0, not null.
        double popNum = popularity != null ? popularity.doubleValue() : 0.0;
        return new TrendingAdapter.TrendingItem(
                streamId.intValue(),
                name,
                year,
                rating,
                certification,
                plot,
                backdropUrl,
                posterUrl,
                genresStr,
                actors,
                true,
                popNum,
                movie,
                null,
                backdropUrls,
                provLogoUrl);
    }

    private final void setupArrowVisibility(final SubGenreViewHolder holder, int movieCount) {
        // Starting state for a freshly bound row: it sits at its first card, so the left arrow is
        // hidden and the right arrow shows only when there are more than two movies. The listener
        // below replaces this state once it fires.
        holder.getLeftArrowContainer().setVisibility(View.GONE);
        int visibility = movieCount > 2 ? View.VISIBLE : View.GONE;
        holder.getRightArrowContainer().setVisibility(visibility);

        // Holders are rebound to other sections, so the previous listener must be detached first;
        // otherwise every bind would add one more listener to the same row.
        RecyclerView.OnScrollListener existingListener = holder.getScrollListener();
        if (existingListener != null) {
            holder.getRvMovies().removeOnScrollListener(existingListener);
        }

        RecyclerView.OnScrollListener newListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager testLm = recyclerView.getLayoutManager();
                LinearLayoutManager lm = (testLm instanceof LinearLayoutManager) ? (LinearLayoutManager) testLm : null;
                if (lm == null) {
                    return;
                }
                // With no items both positions are -1, so both arrows end up hidden.
                int firstVisible = lm.findFirstVisibleItemPosition();
                int lastVisible = lm.findLastVisibleItemPosition();
                int totalCount = lm.getItemCount();
                holder.getLeftArrowContainer()
                        .setVisibility(firstVisible > 0 ? View.VISIBLE : View.GONE);
                holder.getRightArrowContainer()
                        .setVisibility(lastVisible < --totalCount ? View.VISIBLE : View.GONE);
            }
        };
        holder.setScrollListener(newListener);
        holder.getRvMovies().addOnScrollListener(newListener);
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    @Override
    public SubGenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = CommonUtils.checkedInflaterFrom(parent, "parent");
        View viewToInflate = inflater.inflate(R.layout.item_genre_section, parent, false);
        SubGenreViewHolder holder = new SubGenreViewHolder(viewToInflate);

        // Row settings shared by every section: fixed size, the shared pool, and a cache of four
        // off-screen cards.
        holder.getRvMovies().setHasFixedSize(true);
        holder.getRvMovies().setRecycledViewPool(this.sharedPool);
        holder.getRvMovies().setItemViewCacheSize(4);
        // The row itself takes no focus, so focus lands on its cards instead.
        holder.getRvMovies().setFocusable(false);
        holder.getRvMovies().setFocusableInTouchMode(false);

        Context ctx = parent.getContext();
        RecyclerView.LayoutManager layoutManager = new FixedFocusLayoutManager(ctx, 0);
        holder.getRvMovies().setLayoutManager(layoutManager);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SubGenreViewHolder holder, int position) {
        final GenreSection section = this.sections.get(position);
        Context holderContext = holder.itemView.getContext();
        StyleConfig styleConfig = StyleManager.INSTANCE.getStyle();
        float density = holderContext.getResources().getDisplayMetrics().density;
        // Section spacing is scaled from dp to pixels and truncated; for example, 16 at density
        // 2.0 gives a 32 px bottom margin.
        int indent = (int) (styleConfig.getSectionSpacing() * density);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams
                : null;
        // The margin is applied only when the parent supplies margin layout params.
        if (marginParams != null) {
            marginParams.bottomMargin = indent;
        }

        TextView tvGenreName = holder.getTvGenreName();
        SubGenreLocalizer localizer = SubGenreLocalizer.INSTANCE;
        Context genreContext = holder.itemView.getContext();
        tvGenreName.setText(localizer.localize(genreContext, section.getGenre()));

        boolean isBlank = StringsKt.isBlank(section.getGenre());
        // The title gets no click handler, and a handler or clickable flag left by an earlier bind
        // of this recycled holder is cleared.
        holder.getGenreTitleContainer().setOnClickListener(null);
        holder.getGenreTitleContainer().setClickable(false);
        // A blank genre hides the whole title container, and with it the "see more" entry below.
        holder.getGenreTitleContainer().setVisibility(isBlank ? View.GONE : View.VISIBLE);

        RecyclerView.Adapter rvAdapter = holder.getRvMovies().getAdapter();
        Top5CardAdapter existingAdapter = (rvAdapter instanceof Top5CardAdapter) ? (Top5CardAdapter) rvAdapter : null;

        List<VodStream> items = section.getMovies();
        ArrayList<TrendingAdapter.TrendingItem> mappedItems =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator<VodStream> iter = items.iterator();
        while (iter.hasNext()) {
            mappedItems.add(movieToTop5Item(iter.next()));
        }

        final Function1<String, Unit> seeMoreCallback = this.onSeeMoreClick;
        // "See more" is only offered for sections whose genre title is shown
        final Function0<Unit> wrappedSeeMore = seeMoreCallback != null && !StringsKt.isBlank(section.getGenre())
                ? new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The lambda captures this bind's section, so it reports the genre of the
                        // section shown when it was built.
                        seeMoreCallback.invoke(section.getGenre());
                        return Unit.INSTANCE;
                    }
                }
                : null;

        // Reusing the row's adapter keeps its existing click handler, which forwards only to
        // onMovieClick and so stays correct for any section. Focus, the empty callback and "see
        // more" are replaced on each bind.
        if (existingAdapter != null) {
            Function1<TrendingAdapter.TrendingItem, Unit> movieFocusCallback =
                    new Function1<TrendingAdapter.TrendingItem, Unit>() {
                        @Override
                        public Unit invoke(TrendingAdapter.TrendingItem item) {
                            VodStream input = item.getMovieStream();
                            if (input != null) {
                                // Items with no movie stream are ignored rather than forwarded.
                                onMovieFocus.invoke(input);
                            }
                            return Unit.INSTANCE;
                        }
                    };
            Function0<Unit> sideLambda = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return Unit.INSTANCE;
                }
            };
            existingAdapter.updateItems(
                    mappedItems,
                    movieFocusCallback,
                    sideLambda,
                    wrappedSeeMore
            );
        } else {
            // First bind of this holder: a card adapter is built with click and focus forwarding,
            // an empty callback and this section's "see more" handler.
            Top5CardAdapter newAdapter = new Top5CardAdapter(
                    mappedItems,
                    new Function1<TrendingAdapter.TrendingItem, Unit>() {
                        @Override
                        public Unit invoke(TrendingAdapter.TrendingItem item) {
                            VodStream wrappedItem = item.getMovieStream();
                            if (wrappedItem != null) {
                                onMovieClick.invoke(wrappedItem);
                            }
                            return Unit.INSTANCE;
                        }
                    },
                    new Function1<TrendingAdapter.TrendingItem, Unit>() {
                        @Override
                        public Unit invoke(TrendingAdapter.TrendingItem item) {
                            VodStream input = item.getMovieStream();
                            if (input != null) {
                                onMovieFocus.invoke(input);
                            }
                            return Unit.INSTANCE;
                        }
                    },
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return Unit.INSTANCE;
                        }
                    },
                    true,
                    wrappedSeeMore,
                    1.0f,
                    null,
                    false);
            holder.getRvMovies().setAdapter(newAdapter);
        }

        // Arrow setup runs after the row's adapter is in place and uses the movie count of the
        // section just bound.
        int movieCount = section.getMovies().size();
        setupArrowVisibility(holder, movieCount);
    }

    public final void setSections(List<GenreSection> newSections) {
        // The given list is kept by reference, not copied, and every section is rebound; later
        // changes to that list need another call here to be shown.
        this.sections = newSections;
        notifyDataSetChanged();
    }

    public static final class SubGenreViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout genreTitleContainer;
        private final TextView tvGenreName;
        private final RecyclerView rvMovies;
        private final FrameLayout leftArrowContainer;
        private final FrameLayout rightArrowContainer;
        /**
         * Holds the scroll listener currently attached to rvMovies so the next bind can remove it
         * before attaching a new one.
         */
        private RecyclerView.OnScrollListener scrollListener;

        public SubGenreViewHolder(View view) {
            super(view);
            // Views are looked up once per holder; each cast assumes item_genre_section uses these
            // exact view types.
            View v = view.findViewById(R.id.genreTitleContainer);
            this.genreTitleContainer = (LinearLayout) v;
            v = view.findViewById(R.id.tvGenreName);
            this.tvGenreName = (TextView) v;
            v = view.findViewById(R.id.rvMovies);
            this.rvMovies = (RecyclerView) v;
            v = view.findViewById(R.id.leftArrowContainer);
            this.leftArrowContainer = (FrameLayout) v;
            v = view.findViewById(R.id.rightArrowContainer);
            this.rightArrowContainer = (FrameLayout) v;
        }

        public final LinearLayout getGenreTitleContainer() {
            return genreTitleContainer;
        }

        public final TextView getTvGenreName() {
            return tvGenreName;
        }

        public final RecyclerView getRvMovies() {
            return rvMovies;
        }

        public final FrameLayout getLeftArrowContainer() {
            return leftArrowContainer;
        }

        public final FrameLayout getRightArrowContainer() {
            return rightArrowContainer;
        }

        public final RecyclerView.OnScrollListener getScrollListener() {
            return scrollListener;
        }

        public final void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }
    }
}
