/*
 * Holds typed references to the activity_live_tv layout's views: twenty-three child views found by
 * id, plus rootLayout, which is the FrameLayout root itself. They include three RecyclerViews, a
 * media3 PlayerView, two ProgressBars, several LinearLayout and FrameLayout containers and seven
 * TextViews. The inflate overloads inflate the layout and pass it to bind. bind checks the ids in
 * field order, throws NullPointerException naming the first absent one, and otherwise builds the
 * binding in one step, so callers never see a partly filled instance.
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
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityLiveTvBinding {
  /**
   * Same object as rootLayout; both come from casting the view handed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRefreshEpg;

  @NonNull
  public final Button btnToggleCategories;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final LinearLayout channelInfo;

  @NonNull
  public final RecyclerView channelNamesRecyclerView;

  /**
   * Plain View with no cast in bind, so any view class under this id is accepted.
   */
  @NonNull
  public final View currentTimeIndicator;

  @NonNull
  public final FrameLayout epgContainer;

  @NonNull
  public final FrameLayout epgLoadingOverlay;

  /**
   * Typed TextView: bind casts the view under this id to TextView, so the layout needs a TextView
   * or subclass there.
   */
  @NonNull
  public final TextView epgLoadingProgress;

  @NonNull
  public final TextView epgLoadingText;

  @NonNull
  public final RecyclerView epgRecyclerView;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final ImageView heroChannelLogo;

  @NonNull
  public final LinearLayout mainContentContainer;

  /**
   * A media3 UI PlayerView. bind only finds it, and no player is attached to it in this class.
   */
  @NonNull
  public final PlayerView previewPlayer;

  @NonNull
  public final ProgressBar programProgress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not a child view: bind fills this with the root itself, so it equals getRoot_2() and has no id
   * check of its own.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout timelineContainer;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvCurrentShow;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvShowDescription;

  @NonNull
  public final TextView tvShowTime;

  /**
   * Private; reached only from bind, once all twenty-three child lookups have succeeded.
   */
  private ActivityLiveTvBinding(@NonNull FrameLayout rootView, @NonNull Button btnRefreshEpg,
      @NonNull Button btnToggleCategories, @NonNull RecyclerView categoriesRecyclerView,
      @NonNull LinearLayout channelInfo, @NonNull RecyclerView channelNamesRecyclerView,
      @NonNull View currentTimeIndicator, @NonNull FrameLayout epgContainer,
      @NonNull FrameLayout epgLoadingOverlay, @NonNull TextView epgLoadingProgress,
      @NonNull TextView epgLoadingText, @NonNull RecyclerView epgRecyclerView,
      @NonNull LinearLayout headerBar, @NonNull ImageView heroChannelLogo,
      @NonNull LinearLayout mainContentContainer, @NonNull PlayerView previewPlayer,
      @NonNull ProgressBar programProgress, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout rootLayout, @NonNull LinearLayout timelineContainer,
      @NonNull TextView tvChannelName, @NonNull TextView tvCurrentShow,
      @NonNull TextView tvProgressText, @NonNull TextView tvShowDescription,
      @NonNull TextView tvShowTime) {
    this.rootView = rootView;
    this.btnRefreshEpg = btnRefreshEpg;
    this.btnToggleCategories = btnToggleCategories;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.channelInfo = channelInfo;
    this.channelNamesRecyclerView = channelNamesRecyclerView;
    this.currentTimeIndicator = currentTimeIndicator;
    this.epgContainer = epgContainer;
    this.epgLoadingOverlay = epgLoadingOverlay;
    this.epgLoadingProgress = epgLoadingProgress;
    this.epgLoadingText = epgLoadingText;
    this.epgRecyclerView = epgRecyclerView;
    this.headerBar = headerBar;
    this.heroChannelLogo = heroChannelLogo;
    this.mainContentContainer = mainContentContainer;
    this.previewPlayer = previewPlayer;
    this.programProgress = programProgress;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.timelineContainer = timelineContainer;
    this.tvChannelName = tvChannelName;
    this.tvCurrentShow = tvCurrentShow;
    this.tvProgressText = tvProgressText;
    this.tvShowDescription = tvShowDescription;
    this.tvShowTime = tvShowTime;
  }

  @NonNull
  public View getRoot() {
    // Returns the root via getRoot_2, typed as View.
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater, so parent only shapes layout params. The manual
    // addView below throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTvBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order and stop at the first gap. With epgContainer and tvShowTime both
    // absent, the message names epgContainer and the sixteen later lookups are skipped.
    missingId: {
      id = R.id.btnRefreshEpg;
      // A view under this id with a different class throws ClassCastException from this cast, not
      // the missing-view message.
      Button btnRefreshEpg = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshEpg == null) {
        break missingId;
      }

      id = R.id.btnToggleCategories;
      Button btnToggleCategories = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnToggleCategories == null) {
        break missingId;
      }

      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.channelInfo;
      LinearLayout channelInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelInfo == null) {
        break missingId;
      }

      id = R.id.channelNamesRecyclerView;
      RecyclerView channelNamesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (channelNamesRecyclerView == null) {
        break missingId;
      }

      id = R.id.currentTimeIndicator;
      // No cast here, so only absence can fail this step.
      View currentTimeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeIndicator == null) {
        break missingId;
      }

      id = R.id.epgContainer;
      FrameLayout epgContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (epgContainer == null) {
        break missingId;
      }

      id = R.id.epgLoadingOverlay;
      FrameLayout epgLoadingOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (epgLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.epgLoadingProgress;
      TextView epgLoadingProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgLoadingProgress == null) {
        break missingId;
      }

      id = R.id.epgLoadingText;
      TextView epgLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgLoadingText == null) {
        break missingId;
      }

      id = R.id.epgRecyclerView;
      RecyclerView epgRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (epgRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerBar;
      LinearLayout headerBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.heroChannelLogo;
      ImageView heroChannelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroChannelLogo == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      LinearLayout mainContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.previewPlayer;
      // Cast to the media3 PlayerView; a view of another class under this id throws
      // ClassCastException.
      PlayerView previewPlayer = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
        break missingId;
      }

      id = R.id.programProgress;
      ProgressBar programProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (programProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootLayout is the root itself, taken without a lookup or null check. Its cast sits
      // mid-sequence, so a root that is not a FrameLayout throws ClassCastException here. That
      // happens after the first seventeen views were found and before timelineContainer is
      // searched.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.timelineContainer;
      LinearLayout timelineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timelineContainer == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvCurrentShow;
      TextView tvCurrentShow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentShow == null) {
        break missingId;
      }

      id = R.id.tvProgressText;
      TextView tvProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tvShowDescription;
      TextView tvShowDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowDescription == null) {
        break missingId;
      }

      id = R.id.tvShowTime;
      TextView tvShowTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowTime == null) {
        break missingId;
      }

      // rootView is cast again to FrameLayout, giving the same object already held in rootLayout,
      // so the binding's two root references never differ.
      return new ActivityLiveTvBinding((FrameLayout) rootView, btnRefreshEpg, btnToggleCategories,
          categoriesRecyclerView, channelInfo, channelNamesRecyclerView, currentTimeIndicator,
          epgContainer, epgLoadingOverlay, epgLoadingProgress, epgLoadingText, epgRecyclerView,
          headerBar, heroChannelLogo, mainContentContainer, previewPlayer, programProgress,
          progressBar, rootLayout, timelineContainer, tvChannelName, tvCurrentShow, tvProgressText,
          tvShowDescription, tvShowTime);
    }
    // id is that of the failed lookup; getResourceName turns it into package:type/name form for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
