/*
 * Keeps direct references to the views of the show details layout, so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, and bind can also be given a view
 * that was inflated elsewhere. bind looks up each child by ID and throws as soon as a required one
 * is missing. A smaller set of container, header, spacer and section views is looked up without a
 * check and can be stored as null. The constructor is private, so bind is the only way to build an
 * instance, and every field stays fixed after that.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityShowDetailsBinding {
  /**
   * The view that bind was given, cast to FrameLayout. It is kept private and exposed only through
   * getRoot.
   */
  private final FrameLayout rootView;

  public final ImageButton backButton;

  public final ImageView backdropImage;

  /**
   * Typed as a plain View, so only View methods are available without a cast. bind still requires
   * it to be present.
   */
  public final View clearHistoryButton;

  /**
   * Can be null, because bind stores whatever its lookup returns without a check. Test it before
   * use.
   */
  public final FrameLayout clearHistoryContainer;

  public final ScrollView contentScrollView;

  public final View dislikeButton;

  /**
   * Can be null, like every container in this class that bind looks up without a null check.
   */
  public final FrameLayout dislikeContainer;

  public final ImageButton downloadButton;

  /**
   * Can be null, because bind does not check this lookup.
   */
  public final FrameLayout downloadContainer;

  /**
   * Can be null, because bind stores its lookup result unchecked.
   */
  public final TextView episodesHeader;

  /**
   * Can be null, because bind stores its lookup result unchecked.
   */
  public final FrameLayout episodesLoadingContainer;

  public final RecyclerView episodesRecyclerView;

  public final View gradientOverlay;

  /**
   * Can be null, because bind does not check this lookup.
   */
  public final View heroTopSpacer;

  public final View likeButton;

  /**
   * Can be null, because bind does not check this lookup.
   */
  public final FrameLayout likeContainer;

  public final ProgressBar loadingIndicator;

  public final ImageButton muteButton;

  public final ImageView posterImage;

  public final ProgressBar seasonLoadingSpinner;

  public final Spinner seasonSpinner;

  /**
   * Can be null, because bind does not check this lookup.
   */
  public final LinearLayout sectionLoadingContainer;

  public final TextView showCast;

  public final TextView showCertification;

  public final TextView showGenres;

  public final TextView showRating;

  public final TextView showSeasonCount;

  public final TextView showSynopsis;

  public final TextView showTitle;

  public final ImageView showTitleLogo;

  public final TextView showYear;

  public final TextView synopsisMoreButton;

  public final WebView trailerWebView;

  public final ProgressBar versionScanSpinner;

  public final TextView versionScanText;

  public final LinearLayout versionScanningContainer;

  public final Spinner versionSpinner;

  public final Button watchButton;

  /**
   * This field and the next two can be null, because bind looks up all three of them without a
   * check.
   */
  public final LinearLayout watchProvidersChipsContainer;

  public final LinearLayout watchProvidersSection;

  public final TextView watchProvidersSectionLabel;

  public final View watchlistButton;

  /**
   * Can be null, although its watchlistButton field is guaranteed to be non-null.
   */
  public final FrameLayout watchlistContainer;

  /**
   * Only bind calls this constructor. Many parameters share a type, such as the many TextViews, so
   * passing two of them in swapped order would still compile but would bind the wrong view. Keep
   * the argument order in bind matched to this parameter list.
   */
  private ActivityShowDetailsBinding(FrameLayout rootView, ImageButton backButton,
      ImageView backdropImage, View clearHistoryButton,
      FrameLayout clearHistoryContainer, ScrollView contentScrollView,
      View dislikeButton, FrameLayout dislikeContainer,
      ImageButton downloadButton, FrameLayout downloadContainer,
      TextView episodesHeader, FrameLayout episodesLoadingContainer,
      RecyclerView episodesRecyclerView, View gradientOverlay,
      View heroTopSpacer, View likeButton, FrameLayout likeContainer,
      ProgressBar loadingIndicator, ImageButton muteButton,
      ImageView posterImage, ProgressBar seasonLoadingSpinner,
      Spinner seasonSpinner, LinearLayout sectionLoadingContainer,
      TextView showCast, TextView showCertification,
      TextView showGenres, TextView showRating,
      TextView showSeasonCount, TextView showSynopsis,
      TextView showTitle, ImageView showTitleLogo, TextView showYear,
      TextView synopsisMoreButton, WebView trailerWebView,
      ProgressBar versionScanSpinner, TextView versionScanText,
      LinearLayout versionScanningContainer, Spinner versionSpinner,
      Button watchButton, LinearLayout watchProvidersChipsContainer,
      LinearLayout watchProvidersSection, TextView watchProvidersSectionLabel,
      View watchlistButton, FrameLayout watchlistContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backdropImage = backdropImage;
    this.clearHistoryButton = clearHistoryButton;
    this.clearHistoryContainer = clearHistoryContainer;
    this.contentScrollView = contentScrollView;
    this.dislikeButton = dislikeButton;
    this.dislikeContainer = dislikeContainer;
    this.downloadButton = downloadButton;
    this.downloadContainer = downloadContainer;
    this.episodesHeader = episodesHeader;
    this.episodesLoadingContainer = episodesLoadingContainer;
    this.episodesRecyclerView = episodesRecyclerView;
    this.gradientOverlay = gradientOverlay;
    this.heroTopSpacer = heroTopSpacer;
    this.likeButton = likeButton;
    this.likeContainer = likeContainer;
    this.loadingIndicator = loadingIndicator;
    this.muteButton = muteButton;
    this.posterImage = posterImage;
    this.seasonLoadingSpinner = seasonLoadingSpinner;
    this.seasonSpinner = seasonSpinner;
    this.sectionLoadingContainer = sectionLoadingContainer;
    this.showCast = showCast;
    this.showCertification = showCertification;
    this.showGenres = showGenres;
    this.showRating = showRating;
    this.showSeasonCount = showSeasonCount;
    this.showSynopsis = showSynopsis;
    this.showTitle = showTitle;
    this.showTitleLogo = showTitleLogo;
    this.showYear = showYear;
    this.synopsisMoreButton = synopsisMoreButton;
    this.trailerWebView = trailerWebView;
    this.versionScanSpinner = versionScanSpinner;
    this.versionScanText = versionScanText;
    this.versionScanningContainer = versionScanningContainer;
    this.versionSpinner = versionSpinner;
    this.watchButton = watchButton;
    this.watchProvidersChipsContainer = watchProvidersChipsContainer;
    this.watchProvidersSection = watchProvidersSection;
    this.watchProvidersSectionLabel = watchProvidersSectionLabel;
    this.watchlistButton = watchlistButton;
    this.watchlistContainer = watchlistContainer;
  }

  /**
   * Returns the layout root that bind received. It is the view to place on screen, because the
   * other fields are all descendants of it.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  public static ActivityShowDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the view by hand. When LayoutInflater
   * attaches the view itself, it returns the parent, and bind would then receive the wrong view. A
   * non-null parent still supplies layout params. Passing attachToParent true with a null parent
   * throws NullPointerException at addView.
   */
  public static ActivityShowDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in field order inside the missingId block. Before each required lookup,
   * its ID is stored in id, so a null result can break out with id naming the view that was not
   * found. Reaching the return means every required view was found. For example, if both showCast
   * and watchButton are absent, the search stops at showCast and the message names it, because the
   * later lookups never run.
   */
  public static ActivityShowDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backdropImage;
      ImageView backdropImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backdropImage == null) {
        break missingId;
      }

      id = R.id.clearHistoryButton;
      View clearHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      FrameLayout clearHistoryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.clearHistoryContainer);

      id = R.id.contentScrollView;
      ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.dislikeButton;
      View dislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      // Optional lookups leave id untouched and never break. A null result flows straight into the
      // constructor.
      FrameLayout dislikeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.dislikeContainer);

      id = R.id.downloadButton;
      ImageButton downloadButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      FrameLayout downloadContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.downloadContainer);

      // A TextView header that can be null, unlike the episodesRecyclerView lookup below it, which
      // is required.
      TextView episodesHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.episodesHeader);

      FrameLayout episodesLoadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.episodesLoadingContainer);

      id = R.id.episodesRecyclerView;
      RecyclerView episodesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (episodesRecyclerView == null) {
        break missingId;
      }

      id = R.id.gradientOverlay;
      View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      // A plain View lookup with no check, so the spacer may be absent without stopping the
      // binding.
      View heroTopSpacer = ViewBindings.findChildViewById(rootView, R.id.heroTopSpacer);

      id = R.id.likeButton;
      View likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      FrameLayout likeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.likeContainer);

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.muteButton;
      ImageButton muteButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.posterImage;
      ImageView posterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.seasonLoadingSpinner;
      ProgressBar seasonLoadingSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (seasonLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.seasonSpinner;
      Spinner seasonSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (seasonSpinner == null) {
        break missingId;
      }

      // The section loading container is optional, while both season views above it are required.
      LinearLayout sectionLoadingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.sectionLoadingContainer);

      id = R.id.showCast;
      TextView showCast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showCast == null) {
        break missingId;
      }

      id = R.id.showCertification;
      TextView showCertification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showCertification == null) {
        break missingId;
      }

      id = R.id.showGenres;
      TextView showGenres = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showGenres == null) {
        break missingId;
      }

      id = R.id.showRating;
      TextView showRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showRating == null) {
        break missingId;
      }

      id = R.id.showSeasonCount;
      TextView showSeasonCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showSeasonCount == null) {
        break missingId;
      }

      id = R.id.showSynopsis;
      TextView showSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showSynopsis == null) {
        break missingId;
      }

      id = R.id.showTitle;
      TextView showTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showTitle == null) {
        break missingId;
      }

      id = R.id.showTitleLogo;
      ImageView showTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showTitleLogo == null) {
        break missingId;
      }

      id = R.id.showYear;
      TextView showYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showYear == null) {
        break missingId;
      }

      id = R.id.synopsisMoreButton;
      TextView synopsisMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (synopsisMoreButton == null) {
        break missingId;
      }

      id = R.id.trailerWebView;
      WebView trailerWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (trailerWebView == null) {
        break missingId;
      }

      id = R.id.versionScanSpinner;
      ProgressBar versionScanSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (versionScanSpinner == null) {
        break missingId;
      }

      id = R.id.versionScanText;
      TextView versionScanText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionScanText == null) {
        break missingId;
      }

      id = R.id.versionScanningContainer;
      LinearLayout versionScanningContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (versionScanningContainer == null) {
        break missingId;
      }

      id = R.id.versionSpinner;
      Spinner versionSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (versionSpinner == null) {
        break missingId;
      }

      id = R.id.watchButton;
      Button watchButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // None of these three watch provider views stop the binding when they are absent. Each one
      // may be null on its own.
      LinearLayout watchProvidersChipsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.watchProvidersChipsContainer);

      LinearLayout watchProvidersSection = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.watchProvidersSection);

      TextView watchProvidersSectionLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.watchProvidersSectionLabel);

      id = R.id.watchlistButton;
      View watchlistButton = ViewBindings.findChildViewById(rootView, id);
      if (watchlistButton == null) {
        break missingId;
      }

      FrameLayout watchlistContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.watchlistContainer);

      // This step is reached only when all required lookups succeeded. The cast to FrameLayout
      // throws ClassCastException if the root is any other type.
      return new ActivityShowDetailsBinding((FrameLayout) rootView, backButton, backdropImage,
          clearHistoryButton, clearHistoryContainer, contentScrollView, dislikeButton,
          dislikeContainer, downloadButton, downloadContainer, episodesHeader,
          episodesLoadingContainer, episodesRecyclerView, gradientOverlay, heroTopSpacer,
          likeButton, likeContainer, loadingIndicator, muteButton, posterImage,
          seasonLoadingSpinner, seasonSpinner, sectionLoadingContainer, showCast, showCertification,
          showGenres, showRating, showSeasonCount, showSynopsis, showTitle, showTitleLogo, showYear,
          synopsisMoreButton, trailerWebView, versionScanSpinner, versionScanText,
          versionScanningContainer, versionSpinner, watchButton, watchProvidersChipsContainer,
          watchProvidersSection, watchProvidersSectionLabel, watchlistButton, watchlistContainer);
    }
    // getResourceName turns the numeric ID into package:type/entry form, such as
    // com.brivetor.xtreamplayer:id/backButton, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive an instance with a required field set to null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
