/*
 * Routes a view click to one of the adapters' static click handlers, so one listener class serves
 * many adapters. An integer fixed at construction chooses the handler. The creator stores the
 * handler's first argument as target and its second as payload. onClick casts both to the types
 * the chosen case expects and appends the clicked view. Those casts run only when a click arrives,
 * so a wrong index or object shows up then as a ClassCastException, not when the listener is
 * built.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.TmdbWatchProvider;
import com.brivetor.xtreamplayer.api.VodStream;
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel;
import com.brivetor.xtreamplayer.utils.Country;

/**
 * Click listener shared across RecyclerView adapters; {@link #caseIndex} selects the handler.
 */
public final class AdapterClickRouter implements View.OnClickListener {
    /**
     * Values 0 through 20 pick the matching case below, and any other value, including negatives,
     * falls through to the watchlist handler.
     */
    public final int caseIndex;
    /**
     * The handler's first argument, an adapter or a view holder depending on the case; for
     * example, case 1 needs a ChannelCardAdapter.ViewHolder here.
     */
    public final Object target;
    /**
     * The second argument, usually the bound item such as a Country or VodStream; in the
     * holder-first cases it is the adapter itself.
     */
    public final Object payload;

    public AdapterClickRouter(Object target, int caseIndex, Object payload) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: CategoryAdapter.onHeaderClicked((CategoryAdapter) target, (SidebarItem.Header) payload, v); break;
            case 1: ChannelCardAdapter.onCardClick((ChannelCardAdapter.ViewHolder) target, (ChannelCardAdapter) payload, v); break;
            case 2: ContinueWatchingAdapter.handleItemClick((ContinueWatchingAdapter) target, (ContinueWatchingItem) payload, v); break;
            case 3: CountryAdapter.onCountryClicked((CountryAdapter) target, (Country) payload, v); break;
            case 4: GenreButtonAdapter.handleGenreClick((GenreButtonAdapter) target, (String) payload, v); break;
            case 5: HomeHeroRowAdapter.handleItemClick((HomeHeroRowAdapter) target, (HomeHeroRowAdapter.HeroItem) payload, v); break;
            case 6: HomeSpotlightAdapter.dispatchItemClick((HomeSpotlightAdapter) target, (TrendingAdapter.TrendingItem) payload, v); break;
            case 7: LocationChoiceAdapter.onChoiceItemClick((LocationChoiceAdapter) target, (LocationChoiceItem) payload, v); break;
            case 8: MovieAdapter.onMovieClicked((MovieAdapter.MovieViewHolder) target, (MovieAdapter) payload, v); break;
            case 9: PlatformCardAdapter.handleItemClick((PlatformCardAdapter.CardViewHolder) target, (PlatformCardAdapter) payload, v); break;
            case 10: PosterCardAdapter.handleItemClick((PosterCardAdapter.ViewHolder) target, (PosterCardAdapter) payload, v); break;
            case 11: ProviderCarouselAdapter.ViewHolder.handleProviderClick((ProviderCarouselAdapter) target, (TmdbWatchProvider) payload, v); break;
            case 12: RecommendedCardAdapter.onItemClick((RecommendedCardAdapter.ViewHolder) target, (RecommendedCardAdapter) payload, v); break;
            // Cases 13 and 14 both target SearchResultsAdapter and differ only in whether the
            // payload is a series or a movie.
            case 13: SearchResultsAdapter.onSeriesCardClick((SearchResultsAdapter) target, (SeriesInfo) payload, v); break;
            case 14: SearchResultsAdapter.onMovieCardClick((SearchResultsAdapter) target, (VodStream) payload, v); break;
            case 15: SearchSuggestionAdapter.VH.onItemClick((SearchSuggestionAdapter) target, (SearchSuggestionAdapter.VH) payload, v); break;
            case 16: SeriesAdapter.onSeriesItemClick((SeriesAdapter.SeriesViewHolder) target, (SeriesAdapter) payload, v); break;
            case 17: StreamingProviderAdapter.handleClick((StreamingProviderAdapter) target, (TmdbWatchProvider) payload, v); break;
            case 18: Top5CardAdapter.onCardClick((Top5CardAdapter.ViewHolder) target, (Top5CardAdapter) payload, v); break;
            case 19: TouchLiveEpgAdapter.onItemClick((TouchLiveEpgAdapter) target, (ConsolidatedChannel) payload, v); break;
            case 20: TrendingAdapter.handleItemClick((TrendingAdapter.ViewHolder) target, (TrendingAdapter) payload, v); break;
            // Reached for 21 and for every index outside 0–20, so an unexpected index is treated
            // as a watchlist click and throws if target is not a WatchlistAdapter.
            default: WatchlistAdapter.onContentClicked((WatchlistAdapter) target, (WatchlistDisplayItem) payload, v); break;
        }
    }
}
