/*
 * Binds the movie details screen's view tree, built from R.layout.activity_movie_details, to typed
 * final fields, some required and some optional. inflate builds the tree and hands it to bind,
 * which looks up each id in turn; a missing required view ends the lookups and raises a
 * NullPointerException naming it, while optional views are stored as found, null included. Callers
 * must null-check the @Nullable container and watch-provider fields before use, while the @NonNull
 * fields are present once a binding exists.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityMovieDetailsBinding implements ViewBinding {
    /**
     * Root view of the layout; bind casts the view it receives to FrameLayout, so a root of
     * another type throws ClassCastException.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull public final ImageButton backButton;

    @NonNull public final ImageView backdropImage;

    /**
     * Typed as plain View, so bind accepts any widget under this id with no cast; callers needing
     * a subtype must cast it themselves. The same holds for dislikeButton, likeButton and
     * watchlistButton.
     */
    @NonNull public final View clearHistoryButton;

    /**
     * Optional: null whenever the inflated tree has no view with this id, which bind allows
     * without failing.
     */
    @Nullable public final FrameLayout clearHistoryContainer;

    /**
     * bind casts this to ScrollView; a view of another type under this id throws
     * ClassCastException instead of the missing-view exception.
     */
    @NonNull public final ScrollView contentScrollView;

    @NonNull public final View dislikeButton;

    @Nullable public final FrameLayout dislikeContainer;

    /**
     * Unlike likeButton, dislikeButton, clearHistoryButton and watchlistButton, this field is cast
     * to ImageButton in bind, so a different widget type under this id throws ClassCastException.
     */
    @NonNull public final ImageButton downloadButton;

    @Nullable public final FrameLayout downloadContainer;

    /**
     * Plain View with no cast, so any view type under this id is accepted.
     */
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

    /**
     * Cast to RecyclerView in bind; required along with similarLabel, similarPlaceholder and
     * similarSection, so each can be used without null checks.
     */
    @NonNull public final RecyclerView similarRecyclerView;

    @NonNull public final LinearLayout similarSection;

    @NonNull public final TextView synopsisMoreButton;

    @NonNull public final View topSpacer;

    /**
     * bind casts this to WebView; any other widget under this id throws ClassCastException rather
     * than the missing-view exception.
     */
    @NonNull public final WebView trailerWebView;

    /**
     * All three version-scan views are separate required lookups in bind; missing any one of them
     * stops the binding.
     */
    @NonNull public final ProgressBar versionScanSpinner;

    @NonNull public final TextView versionScanText;

    @NonNull public final LinearLayout versionScanningContainer;

    /**
     * Cast to android.widget.Spinner, not a ProgressBar; the scan progress uses
     * versionScanSpinner.
     */
    @NonNull public final Spinner versionSpinner;

    @NonNull public final Button watchButton;

    /**
     * watchProgressBar, watchProgressContainer and watchProgressLabel are all required, so callers
     * may use them without null checks.
     */
    @NonNull public final ProgressBar watchProgressBar;

    @NonNull public final LinearLayout watchProgressContainer;

    @NonNull public final TextView watchProgressLabel;

    /**
     * Together with watchProvidersSection and watchProvidersSectionLabel, each may be null
     * independently of the others, since bind checks none of the three.
     */
    @Nullable public final LinearLayout watchProvidersChipsContainer;

    @Nullable public final LinearLayout watchProvidersSection;

    @Nullable public final TextView watchProvidersSectionLabel;

    @NonNull public final View watchlistButton;

    /**
     * Null when absent, even though watchlistButton itself must be present; bind checks the two
     * independently.
     */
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
        // Plain field copies; no view is touched or configured here, so listeners and content are
        // set by callers after bind returns.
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
        // Returns the same FrameLayout bind received, so it is the top of the whole bound tree.
        return rootView;
    }

    @NonNull
    public static ActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMovieDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach set to false lets the inflater derive layout params
        // from parent; attaching is done separately below, and the result goes through bind in
        // both cases.
        View root = inflater.inflate(R.layout.activity_movie_details, parent, false);
        // Requires a non-null parent whenever attachToParent is true, as addView is called on it
        // unchecked.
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
        // Only a break reaches the throw after the block; reaching its end returns instead.
        // Because the required lookups run in the fixed order below, with backButton and
        // watchButton both absent the message names backButton and watchButton is never searched.
        missingId:
        {
            id = R.id.backButton;
            // findChildViewById yields null when no view with this id is found; the cast to
            // ImageButton matters only for a found view, and a mismatched type throws
            // ClassCastException instead.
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
            // No cast here: a required view that only needs to exist is kept as View.
            View clearHistoryButton = ViewBindings.findChildViewById(rootView, id);
            if (clearHistoryButton == null) {
                break missingId;
            }

            // The id variable is not assigned for this lookup, so if the container is absent
            // nothing breaks and id still names clearHistoryButton; a present but non-FrameLayout
            // view still throws ClassCastException.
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

            // As with clearHistoryContainer, this optional lookup leaves id untouched and never
            // breaks.
            FrameLayout dislikeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.dislikeContainer);

            id = R.id.downloadButton;
            ImageButton downloadButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            // A tree without this container still binds, while downloadButton itself stays
            // required.
            FrameLayout downloadContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.downloadContainer);

            id = R.id.gradientOverlay;
            View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
            if (gradientOverlay == null) {
                break missingId;
            }

            id = R.id.infoContainer;
            // Each required step follows the same three moves: set id, look the view up, break if
            // null; setting id first is what lets the error message name the right view.
            LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.likeButton;
            View likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            // likeButton, checked just above, is still required, so the button can be found even
            // when this container is null.
            FrameLayout likeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.likeContainer);

            id = R.id.loadingIndicator;
            ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.movieCast;
            TextView movieCast = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movieCast == null) {
                break missingId;
            }

            id = R.id.movieCertification;
            TextView movieCertification = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movieCertification == null) {
                break missingId;
            }

            id = R.id.movieGenres;
            TextView movieGenres = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movieGenres == null) {
                break missingId;
            }

            id = R.id.movieRating;
            TextView movieRating = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movieRating == null) {
                break missingId;
            }

            id = R.id.movieRuntime;
            TextView movieRuntime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movieRuntime == null) {
                break missingId;
            }

            id = R.id.movieSynopsis;
            TextView movieSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movieSynopsis == null) {
                break missingId;
            }

            id = R.id.movieTitle;
            TextView movieTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movieTitle == null) {
                break missingId;
            }

            id = R.id.movieTitleLogo;
            ImageView movieTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (movieTitleLogo == null) {
                break missingId;
            }

            id = R.id.movieYear;
            TextView movieYear = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (movieYear == null) {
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

            id = R.id.scrollContent;
            LinearLayout scrollContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.similarLabel;
            TextView similarLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (similarLabel == null) {
                break missingId;
            }

            id = R.id.similarPlaceholder;
            LinearLayout similarPlaceholder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (similarPlaceholder == null) {
                break missingId;
            }

            id = R.id.similarRecyclerView;
            RecyclerView similarRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (similarRecyclerView == null) {
                break missingId;
            }

            id = R.id.similarSection;
            LinearLayout similarSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (similarSection == null) {
                break missingId;
            }

            id = R.id.synopsisMoreButton;
            TextView synopsisMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (synopsisMoreButton == null) {
                break missingId;
            }

            id = R.id.topSpacer;
            View topSpacer = ViewBindings.findChildViewById(rootView, id);
            if (topSpacer == null) {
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

            id = R.id.watchProgressBar;
            ProgressBar watchProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (watchProgressBar == null) {
                break missingId;
            }

            id = R.id.watchProgressContainer;
            LinearLayout watchProgressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (watchProgressContainer == null) {
                break missingId;
            }

            id = R.id.watchProgressLabel;
            TextView watchProgressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (watchProgressLabel == null) {
                break missingId;
            }

            // The three watch-provider lookups come before watchlistButton and set no id, so if
            // watchlistButton is then missing, the message names watchlistButton, not any of
            // these.
            LinearLayout watchProvidersChipsContainer =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.watchProvidersChipsContainer);

            LinearLayout watchProvidersSection = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.watchProvidersSection);

            TextView watchProvidersSectionLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.watchProvidersSectionLabel);

            id = R.id.watchlistButton;
            // Last required lookup; passing it means every @NonNull field has a view.
            View watchlistButton = ViewBindings.findChildViewById(rootView, id);
            if (watchlistButton == null) {
                break missingId;
            }

            // Final optional lookup, after every required check has passed, so its result alone
            // cannot stop the binding from being built.
            FrameLayout watchlistContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.watchlistContainer);

            // The cast of rootView runs only here, after all lookups, so a root that is not a
            // FrameLayout throws ClassCastException only once every required child has been found.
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
        // Resolves the numeric id of the missing view to its full resource name, of the form
        // package:id/backButton, so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the name appended to a fixed prefix; callers of
        // inflate see the same exception since inflate returns bind's result directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
