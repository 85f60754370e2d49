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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.R;

/**
 * Holds the views of activity_movie_details. Most views are required, and bind throws if any of
 * them is absent. The five action containers and the three watch-provider views are optional, so
 * their fields may be null.
 */
public final class ActivityMovieDetailsBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final ImageButton backButton;

    @NonNull public final ImageView backdropImage;

    /**
     * Typed as plain View, so any view class in the layout is accepted under this id.
     * Widget-specific calls need a cast by the caller.
     */
    @NonNull public final View clearHistoryButton;

    @Nullable public final FrameLayout clearHistoryContainer;

    @NonNull public final ScrollView contentScrollView;

    @NonNull public final View dislikeButton;

    @Nullable public final FrameLayout dislikeContainer;

    @NonNull public final ImageButton downloadButton;

    @Nullable public final FrameLayout downloadContainer;

    @NonNull public final View gradientOverlay;

    @NonNull public final LinearLayout infoContainer;

    @NonNull public final View likeButton;

    @Nullable public final FrameLayout likeContainer;

    @NonNull public final ProgressBar loadingIndicator;

    @NonNull public final TextView movieCast;

    @NonNull public final TextView movieCertification;

    @NonNull public final TextView movieGenres;

    @NonNull public final TextView movieRating;

    @NonNull public final TextView movieRuntime;

    @NonNull public final TextView movieSynopsis;

    @NonNull public final TextView movieTitle;

    @NonNull public final ImageView movieTitleLogo;

    @NonNull public final TextView movieYear;

    @NonNull public final ImageButton muteButton;

    @NonNull public final ImageView posterImage;

    @NonNull public final LinearLayout scrollContent;

    @NonNull public final TextView similarLabel;

    @NonNull public final LinearLayout similarPlaceholder;

    @NonNull public final RecyclerView similarRecyclerView;

    @NonNull public final LinearLayout similarSection;

    @NonNull public final TextView synopsisMoreButton;

    @NonNull public final View topSpacer;

    @NonNull public final WebView trailerWebView;

    @NonNull public final ProgressBar versionScanSpinner;

    @NonNull public final TextView versionScanText;

    @NonNull public final LinearLayout versionScanningContainer;

    @NonNull public final Spinner versionSpinner;

    @NonNull public final Button watchButton;

    @NonNull public final ProgressBar watchProgressBar;

    @NonNull public final LinearLayout watchProgressContainer;

    @NonNull public final TextView watchProgressLabel;

    /**
     * The three watch-provider views are looked up independently. Any one of them can be null
     * while the others are present, so each needs its own null check.
     */
    @Nullable public final LinearLayout watchProvidersChipsContainer;

    @Nullable public final LinearLayout watchProvidersSection;

    @Nullable public final TextView watchProvidersSectionLabel;

    @NonNull public final View watchlistButton;

    @Nullable public final FrameLayout watchlistContainer;

    private ActivityMovieDetailsBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageButton backButton,
            @NonNull ImageView backdropImage,
            @NonNull View clearHistoryButton,
            @Nullable FrameLayout clearHistoryContainer,
            @NonNull ScrollView contentScrollView,
            @NonNull View dislikeButton,
            @Nullable FrameLayout dislikeContainer,
            @NonNull ImageButton downloadButton,
            @Nullable FrameLayout downloadContainer,
            @NonNull View gradientOverlay,
            @NonNull LinearLayout infoContainer,
            @NonNull View likeButton,
            @Nullable FrameLayout likeContainer,
            @NonNull ProgressBar loadingIndicator,
            @NonNull TextView movieCast,
            @NonNull TextView movieCertification,
            @NonNull TextView movieGenres,
            @NonNull TextView movieRating,
            @NonNull TextView movieRuntime,
            @NonNull TextView movieSynopsis,
            @NonNull TextView movieTitle,
            @NonNull ImageView movieTitleLogo,
            @NonNull TextView movieYear,
            @NonNull ImageButton muteButton,
            @NonNull ImageView posterImage,
            @NonNull LinearLayout scrollContent,
            @NonNull TextView similarLabel,
            @NonNull LinearLayout similarPlaceholder,
            @NonNull RecyclerView similarRecyclerView,
            @NonNull LinearLayout similarSection,
            @NonNull TextView synopsisMoreButton,
            @NonNull View topSpacer,
            @NonNull WebView trailerWebView,
            @NonNull ProgressBar versionScanSpinner,
            @NonNull TextView versionScanText,
            @NonNull LinearLayout versionScanningContainer,
            @NonNull Spinner versionSpinner,
            @NonNull Button watchButton,
            @NonNull ProgressBar watchProgressBar,
            @NonNull LinearLayout watchProgressContainer,
            @NonNull TextView watchProgressLabel,
            @Nullable LinearLayout watchProvidersChipsContainer,
            @Nullable LinearLayout watchProvidersSection,
            @Nullable TextView watchProvidersSectionLabel,
            @NonNull View watchlistButton,
            @Nullable FrameLayout watchlistContainer) {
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
        this.gradientOverlay = gradientOverlay;
        this.infoContainer = infoContainer;
        this.likeButton = likeButton;
        this.likeContainer = likeContainer;
        this.loadingIndicator = loadingIndicator;
        this.movieCast = movieCast;
        this.movieCertification = movieCertification;
        this.movieGenres = movieGenres;
        this.movieRating = movieRating;
        this.movieRuntime = movieRuntime;
        this.movieSynopsis = movieSynopsis;
        this.movieTitle = movieTitle;
        this.movieTitleLogo = movieTitleLogo;
        this.movieYear = movieYear;
        this.muteButton = muteButton;
        this.posterImage = posterImage;
        this.scrollContent = scrollContent;
        this.similarLabel = similarLabel;
        this.similarPlaceholder = similarPlaceholder;
        this.similarRecyclerView = similarRecyclerView;
        this.similarSection = similarSection;
        this.synopsisMoreButton = synopsisMoreButton;
        this.topSpacer = topSpacer;
        this.trailerWebView = trailerWebView;
        this.versionScanSpinner = versionScanSpinner;
        this.versionScanText = versionScanText;
        this.versionScanningContainer = versionScanningContainer;
        this.versionSpinner = versionSpinner;
        this.watchButton = watchButton;
        this.watchProgressBar = watchProgressBar;
        this.watchProgressContainer = watchProgressContainer;
        this.watchProgressLabel = watchProgressLabel;
        this.watchProvidersChipsContainer = watchProvidersChipsContainer;
        this.watchProvidersSection = watchProvidersSection;
        this.watchProvidersSectionLabel = watchProvidersSectionLabel;
        this.watchlistButton = watchlistButton;
        this.watchlistContainer = watchlistContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not
     * attached.
     */
    @NonNull
    public static ActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMovieDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches separately, because inflating with true
        // would return the parent rather than the layout root that bind needs.
        View root = inflater.inflate(R.layout.activity_movie_details, parent, false);
        // A true attachToParent requires a non-null parent; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMovieDetailsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing;
        // the containers and watch-provider views are optional and may be null.
        int id;
        // The labeled block either returns a finished binding or is left by a break. Only a break
        // reaches the throw below, so a normal fall-through never happens.
        missingId:
        {
            // Lookups run in alphabetical id order, not layout order. When several required views
            // are missing, only the first in this order is reported.
            id = R.id.backButton;
            ImageButton backButton = (ImageButton) c_2.B(id, rootView);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.backdropImage;
            ImageView backdropImage = (ImageView) c_2.B(id, rootView);
            if (backdropImage == null) {
                break missingId;
            }

            id = R.id.clearHistoryButton;
            // No cast is applied because the field is a plain View. The only requirement is that
            // the result is non-null.
            View clearHistoryButton = c_2.B(id, rootView);
            if (clearHistoryButton == null) {
                break missingId;
            }

            // This optional lookup passes the id directly and leaves id unchanged, and no null
            // check follows. A missing container is stored as null and does not end the bind.
            FrameLayout clearHistoryContainer = (FrameLayout) c_2.B(R.id.clearHistoryContainer, rootView);

            id = R.id.contentScrollView;
            ScrollView contentScrollView = (ScrollView) c_2.B(id, rootView);
            if (contentScrollView == null) {
                break missingId;
            }

            id = R.id.dislikeButton;
            View dislikeButton = c_2.B(id, rootView);
            if (dislikeButton == null) {
                break missingId;
            }

            // Optional like clearHistoryContainer, so a null here is stored and does not stop the
            // bind.
            FrameLayout dislikeContainer = (FrameLayout) c_2.B(R.id.dislikeContainer, rootView);

            id = R.id.downloadButton;
            ImageButton downloadButton = (ImageButton) c_2.B(id, rootView);
            if (downloadButton == null) {
                break missingId;
            }

            // Optional, so a null downloadContainer is kept as is. downloadButton above is still
            // required.
            FrameLayout downloadContainer = (FrameLayout) c_2.B(R.id.downloadContainer, rootView);

            id = R.id.gradientOverlay;
            View gradientOverlay = c_2.B(id, rootView);
            if (gradientOverlay == null) {
                break missingId;
            }

            id = R.id.infoContainer;
            LinearLayout infoContainer = (LinearLayout) c_2.B(id, rootView);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.likeButton;
            View likeButton = c_2.B(id, rootView);
            if (likeButton == null) {
                break missingId;
            }

            // Optional, so a null likeContainer is stored. likeButton above is still required.
            FrameLayout likeContainer = (FrameLayout) c_2.B(R.id.likeContainer, rootView);

            id = R.id.loadingIndicator;
            ProgressBar loadingIndicator = (ProgressBar) c_2.B(id, rootView);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.movieCast;
            TextView movieCast = (TextView) c_2.B(id, rootView);
            if (movieCast == null) {
                break missingId;
            }

            id = R.id.movieCertification;
            TextView movieCertification = (TextView) c_2.B(id, rootView);
            if (movieCertification == null) {
                break missingId;
            }

            id = R.id.movieGenres;
            TextView movieGenres = (TextView) c_2.B(id, rootView);
            if (movieGenres == null) {
                break missingId;
            }

            id = R.id.movieRating;
            TextView movieRating = (TextView) c_2.B(id, rootView);
            if (movieRating == null) {
                break missingId;
            }

            id = R.id.movieRuntime;
            TextView movieRuntime = (TextView) c_2.B(id, rootView);
            if (movieRuntime == null) {
                break missingId;
            }

            id = R.id.movieSynopsis;
            TextView movieSynopsis = (TextView) c_2.B(id, rootView);
            if (movieSynopsis == null) {
                break missingId;
            }

            id = R.id.movieTitle;
            TextView movieTitle = (TextView) c_2.B(id, rootView);
            if (movieTitle == null) {
                break missingId;
            }

            id = R.id.movieTitleLogo;
            ImageView movieTitleLogo = (ImageView) c_2.B(id, rootView);
            if (movieTitleLogo == null) {
                break missingId;
            }

            id = R.id.movieYear;
            TextView movieYear = (TextView) c_2.B(id, rootView);
            if (movieYear == null) {
                break missingId;
            }

            id = R.id.muteButton;
            ImageButton muteButton = (ImageButton) c_2.B(id, rootView);
            if (muteButton == null) {
                break missingId;
            }

            id = R.id.posterImage;
            ImageView posterImage = (ImageView) c_2.B(id, rootView);
            if (posterImage == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            LinearLayout scrollContent = (LinearLayout) c_2.B(id, rootView);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.similarLabel;
            TextView similarLabel = (TextView) c_2.B(id, rootView);
            if (similarLabel == null) {
                break missingId;
            }

            id = R.id.similarPlaceholder;
            LinearLayout similarPlaceholder = (LinearLayout) c_2.B(id, rootView);
            if (similarPlaceholder == null) {
                break missingId;
            }

            id = R.id.similarRecyclerView;
            RecyclerView similarRecyclerView = (RecyclerView) c_2.B(id, rootView);
            if (similarRecyclerView == null) {
                break missingId;
            }

            id = R.id.similarSection;
            LinearLayout similarSection = (LinearLayout) c_2.B(id, rootView);
            if (similarSection == null) {
                break missingId;
            }

            id = R.id.synopsisMoreButton;
            TextView synopsisMoreButton = (TextView) c_2.B(id, rootView);
            if (synopsisMoreButton == null) {
                break missingId;
            }

            id = R.id.topSpacer;
            View topSpacer = c_2.B(id, rootView);
            if (topSpacer == null) {
                break missingId;
            }

            // A missing trailerWebView ends the bind like any other required view.
            id = R.id.trailerWebView;
            WebView trailerWebView = (WebView) c_2.B(id, rootView);
            if (trailerWebView == null) {
                break missingId;
            }

            id = R.id.versionScanSpinner;
            ProgressBar versionScanSpinner = (ProgressBar) c_2.B(id, rootView);
            if (versionScanSpinner == null) {
                break missingId;
            }

            id = R.id.versionScanText;
            TextView versionScanText = (TextView) c_2.B(id, rootView);
            if (versionScanText == null) {
                break missingId;
            }

            id = R.id.versionScanningContainer;
            LinearLayout versionScanningContainer = (LinearLayout) c_2.B(id, rootView);
            if (versionScanningContainer == null) {
                break missingId;
            }

            id = R.id.versionSpinner;
            Spinner versionSpinner = (Spinner) c_2.B(id, rootView);
            if (versionSpinner == null) {
                break missingId;
            }

            id = R.id.watchButton;
            Button watchButton = (Button) c_2.B(id, rootView);
            if (watchButton == null) {
                break missingId;
            }

            id = R.id.watchProgressBar;
            ProgressBar watchProgressBar = (ProgressBar) c_2.B(id, rootView);
            if (watchProgressBar == null) {
                break missingId;
            }

            id = R.id.watchProgressContainer;
            LinearLayout watchProgressContainer = (LinearLayout) c_2.B(id, rootView);
            if (watchProgressContainer == null) {
                break missingId;
            }

            id = R.id.watchProgressLabel;
            TextView watchProgressLabel = (TextView) c_2.B(id, rootView);
            if (watchProgressLabel == null) {
                break missingId;
            }

            // The three watch-provider lookups have no null checks. The layout can omit any of
            // them without bind throwing.
            LinearLayout watchProvidersChipsContainer =
                    (LinearLayout) c_2.B(R.id.watchProvidersChipsContainer, rootView);

            LinearLayout watchProvidersSection = (LinearLayout) c_2.B(R.id.watchProvidersSection, rootView);

            TextView watchProvidersSectionLabel = (TextView) c_2.B(R.id.watchProvidersSectionLabel, rootView);

            id = R.id.watchlistButton;
            View watchlistButton = c_2.B(id, rootView);
            if (watchlistButton == null) {
                break missingId;
            }

            // Optional, so a null watchlistContainer is stored. watchlistButton just above is
            // still required.
            FrameLayout watchlistContainer = (FrameLayout) c_2.B(R.id.watchlistContainer, rootView);

            // The root is cast without a check, so a view that is not a FrameLayout throws
            // ClassCastException even when every child was found.
            return new ActivityMovieDetailsBinding((FrameLayout) rootView, backButton, backdropImage,
                    clearHistoryButton, clearHistoryContainer, contentScrollView, dislikeButton,
                    dislikeContainer, downloadButton, downloadContainer, gradientOverlay,
                    infoContainer, likeButton, likeContainer, loadingIndicator, movieCast,
                    movieCertification, movieGenres, movieRating, movieRuntime, movieSynopsis,
                    movieTitle, movieTitleLogo, movieYear, muteButton, posterImage, scrollContent,
                    similarLabel, similarPlaceholder, similarRecyclerView, similarSection,
                    synopsisMoreButton, topSpacer, trailerWebView, versionScanSpinner,
                    versionScanText, versionScanningContainer, versionSpinner, watchButton,
                    watchProgressBar, watchProgressContainer, watchProgressLabel,
                    watchProvidersChipsContainer, watchProvidersSection,
                    watchProvidersSectionLabel, watchlistButton, watchlistContainer);
        }
        // id still holds the last required id assigned before the break. Optional lookups never
        // write to it, so the name in the message is always a required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
