/*
 * Binds the views of the activity_main_container layout to typed, final fields so callers can
 * reach them without their own findViewById calls. The inflate overloads build the view tree from
 * that layout and pass its root to bind. bind looks up every required id under that root in a
 * fixed order and hands the results to the private constructor. A call to bind either returns an
 * object with all 58 view fields set, or throws a NullPointerException that names the first id it
 * could not find. An instance holds nothing but these references and the root, which getRoot
 * returns.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

/**
 * Implements ViewBinding, so code that expects any binding can get the root view through getRoot.
 * Instances can only come from inflate or bind, because the constructor is private.
 */
public final class ActivityMainContainerBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept as a ConstraintLayout because bind casts the view it is
   * given to that class before constructing. It is the same object that was passed to bind, not a
   * copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. None is ever null on an
   * instance that bind returns, because bind throws before construction if any lookup comes back
   * null. Each field's declared class is also checked at lookup: assigning the generic result of
   * findChildViewById to a typed local inserts a cast. So a layout element of another class under
   * that id makes bind fail with ClassCastException, not NullPointerException.
   */
  public final Button fontSizeCancel;

  public final Button fontSizeDone;

  public final FrameLayout fontSizeOverlay;

  public final SeekBar fontSizeSlider;

  public final TextView fontSizeValueLabel;

  /**
   * A FrameLayout found under R.id.fragmentContainer. Any other layout element given this id must
   * still be a FrameLayout or a subclass, or bind fails.
   */
  public final FrameLayout fragmentContainer;

  public final TextView fsCatchupBadge;

  public final TextView fsCategory;

  public final TextView fsChannelName;

  public final TextView fsDateTime;

  public final View fsDivider;

  public final LinearLayout fsInfoBar;

  public final LinearLayout fsNextColumn;

  public final TextView fsNextLabel;

  public final TextView fsNextSynopsis;

  public final TextView fsNextTitle;

  public final LinearLayout fsNowColumn;

  public final TextView fsNowLabel;

  public final TextView fsNowSynopsis;

  public final TextView fsNowTitle;

  public final ProgressBar fsProgress;

  public final TextView fsStreamMeta;

  public final ImageView fsSubtitleBadge;

  public final TextView fsTimeLeft;

  public final View fullscreenScrim;

  public final FrameLayout liveChatOverlayFragment;

  /**
   * Typed as the media3 PlayerView. The element under R.id.livePlayerView must be that class or a
   * subclass for the cast in bind to succeed.
   */
  public final PlayerView livePlayerView;

  public final TextView navApps;

  /**
   * Held as a TextClock, not a plain TextView, so callers can use TextClock methods on it without
   * a cast of their own.
   */
  public final TextClock navClock;

  public final TextView navDownloads;

  public final View navIndicator;

  public final LinearLayout navItemsContainer;

  public final TextView navLiveTv;

  public final ImageView navLogo;

  public final TextView navMovies;

  public final View navNotificationBadge;

  public final FrameLayout navNotificationBell;

  public final ImageView navProfileAvatar;

  public final LinearLayout navProfileContainer;

  public final ImageView navProfileTriangle;

  public final TextView navSearch;

  public final TextView navShows;

  public final FrameLayout navTabsFrame;

  public final View navTrailingSpacer;

  public final TextView navWhatToWatch;

  public final LinearLayout navigationBar;

  public final TextView previewErrorCode;

  public final View previewFocusBorder;

  public final View topNavOverlay;

  public final ImageView touchLogo;

  public final View touchNavCenterWindow;

  public final View touchNavLeftEdgeFade;

  public final View touchNavRightEdgeFade;

  public final View touchNavRightFade;

  /**
   * A HorizontalScrollView, so callers can read or set its horizontal scroll position directly
   * through this field.
   */
  public final HorizontalScrollView touchNavScroll;

  public final ImageView touchProfileAvatar;

  public final LinearLayout touchProfileButton;

  public final ImageView touchProfileTriangle;

  /**
   * Stores the root and the 58 views exactly as given and checks nothing itself. All null checks
   * happen in bind, the only caller. Parameters are positional, and many share a type (TextView,
   * View, LinearLayout). Swapping two of the same type in the call from bind would still compile
   * but would store views under the wrong field names, so the order here and in that call must
   * stay in step.
   */
  private ActivityMainContainerBinding(@NonNull ConstraintLayout rootView, @NonNull Button fontSizeCancel,
      @NonNull Button fontSizeDone, @NonNull FrameLayout fontSizeOverlay, @NonNull SeekBar fontSizeSlider,
      @NonNull TextView fontSizeValueLabel, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView fsCatchupBadge, @NonNull TextView fsCategory, @NonNull TextView fsChannelName,
      @NonNull TextView fsDateTime, @NonNull View fsDivider, @NonNull LinearLayout fsInfoBar,
      @NonNull LinearLayout fsNextColumn, @NonNull TextView fsNextLabel, @NonNull TextView fsNextSynopsis,
      @NonNull TextView fsNextTitle, @NonNull LinearLayout fsNowColumn, @NonNull TextView fsNowLabel,
      @NonNull TextView fsNowSynopsis, @NonNull TextView fsNowTitle, @NonNull ProgressBar fsProgress,
      @NonNull TextView fsStreamMeta, @NonNull ImageView fsSubtitleBadge, @NonNull TextView fsTimeLeft,
      @NonNull View fullscreenScrim, @NonNull FrameLayout liveChatOverlayFragment,
      @NonNull PlayerView livePlayerView, @NonNull TextView navApps, @NonNull TextClock navClock,
      @NonNull TextView navDownloads, @NonNull View navIndicator, @NonNull LinearLayout navItemsContainer,
      @NonNull TextView navLiveTv, @NonNull ImageView navLogo, @NonNull TextView navMovies,
      @NonNull View navNotificationBadge, @NonNull FrameLayout navNotificationBell,
      @NonNull ImageView navProfileAvatar, @NonNull LinearLayout navProfileContainer,
      @NonNull ImageView navProfileTriangle, @NonNull TextView navSearch, @NonNull TextView navShows,
      @NonNull FrameLayout navTabsFrame, @NonNull View navTrailingSpacer, @NonNull TextView navWhatToWatch,
      @NonNull LinearLayout navigationBar, @NonNull TextView previewErrorCode,
      @NonNull View previewFocusBorder, @NonNull View topNavOverlay, @NonNull ImageView touchLogo,
      @NonNull View touchNavCenterWindow, @NonNull View touchNavLeftEdgeFade,
      @NonNull View touchNavRightEdgeFade, @NonNull View touchNavRightFade,
      @NonNull HorizontalScrollView touchNavScroll, @NonNull ImageView touchProfileAvatar,
      @NonNull LinearLayout touchProfileButton, @NonNull ImageView touchProfileTriangle) {
    // Assigned first so getRoot returns the view bind received. The remaining assignments copy
    // references one to one, with no ordering constraint among them.
    this.rootView = rootView;
    this.fontSizeCancel = fontSizeCancel;
    this.fontSizeDone = fontSizeDone;
    this.fontSizeOverlay = fontSizeOverlay;
    this.fontSizeSlider = fontSizeSlider;
    this.fontSizeValueLabel = fontSizeValueLabel;
    this.fragmentContainer = fragmentContainer;
    this.fsCatchupBadge = fsCatchupBadge;
    this.fsCategory = fsCategory;
    this.fsChannelName = fsChannelName;
    this.fsDateTime = fsDateTime;
    this.fsDivider = fsDivider;
    this.fsInfoBar = fsInfoBar;
    this.fsNextColumn = fsNextColumn;
    this.fsNextLabel = fsNextLabel;
    this.fsNextSynopsis = fsNextSynopsis;
    this.fsNextTitle = fsNextTitle;
    this.fsNowColumn = fsNowColumn;
    this.fsNowLabel = fsNowLabel;
    this.fsNowSynopsis = fsNowSynopsis;
    this.fsNowTitle = fsNowTitle;
    this.fsProgress = fsProgress;
    this.fsStreamMeta = fsStreamMeta;
    this.fsSubtitleBadge = fsSubtitleBadge;
    this.fsTimeLeft = fsTimeLeft;
    this.fullscreenScrim = fullscreenScrim;
    this.liveChatOverlayFragment = liveChatOverlayFragment;
    this.livePlayerView = livePlayerView;
    this.navApps = navApps;
    this.navClock = navClock;
    this.navDownloads = navDownloads;
    this.navIndicator = navIndicator;
    this.navItemsContainer = navItemsContainer;
    this.navLiveTv = navLiveTv;
    this.navLogo = navLogo;
    this.navMovies = navMovies;
    this.navNotificationBadge = navNotificationBadge;
    this.navNotificationBell = navNotificationBell;
    this.navProfileAvatar = navProfileAvatar;
    this.navProfileContainer = navProfileContainer;
    this.navProfileTriangle = navProfileTriangle;
    this.navSearch = navSearch;
    this.navShows = navShows;
    this.navTabsFrame = navTabsFrame;
    this.navTrailingSpacer = navTrailingSpacer;
    this.navWhatToWatch = navWhatToWatch;
    this.navigationBar = navigationBar;
    this.previewErrorCode = previewErrorCode;
    this.previewFocusBorder = previewFocusBorder;
    this.topNavOverlay = topNavOverlay;
    this.touchLogo = touchLogo;
    this.touchNavCenterWindow = touchNavCenterWindow;
    this.touchNavLeftEdgeFade = touchNavLeftEdgeFade;
    this.touchNavRightEdgeFade = touchNavRightEdgeFade;
    this.touchNavRightFade = touchNavRightFade;
    this.touchNavScroll = touchNavScroll;
    this.touchProfileAvatar = touchProfileAvatar;
    this.touchProfileButton = touchProfileButton;
    this.touchProfileTriangle = touchProfileTriangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root as its ConstraintLayout type rather than as a plain View. Callers
    // such as setContentView can take it without a cast, and repeated calls give back the same
    // object.
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching. The root therefore
   * has no parent to resolve its layout_ attributes against. The caller owns the returned tree and
   * must add it somewhere, for example with setContentView on getRoot.
   */
  @NonNull
  public static ActivityMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_main_container, optionally adds the root to parent, then binds it.
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is
   * called on it directly. With attachToParent false, parent may be null or non-null; a non-null
   * parent only supplies layout parameters for the root.
   */
  @NonNull
  public static ActivityMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attaching,
    // LayoutInflater.inflate returns the parent instead of the inflated root. bind would then
    // receive parent, and the cast to ConstraintLayout and the id lookups would run against the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_main_container, parent, false);
    // Attaching is done here by hand so the local root still refers to the layout's own top view.
    // addView puts it after any children parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind propagates out of inflate. If attachToParent was true, the root has
    // already been added to parent by then and stays there.
    return bind(root);
  }

  /**
   * Resolves all 58 required ids under rootView and builds the binding, or throws. Preconditions:
   * rootView must be a ConstraintLayout, and every id must exist under it with a matching view
   * class. bind never returns null. It can also be called on a tree inflated elsewhere, as long as
   * that tree meets these conditions.
   */
  @NonNull
  public static ActivityMainContainerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id of the failed lookup after a
    // break. The error path after the block reads it to build the message.
    int id;
    // Every lookup failure jumps out of this block with break, skipping the return at its end.
    // Control then reaches the code after the block only when some view is missing. The search
    // stops at the first null, and later ids are not checked. For example, if fsNowTitle and
    // touchLogo were both absent, id would equal R.id.fsNowTitle and only that name would be
    // reported.
    missingId: {
      // Lookups run in the same order as the constructor's parameters. That order only decides
      // which id is reported when several are missing, because the first null in this sequence
      // wins. id is updated before each call, so it always names the lookup in progress.
      id = R.id.fontSizeCancel;
      // Looks for the view with this id under rootView and returns null if there is none. That
      // null, rather than an exception from the lookup, is what drives the break below.
      Button fontSizeCancel = ViewBindings.findChildViewById(rootView, id);
      // Same check-and-break pattern as every lookup that follows: a null result ends the block
      // with id still set to the id just tried.
      if (fontSizeCancel == null) {
        break missingId;
      }

      id = R.id.fontSizeDone;
      Button fontSizeDone = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeDone == null) {
        break missingId;
      }

      id = R.id.fontSizeOverlay;
      FrameLayout fontSizeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeOverlay == null) {
        break missingId;
      }

      id = R.id.fontSizeSlider;
      SeekBar fontSizeSlider = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSlider == null) {
        break missingId;
      }

      id = R.id.fontSizeValueLabel;
      TextView fontSizeValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeValueLabel == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fsCatchupBadge;
      TextView fsCatchupBadge = ViewBindings.findChildViewById(rootView, id);
      if (fsCatchupBadge == null) {
        break missingId;
      }

      id = R.id.fsCategory;
      TextView fsCategory = ViewBindings.findChildViewById(rootView, id);
      if (fsCategory == null) {
        break missingId;
      }

      id = R.id.fsChannelName;
      TextView fsChannelName = ViewBindings.findChildViewById(rootView, id);
      if (fsChannelName == null) {
        break missingId;
      }

      id = R.id.fsDateTime;
      TextView fsDateTime = ViewBindings.findChildViewById(rootView, id);
      if (fsDateTime == null) {
        break missingId;
      }

      id = R.id.fsDivider;
      View fsDivider = ViewBindings.findChildViewById(rootView, id);
      if (fsDivider == null) {
        break missingId;
      }

      id = R.id.fsInfoBar;
      LinearLayout fsInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (fsInfoBar == null) {
        break missingId;
      }

      id = R.id.fsNextColumn;
      LinearLayout fsNextColumn = ViewBindings.findChildViewById(rootView, id);
      if (fsNextColumn == null) {
        break missingId;
      }

      id = R.id.fsNextLabel;
      TextView fsNextLabel = ViewBindings.findChildViewById(rootView, id);
      if (fsNextLabel == null) {
        break missingId;
      }

      id = R.id.fsNextSynopsis;
      TextView fsNextSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (fsNextSynopsis == null) {
        break missingId;
      }

      id = R.id.fsNextTitle;
      TextView fsNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsNextTitle == null) {
        break missingId;
      }

      id = R.id.fsNowColumn;
      LinearLayout fsNowColumn = ViewBindings.findChildViewById(rootView, id);
      if (fsNowColumn == null) {
        break missingId;
      }

      id = R.id.fsNowLabel;
      TextView fsNowLabel = ViewBindings.findChildViewById(rootView, id);
      if (fsNowLabel == null) {
        break missingId;
      }

      id = R.id.fsNowSynopsis;
      TextView fsNowSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (fsNowSynopsis == null) {
        break missingId;
      }

      id = R.id.fsNowTitle;
      TextView fsNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsNowTitle == null) {
        break missingId;
      }

      id = R.id.fsProgress;
      ProgressBar fsProgress = ViewBindings.findChildViewById(rootView, id);
      if (fsProgress == null) {
        break missingId;
      }

      id = R.id.fsStreamMeta;
      TextView fsStreamMeta = ViewBindings.findChildViewById(rootView, id);
      if (fsStreamMeta == null) {
        break missingId;
      }

      id = R.id.fsSubtitleBadge;
      ImageView fsSubtitleBadge = ViewBindings.findChildViewById(rootView, id);
      if (fsSubtitleBadge == null) {
        break missingId;
      }

      id = R.id.fsTimeLeft;
      TextView fsTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (fsTimeLeft == null) {
        break missingId;
      }

      id = R.id.fullscreenScrim;
      View fullscreenScrim = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenScrim == null) {
        break missingId;
      }

      id = R.id.liveChatOverlayFragment;
      FrameLayout liveChatOverlayFragment = ViewBindings.findChildViewById(rootView, id);
      if (liveChatOverlayFragment == null) {
        break missingId;
      }

      // A view found here that is not a PlayerView fails on the cast into this local, with
      // ClassCastException. That failure happens before the null check, so it skips the missing-id
      // message.
      id = R.id.livePlayerView;
      PlayerView livePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      id = R.id.navApps;
      TextView navApps = ViewBindings.findChildViewById(rootView, id);
      if (navApps == null) {
        break missingId;
      }

      id = R.id.navClock;
      TextClock navClock = ViewBindings.findChildViewById(rootView, id);
      if (navClock == null) {
        break missingId;
      }

      id = R.id.navDownloads;
      TextView navDownloads = ViewBindings.findChildViewById(rootView, id);
      if (navDownloads == null) {
        break missingId;
      }

      id = R.id.navIndicator;
      View navIndicator = ViewBindings.findChildViewById(rootView, id);
      if (navIndicator == null) {
        break missingId;
      }

      id = R.id.navItemsContainer;
      LinearLayout navItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (navItemsContainer == null) {
        break missingId;
      }

      id = R.id.navLiveTv;
      TextView navLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (navLiveTv == null) {
        break missingId;
      }

      id = R.id.navLogo;
      ImageView navLogo = ViewBindings.findChildViewById(rootView, id);
      if (navLogo == null) {
        break missingId;
      }

      id = R.id.navMovies;
      TextView navMovies = ViewBindings.findChildViewById(rootView, id);
      if (navMovies == null) {
        break missingId;
      }

      id = R.id.navNotificationBadge;
      View navNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (navNotificationBadge == null) {
        break missingId;
      }

      id = R.id.navNotificationBell;
      FrameLayout navNotificationBell = ViewBindings.findChildViewById(rootView, id);
      if (navNotificationBell == null) {
        break missingId;
      }

      id = R.id.navProfileAvatar;
      ImageView navProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (navProfileAvatar == null) {
        break missingId;
      }

      id = R.id.navProfileContainer;
      LinearLayout navProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (navProfileContainer == null) {
        break missingId;
      }

      id = R.id.navProfileTriangle;
      ImageView navProfileTriangle = ViewBindings.findChildViewById(rootView, id);
      if (navProfileTriangle == null) {
        break missingId;
      }

      id = R.id.navSearch;
      TextView navSearch = ViewBindings.findChildViewById(rootView, id);
      if (navSearch == null) {
        break missingId;
      }

      id = R.id.navShows;
      TextView navShows = ViewBindings.findChildViewById(rootView, id);
      if (navShows == null) {
        break missingId;
      }

      id = R.id.navTabsFrame;
      FrameLayout navTabsFrame = ViewBindings.findChildViewById(rootView, id);
      if (navTabsFrame == null) {
        break missingId;
      }

      id = R.id.navTrailingSpacer;
      View navTrailingSpacer = ViewBindings.findChildViewById(rootView, id);
      if (navTrailingSpacer == null) {
        break missingId;
      }

      id = R.id.navWhatToWatch;
      TextView navWhatToWatch = ViewBindings.findChildViewById(rootView, id);
      if (navWhatToWatch == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      LinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.previewErrorCode;
      TextView previewErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (previewErrorCode == null) {
        break missingId;
      }

      id = R.id.previewFocusBorder;
      View previewFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (previewFocusBorder == null) {
        break missingId;
      }

      id = R.id.topNavOverlay;
      View topNavOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topNavOverlay == null) {
        break missingId;
      }

      id = R.id.touchLogo;
      ImageView touchLogo = ViewBindings.findChildViewById(rootView, id);
      if (touchLogo == null) {
        break missingId;
      }

      id = R.id.touchNavCenterWindow;
      View touchNavCenterWindow = ViewBindings.findChildViewById(rootView, id);
      if (touchNavCenterWindow == null) {
        break missingId;
      }

      id = R.id.touchNavLeftEdgeFade;
      View touchNavLeftEdgeFade = ViewBindings.findChildViewById(rootView, id);
      if (touchNavLeftEdgeFade == null) {
        break missingId;
      }

      id = R.id.touchNavRightEdgeFade;
      View touchNavRightEdgeFade = ViewBindings.findChildViewById(rootView, id);
      if (touchNavRightEdgeFade == null) {
        break missingId;
      }

      id = R.id.touchNavRightFade;
      View touchNavRightFade = ViewBindings.findChildViewById(rootView, id);
      if (touchNavRightFade == null) {
        break missingId;
      }

      id = R.id.touchNavScroll;
      HorizontalScrollView touchNavScroll = ViewBindings.findChildViewById(rootView, id);
      if (touchNavScroll == null) {
        break missingId;
      }

      id = R.id.touchProfileAvatar;
      ImageView touchProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (touchProfileAvatar == null) {
        break missingId;
      }

      id = R.id.touchProfileButton;
      LinearLayout touchProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (touchProfileButton == null) {
        break missingId;
      }

      id = R.id.touchProfileTriangle;
      ImageView touchProfileTriangle = ViewBindings.findChildViewById(rootView, id);
      if (touchProfileTriangle == null) {
        break missingId;
      }

      // Reached only when all 58 lookups returned non-null views. The cast to ConstraintLayout
      // happens here, after the lookups, so a root of another class fails with ClassCastException
      // only once every id has been found. A root of the wrong class that is also missing views
      // fails with the NullPointerException below instead.
      return new ActivityMainContainerBinding((ConstraintLayout) rootView, fontSizeCancel,
          fontSizeDone, fontSizeOverlay, fontSizeSlider, fontSizeValueLabel, fragmentContainer,
          fsCatchupBadge, fsCategory, fsChannelName, fsDateTime, fsDivider, fsInfoBar, fsNextColumn,
          fsNextLabel, fsNextSynopsis, fsNextTitle, fsNowColumn, fsNowLabel, fsNowSynopsis,
          fsNowTitle, fsProgress, fsStreamMeta, fsSubtitleBadge, fsTimeLeft, fullscreenScrim,
          liveChatOverlayFragment, livePlayerView, navApps, navClock, navDownloads, navIndicator,
          navItemsContainer, navLiveTv, navLogo, navMovies, navNotificationBadge, navNotificationBell,
          navProfileAvatar, navProfileContainer, navProfileTriangle, navSearch, navShows, navTabsFrame,
          navTrailingSpacer, navWhatToWatch, navigationBar, previewErrorCode, previewFocusBorder,
          topNavOverlay, touchLogo, touchNavCenterWindow, touchNavLeftEdgeFade, touchNavRightEdgeFade,
          touchNavRightFade, touchNavScroll, touchProfileAvatar, touchProfileButton,
          touchProfileTriangle);
    }
    // Turns the numeric id into its full resource name for the message, for example
    // "com.brivetor.xtreamplayer:id/fsNowTitle". A layout that lacks a view reports which one, not
    // just a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when a lookup found nothing, so callers see an unchecked NullPointerException
    // rather than a null binding. The message is the fixed prefix followed by the resource name,
    // for example "Missing required view with ID: com.brivetor.xtreamplayer:id/fsNowTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
