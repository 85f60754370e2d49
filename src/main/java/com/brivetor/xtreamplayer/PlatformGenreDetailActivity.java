/*
 * Shows a list of movies and series handed in by Companion.launch as carousel sections of at most
 * ten items each. Above them sit a title built from the genre and provider extras and a line
 * counting movies and shows. The list travels through the static pendingItems field rather than
 * the intent, and survives a recreate through the retained non-configuration instance; onCreate
 * keeps whichever it finds in allItems. A sort spinner built from SortOption sets currentSort, and
 * each change re-sorts allItems and rebuilds every section through displayItemsAsCarousels.
 */
package com.brivetor.xtreamplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.adapters.PlatformContentItem;
import com.brivetor.xtreamplayer.adapters.PlatformGenreAdapter;
import com.brivetor.xtreamplayer.adapters.PlatformGenreSection;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.VodStream;
import com.brivetor.xtreamplayer.utils.FixedFocusVerticalLayoutManager;

import kotlin.collections.CollectionsKt;

import androidx.appcompat.app.ActionBar;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.comparisons.ComparisonsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PlatformGenreDetailActivity extends ScaleAwareActivity {
    public static final Companion Companion = new Companion(null);
    private PlatformGenreAdapter genreAdapter;
    /**
     * Holds the full unsorted list. Each re-sort starts from it, and it is the object retained
     * across a recreate.
     */
    private List<? extends PlatformContentItem> allItems = CollectionsKt.emptyList();

    /**
     * Matches spinner position 0. If the spinner reports that initial position, it equals this
     * value and no rebuild follows.
     */
    private SortOption currentSort = SortOption.RECOMMENDED;

    // Items handed over by Companion.launch, taken once in onCreate
    private static List<? extends PlatformContentItem> pendingItems;

    /**
     * Sorts the items, then splits them into chunks of ten, one untitled section per chunk. For
     * example, 23 items give sections of 10, 10 and 3, and an empty list gives no sections. The
     * whole section list goes to updateGenres on every call.
     */
    private final void displayItemsAsCarousels(List<? extends PlatformContentItem> items) {
        List<List<PlatformContentItem>> carouselChunks = CollectionsKt.chunked(sortItems(items), 10);
        List<PlatformGenreSection> sections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(carouselChunks, 10));
        for (List<PlatformContentItem> chunk : carouselChunks) {
            sections.add(new PlatformGenreSection("", chunk));
        }
        PlatformGenreAdapter adapter = this.genreAdapter;
        if (adapter != null) {
            adapter.updateGenres(sections, false);
        }
    }

    /**
     * Hands the current list to the instance that replaces this one, and onCreate prefers it over
     * pendingItems.
     */
    @Override
    @SuppressWarnings("deprecation")
    public Object onRetainCustomNonConfigurationInstance() {
        return this.allItems;
    }

    public static void closeActivity(PlatformGenreDetailActivity activity, View view) {
        finishActivity(activity, view);
    }

    private static final void finishActivity(PlatformGenreDetailActivity activity, View view) {
        activity.finish();
    }

    /**
     * Shows the sort controls and fills the spinner with one label per SortOption in declaration
     * order. That order is what lets a spinner position index SortOption.values() directly.
     */
    private final void setupSortSpinner() {
        Spinner spinner = (Spinner) findViewById(R.id.sortSpinner);
        spinner.setVisibility(View.VISIBLE);
        View tvLabel = findViewById(R.id.tvSortLabel);
        if (tvLabel != null) {
            tvLabel.setVisibility(View.VISIBLE);
        }
        com.brivetor.xtreamplayer.PlatformGenreDetailActivity.SortOption[] options = com.brivetor.xtreamplayer.PlatformGenreDetailActivity.SortOption.values();
        List<String> labels = new ArrayList<>(options.length);
        for (SortOption sortOption : options) {
            labels.add(sortOption.getLabel());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_season, android.R.id.text1, labels);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_season);
        spinner.setAdapter(spinnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SortOption selectedSort = SortOption.values()[position];
                // Re-selecting the current option is ignored, so only a real change re-sorts and
                // rebuilds the sections.
                if (selectedSort != currentSort) {
                    currentSort = selectedSort;
                    displayItemsAsCarousels(allItems);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Every comparator passes the second item's value to compareValues first, then the first item's. A
     * SortOption without a branch here throws NoWhenBranchMatchedException, so a new option needs its
     * own comparator.
     */
    private final List<PlatformContentItem> sortItems(List<? extends PlatformContentItem> items) {
        SortOption currentSort = this.currentSort;
        if (currentSort == SortOption.RECOMMENDED) {
            // Highest popularity comes first. With first at 3.0 and second at 7.5,
            // compareValues(7.5, 3.0) is positive, so first sorts after second. A missing
            // popularity counts as 0.0 and lands after any positive value, and ties keep their
            // input order because sortedWith is stable.
            return CollectionsKt.sortedWith(items, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    Double secondPopularity = ((PlatformContentItem) second).getPopularity();
                    double d = secondPopularity != null ? secondPopularity.doubleValue() : 0.0;
                    Double firstPopularity = ((PlatformContentItem) first).getPopularity();
                    return ComparisonsKt.compareValues(d, firstPopularity != null ? firstPopularity.doubleValue() : 0.0);
                }
            });
        }
        if (currentSort == SortOption.RELEASE_DATE) {
            // Latest date comes first, compared as plain strings, so the order follows the
            // characters of the date text. A missing date becomes the empty string and sorts after
            // every non-empty date, and an item that is neither MovieItem nor SeriesItem throws.
            return CollectionsKt.sortedWith(items, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    PlatformContentItem secondItem = (PlatformContentItem) second;
                    String secondDate;
                    if (secondItem instanceof PlatformContentItem.MovieItem) {
                        secondDate = ((PlatformContentItem.MovieItem) secondItem).getMovie().getTmdbReleaseDate();
                        if (secondDate == null) secondDate = "";
                    } else if (secondItem instanceof PlatformContentItem.SeriesItem) {
                        secondDate = ((PlatformContentItem.SeriesItem) secondItem).getSeries().getReleaseDate();
                        if (secondDate == null) secondDate = "";
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    PlatformContentItem firstItem = (PlatformContentItem) first;
                    String firstDate;
                    if (firstItem instanceof PlatformContentItem.MovieItem) {
                        firstDate = ((PlatformContentItem.MovieItem) firstItem).getMovie().getTmdbReleaseDate();
                        if (firstDate == null) firstDate = "";
                    } else if (firstItem instanceof PlatformContentItem.SeriesItem) {
                        firstDate = ((PlatformContentItem.SeriesItem) firstItem).getSeries().getReleaseDate();
                        if (firstDate == null) firstDate = "";
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    return ComparisonsKt.compareValues(secondDate, firstDate);
                }
            });
        }
        if (currentSort == SortOption.POPULARITY) {
            // Uses the same descending order and 0.0 default as RECOMMENDED.
            return CollectionsKt.sortedWith(items, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    Double secondPopularity = ((PlatformContentItem) second).getPopularity();
                    double d = secondPopularity != null ? secondPopularity.doubleValue() : 0.0;
                    Double firstPopularity = ((PlatformContentItem) first).getPopularity();
                    return ComparisonsKt.compareValues(d, firstPopularity != null ? firstPopularity.doubleValue() : 0.0);
                }
            });
        }
        if (currentSort == SortOption.RATING) {
            // Highest rating comes first, and a missing rating counts as 0.0, so unrated items
            // follow any item rated above zero.
            return CollectionsKt.sortedWith(items, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    Double secondRating = ((PlatformContentItem) second).getRating();
                    double d = secondRating != null ? secondRating.doubleValue() : 0.0;
                    Double firstRating = ((PlatformContentItem) first).getRating();
                    return ComparisonsKt.compareValues(d, firstRating != null ? firstRating.doubleValue() : 0.0);
                }
            });
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        setContentView(R.layout.activity_genre_detail);

        // Without a genre extra the screen closes at once, after its layout has already been set.
        String genre = getIntent().getStringExtra("genre");
        if (genre == null) {
            finish();
            return;
        }

        // A missing provider name becomes empty, which later drops the " on " part from the title.
        String providerName = getIntent().getStringExtra("provider_name");
        if (providerName == null) providerName = "";

        // The items are taken once and the field is cleared. A recreate, such as the one
        // ScaleAwareActivity performs after a text-scale change, gets them back from the retained
        // instance; any other later onCreate finds null and closes the screen.
        List<? extends PlatformContentItem> items = pendingItems;
        @SuppressWarnings("deprecation")
        Object retained = getLastCustomNonConfigurationInstance();
        // A retained list wins over pendingItems, so a recreate shows the same items even if
        // another launch has set the field since.
        if (retained instanceof List) {
            @SuppressWarnings("unchecked")
            List<? extends PlatformContentItem> retainedItems = (List<? extends PlatformContentItem>) retained;
            items = retainedItems;
        }
        if (items == null) {
            finish();
            return;
        }
        this.allItems = items;
        pendingItems = null;

        findViewById(R.id.btnBack).setOnClickListener(view -> closeActivity(this, view));

        TextView tvGenreTitle = (TextView) findViewById(R.id.tvGenreTitle);
        // With genre Drama and provider P the title reads "Drama on P"; with an empty provider
        // name it is just "Drama".
        String titleText = providerName.length() > 0 ? genre + " on " + providerName : genre;
        tvGenreTitle.setText(titleText);

        TextView tvMovieCount = (TextView) findViewById(R.id.tvMovieCount);

        // This loop counts movies and the next counts everything else as shows. The negative check
        // catches an int that wrapped past its maximum and throws instead of showing a negative
        // count.
        int movies = 0;
        if (!allItems.isEmpty()) {
            for (PlatformContentItem item : allItems) {
                if (item.isMovie()) {
                    movies++;
                    if (movies < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        int shows = 0;
        if (!allItems.isEmpty()) {
            for (PlatformContentItem item : allItems) {
                if (!item.isMovie()) {
                    shows++;
                    if (shows < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        // Joins the non-zero counts. For example, 3 movies and 1 show give "3 movies & 1 show", 1
        // movie alone gives "1 movie", and an empty list leaves the text empty.
        StringBuilder countText = new StringBuilder();
        if (movies > 0) {
            countText.append(movies + " movie" + (movies != 1 ? "s" : ""));
        }
        if (movies > 0 && shows > 0) {
            countText.append(" & ");
        }
        if (shows > 0) {
            countText.append(shows + " show" + (shows != 1 ? "s" : ""));
        }
        tvMovieCount.setText(countText.toString());

        // All items are already in memory, so the loading indicator and the show-more button are
        // hidden from the start.
        findViewById(R.id.loadingIndicator).setVisibility(View.GONE);
        findViewById(R.id.btnShowMore).setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.moviesGrid);
        recyclerView.setLayoutManager(new FixedFocusVerticalLayoutManager(this, 0.33f));
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);

        // The first callback opens the movie through MovieDetailsActivity.Companion.launch. The
        // second starts ShowDetailsActivity with the series id and name as extras. Both casts
        // assume the adapter passes a VodStream or a SeriesInfo.
        PlatformGenreAdapter adapter = new PlatformGenreAdapter(
                movie -> {
                    MovieDetailsActivity.Companion.launch(PlatformGenreDetailActivity.this, (VodStream) movie);
                    return Unit.INSTANCE;
                },
                seriesItem -> {
                    SeriesInfo series = (SeriesInfo) seriesItem;
                    Intent intent = new Intent(PlatformGenreDetailActivity.this, ShowDetailsActivity.class);
                    intent.putExtra("series_id", series.getSeriesId());
                    intent.putExtra("series_name", series.getName());
                    startActivity(intent);
                    return Unit.INSTANCE;
                },
                null, null, null, null, null
        );
        recyclerView.setAdapter(adapter);
        this.genreAdapter = adapter;

        // The adapter must be set before the first display, since displayItemsAsCarousels skips
        // the update while genreAdapter is null.
        setupSortSpinner();
        displayItemsAsCarousels(allItems);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultArgsMarker) {
            this();
        }

        /**
         * Stores the list in the static field before starting the screen, since only the genre and
         * provider name go into the intent. If a second launch comes before the first screen's
         * onCreate, the first screen shows the later list and clears the field, so the second
         * finds null and closes.
         */
        public final void launch(Context context, String genre, String providerName, List<? extends PlatformContentItem> items) {
            PlatformGenreDetailActivity.pendingItems = items;
            Intent intent = new Intent(context, PlatformGenreDetailActivity.class);
            intent.putExtra("genre", genre);
            intent.putExtra("provider_name", providerName);
            context.startActivity(intent);
        }
    }

    /**
     * Declaration order sets both the spinner order and the position-to-option mapping, so
     * reordering constants changes which option each position selects.
     */
    public enum SortOption {
        RECOMMENDED("Recommended"),
        RELEASE_DATE("Release Date"),
        POPULARITY("Popularity"),
        RATING("Rating");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        private final String label;

        SortOption(String label) {
            this.label = label;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final String getLabel() {
            return this.label;
        }
    }
}
