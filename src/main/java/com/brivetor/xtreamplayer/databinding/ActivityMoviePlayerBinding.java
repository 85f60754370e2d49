/*
 * Looks up and holds typed references to the views of the movie player screen layout, so callers
 * read fields instead of calling findViewById each time. The static inflate methods build the view
 * tree from R.layout.activity_movie_player and pass its root to bind. bind finds each child view
 * by ID, casts it to its expected widget type and hands all of them to the private constructor.
 * Most views are required, and bind throws as soon as one is missing, naming its resource ID.
 * Three views are optional and may be null in the result. Once built, the object never changes,
 * since every field is final.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityMoviePlayerBinding {
    /**
     * The root of the inflated layout, kept private and exposed through getRoot. bind casts the
     * view it receives to FrameLayout, so a layout whose root is another type fails with a
     * ClassCastException rather than with the missing-view error.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton btnAudio;

    /**
     * Optional: bind looks this view up but does not break out when it is absent. The field can
     * therefore be null, and every use needs a null check.
     */
    @Nullable
    public final ImageButton btnBack;

    @NonNull
    public final TextView btnErrorBack;

    @NonNull
    public final TextView btnErrorRetry;

    @NonNull
    public final ImageButton btnPlayPause;

    @NonNull
    public final ImageButton btnQuality;

    @NonNull
    public final ImageButton btnRestart;

    @NonNull
    public final ImageButton btnSkipNext;

    @NonNull
    public final ImageButton btnSubtitles;

    @NonNull
    public final TextView btnUpNextCancel;

    @NonNull
    public final TextView carouselLabel;

    /**
     * Typed as RecyclerView; the binding attaches no adapter or layout manager to it, so any items
     * it shows are set up elsewhere.
     */
    @NonNull
    public final RecyclerView carouselRecyclerView;

    @NonNull
    public final LinearLayout carouselSection;

    @NonNull
    public final LinearLayout classificationOverlay;

    @NonNull
    public final LinearLayout controlsRow;

    @NonNull
    public final LinearLayout errorOverlay;

    /**
     * Held as ScrollView, the type bind casts to. Changing the element type in the layout means
     * changing this declaration, the constructor parameter and the cast in bind together;
     * otherwise the cast fails when the layout is bound.
     */
    @NonNull
    public final ScrollView infoOverlay;

    @NonNull
    public final ImageView ivUpNextThumbnail;

    @NonNull
    public final LinearLayout movieInfoContainer;

    @NonNull
    public final LinearLayout overlayContent;

    /**
     * overlayDim and overlayTopSpacer are plain Views, and bind does no cast for them. Their
     * layout elements may therefore be any View subclass without breaking the binding.
     */
    @NonNull
    public final View overlayDim;

    @NonNull
    public final View overlayTopSpacer;

    @NonNull
    public final ImageView playPauseIndicator;

    /**
     * A media3 PlayerView; this class only finds it and does not connect any player to it.
     */
    @NonNull
    public final PlayerView playerView;

    /**
     * Typed as SeekBar, so code can register a SeekBar.OnSeekBarChangeListener through this field
     * without casting.
     */
    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final FrameLayout progressBarContainer;

    @NonNull
    public final FrameLayout seekPreviewContainer;

    @NonNull
    public final ImageView seekPreviewThumbnail;

    @NonNull
    public final TextView seekPreviewTime;

    @NonNull
    public final LinearLayout settingsBtnAspect;

    @NonNull
    public final LinearLayout settingsBtnAudio;

    @NonNull
    public final LinearLayout settingsBtnSubtitles;

    @NonNull
    public final LinearLayout settingsBtnVersion;

    @NonNull
    public final LinearLayout settingsStatsContainer;

    /**
     * Optional like btnBack, and the same holds for skipForwardIndicator below: bind does no null
     * check for either, so both may be null when the layout lacks them.
     */
    @Nullable
    public final TextView skipBackIndicator;

    @Nullable
    public final TextView skipForwardIndicator;

    @NonNull
    public final ImageView titleLogo;

    @NonNull
    public final TextView tvCertification;

    @NonNull
    public final TextView tvClassificationDesc;

    @NonNull
    public final TextView tvClassificationRating;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvErrorIcon;

    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final TextView tvErrorTitle;

    @NonNull
    public final TextView tvRating;

    @NonNull
    public final TextView tvResolution;

    @NonNull
    public final TextView tvRuntime;

    @NonNull
    public final TextView tvSettingsAspectLabel;

    @NonNull
    public final TextView tvSettingsVersionLabel;

    @NonNull
    public final TextView tvSpeedIndicator;

    @NonNull
    public final TextView tvSynopsis;

    @NonNull
    public final TextView tvTimeRemaining;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpNextCountdown;

    @NonNull
    public final TextView tvUpNextLabel;

    @NonNull
    public final TextView tvUpNextTitle;

    @NonNull
    public final TextView tvVideoBitrate;

    @NonNull
    public final TextView tvVideoFramerate;

    @NonNull
    public final TextView tvVideoResolution;

    @NonNull
    public final TextView tvYear;

    @NonNull
    public final LinearLayout upNextOverlay;

    @NonNull
    public final FrameLayout videoSettingsOverlay;

    /**
     * Takes every view as one positional list whose order must match the argument list built in
     * bind. Many parameters share the type TextView or LinearLayout, so swapping two of them still
     * compiles and quietly binds each field to the wrong widget.
     */
    private ActivityMoviePlayerBinding(@NonNull final FrameLayout rootView,
            @NonNull final ImageButton btnAudio, @Nullable final ImageButton btnBack,
            @NonNull final TextView btnErrorBack, @NonNull final TextView btnErrorRetry,
            @NonNull final ImageButton btnPlayPause, @NonNull final ImageButton btnQuality,
            @NonNull final ImageButton btnRestart, @NonNull final ImageButton btnSkipNext,
            @NonNull final ImageButton btnSubtitles, @NonNull final TextView btnUpNextCancel,
            @NonNull final TextView carouselLabel, @NonNull final RecyclerView carouselRecyclerView,
            @NonNull final LinearLayout carouselSection,
            @NonNull final LinearLayout classificationOverlay,
            @NonNull final LinearLayout controlsRow, @NonNull final LinearLayout errorOverlay,
            @NonNull final ScrollView infoOverlay, @NonNull final ImageView ivUpNextThumbnail,
            @NonNull final LinearLayout movieInfoContainer,
            @NonNull final LinearLayout overlayContent, @NonNull final View overlayDim,
            @NonNull final View overlayTopSpacer, @NonNull final ImageView playPauseIndicator,
            @NonNull final PlayerView playerView, @NonNull final SeekBar progressBar,
            @NonNull final FrameLayout progressBarContainer,
            @NonNull final FrameLayout seekPreviewContainer,
            @NonNull final ImageView seekPreviewThumbnail, @NonNull final TextView seekPreviewTime,
            @NonNull final LinearLayout settingsBtnAspect,
            @NonNull final LinearLayout settingsBtnAudio,
            @NonNull final LinearLayout settingsBtnSubtitles,
            @NonNull final LinearLayout settingsBtnVersion,
            @NonNull final LinearLayout settingsStatsContainer,
            @Nullable final TextView skipBackIndicator, @Nullable final TextView skipForwardIndicator,
            @NonNull final ImageView titleLogo, @NonNull final TextView tvCertification,
            @NonNull final TextView tvClassificationDesc,
            @NonNull final TextView tvClassificationRating,
            @NonNull final TextView tvCurrentTime, @NonNull final TextView tvDuration,
            @NonNull final TextView tvErrorIcon, @NonNull final TextView tvErrorMessage,
            @NonNull final TextView tvErrorTitle, @NonNull final TextView tvRating,
            @NonNull final TextView tvResolution, @NonNull final TextView tvRuntime,
            @NonNull final TextView tvSettingsAspectLabel,
            @NonNull final TextView tvSettingsVersionLabel,
            @NonNull final TextView tvSpeedIndicator, @NonNull final TextView tvSynopsis,
            @NonNull final TextView tvTimeRemaining, @NonNull final TextView tvTitle,
            @NonNull final TextView tvUpNextCountdown, @NonNull final TextView tvUpNextLabel,
            @NonNull final TextView tvUpNextTitle, @NonNull final TextView tvVideoBitrate,
            @NonNull final TextView tvVideoFramerate, @NonNull final TextView tvVideoResolution,
            @NonNull final TextView tvYear, @NonNull final LinearLayout upNextOverlay,
            @NonNull final FrameLayout videoSettingsOverlay) {
        // Plain assignments with no checks. The @NonNull and @Nullable annotations only document
        // what bind has already ensured; they are not enforced at run time.
        this.rootView = rootView;
        this.btnAudio = btnAudio;
        this.btnBack = btnBack;
        this.btnErrorBack = btnErrorBack;
        this.btnErrorRetry = btnErrorRetry;
        this.btnPlayPause = btnPlayPause;
        this.btnQuality = btnQuality;
        this.btnRestart = btnRestart;
        this.btnSkipNext = btnSkipNext;
        this.btnSubtitles = btnSubtitles;
        this.btnUpNextCancel = btnUpNextCancel;
        this.carouselLabel = carouselLabel;
        this.carouselRecyclerView = carouselRecyclerView;
        this.carouselSection = carouselSection;
        this.classificationOverlay = classificationOverlay;
        this.controlsRow = controlsRow;
        this.errorOverlay = errorOverlay;
        this.infoOverlay = infoOverlay;
        this.ivUpNextThumbnail = ivUpNextThumbnail;
        this.movieInfoContainer = movieInfoContainer;
        this.overlayContent = overlayContent;
        this.overlayDim = overlayDim;
        this.overlayTopSpacer = overlayTopSpacer;
        this.playPauseIndicator = playPauseIndicator;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.progressBarContainer = progressBarContainer;
        this.seekPreviewContainer = seekPreviewContainer;
        this.seekPreviewThumbnail = seekPreviewThumbnail;
        this.seekPreviewTime = seekPreviewTime;
        this.settingsBtnAspect = settingsBtnAspect;
        this.settingsBtnAudio = settingsBtnAudio;
        this.settingsBtnSubtitles = settingsBtnSubtitles;
        this.settingsBtnVersion = settingsBtnVersion;
        this.settingsStatsContainer = settingsStatsContainer;
        this.skipBackIndicator = skipBackIndicator;
        this.skipForwardIndicator = skipForwardIndicator;
        this.titleLogo = titleLogo;
        this.tvCertification = tvCertification;
        this.tvClassificationDesc = tvClassificationDesc;
        this.tvClassificationRating = tvClassificationRating;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvErrorIcon = tvErrorIcon;
        this.tvErrorMessage = tvErrorMessage;
        this.tvErrorTitle = tvErrorTitle;
        this.tvRating = tvRating;
        this.tvResolution = tvResolution;
        this.tvRuntime = tvRuntime;
        this.tvSettingsAspectLabel = tvSettingsAspectLabel;
        this.tvSettingsVersionLabel = tvSettingsVersionLabel;
        this.tvSpeedIndicator = tvSpeedIndicator;
        this.tvSynopsis = tvSynopsis;
        this.tvTimeRemaining = tvTimeRemaining;
        this.tvTitle = tvTitle;
        this.tvUpNextCountdown = tvUpNextCountdown;
        this.tvUpNextLabel = tvUpNextLabel;
        this.tvUpNextTitle = tvUpNextTitle;
        this.tvVideoBitrate = tvVideoBitrate;
        this.tvVideoFramerate = tvVideoFramerate;
        this.tvVideoResolution = tvVideoResolution;
        this.tvYear = tvYear;
        this.upNextOverlay = upNextOverlay;
        this.videoSettingsOverlay = videoSettingsOverlay;
    }

    /**
     * Returns the same FrameLayout that was passed to bind, the top of the inflated tree. To show
     * the whole screen, this is the view to place, for example with setContentView.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not turn
     * the root's own layout_ attributes into layout parameters, so the root has none until a
     * container supplies them when it is added.
     */
    @NonNull
    public static ActivityMoviePlayerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a non-null parent, LayoutInflater builds the root's layout parameters from its XML
     * attributes even though it does not attach. The view therefore sizes as the layout declares
     * once it is added. If attachToParent is true, parent must be non-null, because addView is
     * then called on it.
     */
    @NonNull
    public static ActivityMoviePlayerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The third argument is always false. LayoutInflater.inflate with attachment set returns
        // the parent rather than the new root, and bind needs the new root.
        final View view = inflater.inflate(R.layout.activity_movie_player, parent, false);
        // Adding the view after inflation keeps the layout parameters the parent generated above,
        // which matches what attaching during inflate would have done.
        if (attachToParent) {
            parent.addView(view);
        }
        // The root is bound whether or not it was attached, so the returned object refers to the
        // same views in both cases.
        return bind(view);
    }

    /**
     * Accepts an already inflated root of this layout. Lookups run in a fixed order, the order of
     * the fields. The first required view that is not found ends the search, and later views are
     * never looked up. The root itself is cast to FrameLayout only at the end.
     */
    @NonNull
    public static ActivityMoviePlayerBinding bind(@NonNull final View view) {
        // A missing required view breaks out with its ID kept for the error message.
        int id;
        // The labeled block lets each failed check jump past the constructor call to the error
        // code below, while id still holds the ID just tried. The normal path leaves through the
        // return inside the block, so the code after the block runs only when a view is missing.
        missingId: {
            id = R.id.btnAudio;
            // ViewBindings.findChildViewById searches the descendants of view, not view itself,
            // and returns null when nothing has the ID. The cast is applied at once, so a view
            // found under the ID but of another type throws ClassCastException here instead of
            // reaching the missing-view error.
            final ImageButton btnAudio = (ImageButton) ViewBindings.findChildViewById(view, id);
            // This null check, and each one like it, is what makes a view required. Removing one
            // lets that field be null while it is still declared @NonNull.
            if (btnAudio == null) {
                break missingId;
            }
            // id is set for btnBack even though its absence does not break out. The next
            // assignment overwrites it, so an absent btnBack can never appear in the error
            // message.
            id = R.id.btnBack;
            final ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(view, id);
            id = R.id.btnErrorBack;
            final TextView btnErrorBack = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnErrorBack == null) {
                break missingId;
            }
            id = R.id.btnErrorRetry;
            final TextView btnErrorRetry = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnErrorRetry == null) {
                break missingId;
            }
            id = R.id.btnPlayPause;
            final ImageButton btnPlayPause = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (btnPlayPause == null) {
                break missingId;
            }
            id = R.id.btnQuality;
            final ImageButton btnQuality = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (btnQuality == null) {
                break missingId;
            }
            id = R.id.btnRestart;
            final ImageButton btnRestart = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (btnRestart == null) {
                break missingId;
            }
            id = R.id.btnSkipNext;
            final ImageButton btnSkipNext = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (btnSkipNext == null) {
                break missingId;
            }
            id = R.id.btnSubtitles;
            final ImageButton btnSubtitles = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (btnSubtitles == null) {
                break missingId;
            }
            id = R.id.btnUpNextCancel;
            final TextView btnUpNextCancel = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnUpNextCancel == null) {
                break missingId;
            }
            id = R.id.carouselLabel;
            final TextView carouselLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (carouselLabel == null) {
                break missingId;
            }
            id = R.id.carouselRecyclerView;
            // Example of the order rule: if carouselRecyclerView and tvYear are both absent, the
            // search stops here and the message names only carouselRecyclerView. tvYear is
            // reported only after this view is restored.
            final RecyclerView carouselRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (carouselRecyclerView == null) {
                break missingId;
            }
            id = R.id.carouselSection;
            final LinearLayout carouselSection = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (carouselSection == null) {
                break missingId;
            }
            id = R.id.classificationOverlay;
            final LinearLayout classificationOverlay = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (classificationOverlay == null) {
                break missingId;
            }
            id = R.id.controlsRow;
            final LinearLayout controlsRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (controlsRow == null) {
                break missingId;
            }
            id = R.id.errorOverlay;
            final LinearLayout errorOverlay = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (errorOverlay == null) {
                break missingId;
            }
            id = R.id.infoOverlay;
            final ScrollView infoOverlay = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (infoOverlay == null) {
                break missingId;
            }
            id = R.id.ivUpNextThumbnail;
            final ImageView ivUpNextThumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivUpNextThumbnail == null) {
                break missingId;
            }
            id = R.id.movieInfoContainer;
            final LinearLayout movieInfoContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (movieInfoContainer == null) {
                break missingId;
            }
            id = R.id.overlayContent;
            final LinearLayout overlayContent = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (overlayContent == null) {
                break missingId;
            }
            id = R.id.overlayDim;
            // No cast for overlayDim: any View with this ID passes the lookup, so only its absence
            // can fail it.
            final View overlayDim = ViewBindings.findChildViewById(view, id);
            if (overlayDim == null) {
                break missingId;
            }
            id = R.id.overlayTopSpacer;
            final View overlayTopSpacer = ViewBindings.findChildViewById(view, id);
            if (overlayTopSpacer == null) {
                break missingId;
            }
            id = R.id.playPauseIndicator;
            final ImageView playPauseIndicator = (ImageView) ViewBindings.findChildViewById(view, id);
            if (playPauseIndicator == null) {
                break missingId;
            }
            // Lookup only; a PlayerView found here gets no player from the binding.
            id = R.id.playerView;
            final PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            final SeekBar progressBar = (SeekBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progressBarContainer;
            final FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (progressBarContainer == null) {
                break missingId;
            }
            id = R.id.seekPreviewContainer;
            final FrameLayout seekPreviewContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (seekPreviewContainer == null) {
                break missingId;
            }
            id = R.id.seekPreviewThumbnail;
            final ImageView seekPreviewThumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
            if (seekPreviewThumbnail == null) {
                break missingId;
            }
            id = R.id.seekPreviewTime;
            final TextView seekPreviewTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (seekPreviewTime == null) {
                break missingId;
            }
            id = R.id.settingsBtnAspect;
            final LinearLayout settingsBtnAspect = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (settingsBtnAspect == null) {
                break missingId;
            }
            id = R.id.settingsBtnAudio;
            final LinearLayout settingsBtnAudio = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (settingsBtnAudio == null) {
                break missingId;
            }
            id = R.id.settingsBtnSubtitles;
            final LinearLayout settingsBtnSubtitles = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (settingsBtnSubtitles == null) {
                break missingId;
            }
            id = R.id.settingsBtnVersion;
            final LinearLayout settingsBtnVersion = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (settingsBtnVersion == null) {
                break missingId;
            }
            id = R.id.settingsStatsContainer;
            final LinearLayout settingsStatsContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (settingsStatsContainer == null) {
                break missingId;
            }
            // skipBackIndicator and skipForwardIndicator are fetched without a null check and
            // reach the constructor as null when absent. id keeps skipForwardIndicator's ID until
            // titleLogo replaces it, so neither indicator can be named in an error.
            id = R.id.skipBackIndicator;
            final TextView skipBackIndicator = (TextView) ViewBindings.findChildViewById(view, id);
            id = R.id.skipForwardIndicator;
            final TextView skipForwardIndicator = (TextView) ViewBindings.findChildViewById(view, id);
            id = R.id.titleLogo;
            final ImageView titleLogo = (ImageView) ViewBindings.findChildViewById(view, id);
            // From titleLogo onward every remaining view is required again, and the checks keep
            // following the order of the field declarations.
            if (titleLogo == null) {
                break missingId;
            }
            id = R.id.tvCertification;
            final TextView tvCertification = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvCertification == null) {
                break missingId;
            }
            id = R.id.tvClassificationDesc;
            final TextView tvClassificationDesc = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvClassificationDesc == null) {
                break missingId;
            }
            id = R.id.tvClassificationRating;
            final TextView tvClassificationRating = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvClassificationRating == null) {
                break missingId;
            }
            id = R.id.tvCurrentTime;
            final TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvCurrentTime == null) {
                break missingId;
            }
            id = R.id.tvDuration;
            final TextView tvDuration = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDuration == null) {
                break missingId;
            }
            id = R.id.tvErrorIcon;
            final TextView tvErrorIcon = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvErrorIcon == null) {
                break missingId;
            }
            id = R.id.tvErrorMessage;
            final TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvErrorMessage == null) {
                break missingId;
            }
            id = R.id.tvErrorTitle;
            final TextView tvErrorTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvErrorTitle == null) {
                break missingId;
            }
            id = R.id.tvRating;
            final TextView tvRating = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvRating == null) {
                break missingId;
            }
            id = R.id.tvResolution;
            final TextView tvResolution = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvResolution == null) {
                break missingId;
            }
            id = R.id.tvRuntime;
            final TextView tvRuntime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvRuntime == null) {
                break missingId;
            }
            id = R.id.tvSettingsAspectLabel;
            final TextView tvSettingsAspectLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSettingsAspectLabel == null) {
                break missingId;
            }
            id = R.id.tvSettingsVersionLabel;
            final TextView tvSettingsVersionLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSettingsVersionLabel == null) {
                break missingId;
            }
            id = R.id.tvSpeedIndicator;
            final TextView tvSpeedIndicator = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSpeedIndicator == null) {
                break missingId;
            }
            id = R.id.tvSynopsis;
            final TextView tvSynopsis = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSynopsis == null) {
                break missingId;
            }
            id = R.id.tvTimeRemaining;
            final TextView tvTimeRemaining = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTimeRemaining == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            final TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvUpNextCountdown;
            final TextView tvUpNextCountdown = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvUpNextCountdown == null) {
                break missingId;
            }
            id = R.id.tvUpNextLabel;
            final TextView tvUpNextLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvUpNextLabel == null) {
                break missingId;
            }
            id = R.id.tvUpNextTitle;
            final TextView tvUpNextTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvUpNextTitle == null) {
                break missingId;
            }
            id = R.id.tvVideoBitrate;
            final TextView tvVideoBitrate = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvVideoBitrate == null) {
                break missingId;
            }
            id = R.id.tvVideoFramerate;
            final TextView tvVideoFramerate = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvVideoFramerate == null) {
                break missingId;
            }
            id = R.id.tvVideoResolution;
            final TextView tvVideoResolution = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvVideoResolution == null) {
                break missingId;
            }
            id = R.id.tvYear;
            final TextView tvYear = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvYear == null) {
                break missingId;
            }
            id = R.id.upNextOverlay;
            final LinearLayout upNextOverlay = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (upNextOverlay == null) {
                break missingId;
            }
            // The last check. Reaching the return below means every required view was found and
            // cast to its declared type.
            id = R.id.videoSettingsOverlay;
            final FrameLayout videoSettingsOverlay = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (videoSettingsOverlay == null) {
                break missingId;
            }
            // Arguments are positional and must follow the constructor's parameter order. The root
            // is cast to FrameLayout only here, after all lookups have succeeded, so a wrong root
            // type shows up only once every required child has been found.
            return new ActivityMoviePlayerBinding((FrameLayout) view, btnAudio, btnBack, btnErrorBack, btnErrorRetry, btnPlayPause, btnQuality, btnRestart, btnSkipNext, btnSubtitles, btnUpNextCancel, carouselLabel, carouselRecyclerView, carouselSection, classificationOverlay, controlsRow, errorOverlay, infoOverlay, ivUpNextThumbnail, movieInfoContainer, overlayContent, overlayDim, overlayTopSpacer, playPauseIndicator, playerView, progressBar, progressBarContainer, seekPreviewContainer, seekPreviewThumbnail, seekPreviewTime, settingsBtnAspect, settingsBtnAudio, settingsBtnSubtitles, settingsBtnVersion, settingsStatsContainer, skipBackIndicator, skipForwardIndicator, titleLogo, tvCertification, tvClassificationDesc, tvClassificationRating, tvCurrentTime, tvDuration, tvErrorIcon, tvErrorMessage, tvErrorTitle, tvRating, tvResolution, tvRuntime, tvSettingsAspectLabel, tvSettingsVersionLabel, tvSpeedIndicator, tvSynopsis, tvTimeRemaining, tvTitle, tvUpNextCountdown, tvUpNextLabel, tvUpNextTitle, tvVideoBitrate, tvVideoFramerate, tvVideoResolution, tvYear, upNextOverlay, videoSettingsOverlay);
        }
        // Reached only after a break. getResourceName turns the int ID into its full name of the
        // form package:id/entry. For example, when btnAudio is absent the message ends in the
        // app's resource package followed by :id/btnAudio, which reads far more easily than the
        // raw number.
        final String missingId = view.getResources().getResourceName(id);
        // Thrown as NullPointerException, an unchecked exception, so callers of inflate and bind
        // are not forced to handle it. It means the layout lacks a required ID, and binding the
        // same layout will fail the same way every time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
