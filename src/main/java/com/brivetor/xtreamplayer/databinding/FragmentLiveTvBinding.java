/*
 * Binds the live TV screen layout, holding 34 views found under a FrameLayout root: buttons,
 * linear and frame containers, recycler and scroll views, progress bars, an image, a card and text
 * views. inflate builds the tree and passes it to bind. bind checks each view in turn and then
 * either builds the binding through the private constructor or throws an error naming the first
 * missing id. No other path creates an instance, so every public field is non-null once a binding
 * exists. Fields, parameters and lookups follow the same order, which is alphabetical by id name.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.views.CategoryRecyclerView;
import com.brivetor.xtreamplayer.views.NoAutoScrollHorizontalScrollView;

public final class FragmentLiveTvBinding implements ViewBinding {
  /**
   * getRoot returns this, and it is also exposed publicly as rootLayout; both refer to the single
   * FrameLayout instance that bind receives.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnToggleCategories;

  @NonNull
  public final LinearLayout categoriesColumn;

  /**
   * The field uses the app's own RecyclerView subclass, so the view with this id must be that
   * class or a subclass of it. The generic lookup in bind casts when it assigns the result and
   * throws ClassCastException for any other widget.
   */
  @NonNull
  public final CategoryRecyclerView categoriesRecyclerView;

  @NonNull
  public final LinearLayout channelInfo;

  @NonNull
  public final RecyclerView channelNamesRecyclerView;

  /**
   * This field and elapsedTimeOverlay are typed as plain View, so bind accepts any widget the
   * layout uses for these ids. Callers get only the View API unless they cast.
   */
  @NonNull
  public final View currentTimeIndicator;

  @NonNull
  public final View elapsedTimeOverlay;

  @NonNull
  public final FrameLayout epgContainer;

  /**
   * The same class rule as for categoriesRecyclerView applies: the layout must use this custom
   * horizontal scroll view type for the id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoAutoScrollHorizontalScrollView epgHorizontalScroll;

  @NonNull
  public final FrameLayout epgLoadingOverlay;

  @NonNull
  public final TextView epgLoadingProgress;

  @NonNull
  public final TextView epgLoadingText;

  @NonNull
  public final RecyclerView epgRecyclerView;

  @NonNull
  public final ProgressBar epgTimelineSpinner;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final LinearLayout heroCardFocusable;

  @NonNull
  public final ImageView heroChannelLogo;

  @NonNull
  public final LinearLayout mainContentContainer;

  /**
   * The layout must declare this id as a CardView or a subclass of it; a plain FrameLayout under
   * the same id would fail the cast in bind.
   */
  @NonNull
  public final CardView previewPlayerAnchor;

  @NonNull
  public final ProgressBar programProgress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is not a separate child. bind fills it by casting the root, so it is the same instance
   * that getRoot returns, and bind never checks its id.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout searchButton;

  @NonNull
  public final LinearLayout timelineContainer;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvCurrentShow;

  @NonNull
  public final TextView tvCurrentShowTime;

  @NonNull
  public final TextView tvNextDescription;

  @NonNull
  public final TextView tvNextShow;

  @NonNull
  public final TextView tvNextShowTime;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvProgramDate;

  @NonNull
  public final TextView tvShowDescription;

  @NonNull
  public final TextView tvTimeRemaining;

  /**
   * Parameter order must match the argument list in bind exactly. Many parameters share a type:
   * twelve TextViews, seven LinearLayouts, four FrameLayouts and three ProgressBars. Swapping two
   * of the same type still compiles and silently binds fields to the wrong views.
   */
  private FragmentLiveTvBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnToggleCategories, @NonNull LinearLayout categoriesColumn,
      @NonNull CategoryRecyclerView categoriesRecyclerView, @NonNull LinearLayout channelInfo,
      @NonNull RecyclerView channelNamesRecyclerView, @NonNull View currentTimeIndicator,
      @NonNull View elapsedTimeOverlay, @NonNull FrameLayout epgContainer,
      @NonNull NoAutoScrollHorizontalScrollView epgHorizontalScroll,
      @NonNull FrameLayout epgLoadingOverlay, @NonNull TextView epgLoadingProgress,
      @NonNull TextView epgLoadingText, @NonNull RecyclerView epgRecyclerView,
      @NonNull ProgressBar epgTimelineSpinner, @NonNull LinearLayout headerBar,
      @NonNull LinearLayout heroCardFocusable, @NonNull ImageView heroChannelLogo,
      @NonNull LinearLayout mainContentContainer, @NonNull CardView previewPlayerAnchor,
      @NonNull ProgressBar programProgress, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout rootLayout, @NonNull LinearLayout searchButton,
      @NonNull LinearLayout timelineContainer, @NonNull TextView tvChannelName,
      @NonNull TextView tvCurrentShow, @NonNull TextView tvCurrentShowTime,
      @NonNull TextView tvNextDescription, @NonNull TextView tvNextShow,
      @NonNull TextView tvNextShowTime, @NonNull TextView tvNextTime, @NonNull TextView tvProgramDate,
      @NonNull TextView tvShowDescription, @NonNull TextView tvTimeRemaining) {
    this.rootView = rootView;
    this.btnToggleCategories = btnToggleCategories;
    this.categoriesColumn = categoriesColumn;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.channelInfo = channelInfo;
    this.channelNamesRecyclerView = channelNamesRecyclerView;
    this.currentTimeIndicator = currentTimeIndicator;
    this.elapsedTimeOverlay = elapsedTimeOverlay;
    this.epgContainer = epgContainer;
    this.epgHorizontalScroll = epgHorizontalScroll;
    this.epgLoadingOverlay = epgLoadingOverlay;
    this.epgLoadingProgress = epgLoadingProgress;
    this.epgLoadingText = epgLoadingText;
    this.epgRecyclerView = epgRecyclerView;
    this.epgTimelineSpinner = epgTimelineSpinner;
    this.headerBar = headerBar;
    this.heroCardFocusable = heroCardFocusable;
    this.heroChannelLogo = heroChannelLogo;
    this.mainContentContainer = mainContentContainer;
    this.previewPlayerAnchor = previewPlayerAnchor;
    this.programProgress = programProgress;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.searchButton = searchButton;
    this.timelineContainer = timelineContainer;
    this.tvChannelName = tvChannelName;
    this.tvCurrentShow = tvCurrentShow;
    this.tvCurrentShowTime = tvCurrentShowTime;
    this.tvNextDescription = tvNextDescription;
    this.tvNextShow = tvNextShow;
    this.tvNextShowTime = tvNextShowTime;
    this.tvNextTime = tvNextTime;
    this.tvProgramDate = tvProgramDate;
    this.tvShowDescription = tvShowDescription;
    this.tvTimeRemaining = tvTimeRemaining;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation and is never attached by the
    // inflater. Attaching happens through addView below, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A break from any check jumps past the whole block with id holding the failing lookup. For
    // example, if epgRecyclerView is absent, the twelve lookups before it succeed and id becomes
    // R.id.epgRecyclerView. The break then skips the remaining lookups, and the message ends with
    // a name of the form package:id/epgRecyclerView. Only the first missing view is reported, so a
    // layout with several missing ids shows them one at a time.
    missingId: {
      id = R.id.btnToggleCategories;
      Button btnToggleCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleCategories == null) {
        break missingId;
      }

      id = R.id.categoriesColumn;
      LinearLayout categoriesColumn = ViewBindings.findChildViewById(rootView, id);
      if (categoriesColumn == null) {
        break missingId;
      }

      id = R.id.categoriesRecyclerView;
      // findChildViewById is generic and infers its type from this declaration. If the layout
      // holds a different class under this id, the implicit cast throws ClassCastException, not
      // the missing-view error.
      CategoryRecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.channelInfo;
      LinearLayout channelInfo = ViewBindings.findChildViewById(rootView, id);
      if (channelInfo == null) {
        break missingId;
      }

      id = R.id.channelNamesRecyclerView;
      RecyclerView channelNamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelNamesRecyclerView == null) {
        break missingId;
      }

      id = R.id.currentTimeIndicator;
      // Declared as View, so no class check beyond View is made. Only absence triggers the break.
      View currentTimeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeIndicator == null) {
        break missingId;
      }

      id = R.id.elapsedTimeOverlay;
      View elapsedTimeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeOverlay == null) {
        break missingId;
      }

      id = R.id.epgContainer;
      FrameLayout epgContainer = ViewBindings.findChildViewById(rootView, id);
      if (epgContainer == null) {
        break missingId;
      }

      id = R.id.epgHorizontalScroll;
      NoAutoScrollHorizontalScrollView epgHorizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (epgHorizontalScroll == null) {
        break missingId;
      }

      id = R.id.epgLoadingOverlay;
      FrameLayout epgLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (epgLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.epgLoadingProgress;
      TextView epgLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (epgLoadingProgress == null) {
        break missingId;
      }

      id = R.id.epgLoadingText;
      TextView epgLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (epgLoadingText == null) {
        break missingId;
      }

      id = R.id.epgRecyclerView;
      RecyclerView epgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epgRecyclerView == null) {
        break missingId;
      }

      id = R.id.epgTimelineSpinner;
      ProgressBar epgTimelineSpinner = ViewBindings.findChildViewById(rootView, id);
      if (epgTimelineSpinner == null) {
        break missingId;
      }

      id = R.id.headerBar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.heroCardFocusable;
      LinearLayout heroCardFocusable = ViewBindings.findChildViewById(rootView, id);
      if (heroCardFocusable == null) {
        break missingId;
      }

      id = R.id.heroChannelLogo;
      ImageView heroChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (heroChannelLogo == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      LinearLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.previewPlayerAnchor;
      CardView previewPlayerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayerAnchor == null) {
        break missingId;
      }

      id = R.id.programProgress;
      ProgressBar programProgress = ViewBindings.findChildViewById(rootView, id);
      if (programProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // There is no lookup and no id assignment here. rootLayout is the root itself, so a
      // missing-view error can never name it. A root that is not a FrameLayout throws
      // ClassCastException at this line, and only once the twenty-one lookups before it have
      // succeeded.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // id is reassigned after the root cast, so if searchButton is missing the error names
      // searchButton, not the last id set before rootLayout.
      id = R.id.searchButton;
      LinearLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.timelineContainer;
      LinearLayout timelineContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineContainer == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvCurrentShow;
      TextView tvCurrentShow = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentShow == null) {
        break missingId;
      }

      id = R.id.tvCurrentShowTime;
      TextView tvCurrentShowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentShowTime == null) {
        break missingId;
      }

      id = R.id.tvNextDescription;
      TextView tvNextDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDescription == null) {
        break missingId;
      }

      id = R.id.tvNextShow;
      TextView tvNextShow = ViewBindings.findChildViewById(rootView, id);
      if (tvNextShow == null) {
        break missingId;
      }

      id = R.id.tvNextShowTime;
      TextView tvNextShowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextShowTime == null) {
        break missingId;
      }

      id = R.id.tvNextTime;
      TextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = R.id.tvProgramDate;
      TextView tvProgramDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramDate == null) {
        break missingId;
      }

      id = R.id.tvShowDescription;
      TextView tvShowDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDescription == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all thirty-three lookups found
      // their views.
      id = R.id.tvTimeRemaining;
      TextView tvTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemaining == null) {
        break missingId;
      }

      // This cast repeats the one that produced rootLayout, so the constructor receives the same
      // instance for both rootView and rootLayout.
      return new FragmentLiveTvBinding((FrameLayout) rootView, btnToggleCategories,
          categoriesColumn, categoriesRecyclerView, channelInfo, channelNamesRecyclerView,
          currentTimeIndicator, elapsedTimeOverlay, epgContainer, epgHorizontalScroll,
          epgLoadingOverlay, epgLoadingProgress, epgLoadingText, epgRecyclerView, epgTimelineSpinner,
          headerBar, heroCardFocusable, heroChannelLogo, mainContentContainer, previewPlayerAnchor,
          programProgress, progressBar, rootLayout, searchButton, timelineContainer, tvChannelName,
          tvCurrentShow, tvCurrentShowTime, tvNextDescription, tvNextShow, tvNextShowTime,
          tvNextTime, tvProgramDate, tvShowDescription, tvTimeRemaining);
    }
    // This is reached only through a break, and id holds the one lookup that failed.
    // getResourceName turns it into a package:type/name string so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
