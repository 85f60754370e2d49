/*
 * Gives typed, final access to the sixteen required views of the search touch layout: the search
 * field with its clear control, suggestion, history and result lists, tabs, a sort row and its
 * option text, empty-state and result-count texts, a progress bar, a show-more text and a scrolled
 * guide area. Either inflate overload hands the inflated root to bind, which verifies each id
 * before calling the private constructor, so any instance has every field set. The references
 * never change afterwards.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.brivetor.xtreamplayer.R;

public final class FragmentTouchSearchBinding {

  /**
   * Private; callers get it through getRoot or getRootLayout, and bind casts it to LinearLayout
   * before storing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so bind accepts any ImageView subclass with this id, and callers only get
   * ImageView methods without their own cast.
   */
  @NonNull
  public final ImageView btnClearSearch;

  /**
   * A TextView here, so any TextView subclass with this id satisfies bind, including a Button.
   */
  @NonNull
  public final TextView btnShowMore;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView labelHistory;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final RecyclerView rvSearchSuggestions;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final TabLayout searchTabs;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final LinearLayout sortRow;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final LinearLayout tvGuideContent;

  @NonNull
  public final ScrollView tvGuideScrollView;

  @NonNull
  public final TextView tvResultsCount;

  @NonNull
  public final TextView tvSortOption;

  /**
   * Called only from bind after all sixteen lookups succeed, so every argument is non-null; it
   * only assigns fields.
   */
  private FragmentTouchSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearSearch, @NonNull TextView btnShowMore, @NonNull EditText etSearch,
      @NonNull TextView labelHistory, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvResults, @NonNull RecyclerView rvSearchSuggestions,
      @NonNull ProgressBar searchProgress, @NonNull TabLayout searchTabs,
      @NonNull LinearLayout sortContainer, @NonNull LinearLayout sortRow,
      @NonNull TextView tvEmptyState, @NonNull LinearLayout tvGuideContent,
      @NonNull ScrollView tvGuideScrollView, @NonNull TextView tvResultsCount,
      @NonNull TextView tvSortOption) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.btnShowMore = btnShowMore;
    this.etSearch = etSearch;
    this.labelHistory = labelHistory;
    this.rvHistory = rvHistory;
    this.rvResults = rvResults;
    this.rvSearchSuggestions = rvSearchSuggestions;
    this.searchProgress = searchProgress;
    this.searchTabs = searchTabs;
    this.sortContainer = sortContainer;
    this.sortRow = sortRow;
    this.tvEmptyState = tvEmptyState;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideScrollView = tvGuideScrollView;
    this.tvResultsCount = tvResultsCount;
    this.tvSortOption = tvSortOption;
  }

  /**
   * Hands back the LinearLayout from getRootLayout as a plain View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent the root's layout_ attributes are ignored, leaving it without LayoutParams
   * until some container assigns them.
   */
  @NonNull
  public static FragmentTouchSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false makes the inflater derive LayoutParams for the root and return the
    // inflated root instead of the parent, the view that bind needs.
    View root = inflater.inflate(R.layout.fragment_touch_search, parent, false);
    // Attachment precedes bind, so if bind throws, the root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the sixteen ids in field order, failing with NullPointerException on the first one
   * absent below rootView; a present view of an incompatible class throws ClassCastException at
   * its cast instead.
   */
  @NonNull
  public static FragmentTouchSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before every lookup, so when a break fires it holds exactly the id that was not
    // found; the block ends with a return, so the code after it runs only on failure.
    missingId: {
      id = R.id.btnClearSearch;
      ImageView btnClearSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnShowMore;
      TextView btnShowMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.labelHistory;
      TextView labelHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelHistory == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.rvSearchSuggestions;
      RecyclerView rvSearchSuggestions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSuggestions == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      ProgressBar searchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.searchTabs;
      TabLayout searchTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }

      id = R.id.sortContainer;
      LinearLayout sortContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.sortRow;
      LinearLayout sortRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortRow == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tvGuideContent;
      LinearLayout tvGuideContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      id = R.id.tvGuideScrollView;
      ScrollView tvGuideScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideScrollView == null) {
        break missingId;
      }

      id = R.id.tvResultsCount;
      TextView tvResultsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultsCount == null) {
        break missingId;
      }

      id = R.id.tvSortOption;
      TextView tvSortOption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSortOption == null) {
        break missingId;
      }

      // The root cast comes after all children are found, so a non-LinearLayout root fails here
      // with ClassCastException.
      return new FragmentTouchSearchBinding((LinearLayout) rootView, btnClearSearch, btnShowMore,
          etSearch, labelHistory, rvHistory, rvResults, rvSearchSuggestions, searchProgress,
          searchTabs, sortContainer, sortRow, tvEmptyState, tvGuideContent, tvGuideScrollView,
          tvResultsCount, tvSortOption);
    }
    // Example: if etSearch and tvSortOption are both missing, etSearch is checked third and stops
    // the walk, so the message names only package:id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
