/*
 * Holds typed references to nineteen child views of the activity_hero_carousel layout, whose root
 * is a FrameLayout. They include seven TextViews, three ImageViews, a Button, a RecyclerView, a
 * WebView, four layout containers and two views kept as plain View. Both inflate overloads hand
 * the inflated tree to bind, which looks up each id in field order, stops at the first one missing
 * and throws with its resource name. Only a complete lookup reaches the private constructor, so
 * every public field is non-null for the life of the binding.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityHeroCarouselBinding {
  /**
   * The view passed to bind itself, cast to FrameLayout. It is kept apart from the child fields
   * because bind never looks it up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView carouselRecycler;

  @NonNull
  public final LinearLayout contentLayer;

  @NonNull
  public final ImageView heroBackdrop;

  /**
   * Kept as plain View because bind does no cast for this id. Any view class in the layout
   * satisfies it, but callers get only View methods.
   */
  @NonNull
  public final View heroBottomGradient;

  @NonNull
  public final FrameLayout heroCardContainer;

  @NonNull
  public final TextView heroCarouselTitle;

  @NonNull
  public final TextView heroCertification;

  @NonNull
  public final TextView heroGenres;

  /**
   * Plain View for the same reason as heroBottomGradient; bind only checks that it is present.
   */
  @NonNull
  public final View heroGradient;

  @NonNull
  public final LinearLayout heroInfoContainer;

  @NonNull
  public final Button heroMoreInfoBtn;

  @NonNull
  public final TextView heroRating;

  @NonNull
  public final TextView heroSynopsis;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final ImageView heroTitleLogo;

  @NonNull
  public final TextView heroYear;

  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * Only looked up here; nothing in this class configures or loads the WebView.
   */
  @NonNull
  public final WebView trailerWebView;

  /**
   * Private; the nineteen child arguments have all passed bind's null checks before this runs.
   */
  private ActivityHeroCarouselBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView carouselRecycler, @NonNull LinearLayout contentLayer,
      @NonNull ImageView heroBackdrop, @NonNull View heroBottomGradient,
      @NonNull FrameLayout heroCardContainer, @NonNull TextView heroCarouselTitle,
      @NonNull TextView heroCertification, @NonNull TextView heroGenres, @NonNull View heroGradient,
      @NonNull LinearLayout heroInfoContainer, @NonNull Button heroMoreInfoBtn,
      @NonNull TextView heroRating, @NonNull TextView heroSynopsis, @NonNull TextView heroTitle,
      @NonNull ImageView heroTitleLogo, @NonNull TextView heroYear,
      @NonNull FrameLayout loadingOverlay, @NonNull WebView trailerWebView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.carouselRecycler = carouselRecycler;
    this.contentLayer = contentLayer;
    this.heroBackdrop = heroBackdrop;
    this.heroBottomGradient = heroBottomGradient;
    this.heroCardContainer = heroCardContainer;
    this.heroCarouselTitle = heroCarouselTitle;
    this.heroCertification = heroCertification;
    this.heroGenres = heroGenres;
    this.heroGradient = heroGradient;
    this.heroInfoContainer = heroInfoContainer;
    this.heroMoreInfoBtn = heroMoreInfoBtn;
    this.heroRating = heroRating;
    this.heroSynopsis = heroSynopsis;
    this.heroTitle = heroTitle;
    this.heroTitleLogo = heroTitleLogo;
    this.heroYear = heroYear;
    this.loadingOverlay = loadingOverlay;
    this.trailerWebView = trailerWebView;
  }

  @NonNull
  public View getRoot() {
    // Returns rootView via getRoot_2, typed only as View.
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityHeroCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeroCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent serves only for layout params. addView below attaches
    // when asked and throws if parent is null in that case.
    View root = inflater.inflate(R.layout.activity_hero_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeroCarouselBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each block sets id before its lookup, so a break leaves id naming the view that failed. If
    // heroGenres is the first absent view, the ten lookups after it never run.
    missingId: {
      id = R.id.btnBack;
      // A view found under this id but of another class fails on the cast with ClassCastException,
      // not with the missing-view message.
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.carouselRecycler;
      RecyclerView carouselRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (carouselRecycler == null) {
        break missingId;
      }

      id = R.id.contentLayer;
      LinearLayout contentLayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.heroBackdrop;
      ImageView heroBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroBackdrop == null) {
        break missingId;
      }

      id = R.id.heroBottomGradient;
      // Unlike most of its neighbours, this lookup has no cast, so only a null result stops the
      // bind.
      View heroBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (heroBottomGradient == null) {
        break missingId;
      }

      id = R.id.heroCardContainer;
      FrameLayout heroCardContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroCardContainer == null) {
        break missingId;
      }

      id = R.id.heroCarouselTitle;
      TextView heroCarouselTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroCarouselTitle == null) {
        break missingId;
      }

      id = R.id.heroCertification;
      TextView heroCertification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroCertification == null) {
        break missingId;
      }

      id = R.id.heroGenres;
      TextView heroGenres = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroGenres == null) {
        break missingId;
      }

      id = R.id.heroGradient;
      View heroGradient = ViewBindings.findChildViewById(rootView, id);
      if (heroGradient == null) {
        break missingId;
      }

      id = R.id.heroInfoContainer;
      LinearLayout heroInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroInfoContainer == null) {
        break missingId;
      }

      id = R.id.heroMoreInfoBtn;
      Button heroMoreInfoBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (heroMoreInfoBtn == null) {
        break missingId;
      }

      id = R.id.heroRating;
      TextView heroRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroRating == null) {
        break missingId;
      }

      id = R.id.heroSynopsis;
      TextView heroSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroSynopsis == null) {
        break missingId;
      }

      id = R.id.heroTitle;
      TextView heroTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.heroTitleLogo;
      ImageView heroTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroTitleLogo == null) {
        break missingId;
      }

      id = R.id.heroYear;
      TextView heroYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroYear == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.trailerWebView;
      WebView trailerWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (trailerWebView == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null. The root is cast to FrameLayout
      // last, so a different root type throws ClassCastException at this point.
      return new ActivityHeroCarouselBinding((FrameLayout) rootView, btnBack, carouselRecycler,
          contentLayer, heroBackdrop, heroBottomGradient, heroCardContainer, heroCarouselTitle,
          heroCertification, heroGenres, heroGradient, heroInfoContainer, heroMoreInfoBtn,
          heroRating, heroSynopsis, heroTitle, heroTitleLogo, heroYear, loadingOverlay,
          trailerWebView);
    }
    // getResourceName yields the package:type/name form of id for the message. Only the first
    // missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
