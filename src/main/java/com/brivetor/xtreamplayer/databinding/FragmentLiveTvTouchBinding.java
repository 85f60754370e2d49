/*
 * Gives typed references to the views of the fragment_live_tv_touch layout, so calling code can
 * reach them without its own id lookups. inflate builds the view tree from that layout and passes
 * it to bind. bind finds nineteen required children by id and throws a NullPointerException naming
 * the first one it cannot find. Otherwise it hands all of them, plus the root, to the private
 * constructor. Every reference is final and set once, so a binding stays tied to the one tree it
 * was made from, and a new tree needs a new bind call.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

/**
 * There are twenty public view fields: nineteen come from lookups by id, and rootLayout is the
 * root itself.
 */
public final class FragmentLiveTvTouchBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; the same object is also stored in rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnToggleCategories;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final FrameLayout epgLoadingOverlay;

  /**
   * Declared as a TextView, not a ProgressBar like programProgress and progressBar, so only
   * TextView methods can be called on it.
   */
  @NonNull
  public final TextView epgLoadingProgress;

  @NonNull
  public final TextView epgLoadingText;

  @NonNull
  public final LinearLayout mainContentContainer;

  @NonNull
  public final PlayerView previewPlayer;

  @NonNull
  public final ProgressBar programProgress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Never searched for: bind sets it to the root view, so rootLayout and getRoot() are one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView touchEpgRecyclerView;

  @NonNull
  public final FrameLayout touchPlayerContainer;

  @NonNull
  public final LinearLayout touchPlayerInfoOverlay;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvCurrentDescription;

  @NonNull
  public final TextView tvCurrentShow;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTouchNextDescription;

  @NonNull
  public final TextView tvTouchNextShow;

  /**
   * Private, so bind is the only way to get an instance; it just stores what it is given and
   * checks nothing itself.
   */
  private FragmentLiveTvTouchBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnToggleCategories, @NonNull RecyclerView categoriesRecyclerView,
      @NonNull FrameLayout epgLoadingOverlay, @NonNull TextView epgLoadingProgress,
      @NonNull TextView epgLoadingText, @NonNull LinearLayout mainContentContainer,
      @NonNull PlayerView previewPlayer, @NonNull ProgressBar programProgress,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout rootLayout,
      @NonNull RecyclerView touchEpgRecyclerView, @NonNull FrameLayout touchPlayerContainer,
      @NonNull LinearLayout touchPlayerInfoOverlay, @NonNull TextView tvChannelName,
      @NonNull TextView tvCurrentDescription, @NonNull TextView tvCurrentShow,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTouchNextDescription,
      @NonNull TextView tvTouchNextShow) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnToggleCategories = btnToggleCategories;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.epgLoadingOverlay = epgLoadingOverlay;
    this.epgLoadingProgress = epgLoadingProgress;
    this.epgLoadingText = epgLoadingText;
    this.mainContentContainer = mainContentContainer;
    this.previewPlayer = previewPlayer;
    this.programProgress = programProgress;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.touchEpgRecyclerView = touchEpgRecyclerView;
    this.touchPlayerContainer = touchPlayerContainer;
    this.touchPlayerInfoOverlay = touchPlayerInfoOverlay;
    this.tvChannelName = tvChannelName;
    this.tvCurrentDescription = tvCurrentDescription;
    this.tvCurrentShow = tvCurrentShow;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTouchNextDescription = tvTouchNextDescription;
    this.tvTouchNextShow = tvTouchNextShow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout the whole layout hangs from; a caller shows this view or adds it to
    // a container.
    return rootView;
  }

  @NonNull
  public static FragmentLiveTvTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is built without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTvTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused in this call and done by hand below, so the parent only supplies
    // layout params during inflation. With attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_live_tv_touch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the fresh tree at once, so a layout missing any required id fails here rather
    // than at the first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTvTouchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views under rootView, and its result takes the type of the
      // variable it is assigned to. A view of another class with this id therefore fails here with
      // a ClassCastException, not with the missing-view message.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnToggleCategories;
      Button btnToggleCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleCategories == null) {
        break missingId;
      }

      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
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

      id = R.id.mainContentContainer;
      LinearLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.previewPlayer;
      PlayerView previewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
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

      // Taken from the root instead of searched for, so this step can never send a missing id to
      // the message below. The cast throws ClassCastException if the layout's top view is not a
      // FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.touchEpgRecyclerView;
      RecyclerView touchEpgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (touchEpgRecyclerView == null) {
        break missingId;
      }

      id = R.id.touchPlayerContainer;
      FrameLayout touchPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (touchPlayerContainer == null) {
        break missingId;
      }

      id = R.id.touchPlayerInfoOverlay;
      LinearLayout touchPlayerInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchPlayerInfoOverlay == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvCurrentDescription;
      TextView tvCurrentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDescription == null) {
        break missingId;
      }

      id = R.id.tvCurrentShow;
      TextView tvCurrentShow = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentShow == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvTouchNextDescription;
      TextView tvTouchNextDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchNextDescription == null) {
        break missingId;
      }

      id = R.id.tvTouchNextShow;
      TextView tvTouchNextShow = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchNextShow == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. rootView is cast again for the private
      // field, so both root fields hold the same object.
      return new FragmentLiveTvTouchBinding((FrameLayout) rootView, btnBack, btnToggleCategories,
          categoriesRecyclerView, epgLoadingOverlay, epgLoadingProgress, epgLoadingText,
          mainContentContainer, previewPlayer, programProgress, progressBar, rootLayout,
          touchEpgRecyclerView, touchPlayerContainer, touchPlayerInfoOverlay, tvChannelName,
          tvCurrentDescription, tvCurrentShow, tvCurrentTime, tvTouchNextDescription,
          tvTouchNextShow);
    }
    // The message carries the full resource name, for example "com.brivetor.xtreamplayer:id/btnBack".
    // getResourceName throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown even though nothing was dereferenced, and only the first missing id
    // is ever reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
