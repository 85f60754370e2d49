/*
 * Holds typed references to the twenty-six child views of the search screen layout, plus its
 * ConstraintLayout root, so callers reach them as fields instead of repeated lookups. Callers get
 * an instance from one of the inflate overloads, which build the view tree from the layout and
 * hand it to bind, or by calling bind on a tree that is already inflated. bind looks up every
 * child by ID and constructs the object only when all of them are found. Otherwise it throws,
 * naming the first missing ID. All fields are final and set once in the private constructor, so
 * the references never change after creation.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Besides the static
 * factories, the public view fields are the whole surface callers use.
 */
public final class FragmentSearchNetflixBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnShowMore;

  @NonNull
  public final ImageButton btnVoiceSearch;

  @NonNull
  public final LinearLayout emptyState;

  /**
   * Query entry field. Like every public field here it is never null, because bind refuses to
   * build a binding when any of these views is absent.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final GridLayout keyboardGrid;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout loadMoreContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout resultTabsContainer;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final LinearLayout suggestionsContainer;

  @NonNull
  public final TextView tabMovies;

  @NonNull
  public final TextView tabShows;

  @NonNull
  public final TextView tabTvGuide;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final ScrollView tvGuideContainer;

  @NonNull
  public final LinearLayout tvGuideContent;

  @NonNull
  public final TextView tvHistoryLabel;

  @NonNull
  public final TextView tvResultsCount;

  @NonNull
  public final TextView tvSearchQuery;

  @NonNull
  public final TextView tvSortOption;

  @NonNull
  public final TextView tvSuggestionsLabel;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found. Parameters follow the same order as the lookups in bind.
   */
  private FragmentSearchNetflixBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnShowMore, @NonNull ImageButton btnVoiceSearch,
      @NonNull LinearLayout emptyState, @NonNull EditText etSearch,
      @NonNull GridLayout keyboardGrid, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout loadMoreContainer, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout resultTabsContainer, @NonNull LinearLayout rightPanel,
      @NonNull RecyclerView rvSearchHistory, @NonNull RecyclerView rvSearchResults,
      @NonNull RecyclerView rvSuggestions, @NonNull LinearLayout sortContainer,
      @NonNull LinearLayout suggestionsContainer, @NonNull TextView tabMovies,
      @NonNull TextView tabShows, @NonNull TextView tabTvGuide, @NonNull TextView tvEmptyMessage,
      @NonNull ScrollView tvGuideContainer, @NonNull LinearLayout tvGuideContent,
      @NonNull TextView tvHistoryLabel, @NonNull TextView tvResultsCount,
      @NonNull TextView tvSearchQuery, @NonNull TextView tvSortOption,
      @NonNull TextView tvSuggestionsLabel) {
    this.rootView = rootView;
    this.btnShowMore = btnShowMore;
    this.btnVoiceSearch = btnVoiceSearch;
    this.emptyState = emptyState;
    this.etSearch = etSearch;
    this.keyboardGrid = keyboardGrid;
    this.leftPanel = leftPanel;
    this.loadMoreContainer = loadMoreContainer;
    this.progressBar = progressBar;
    this.resultTabsContainer = resultTabsContainer;
    this.rightPanel = rightPanel;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchResults = rvSearchResults;
    this.rvSuggestions = rvSuggestions;
    this.sortContainer = sortContainer;
    this.suggestionsContainer = suggestionsContainer;
    this.tabMovies = tabMovies;
    this.tabShows = tabShows;
    this.tabTvGuide = tabTvGuide;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvGuideContainer = tvGuideContainer;
    this.tvGuideContent = tvGuideContent;
    this.tvHistoryLabel = tvHistoryLabel;
    this.tvResultsCount = tvResultsCount;
    this.tvSearchQuery = tvSearchQuery;
    this.tvSortOption = tvSortOption;
    this.tvSuggestionsLabel = tvSuggestionsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root are not resolved
   * against any container, and nothing is attached.
   */
  @NonNull
  public static FragmentSearchNetflixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentSearchNetflixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent is
    // passed only so the root gets layout params made for that container. If the inflater
    // attached, it would return parent rather than this layout's root, and bind would then search
    // the wrong tree. So attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_search_netflix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout. The root must be a ConstraintLayout, or the
   * cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentSearchNetflixBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a single failure exit. Each step first stores its ID in id, then
    // breaks out on a null lookup, so after the block id names the view that was missing. Lookups
    // run in declared order and the first failure ends the search. For example, if both etSearch
    // and keyboardGrid are absent, etSearch is checked earlier and is the only one reported.
    missingId: {
      id = R.id.btnShowMore;
      // findChildViewById yields null when no view with this ID sits under rootView. The result is
      // assigned to the declared type, so a view of another class under this ID fails with
      // ClassCastException instead of the missing-view error.
      TextView btnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.btnVoiceSearch;
      ImageButton btnVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceSearch == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.keyboardGrid;
      GridLayout keyboardGrid = ViewBindings.findChildViewById(rootView, id);
      if (keyboardGrid == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.loadMoreContainer;
      LinearLayout loadMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resultTabsContainer;
      LinearLayout resultTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultTabsContainer == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.rvSearchHistory;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      // The three RecyclerViews are checked separately by ID, so each list must exist even if a
      // screen state never shows it.
      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.sortContainer;
      LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.suggestionsContainer;
      LinearLayout suggestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsContainer == null) {
        break missingId;
      }

      id = R.id.tabMovies;
      TextView tabMovies = ViewBindings.findChildViewById(rootView, id);
      if (tabMovies == null) {
        break missingId;
      }

      id = R.id.tabShows;
      TextView tabShows = ViewBindings.findChildViewById(rootView, id);
      if (tabShows == null) {
        break missingId;
      }

      id = R.id.tabTvGuide;
      TextView tabTvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tabTvGuide == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvGuideContainer;
      ScrollView tvGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContainer == null) {
        break missingId;
      }

      id = R.id.tvGuideContent;
      LinearLayout tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      id = R.id.tvHistoryLabel;
      TextView tvHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryLabel == null) {
        break missingId;
      }

      id = R.id.tvResultsCount;
      TextView tvResultsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsCount == null) {
        break missingId;
      }

      id = R.id.tvSearchQuery;
      TextView tvSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchQuery == null) {
        break missingId;
      }

      id = R.id.tvSortOption;
      TextView tvSortOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSortOption == null) {
        break missingId;
      }

      id = R.id.tvSuggestionsLabel;
      TextView tvSuggestionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionsLabel == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null. This is the one place where
      // the root's type is checked.
      return new FragmentSearchNetflixBinding((ConstraintLayout) rootView, btnShowMore,
          btnVoiceSearch, emptyState, etSearch, keyboardGrid, leftPanel, loadMoreContainer,
          progressBar, resultTabsContainer, rightPanel, rvSearchHistory, rvSearchResults,
          rvSuggestions, sortContainer, suggestionsContainer, tabMovies, tabShows, tabTvGuide,
          tvEmptyMessage, tvGuideContainer, tvGuideContent, tvHistoryLabel, tvResultsCount,
          tvSearchQuery, tvSortOption, tvSuggestionsLabel);
    }
    // Turns the numeric ID left in id into its resource name, in package:type/entry form, so the
    // message says which view the layout lacks rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException. Nothing in this class catches it, so
    // it reaches whoever called bind or either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
