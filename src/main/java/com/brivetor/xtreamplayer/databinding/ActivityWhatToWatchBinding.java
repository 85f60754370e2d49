/*
 * Binds the what-to-watch screen layout, whose views cover a hero area with its texts and images,
 * carousel controls, a new releases section and a trailer area with a WebView. The inflate
 * overloads create the view tree and pass it to bind, which resolves twenty-one required children
 * by ID in a fixed order. If all are found, it returns a binding whose public final fields point
 * at them; otherwise it throws, naming the first absent ID. No state is kept beyond these
 * references.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityWhatToWatchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMoreInfo;

  /**
   * Typed as ImageView rather than Button, like btnPrevious, so only View and ImageView methods
   * are available on it.
   */
  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final Button btnWatchNow;

  @NonNull
  public final LinearLayout carouselIndicators;

  @NonNull
  public final LinearLayout carouselNavigation;

  @NonNull
  public final ImageView heroBackdrop;

  @NonNull
  public final TextView heroCast;

  /**
   * A ConstraintLayout separate from rootView, found by its own ID among the root's descendants.
   */
  @NonNull
  public final ConstraintLayout heroContainer;

  @NonNull
  public final TextView heroRating;

  @NonNull
  public final TextView heroRuntime;

  @NonNull
  public final TextView heroSynopsis;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final ImageView heroTitleLogo;

  @NonNull
  public final TextView heroYear;

  @NonNull
  public final LinearLayout movieInfoOverlay;

  @NonNull
  public final RecyclerView newReleasesRecyclerView;

  @NonNull
  public final LinearLayout newReleasesSection;

  @NonNull
  public final TextView newReleasesTitle;

  @NonNull
  public final FrameLayout trailerContainer;

  /**
   * The WebView is required like every other field; a layout that lacks it makes bind throw rather
   * than leave this null.
   */
  @NonNull
  public final WebView trailerWebView;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null; the parameters are in the same order bind passes them.
   */
  private ActivityWhatToWatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMoreInfo, @NonNull ImageView btnNext, @NonNull ImageView btnPrevious,
      @NonNull Button btnWatchNow, @NonNull LinearLayout carouselIndicators,
      @NonNull LinearLayout carouselNavigation, @NonNull ImageView heroBackdrop,
      @NonNull TextView heroCast, @NonNull ConstraintLayout heroContainer,
      @NonNull TextView heroRating, @NonNull TextView heroRuntime, @NonNull TextView heroSynopsis,
      @NonNull TextView heroTitle, @NonNull ImageView heroTitleLogo, @NonNull TextView heroYear,
      @NonNull LinearLayout movieInfoOverlay, @NonNull RecyclerView newReleasesRecyclerView,
      @NonNull LinearLayout newReleasesSection, @NonNull TextView newReleasesTitle,
      @NonNull FrameLayout trailerContainer, @NonNull WebView trailerWebView) {
    this.rootView = rootView;
    this.btnMoreInfo = btnMoreInfo;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnWatchNow = btnWatchNow;
    this.carouselIndicators = carouselIndicators;
    this.carouselNavigation = carouselNavigation;
    this.heroBackdrop = heroBackdrop;
    this.heroCast = heroCast;
    this.heroContainer = heroContainer;
    this.heroRating = heroRating;
    this.heroRuntime = heroRuntime;
    this.heroSynopsis = heroSynopsis;
    this.heroTitle = heroTitle;
    this.heroTitleLogo = heroTitleLogo;
    this.heroYear = heroYear;
    this.movieInfoOverlay = movieInfoOverlay;
    this.newReleasesRecyclerView = newReleasesRecyclerView;
    this.newReleasesSection = newReleasesSection;
    this.newReleasesTitle = newReleasesTitle;
    this.trailerContainer = trailerContainer;
    this.trailerWebView = trailerWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatToWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root are not turned into LayoutParams; a
    // caller adding the view elsewhere must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatToWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root, which bind casts to ConstraintLayout;
    // a given parent is used only to build that root's layout params.
    View root = inflater.inflate(R.layout.activity_what_to_watch, parent, false);
    // The root is added by hand after inflation, so the parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatToWatchBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it holds the ID that came back null.
    // Lookups run in the order of the constructor's parameters; for example, if heroCast is
    // missing, the seven views before it were found, the thirteen after it are never searched, and
    // the message names heroCast.
    missingId: {
      id = R.id.btnMoreInfo;
      Button btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.btnNext;
      // findChildViewById is generic, so the declared type of the local decides the cast; a view
      // of an incompatible class under this ID fails with ClassCastException.
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnWatchNow;
      Button btnWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchNow == null) {
        break missingId;
      }

      id = R.id.carouselIndicators;
      LinearLayout carouselIndicators = ViewBindings.findChildViewById(rootView, id);
      if (carouselIndicators == null) {
        break missingId;
      }

      id = R.id.carouselNavigation;
      LinearLayout carouselNavigation = ViewBindings.findChildViewById(rootView, id);
      if (carouselNavigation == null) {
        break missingId;
      }

      id = R.id.heroBackdrop;
      ImageView heroBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (heroBackdrop == null) {
        break missingId;
      }

      id = R.id.heroCast;
      TextView heroCast = ViewBindings.findChildViewById(rootView, id);
      if (heroCast == null) {
        break missingId;
      }

      id = R.id.heroContainer;
      ConstraintLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContainer == null) {
        break missingId;
      }

      id = R.id.heroRating;
      TextView heroRating = ViewBindings.findChildViewById(rootView, id);
      if (heroRating == null) {
        break missingId;
      }

      id = R.id.heroRuntime;
      TextView heroRuntime = ViewBindings.findChildViewById(rootView, id);
      if (heroRuntime == null) {
        break missingId;
      }

      id = R.id.heroSynopsis;
      TextView heroSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (heroSynopsis == null) {
        break missingId;
      }

      id = R.id.heroTitle;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.heroTitleLogo;
      ImageView heroTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (heroTitleLogo == null) {
        break missingId;
      }

      id = R.id.heroYear;
      TextView heroYear = ViewBindings.findChildViewById(rootView, id);
      if (heroYear == null) {
        break missingId;
      }

      id = R.id.movieInfoOverlay;
      LinearLayout movieInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (movieInfoOverlay == null) {
        break missingId;
      }

      id = R.id.newReleasesRecyclerView;
      RecyclerView newReleasesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newReleasesRecyclerView == null) {
        break missingId;
      }

      id = R.id.newReleasesSection;
      LinearLayout newReleasesSection = ViewBindings.findChildViewById(rootView, id);
      if (newReleasesSection == null) {
        break missingId;
      }

      id = R.id.newReleasesTitle;
      TextView newReleasesTitle = ViewBindings.findChildViewById(rootView, id);
      if (newReleasesTitle == null) {
        break missingId;
      }

      id = R.id.trailerContainer;
      FrameLayout trailerContainer = ViewBindings.findChildViewById(rootView, id);
      if (trailerContainer == null) {
        break missingId;
      }

      id = R.id.trailerWebView;
      // This is the last lookup; reaching the return means all twenty-one children resolved.
      WebView trailerWebView = ViewBindings.findChildViewById(rootView, id);
      if (trailerWebView == null) {
        break missingId;
      }

      // The root is cast only now, after every child was found, so a missing child is reported
      // before a wrong root type would be.
      return new ActivityWhatToWatchBinding((ConstraintLayout) rootView, btnMoreInfo, btnNext,
          btnPrevious, btnWatchNow, carouselIndicators, carouselNavigation, heroBackdrop, heroCast,
          heroContainer, heroRating, heroRuntime, heroSynopsis, heroTitle, heroTitleLogo, heroYear,
          movieInfoOverlay, newReleasesRecyclerView, newReleasesSection, newReleasesTitle,
          trailerContainer, trailerWebView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the ID as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also propagates out of both inflate overloads, since they end by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
