/*
 * Shows movie and series search results as poster cards in a RecyclerView grid and reports taps
 * through the two callbacks given to the constructor. setResults swaps in a new list only when the
 * ordered identity keys differ, then refreshes everything. On each bind, pixel sizes are computed
 * once per adapter from screen density and the style's corner radius, applied once per holder, and
 * then bindMovie or bindSeries fills poster, title, meta line and rating badge. Focus changes
 * scale the card up or down. The pop-out methods fill an inline info panel from the poster already
 * shown on the card and fade it in, and setPopoutDirection picks the panel's side from the grid
 * column.
 */
package com.brivetor.xtreamplayer.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.SearchResult;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.VodStream;
import com.brivetor.xtreamplayer.styling.StyleConfig;
import com.brivetor.xtreamplayer.styling.StyleManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stable ids are switched on in the constructor, so each row's id comes from getItemId and its
 * identity key rather than its position.
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchViewHolder> {

    public static final Companion Companion = new Companion();

    /** Number of grid columns, counted from the left, whose inline info pop-out is aligned to the start. */
    private static final int POPUP_RIGHT_COLUMNS = 3;

    /**
     * These sizes stay 0 until ensureLayoutMetrics first runs, and a zero cardWidthPx is what
     * tells that method the values are not yet computed.
     */
    private int itemWidthPx;
    private int itemHeightPx;

    private int cardWidthPx;
    private int cardHeightPx;

    private int strokeWidthPx;
    private int strokeHeightPx;

    private float cornerRadiusPx;

    /**
     * Starts empty, so getItemCount returns 0 before the first setResults. The list passed to
     * setResults is stored as given and read on every bind.
     */
    private List<? extends SearchResult> results = CollectionsKt.emptyList();
    /**
     * Invoked with the VodStream of the tapped movie card; the series callback below gets the
     * SeriesInfo in the same way.
     */
    private final Function1<? super VodStream, Unit> onMovieClick;
    private final Function1<? super SeriesInfo, Unit> onSeriesClick;

    /** Dark placeholder for posters without an image. */
    private final ColorDrawable darkPlaceholder = new ColorDrawable(0xFF1A1A1A);

    /**
     * Finds four digits in parentheses and captures the digits as group 1. For example, a name
     * "Heat (1995)" gives "1995".
     */
    private final kotlin.text.Regex yearExtractPattern = new kotlin.text.Regex("\\((\\d{4})\\)");

    /**
     * Stable ids need the getItemId override below; both must be set before the adapter is
     * attached to a RecyclerView.
     */
    public SearchResultsAdapter(Function1<? super VodStream, Unit> onMovieClick, Function1<? super SeriesInfo, Unit> onSeriesClick) {
        this.onMovieClick = onMovieClick;
        this.onSeriesClick = onSeriesClick;
        setHasStableIds(true);
    }

    /**
     * Card size in dp. ensureLayoutMetrics uses the same 112 by 168 values as literals.
     */
    private static final float HOME_CARD_WIDTH_DP = 112.0f;
    private static final float HOME_CARD_HEIGHT_DP = 168.0f;

    /**
     * Column count used to turn an adapter position into a grid column for pop-out placement.
     */
    private static final int SEARCH_GRID_COLUMNS = 6;

    /**
     * Runs once per adapter, and later calls return at once, so a style or density change after
     * the first bind is not picked up. With density 2.0, the card is 224 by 336 px and the border
     * is 12 px. The item is 224+10 = 234 wide and 336+16*2 = 368 tall, and the focus stroke is 236
     * by 348.
     */
    private final void ensureLayoutMetrics(Context context) {
        if (this.cardWidthPx != 0) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        StyleConfig style = StyleManager.INSTANCE.getStyle();
        this.cardWidthPx = (int) (112.0f * density);
        this.cardHeightPx = (int) (168.0f * density);
        int borderWidth = (int) (6 * density);
        this.itemWidthPx = this.cardWidthPx + ((int) (5 * density));
        this.itemHeightPx = this.cardHeightPx + ((int) (8 * density)) * 2;
        this.strokeWidthPx = this.cardWidthPx + borderWidth;
        this.strokeHeightPx = this.cardHeightPx + borderWidth;
        this.cornerRadiusPx = style.getCardCornerRadius() * density;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the String hashCode of the identity key widened to long, so a result keeps its
        // id when its position changes.
        return (long) identityKey(results.get(position)).hashCode();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = CommonUtils.checkedInflaterFrom(parent, "parent");
        // attachToRoot must be false here, because RecyclerView adds the item view to the parent
        // itself.
        View view = inflater.inflate(R.layout.item_movie, parent, false);
        return new SearchViewHolder(view);
    }

    /**
     * Returns without notifying when both lists hold the same keys in the same order. A result
     * whose content changes while its key stays the same is therefore not redrawn.
     */
    public final void setResults(List<? extends SearchResult> newResults) {
        if (isSameResultSet(results, newResults)) {
            return;
        }
        
        this.results = newResults;

        notifyDataSetChanged();
    }

    /** Stable key of a result, used for item ids and for comparing result sets. */
    private final String identityKey(SearchResult result) {
        // Key fallback runs streamId, then tmdbId, then name. The "m_" and "s_" prefixes keep a
        // movie and a series with the same id apart, for example "m_7" and "s_7". If all three are
        // null, string concatenation gives "m_null".
        if (result instanceof SearchResult.MovieResult) {
            SearchResult.MovieResult r = (SearchResult.MovieResult) result;
            Object key = r.getMovie().getStreamId();
            if (key == null) {
                key = r.getMovie().getTmdbId();
            }
            if (key == null) {
                key = r.getMovie().getName();
            }
            return "m_" + key;
        }
        if (result instanceof SearchResult.SeriesResult) {
            SearchResult.SeriesResult r = (SearchResult.SeriesResult) result;
            Object key = r.getSeries().getSeriesId();
            if (key == null) {
                key = r.getSeries().getTmdbId();
            }
            if (key == null) {
                key = r.getSeries().getName();
            }
            return "s_" + key;
        }
        if (result instanceof SearchResult.TvGuideResult) {
            long id = ((SearchResult.TvGuideResult) result).getProgram().getId();
            return "t_" + id;
        }
        // Thrown for any SearchResult subtype other than the three handled above.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Comparison depends on order: the same results in a different order count as a different set
     * and trigger a full refresh. Lists of different length return false before any key is built.
     */
    private final boolean isSameResultSet(List<? extends SearchResult> oldList, List<? extends SearchResult> newList) {
        if (oldList.size() != newList.size()) {
            return false;
        }
        int i = 0;
        int size = oldList.size();
        while (i < size) {
            String oldKey = identityKey((SearchResult) oldList.get(i));
            String newKey = identityKey((SearchResult) newList.get(i));
            if (!Intrinsics.areEqual(oldKey, newKey)) {
                return false;
            }
            i++;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Must run before the block below, which reads the pixel sizes it computes.
        ensureLayoutMetrics(context);

        // The flag lives on the holder, so a recycled view is sized only on its first bind. All
        // holders get the same sizes because the metrics are per adapter.
        if (!holder.getLayoutInitialized()) {
            ViewGroup.LayoutParams cardParams = holder.getMovieCard().getLayoutParams();
            cardParams.width = this.cardWidthPx;
            cardParams.height = this.cardHeightPx;
            holder.getMovieCard().setLayoutParams(cardParams);
            holder.getMovieCard().setRadius(this.cornerRadiusPx);
            
            ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
            itemParams.width = this.itemWidthPx;
            itemParams.height = this.itemHeightPx;
            holder.itemView.setLayoutParams(itemParams);
            
            ViewGroup.LayoutParams strokeParams = holder.getFocusStroke().getLayoutParams();
            strokeParams.width = this.strokeWidthPx;
            strokeParams.height = this.strokeHeightPx;
            holder.getFocusStroke().setLayoutParams(strokeParams);
            
            holder.setLayoutInitialized(true);
        }

        // Holders are recycled, so the info container and pop-out panel are hidden again on each
        // bind. Alpha is reset to 0 so the pop-out fade-in always starts from transparent.
        holder.getMovieInfoContainer().setVisibility(View.GONE);
        holder.getMovieCard().setVisibility(View.VISIBLE);
        holder.getInlineInfoPanel().setVisibility(View.GONE);
        holder.getInlineInfoPanel().setAlpha(0f);

        SearchResult result = results.get(position);
        // Only movie and series results get content here; any other type, such as TvGuideResult,
        // gets no content binding.
        if (result instanceof SearchResult.MovieResult) {
            bindMovie(holder, ((SearchResult.MovieResult) result).getMovie());
        } else if (result instanceof SearchResult.SeriesResult) {
            bindSeries(holder, ((SearchResult.SeriesResult) result).getSeries());
        }

        // Set on every bind; onCardFocusChange scales the whole item view.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> onCardFocusChange(v, hasFocus));
    }

    private final void bindMovie(SearchViewHolder holder, VodStream movie) {
        String iconUrl = movie.getStreamIcon();
        // A null or empty icon clears any Glide request still running for this ImageView, so a
        // late image from an earlier binding cannot replace the placeholder.
        if (iconUrl == null || iconUrl.length() == 0) {
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).clear(holder.getIvMoviePoster());
            holder.getIvMoviePoster().setImageDrawable(darkPlaceholder);
        } else {
            // The loaded poster skips Glide's disk cache. The placeholder shows while the image
            // loads, and the error drawable shows if the load fails.
            com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(movie.getStreamIcon())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .placeholder(darkPlaceholder)
                    .error(darkPlaceholder)
                    .into(holder.getIvMoviePoster());
        }

        // Grid card: poster + title + minimal meta (year · runtime).
        String title = movie.getTmdbTitle();
        // The TMDB title is preferred, then the stream name, then the literal "Unknown".
        if (title == null) {
            title = movie.getName();
            if (title == null) title = "Unknown";
        }
        holder.getTvMovieTitle().setText(title);

        ArrayList<String> meta = new ArrayList<>();
        String year = movie.getTmdbYear();
        if (year != null) meta.add(year);
        Integer runtime = movie.getTmdbRuntime();
        if (runtime != null && runtime > 0) {
            // Runtime is in minutes. For example, 135 gives "2h 15m", 120 gives "2h 0m" and 45
            // gives "45m".
            int h = runtime / 60;
            int m = runtime % 60;
            meta.add(h > 0 ? h + "h " + m + "m" : m + "m");
        }
        // Joins the entries with " • " and no limit, for example "2019 • 2h 15m". The line is
        // hidden when neither year nor runtime exists.
        holder.getTvMovieMeta().setText(CollectionsKt.joinToString(meta, " • ", "", "", -1, "...", null));
        holder.getTvMovieMeta().setVisibility(meta.isEmpty() ? View.GONE : View.VISIBLE);

        // Rating badge: hidden when there is no positive rating.
        Double rating = movie.getTmdbRating();
        if (rating != null && rating > 0) {
            // One decimal with Java's half-up rounding, so 7.46 shows "7.5". The default locale
            // decides the decimal separator.
            holder.getTvRatingBadge().setText(String.format("%.1f", new Object[]{rating}));
            holder.getTvRatingBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getTvRatingBadge().setVisibility(View.GONE);
        }
        // The HD badge is not shown in search results.
        holder.getTvHdBadge().setVisibility(View.GONE);

        // The lambda captures this binding's movie, so rebinding the holder replaces the listener
        // with one for the current item.
        holder.itemView.setOnClickListener(v -> handleMovieClick(this, movie, v));
    }

    /**
     * Public static entry point for the same action as the card's click listener; the view
     * argument is not used.
     */
    public static void onMovieCardClick(SearchResultsAdapter adapter, VodStream movie, View view) {
        handleMovieClick(adapter, movie, view);
    }

    private static final void handleMovieClick(SearchResultsAdapter adapter, VodStream movie, View view) {
        adapter.onMovieClick.invoke(movie);
    }

    private final void bindSeries(SearchViewHolder holder, SeriesInfo series) {
        String coverUrl = series.getCover();
        if (coverUrl == null || coverUrl.length() == 0) {
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).clear(holder.getIvMoviePoster());
            holder.getIvMoviePoster().setImageDrawable(darkPlaceholder);
        } else {
            com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(series.getCover())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .placeholder(darkPlaceholder)
                    .error(darkPlaceholder)
                    .into(holder.getIvMoviePoster());
        }

        // Grid card: poster + title + minimal meta (year only - the inline panel carries the rest).
        String title = series.getTmdbTitle();
        if (title == null) {
            title = series.getName();
            if (title == null) title = "Unknown";
        }
        holder.getTvMovieTitle().setText(title);

        ArrayList<String> meta = new ArrayList<>();
        String year = series.getTmdbYear();
        // With no TMDB year, the first four characters of the release date are used, for example
        // "2015-03-01" gives "2015". A shorter string is taken whole.
        if (year == null) {
            String releaseDate = series.getReleaseDate();
            year = releaseDate != null ? kotlin.text.StringsKt.take(releaseDate, 4) : null;
        }
        if (year != null) meta.add(year);
        holder.getTvMovieMeta().setText(CollectionsKt.joinToString(meta, " • ", "", "", -1, "...", null));
        holder.getTvMovieMeta().setVisibility(meta.isEmpty() ? View.GONE : View.VISIBLE);

        // Rating badge: prefers the TMDB rating, falls back to the 5-based rating.
        Double rating = series.getTmdbRating();
        // The TMDB rating wins when present; otherwise the 5-based rating is shown with the same
        // one-decimal format.
        if (rating == null) {
            rating = series.getRating5based();
        }
        if (rating != null && rating > 0) {
            holder.getTvRatingBadge().setText(String.format("%.1f", new Object[]{rating}));
            holder.getTvRatingBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getTvRatingBadge().setVisibility(View.GONE);
        }
        holder.getTvHdBadge().setVisibility(View.GONE);

        holder.itemView.setOnClickListener(v -> handleSeriesClick(this, series, v));
    }

    /**
     * Public static counterpart of the series card click; as with movies, the view is ignored.
     */
    public static void onSeriesCardClick(SearchResultsAdapter adapter, SeriesInfo series, View view) {
        handleSeriesClick(adapter, series, view);
    }

    private static final void handleSeriesClick(SearchResultsAdapter adapter, SeriesInfo series, View view) {
        adapter.onSeriesClick.invoke(series);
    }

    /**
     * The poster is whatever drawable the card shows at call time, so no second image load is
     * started. Before the card's image has loaded, that is normally the shared placeholder.
     */
    private final void showMoviePopout(SearchViewHolder holder, VodStream movie) {
        // Poster: reuse the card's already-loaded drawable.
        Drawable posterDrawable = holder.getIvMoviePoster().getDrawable();
        holder.getIvPopoutPoster().setImageDrawable(posterDrawable != null ? posterDrawable : darkPlaceholder);

        // Title.
        String title = movie.getTmdbTitle();
        if (title == null) {
            title = movie.getName();
            if (title == null) title = "Unknown";
        }
        holder.getTvInfoTitle().setText(title);

        // Meta: year · runtime · rating (whichever exists).
        ArrayList<String> meta = new ArrayList<>();
        String year = movie.getTmdbYear();
        if (year == null) {
            String rawName = movie.getName();
            // find starts at index 0 and returns the first match, so "Title (2010) (2012)" gives
            // "2010". A null name is searched as an empty string and gives no year.
            kotlin.text.MatchResult match = yearExtractPattern.find(rawName != null ? rawName : "", 0);
            year = match != null ? (String) match.getGroupValues().get(1) : null;
        }
        // The length check stops a blank TMDB year from adding an empty entry to the meta line.
        if (year != null && year.length() != 0) meta.add(year);

        Integer runtime = movie.getTmdbRuntime();
        if (runtime != null && runtime > 0) {
            int h = runtime / 60;
            int m = runtime % 60;
            meta.add(h > 0 ? h + "h " + m + "m" : m + "m");
        }
        Double rating = movie.getTmdbRating();
        if (rating != null && rating > 0) {
            // For example, a rating of 8.04 becomes "★ 8.0" and is joined after the year and
            // runtime.
            meta.add("★ " + String.format("%.1f", new Object[]{rating}));
        }
        holder.getTvInfoMeta().setText(CollectionsKt.joinToString(meta, " • ", "", "", -1, "...", null));
        holder.getTvInfoMeta().setVisibility(meta.isEmpty() ? View.GONE : View.VISIBLE);

        // Cast row.
        String cast = movie.getTmdbCast();
        holder.getTvInfoCast().setText(cast != null ? cast : "");
        holder.getTvInfoCast().setVisibility((cast != null && cast.length() != 0) ? View.VISIBLE : View.GONE);

        // Synopsis.
        String plot = movie.getSynopsis();
        holder.getTvInfoSynopsis().setText(plot != null ? plot : "");
        holder.getTvInfoSynopsis().setVisibility((plot != null && plot.length() != 0) ? View.VISIBLE : View.GONE);

        // Show the panel with a fade-in.
        holder.getInlineInfoPanel().setVisibility(View.VISIBLE);
        // Fades in over 150 ms, starting from the 0 alpha set in onBindViewHolder.
        holder.getInlineInfoPanel().animate().alpha(1f).setDuration(150L).start();
    }

    /**
     * Works like showMoviePopout, but has no runtime and falls back to the series cast and plot
     * fields when the TMDB ones are null.
     */
    private final void showSeriesPopout(SearchViewHolder holder, SeriesInfo series) {
        // Poster: reuse the card's already-loaded drawable.
        Drawable posterDrawable = holder.getIvMoviePoster().getDrawable();
        holder.getIvPopoutPoster().setImageDrawable(posterDrawable != null ? posterDrawable : darkPlaceholder);

        // Title.
        String title = series.getTmdbTitle();
        if (title == null) {
            title = series.getName();
            if (title == null) title = "Unknown";
        }
        holder.getTvInfoTitle().setText(title);

        // Meta: year · rating (whichever exists).
        ArrayList<String> meta = new ArrayList<>();
        String year = series.getTmdbYear();
        if (year == null) {
            String rawTitle = series.getName();
            kotlin.text.MatchResult match = yearExtractPattern.find(rawTitle != null ? rawTitle : "", 0);
            year = match != null ? (String) match.getGroupValues().get(1) : null;
        }
        if (year != null && year.length() != 0) meta.add(year);

        Double rating = series.getTmdbRating();
        if (rating == null) rating = series.getRating5based();
        if (rating != null && rating > 0) {
            meta.add("★ " + String.format("%.1f", new Object[]{rating}));
        }
        holder.getTvInfoMeta().setText(CollectionsKt.joinToString(meta, " • ", "", "", -1, "...", null));
        holder.getTvInfoMeta().setVisibility(meta.isEmpty() ? View.GONE : View.VISIBLE);

        // Cast row.
        String cast = series.getTmdbCast();
        // A TMDB cast of null falls back to the series' own cast; an empty TMDB cast is kept and
        // hides the row.
        if (cast == null) cast = series.getCast();
        holder.getTvInfoCast().setText(cast != null ? cast : "");
        holder.getTvInfoCast().setVisibility((cast != null && cast.length() != 0) ? View.VISIBLE : View.GONE);

        // Synopsis.
        String plot = series.getSynopsis();
        // The synopsis field wins; plot is read only when the synopsis is null.
        if (plot == null) plot = series.getPlot();
        holder.getTvInfoSynopsis().setText(plot != null ? plot : "");
        holder.getTvInfoSynopsis().setVisibility((plot != null && plot.length() != 0) ? View.VISIBLE : View.GONE);

        // Show the panel with a fade-in.
        holder.getInlineInfoPanel().setVisibility(View.VISIBLE);
        holder.getInlineInfoPanel().animate().alpha(1f).setDuration(150L).start();
    }

    /**
     * Public static entry point used by the focus listener set in onBindViewHolder.
     */
    public static void onCardFocusChange(View it, boolean hasFocus) {
        applyFocusScale(it, hasFocus);
    }

    private static final void applyFocusScale(View it, boolean hasFocus) {
        if (hasFocus) {
            // Focused cards grow to 120% and are raised by 16 px of translation Z so they draw
            // above neighbours. Losing focus animates back to 100% and 0 over the same 150 ms.
            it.animate().scaleX(1.2f).scaleY(1.2f).translationZ(16f).setDuration(150L).start();
        } else {
            it.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(150L).start();
        }
    }

    /** Orients the inline info pop-out: left-half columns open it to the right, the rest to the left. */
    private final void setPopoutDirection(SearchViewHolder holder, int position) {
        // NO_POSITION is negative, and this check keeps it out of the column calculation below.
        if (position == RecyclerView.NO_POSITION) return;
        // With 6 columns, position 8 is column 2 and gets START, while position 9 is column 3 and
        // gets END.
        int column = position % SEARCH_GRID_COLUMNS;
        int gravity = (column < POPUP_RIGHT_COLUMNS) ? (Gravity.START | Gravity.CENTER_VERTICAL) : (Gravity.END | Gravity.CENTER_VERTICAL);

        ViewGroup.LayoutParams lp = holder.getInlineInfoPanel().getLayoutParams();
        // Only FrameLayout params carry a gravity; with any other parent type the panel is left as
        // it is.
        FrameLayout.LayoutParams params = (lp instanceof FrameLayout.LayoutParams) ? (FrameLayout.LayoutParams) lp : null;
        // setLayoutParams is called only when the gravity actually changes, which avoids a layout
        // pass on every call.
        if (params != null && params.gravity != gravity) {
            params.gravity = gravity;
            holder.getInlineInfoPanel().setLayoutParams(params);
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binds only use the stored
     * references.
     */
    public static final class SearchViewHolder extends RecyclerView.ViewHolder {

        private final View focusStroke;
        private final CardView movieCard;
        private final ImageView ivMoviePoster;
        private final TextView tvRatingBadge;
        private final TextView tvHdBadge;

        private final View movieInfoContainer;
        private final TextView tvMovieTitle;
        private final TextView tvMovieMeta;

        private final CardView inlineInfoPanel;
        private final ImageView ivPopoutPoster;
        private final TextView tvInfoTitle;
        private final TextView tvInfoMeta;
        private final TextView tvInfoCast;
        private final TextView tvInfoSynopsis;

        /**
         * False for a new holder; onBindViewHolder sets it after sizing the card, item and focus
         * stroke.
         */
        private boolean layoutInitialized;

        /**
         * Each id must exist in item_movie with the matching type. A view of another type throws
         * ClassCastException here, and a missing id leaves its field null.
         */
        public SearchViewHolder(View view) {
            super(view);
            View strokeView = view.findViewById(R.id.focusStroke);
            this.focusStroke = strokeView;
            
            View cardView = view.findViewById(R.id.movieCard);
            this.movieCard = (CardView) cardView;
            
            View posterView = view.findViewById(R.id.ivMoviePoster);
            this.ivMoviePoster = (ImageView) posterView;
            
            View ratingView = view.findViewById(R.id.tvRatingBadge);
            this.tvRatingBadge = (TextView) ratingView;
            
            View hdView = view.findViewById(R.id.tvHdBadge);
            this.tvHdBadge = (TextView) hdView;
            
            View infoContainerView = view.findViewById(R.id.movieInfoContainer);
            this.movieInfoContainer = infoContainerView;
            
            View titleView = view.findViewById(R.id.tvMovieTitle);
            this.tvMovieTitle = (TextView) titleView;
            
            View metaView = view.findViewById(R.id.tvMovieMeta);
            this.tvMovieMeta = (TextView) metaView;
            
            View panelView = view.findViewById(R.id.inlineInfoPanel);
            this.inlineInfoPanel = (CardView) panelView;
            
            View popoutPosterView = view.findViewById(R.id.ivPopoutPoster);
            this.ivPopoutPoster = (ImageView) popoutPosterView;
            
            View infoTitleView = view.findViewById(R.id.tvInfoTitle);
            this.tvInfoTitle = (TextView) infoTitleView;
            
            View infoMetaView = view.findViewById(R.id.tvInfoMeta);
            this.tvInfoMeta = (TextView) infoMetaView;
            
            View infoCastView = view.findViewById(R.id.tvInfoCast);
            this.tvInfoCast = (TextView) infoCastView;
            
            View infoSynopsisView = view.findViewById(R.id.tvInfoSynopsis);
            this.tvInfoSynopsis = (TextView) infoSynopsisView;
        }

        public final View getFocusStroke() { return this.focusStroke; }
        public final CardView getInlineInfoPanel() { return this.inlineInfoPanel; }
        public final ImageView getIvMoviePoster() { return this.ivMoviePoster; }
        public final ImageView getIvPopoutPoster() { return this.ivPopoutPoster; }
        public final boolean getLayoutInitialized() { return this.layoutInitialized; }
        public final CardView getMovieCard() { return this.movieCard; }
        public final View getMovieInfoContainer() { return this.movieInfoContainer; }
        public final TextView getTvHdBadge() { return this.tvHdBadge; }
        public final TextView getTvInfoCast() { return this.tvInfoCast; }
        public final TextView getTvInfoMeta() { return this.tvInfoMeta; }
        public final TextView getTvInfoSynopsis() { return this.tvInfoSynopsis; }
        public final TextView getTvInfoTitle() { return this.tvInfoTitle; }
        public final TextView getTvMovieMeta() { return this.tvMovieMeta; }

        public final TextView getTvMovieTitle() { return this.tvMovieTitle; }
        public final TextView getTvRatingBadge() { return this.tvRatingBadge; }

        public final void setLayoutInitialized(boolean layoutInitialized) { this.layoutInitialized = layoutInitialized; }
    }

    /**
     * Holds no members; the only instance is the static Companion field of the adapter.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
