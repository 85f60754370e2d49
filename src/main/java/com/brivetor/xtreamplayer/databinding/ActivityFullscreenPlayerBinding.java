/*
 * Binds the views of the activity_fullscreen_player layout to typed, non-null fields so callers
 * can reach them directly. Either inflate overload builds the view tree from that layout and hands
 * its root to bind. bind looks up each of 84 ids beneath the root, checks that each is present and
 * has the expected widget type, and only then calls the private constructor. If any of those ids
 * is missing, bind throws a NullPointerException naming the first absent id, so a half-filled
 * binding never exists. After construction every field is final, so the object is a fixed snapshot
 * of one inflated tree, and callers only read its fields and getRoot().
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

/**
 * Holds one reference per required view, each typed by the widget class the layout must supply
 * under that id. The constructor is private, so an instance can only come from bind or from the
 * inflate overloads that end in it. That guarantees every field was checked for null before it was
 * set.
 */
public final class ActivityFullscreenPlayerBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. It is the same object passed to bind, narrowed to
   * FrameLayout by the cast at construction, so the layout's top-level element must be a
   * FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * First of 84 public view fields, declared in alphabetical order of their ids. The same order is
   * kept in the constructor parameters, the assignments and the lookups in bind, so a view can be
   * lined up across all four places by position.
   */
  @NonNull
  public final LinearLayout audioOffsetPanel;

  @NonNull
  public final ImageButton btnCatchupPlayPause;

  @NonNull
  public final ImageButton btnCatchupRestart;

  /**
   * Declared as TextView rather than Button, so the layout may put any TextView subclass here,
   * Button included. Callers get only the TextView API without casting.
   */
  @NonNull
  public final TextView btnCatchupWatchLive;

  @NonNull
  public final TextView btnMarkStart;

  /**
   * The offset buttons are typed as Button, which is narrower than the TextView used for the
   * timing fields. A plain TextView under one of these ids fails the cast in bind with
   * ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final Button btnOffsetApply;

  @NonNull
  public final Button btnOffsetMinus100;

  @NonNull
  public final Button btnOffsetMinus50;

  @NonNull
  public final Button btnOffsetPlus100;

  @NonNull
  public final Button btnOffsetPlus50;

  @NonNull
  public final Button btnOffsetReset;

  @NonNull
  public final TextView btnTimingCancel;

  @NonNull
  public final TextView btnTimingHint;

  @NonNull
  public final TextView btnTimingOk;

  @NonNull
  public final LinearLayout catchupButtonsRow;

  @NonNull
  public final LinearLayout channelInfoCard;

  /**
   * Typed as the media3 PlayerView, so the view inflated under this id must be a PlayerView
   * instance for bind to succeed.
   */
  @NonNull
  public final PlayerView fullscreenPlayerView;

  @NonNull
  public final TextView infoCardCatchupBadge;

  @NonNull
  public final TextView infoCardCategory;

  @NonNull
  public final TextView infoCardChannelName;

  @NonNull
  public final TextView infoCardDateTime;

  /**
   * Typed as plain View, so any widget under this id satisfies bind. Only presence is checked, and
   * callers get nothing beyond the View API.
   */
  @NonNull
  public final View infoCardDivider;

  @NonNull
  public final LinearLayout infoCardLegacySection;

  @NonNull
  public final LinearLayout infoCardNextColumn;

  @NonNull
  public final TextView infoCardNextLabel;

  @NonNull
  public final TextView infoCardNextSynopsis;

  @NonNull
  public final TextView infoCardNextTitle;

  @NonNull
  public final LinearLayout infoCardNowColumn;

  @NonNull
  public final TextView infoCardNowLabel;

  @NonNull
  public final TextView infoCardNowSynopsis;

  @NonNull
  public final TextView infoCardNowTitle;

  /**
   * The binding sets no adapter on this RecyclerView, so it shows no items until a caller supplies
   * one.
   */
  @NonNull
  public final RecyclerView infoCardProgramList;

  /**
   * The binding sets neither max nor progress, so the bar shows the values given in the layout
   * until a caller changes them.
   */
  @NonNull
  public final ProgressBar infoCardProgress;

  @NonNull
  public final TextView infoCardTimeLeft;

  @NonNull
  public final FrameLayout liveChatOverlay;

  @NonNull
  public final LinearLayout menuItemAudio;

  @NonNull
  public final LinearLayout menuItemEpg;

  @NonNull
  public final LinearLayout menuItemQuality;

  @NonNull
  public final LinearLayout menuItemSubtitle;

  @NonNull
  public final ImageView playPauseIndicator;

  @NonNull
  public final LinearLayout qualityPanel;

  @NonNull
  public final RecyclerView qualityRecyclerView;

  @NonNull
  public final TextView seekAmountIndicator;

  /**
   * Checked for presence and type like the rest. The binding attaches no listener and sets no
   * range, leaving max and progress as the layout declares them.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView seekCurrentTime;

  @NonNull
  public final LinearLayout seekOverlay;

  @NonNull
  public final ImageView seekPreviewThumbnail;

  @NonNull
  public final TextView seekPreviewTime;

  @NonNull
  public final TextView seekProgramSynopsis;

  @NonNull
  public final TextView seekProgramTitle;

  @NonNull
  public final TextView seekTotalTime;

  @NonNull
  public final LinearLayout settingsBtnAspect;

  @NonNull
  public final LinearLayout settingsBtnAudio;

  @NonNull
  public final LinearLayout settingsBtnAudioOffset;

  @NonNull
  public final LinearLayout settingsBtnPip;

  @NonNull
  public final LinearLayout settingsBtnSubtitles;

  @NonNull
  public final LinearLayout settingsBtnVersion;

  @NonNull
  public final LinearLayout settingsStatsContainer;

  @NonNull
  public final LinearLayout sideMenu;

  @NonNull
  public final FrameLayout timingCorrectionDialog;

  @NonNull
  public final TextView timingSeekOffset;

  /**
   * ImageButton is a subclass of ImageView, not the other way round, so a plain ImageView under
   * this id, or under either catch-up image button id, fails the cast in bind.
   */
  @NonNull
  public final ImageButton touchBtnBack;

  /**
   * Unlike its ImageButton neighbours, this field is typed as TextView, so bind accepts any
   * TextView subclass here and rejects an ImageButton.
   */
  @NonNull
  public final TextView touchBtnQuality;

  @NonNull
  public final ImageButton touchBtnSettings;

  @NonNull
  public final TextView touchInfoChannelName;

  @NonNull
  public final TextView touchInfoCurrentTime;

  @NonNull
  public final TextView touchInfoNextDesc;

  @NonNull
  public final TextView touchInfoNextTitle;

  @NonNull
  public final TextView touchInfoNowDesc;

  @NonNull
  public final TextView touchInfoNowTitle;

  @NonNull
  public final LinearLayout touchInfoOverlay;

  @NonNull
  public final ProgressBar touchInfoProgress;

  @NonNull
  public final FrameLayout touchSwipeHintOverlay;

  @NonNull
  public final View touchTopGradient;

  @NonNull
  public final TextView tvAudioOffsetLabel;

  @NonNull
  public final TextView tvCurrentQuality;

  @NonNull
  public final TextView tvQualityIndicator;

  @NonNull
  public final TextView tvSettingsAspectLabel;

  @NonNull
  public final TextView tvSettingsAudioOffsetLabel;

  @NonNull
  public final TextView tvSettingsVersionLabel;

  @NonNull
  public final TextView tvVideoBitrate;

  @NonNull
  public final TextView tvVideoFramerate;

  @NonNull
  public final TextView tvVideoResolution;

  /**
   * Last of the 84 view fields. Like the others, it is assigned once in the constructor and never
   * reassigned. Holding a binding beyond the life of its screen keeps these views, and the Context
   * they reference, from being garbage collected.
   */
  @NonNull
  public final FrameLayout videoSettingsOverlay;

  /**
   * Takes 85 arguments, the root plus one per field, matched purely by position. Many neighbouring
   * parameters share a type, such as the runs of TextView, so swapping two arguments in the call
   * in bind would still compile and silently wire fields to the wrong views. Any added view needs
   * a field, a parameter, an assignment, a lookup and an argument, all at matching positions.
   */
  private ActivityFullscreenPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout audioOffsetPanel, @NonNull ImageButton btnCatchupPlayPause,
      @NonNull ImageButton btnCatchupRestart, @NonNull TextView btnCatchupWatchLive,
      @NonNull TextView btnMarkStart, @NonNull Button btnOffsetApply,
      @NonNull Button btnOffsetMinus100, @NonNull Button btnOffsetMinus50,
      @NonNull Button btnOffsetPlus100, @NonNull Button btnOffsetPlus50,
      @NonNull Button btnOffsetReset, @NonNull TextView btnTimingCancel,
      @NonNull TextView btnTimingHint, @NonNull TextView btnTimingOk,
      @NonNull LinearLayout catchupButtonsRow, @NonNull LinearLayout channelInfoCard,
      @NonNull PlayerView fullscreenPlayerView, @NonNull TextView infoCardCatchupBadge,
      @NonNull TextView infoCardCategory, @NonNull TextView infoCardChannelName,
      @NonNull TextView infoCardDateTime, @NonNull View infoCardDivider,
      @NonNull LinearLayout infoCardLegacySection, @NonNull LinearLayout infoCardNextColumn,
      @NonNull TextView infoCardNextLabel, @NonNull TextView infoCardNextSynopsis,
      @NonNull TextView infoCardNextTitle, @NonNull LinearLayout infoCardNowColumn,
      @NonNull TextView infoCardNowLabel, @NonNull TextView infoCardNowSynopsis,
      @NonNull TextView infoCardNowTitle, @NonNull RecyclerView infoCardProgramList,
      @NonNull ProgressBar infoCardProgress, @NonNull TextView infoCardTimeLeft,
      @NonNull FrameLayout liveChatOverlay, @NonNull LinearLayout menuItemAudio,
      @NonNull LinearLayout menuItemEpg, @NonNull LinearLayout menuItemQuality,
      @NonNull LinearLayout menuItemSubtitle, @NonNull ImageView playPauseIndicator,
      @NonNull LinearLayout qualityPanel, @NonNull RecyclerView qualityRecyclerView,
      @NonNull TextView seekAmountIndicator, @NonNull SeekBar seekBar,
      @NonNull TextView seekCurrentTime, @NonNull LinearLayout seekOverlay,
      @NonNull ImageView seekPreviewThumbnail, @NonNull TextView seekPreviewTime,
      @NonNull TextView seekProgramSynopsis, @NonNull TextView seekProgramTitle,
      @NonNull TextView seekTotalTime, @NonNull LinearLayout settingsBtnAspect,
      @NonNull LinearLayout settingsBtnAudio, @NonNull LinearLayout settingsBtnAudioOffset,
      @NonNull LinearLayout settingsBtnPip, @NonNull LinearLayout settingsBtnSubtitles,
      @NonNull LinearLayout settingsBtnVersion, @NonNull LinearLayout settingsStatsContainer,
      @NonNull LinearLayout sideMenu, @NonNull FrameLayout timingCorrectionDialog,
      @NonNull TextView timingSeekOffset, @NonNull ImageButton touchBtnBack,
      @NonNull TextView touchBtnQuality, @NonNull ImageButton touchBtnSettings,
      @NonNull TextView touchInfoChannelName, @NonNull TextView touchInfoCurrentTime,
      @NonNull TextView touchInfoNextDesc, @NonNull TextView touchInfoNextTitle,
      @NonNull TextView touchInfoNowDesc, @NonNull TextView touchInfoNowTitle,
      @NonNull LinearLayout touchInfoOverlay, @NonNull ProgressBar touchInfoProgress,
      @NonNull FrameLayout touchSwipeHintOverlay, @NonNull View touchTopGradient,
      @NonNull TextView tvAudioOffsetLabel, @NonNull TextView tvCurrentQuality,
      @NonNull TextView tvQualityIndicator, @NonNull TextView tvSettingsAspectLabel,
      @NonNull TextView tvSettingsAudioOffsetLabel, @NonNull TextView tvSettingsVersionLabel,
      @NonNull TextView tvVideoBitrate, @NonNull TextView tvVideoFramerate,
      @NonNull TextView tvVideoResolution, @NonNull FrameLayout videoSettingsOverlay) {
    // No null checks here: the @NonNull promise is kept by bind, which never reaches the
    // constructor call if any lookup came back null.
    this.rootView = rootView;
    this.audioOffsetPanel = audioOffsetPanel;
    this.btnCatchupPlayPause = btnCatchupPlayPause;
    this.btnCatchupRestart = btnCatchupRestart;
    this.btnCatchupWatchLive = btnCatchupWatchLive;
    this.btnMarkStart = btnMarkStart;
    this.btnOffsetApply = btnOffsetApply;
    this.btnOffsetMinus100 = btnOffsetMinus100;
    this.btnOffsetMinus50 = btnOffsetMinus50;
    this.btnOffsetPlus100 = btnOffsetPlus100;
    this.btnOffsetPlus50 = btnOffsetPlus50;
    this.btnOffsetReset = btnOffsetReset;
    this.btnTimingCancel = btnTimingCancel;
    this.btnTimingHint = btnTimingHint;
    this.btnTimingOk = btnTimingOk;
    this.catchupButtonsRow = catchupButtonsRow;
    this.channelInfoCard = channelInfoCard;
    this.fullscreenPlayerView = fullscreenPlayerView;
    this.infoCardCatchupBadge = infoCardCatchupBadge;
    this.infoCardCategory = infoCardCategory;
    this.infoCardChannelName = infoCardChannelName;
    this.infoCardDateTime = infoCardDateTime;
    this.infoCardDivider = infoCardDivider;
    this.infoCardLegacySection = infoCardLegacySection;
    this.infoCardNextColumn = infoCardNextColumn;
    this.infoCardNextLabel = infoCardNextLabel;
    this.infoCardNextSynopsis = infoCardNextSynopsis;
    this.infoCardNextTitle = infoCardNextTitle;
    this.infoCardNowColumn = infoCardNowColumn;
    this.infoCardNowLabel = infoCardNowLabel;
    this.infoCardNowSynopsis = infoCardNowSynopsis;
    this.infoCardNowTitle = infoCardNowTitle;
    this.infoCardProgramList = infoCardProgramList;
    this.infoCardProgress = infoCardProgress;
    this.infoCardTimeLeft = infoCardTimeLeft;
    this.liveChatOverlay = liveChatOverlay;
    this.menuItemAudio = menuItemAudio;
    this.menuItemEpg = menuItemEpg;
    this.menuItemQuality = menuItemQuality;
    this.menuItemSubtitle = menuItemSubtitle;
    this.playPauseIndicator = playPauseIndicator;
    this.qualityPanel = qualityPanel;
    this.qualityRecyclerView = qualityRecyclerView;
    this.seekAmountIndicator = seekAmountIndicator;
    this.seekBar = seekBar;
    this.seekCurrentTime = seekCurrentTime;
    this.seekOverlay = seekOverlay;
    this.seekPreviewThumbnail = seekPreviewThumbnail;
    this.seekPreviewTime = seekPreviewTime;
    this.seekProgramSynopsis = seekProgramSynopsis;
    this.seekProgramTitle = seekProgramTitle;
    this.seekTotalTime = seekTotalTime;
    this.settingsBtnAspect = settingsBtnAspect;
    this.settingsBtnAudio = settingsBtnAudio;
    this.settingsBtnAudioOffset = settingsBtnAudioOffset;
    this.settingsBtnPip = settingsBtnPip;
    this.settingsBtnSubtitles = settingsBtnSubtitles;
    this.settingsBtnVersion = settingsBtnVersion;
    this.settingsStatsContainer = settingsStatsContainer;
    this.sideMenu = sideMenu;
    this.timingCorrectionDialog = timingCorrectionDialog;
    this.timingSeekOffset = timingSeekOffset;
    this.touchBtnBack = touchBtnBack;
    this.touchBtnQuality = touchBtnQuality;
    this.touchBtnSettings = touchBtnSettings;
    this.touchInfoChannelName = touchInfoChannelName;
    this.touchInfoCurrentTime = touchInfoCurrentTime;
    this.touchInfoNextDesc = touchInfoNextDesc;
    this.touchInfoNextTitle = touchInfoNextTitle;
    this.touchInfoNowDesc = touchInfoNowDesc;
    this.touchInfoNowTitle = touchInfoNowTitle;
    this.touchInfoOverlay = touchInfoOverlay;
    this.touchInfoProgress = touchInfoProgress;
    this.touchSwipeHintOverlay = touchSwipeHintOverlay;
    this.touchTopGradient = touchTopGradient;
    this.tvAudioOffsetLabel = tvAudioOffsetLabel;
    this.tvCurrentQuality = tvCurrentQuality;
    this.tvQualityIndicator = tvQualityIndicator;
    this.tvSettingsAspectLabel = tvSettingsAspectLabel;
    this.tvSettingsAudioOffsetLabel = tvSettingsAudioOffsetLabel;
    this.tvSettingsVersionLabel = tvSettingsVersionLabel;
    this.tvVideoBitrate = tvVideoBitrate;
    this.tvVideoFramerate = tvVideoFramerate;
    this.tvVideoResolution = tvVideoResolution;
    this.videoSettingsOverlay = videoSettingsOverlay;
  }

  /**
   * Covariant override of ViewBinding.getRoot, which declares View. Returning FrameLayout lets
   * callers use frame-specific APIs on the root without a cast. The returned object is the
   * top-level view of the layout, suitable for Activity.setContentView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. With a null parent the inflater cannot build LayoutParams for the
   * root, so the layout_ attributes on the root element are ignored, and its size is decided by
   * whatever container it is later added to.
   */
  @NonNull
  public static ActivityFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since parent.addView would otherwise
   * throw NullPointerException. With a non-null parent and false, the parent only supplies
   * LayoutParams, and the caller decides when to add the root.
   */
  @NonNull
  public static ActivityFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. LayoutInflater returns the
    // parent instead of the inflated root when asked to attach, and bind needs the layout's own
    // root to cast it to FrameLayout and search beneath it.
    View root = inflater.inflate(R.layout.activity_fullscreen_player, parent, false);
    // Adding the view by hand after inflation gives the same tree as letting the inflater attach
    // it, while root still points at the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the exception thrown by bind. When attachToParent was true,
    // the root has already been added to parent by then and stays there.
    return bind(root);
  }

  /**
   * Can bind a tree inflated anywhere, since it needs only the root view. Precondition: rootView
   * is a FrameLayout whose descendants carry all 84 ids with compatible widget types.
   */
  @NonNull
  public static ActivityFullscreenPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Labeled block used as a forward jump. Each failed lookup breaks out of it and skips the
    // return, so control falls through to the throw below with id still holding the id that
    // failed. The label and the String local named missingId live in separate Java namespaces and
    // do not clash.
    missingId: {
      id = R.id.audioOffsetPanel;
      // findChildViewById searches only rootView's children and their descendants, not rootView
      // itself. If rootView is not a ViewGroup it returns null, so bind stops on this first lookup
      // and reports audioOffsetPanel. The generic result is cast on assignment, so a view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      LinearLayout audioOffsetPanel = ViewBindings.findChildViewById(rootView, id);
      // A null here means the id is absent from the tree. Breaking out leaves the remaining 83
      // lookups unrun, so only the first absent id is ever reported.
      if (audioOffsetPanel == null) {
        break missingId;
      }

      id = R.id.btnCatchupPlayPause;
      ImageButton btnCatchupPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnCatchupPlayPause == null) {
        break missingId;
      }

      id = R.id.btnCatchupRestart;
      ImageButton btnCatchupRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnCatchupRestart == null) {
        break missingId;
      }

      id = R.id.btnCatchupWatchLive;
      TextView btnCatchupWatchLive = ViewBindings.findChildViewById(rootView, id);
      if (btnCatchupWatchLive == null) {
        break missingId;
      }

      id = R.id.btnMarkStart;
      TextView btnMarkStart = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkStart == null) {
        break missingId;
      }

      id = R.id.btnOffsetApply;
      Button btnOffsetApply = ViewBindings.findChildViewById(rootView, id);
      if (btnOffsetApply == null) {
        break missingId;
      }

      id = R.id.btnOffsetMinus100;
      Button btnOffsetMinus100 = ViewBindings.findChildViewById(rootView, id);
      if (btnOffsetMinus100 == null) {
        break missingId;
      }

      id = R.id.btnOffsetMinus50;
      Button btnOffsetMinus50 = ViewBindings.findChildViewById(rootView, id);
      if (btnOffsetMinus50 == null) {
        break missingId;
      }

      id = R.id.btnOffsetPlus100;
      Button btnOffsetPlus100 = ViewBindings.findChildViewById(rootView, id);
      if (btnOffsetPlus100 == null) {
        break missingId;
      }

      id = R.id.btnOffsetPlus50;
      Button btnOffsetPlus50 = ViewBindings.findChildViewById(rootView, id);
      if (btnOffsetPlus50 == null) {
        break missingId;
      }

      id = R.id.btnOffsetReset;
      Button btnOffsetReset = ViewBindings.findChildViewById(rootView, id);
      if (btnOffsetReset == null) {
        break missingId;
      }

      id = R.id.btnTimingCancel;
      TextView btnTimingCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnTimingCancel == null) {
        break missingId;
      }

      id = R.id.btnTimingHint;
      TextView btnTimingHint = ViewBindings.findChildViewById(rootView, id);
      if (btnTimingHint == null) {
        break missingId;
      }

      id = R.id.btnTimingOk;
      TextView btnTimingOk = ViewBindings.findChildViewById(rootView, id);
      if (btnTimingOk == null) {
        break missingId;
      }

      id = R.id.catchupButtonsRow;
      LinearLayout catchupButtonsRow = ViewBindings.findChildViewById(rootView, id);
      if (catchupButtonsRow == null) {
        break missingId;
      }

      id = R.id.channelInfoCard;
      LinearLayout channelInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (channelInfoCard == null) {
        break missingId;
      }

      // The found view must be a PlayerView instance; a different View class under this id fails
      // the cast on assignment.
      id = R.id.fullscreenPlayerView;
      PlayerView fullscreenPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerView == null) {
        break missingId;
      }

      id = R.id.infoCardCatchupBadge;
      TextView infoCardCatchupBadge = ViewBindings.findChildViewById(rootView, id);
      if (infoCardCatchupBadge == null) {
        break missingId;
      }

      id = R.id.infoCardCategory;
      TextView infoCardCategory = ViewBindings.findChildViewById(rootView, id);
      if (infoCardCategory == null) {
        break missingId;
      }

      id = R.id.infoCardChannelName;
      TextView infoCardChannelName = ViewBindings.findChildViewById(rootView, id);
      if (infoCardChannelName == null) {
        break missingId;
      }

      id = R.id.infoCardDateTime;
      TextView infoCardDateTime = ViewBindings.findChildViewById(rootView, id);
      if (infoCardDateTime == null) {
        break missingId;
      }

      // Assigned to View, so no cast can fail here; only absence stops bind at this id.
      id = R.id.infoCardDivider;
      View infoCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoCardDivider == null) {
        break missingId;
      }

      id = R.id.infoCardLegacySection;
      LinearLayout infoCardLegacySection = ViewBindings.findChildViewById(rootView, id);
      if (infoCardLegacySection == null) {
        break missingId;
      }

      id = R.id.infoCardNextColumn;
      LinearLayout infoCardNextColumn = ViewBindings.findChildViewById(rootView, id);
      if (infoCardNextColumn == null) {
        break missingId;
      }

      id = R.id.infoCardNextLabel;
      TextView infoCardNextLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoCardNextLabel == null) {
        break missingId;
      }

      id = R.id.infoCardNextSynopsis;
      TextView infoCardNextSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (infoCardNextSynopsis == null) {
        break missingId;
      }

      id = R.id.infoCardNextTitle;
      TextView infoCardNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoCardNextTitle == null) {
        break missingId;
      }

      id = R.id.infoCardNowColumn;
      LinearLayout infoCardNowColumn = ViewBindings.findChildViewById(rootView, id);
      if (infoCardNowColumn == null) {
        break missingId;
      }

      id = R.id.infoCardNowLabel;
      TextView infoCardNowLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoCardNowLabel == null) {
        break missingId;
      }

      id = R.id.infoCardNowSynopsis;
      TextView infoCardNowSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (infoCardNowSynopsis == null) {
        break missingId;
      }

      id = R.id.infoCardNowTitle;
      TextView infoCardNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoCardNowTitle == null) {
        break missingId;
      }

      id = R.id.infoCardProgramList;
      RecyclerView infoCardProgramList = ViewBindings.findChildViewById(rootView, id);
      if (infoCardProgramList == null) {
        break missingId;
      }

      id = R.id.infoCardProgress;
      ProgressBar infoCardProgress = ViewBindings.findChildViewById(rootView, id);
      if (infoCardProgress == null) {
        break missingId;
      }

      id = R.id.infoCardTimeLeft;
      TextView infoCardTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (infoCardTimeLeft == null) {
        break missingId;
      }

      id = R.id.liveChatOverlay;
      FrameLayout liveChatOverlay = ViewBindings.findChildViewById(rootView, id);
      if (liveChatOverlay == null) {
        break missingId;
      }

      id = R.id.menuItemAudio;
      LinearLayout menuItemAudio = ViewBindings.findChildViewById(rootView, id);
      if (menuItemAudio == null) {
        break missingId;
      }

      id = R.id.menuItemEpg;
      LinearLayout menuItemEpg = ViewBindings.findChildViewById(rootView, id);
      if (menuItemEpg == null) {
        break missingId;
      }

      id = R.id.menuItemQuality;
      LinearLayout menuItemQuality = ViewBindings.findChildViewById(rootView, id);
      if (menuItemQuality == null) {
        break missingId;
      }

      id = R.id.menuItemSubtitle;
      LinearLayout menuItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSubtitle == null) {
        break missingId;
      }

      id = R.id.playPauseIndicator;
      ImageView playPauseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIndicator == null) {
        break missingId;
      }

      id = R.id.qualityPanel;
      LinearLayout qualityPanel = ViewBindings.findChildViewById(rootView, id);
      if (qualityPanel == null) {
        break missingId;
      }

      id = R.id.qualityRecyclerView;
      RecyclerView qualityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (qualityRecyclerView == null) {
        break missingId;
      }

      id = R.id.seekAmountIndicator;
      TextView seekAmountIndicator = ViewBindings.findChildViewById(rootView, id);
      if (seekAmountIndicator == null) {
        break missingId;
      }

      // Worked example: a layout without seekBar passes the first 43 lookups and fails this 44th
      // one. The break leaves id equal to R.id.seekBar, and bind throws with a message ending in
      // :id/seekBar. Views after it, such as sideMenu, are not checked even if they are absent
      // too.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekCurrentTime;
      TextView seekCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (seekCurrentTime == null) {
        break missingId;
      }

      id = R.id.seekOverlay;
      LinearLayout seekOverlay = ViewBindings.findChildViewById(rootView, id);
      if (seekOverlay == null) {
        break missingId;
      }

      id = R.id.seekPreviewThumbnail;
      ImageView seekPreviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (seekPreviewThumbnail == null) {
        break missingId;
      }

      id = R.id.seekPreviewTime;
      TextView seekPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (seekPreviewTime == null) {
        break missingId;
      }

      id = R.id.seekProgramSynopsis;
      TextView seekProgramSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (seekProgramSynopsis == null) {
        break missingId;
      }

      id = R.id.seekProgramTitle;
      TextView seekProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (seekProgramTitle == null) {
        break missingId;
      }

      id = R.id.seekTotalTime;
      TextView seekTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (seekTotalTime == null) {
        break missingId;
      }

      id = R.id.settingsBtnAspect;
      LinearLayout settingsBtnAspect = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnAspect == null) {
        break missingId;
      }

      id = R.id.settingsBtnAudio;
      LinearLayout settingsBtnAudio = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnAudio == null) {
        break missingId;
      }

      id = R.id.settingsBtnAudioOffset;
      LinearLayout settingsBtnAudioOffset = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnAudioOffset == null) {
        break missingId;
      }

      id = R.id.settingsBtnPip;
      LinearLayout settingsBtnPip = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnPip == null) {
        break missingId;
      }

      id = R.id.settingsBtnSubtitles;
      LinearLayout settingsBtnSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnSubtitles == null) {
        break missingId;
      }

      id = R.id.settingsBtnVersion;
      LinearLayout settingsBtnVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnVersion == null) {
        break missingId;
      }

      id = R.id.settingsStatsContainer;
      LinearLayout settingsStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsStatsContainer == null) {
        break missingId;
      }

      // sideMenu and the settings containers are taken as LinearLayout. A layout that uses another
      // ViewGroup class under one of these ids fails the cast on this kind of assignment.
      id = R.id.sideMenu;
      LinearLayout sideMenu = ViewBindings.findChildViewById(rootView, id);
      if (sideMenu == null) {
        break missingId;
      }

      id = R.id.timingCorrectionDialog;
      FrameLayout timingCorrectionDialog = ViewBindings.findChildViewById(rootView, id);
      if (timingCorrectionDialog == null) {
        break missingId;
      }

      id = R.id.timingSeekOffset;
      TextView timingSeekOffset = ViewBindings.findChildViewById(rootView, id);
      if (timingSeekOffset == null) {
        break missingId;
      }

      id = R.id.touchBtnBack;
      ImageButton touchBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (touchBtnBack == null) {
        break missingId;
      }

      // Looked up as TextView while touchBtnBack and touchBtnSettings need ImageButton. Each
      // declared type sets the cast applied to the found view, so the layout widget must match it
      // per id.
      id = R.id.touchBtnQuality;
      TextView touchBtnQuality = ViewBindings.findChildViewById(rootView, id);
      if (touchBtnQuality == null) {
        break missingId;
      }

      id = R.id.touchBtnSettings;
      ImageButton touchBtnSettings = ViewBindings.findChildViewById(rootView, id);
      if (touchBtnSettings == null) {
        break missingId;
      }

      id = R.id.touchInfoChannelName;
      TextView touchInfoChannelName = ViewBindings.findChildViewById(rootView, id);
      if (touchInfoChannelName == null) {
        break missingId;
      }

      id = R.id.touchInfoCurrentTime;
      TextView touchInfoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (touchInfoCurrentTime == null) {
        break missingId;
      }

      id = R.id.touchInfoNextDesc;
      TextView touchInfoNextDesc = ViewBindings.findChildViewById(rootView, id);
      if (touchInfoNextDesc == null) {
        break missingId;
      }

      id = R.id.touchInfoNextTitle;
      TextView touchInfoNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (touchInfoNextTitle == null) {
        break missingId;
      }

      id = R.id.touchInfoNowDesc;
      TextView touchInfoNowDesc = ViewBindings.findChildViewById(rootView, id);
      if (touchInfoNowDesc == null) {
        break missingId;
      }

      id = R.id.touchInfoNowTitle;
      TextView touchInfoNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (touchInfoNowTitle == null) {
        break missingId;
      }

      id = R.id.touchInfoOverlay;
      LinearLayout touchInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchInfoOverlay == null) {
        break missingId;
      }

      id = R.id.touchInfoProgress;
      ProgressBar touchInfoProgress = ViewBindings.findChildViewById(rootView, id);
      if (touchInfoProgress == null) {
        break missingId;
      }

      id = R.id.touchSwipeHintOverlay;
      FrameLayout touchSwipeHintOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchSwipeHintOverlay == null) {
        break missingId;
      }

      // Plain View again, like infoCardDivider, so any widget type passes and only presence is
      // checked.
      id = R.id.touchTopGradient;
      View touchTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (touchTopGradient == null) {
        break missingId;
      }

      id = R.id.tvAudioOffsetLabel;
      TextView tvAudioOffsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioOffsetLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentQuality;
      TextView tvCurrentQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentQuality == null) {
        break missingId;
      }

      id = R.id.tvQualityIndicator;
      TextView tvQualityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityIndicator == null) {
        break missingId;
      }

      id = R.id.tvSettingsAspectLabel;
      TextView tvSettingsAspectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAspectLabel == null) {
        break missingId;
      }

      id = R.id.tvSettingsAudioOffsetLabel;
      TextView tvSettingsAudioOffsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAudioOffsetLabel == null) {
        break missingId;
      }

      id = R.id.tvSettingsVersionLabel;
      TextView tvSettingsVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsVersionLabel == null) {
        break missingId;
      }

      id = R.id.tvVideoBitrate;
      TextView tvVideoBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoBitrate == null) {
        break missingId;
      }

      id = R.id.tvVideoFramerate;
      TextView tvVideoFramerate = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFramerate == null) {
        break missingId;
      }

      id = R.id.tvVideoResolution;
      TextView tvVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoResolution == null) {
        break missingId;
      }

      // Last of the 84 lookups. Passing its check means every local is non-null and has its
      // declared type.
      id = R.id.videoSettingsOverlay;
      FrameLayout videoSettingsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsOverlay == null) {
        break missingId;
      }

      // The only place the binding is constructed. The cast of rootView to FrameLayout happens
      // after all lookups, so a root of another ViewGroup type that contains every id fails here
      // with ClassCastException, not with the missing-view exception. Arguments follow the exact
      // parameter order of the constructor.
      return new ActivityFullscreenPlayerBinding((FrameLayout) rootView, audioOffsetPanel,
          btnCatchupPlayPause, btnCatchupRestart, btnCatchupWatchLive, btnMarkStart,
          btnOffsetApply, btnOffsetMinus100, btnOffsetMinus50, btnOffsetPlus100, btnOffsetPlus50,
          btnOffsetReset, btnTimingCancel, btnTimingHint, btnTimingOk, catchupButtonsRow,
          channelInfoCard, fullscreenPlayerView, infoCardCatchupBadge, infoCardCategory,
          infoCardChannelName, infoCardDateTime, infoCardDivider, infoCardLegacySection,
          infoCardNextColumn, infoCardNextLabel, infoCardNextSynopsis, infoCardNextTitle,
          infoCardNowColumn, infoCardNowLabel, infoCardNowSynopsis, infoCardNowTitle,
          infoCardProgramList, infoCardProgress, infoCardTimeLeft, liveChatOverlay, menuItemAudio,
          menuItemEpg, menuItemQuality, menuItemSubtitle, playPauseIndicator, qualityPanel,
          qualityRecyclerView, seekAmountIndicator, seekBar, seekCurrentTime, seekOverlay,
          seekPreviewThumbnail, seekPreviewTime, seekProgramSynopsis, seekProgramTitle,
          seekTotalTime, settingsBtnAspect, settingsBtnAudio, settingsBtnAudioOffset, settingsBtnPip,
          settingsBtnSubtitles, settingsBtnVersion, settingsStatsContainer, sideMenu,
          timingCorrectionDialog, timingSeekOffset, touchBtnBack, touchBtnQuality, touchBtnSettings,
          touchInfoChannelName, touchInfoCurrentTime, touchInfoNextDesc, touchInfoNextTitle,
          touchInfoNowDesc, touchInfoNowTitle, touchInfoOverlay, touchInfoProgress,
          touchSwipeHintOverlay, touchTopGradient, tvAudioOffsetLabel, tvCurrentQuality,
          tvQualityIndicator, tvSettingsAspectLabel, tvSettingsAudioOffsetLabel,
          tvSettingsVersionLabel, tvVideoBitrate, tvVideoFramerate, tvVideoResolution,
          videoSettingsOverlay);
    }
    // Reached only by a break from the block above. getResourceName turns the numeric id into its
    // full name of the form package:id/entry, for example ending in :id/seekBar, which is easier
    // to trace in a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix, so a missing seekBar yields a message
    // like Missing required view with ID: <package>:id/seekBar, and no binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
