/*
 * Binds the player episode item layout to ten required children, among them two CardViews, two
 * ImageViews, four TextViews, a ProgressBar and a plain View, under a FrameLayout root. Both
 * inflate overloads inflate R.layout.item_player_episode and pass the root to bind. bind resolves
 * each child in field order and either calls the private constructor with all of them or throws,
 * naming the first absent id. Every field is final and set once in the constructor.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemPlayerEpisodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a plain View because bind casts it to no narrower type.
   */
  @NonNull
  public final View currentPlayingOverlay;

  @NonNull
  public final TextView currentPlayingText;

  @NonNull
  public final CardView episodeCard;

  @NonNull
  public final ImageView episodeThumbnail;

  @NonNull
  public final CardView infoPanel;

  @NonNull
  public final TextView popoutSynopsis;

  @NonNull
  public final ImageView popoutThumbnail;

  @NonNull
  public final TextView popoutTitle;

  @NonNull
  public final TextView tvEpisodeTitle;

  /**
   * bind casts this to ProgressBar, so the view with this id in the layout must be a ProgressBar
   * or a subclass of it.
   */
  @NonNull
  public final ProgressBar watchProgress;

  /**
   * The constructor only copies references. bind calls it after confirming every lookup is
   * non-null, and it is not reached from anywhere else.
   */
  private ItemPlayerEpisodeBinding(@NonNull FrameLayout rootView,
      @NonNull View currentPlayingOverlay, @NonNull TextView currentPlayingText,
      @NonNull CardView episodeCard, @NonNull ImageView episodeThumbnail,
      @NonNull CardView infoPanel, @NonNull TextView popoutSynopsis,
      @NonNull ImageView popoutThumbnail, @NonNull TextView popoutTitle,
      @NonNull TextView tvEpisodeTitle, @NonNull ProgressBar watchProgress) {
    this.rootView = rootView;
    this.currentPlayingOverlay = currentPlayingOverlay;
    this.currentPlayingText = currentPlayingText;
    this.episodeCard = episodeCard;
    this.episodeThumbnail = episodeThumbnail;
    this.infoPanel = infoPanel;
    this.popoutSynopsis = popoutSynopsis;
    this.popoutThumbnail = popoutThumbnail;
    this.popoutTitle = popoutTitle;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.watchProgress = watchProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The root joins parent just when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_player_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after an attach, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemPlayerEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below, skipping the constructor.
    missingId: {
      id = R.id.currentPlayingOverlay;
      // findChildViewById returns null when no view under rootView has this id.
      View currentPlayingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (currentPlayingOverlay == null) {
        break missingId;
      }

      id = R.id.currentPlayingText;
      TextView currentPlayingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentPlayingText == null) {
        break missingId;
      }

      id = R.id.episodeCard;
      CardView episodeCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (episodeCard == null) {
        break missingId;
      }

      id = R.id.episodeThumbnail;
      ImageView episodeThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (episodeThumbnail == null) {
        break missingId;
      }

      id = R.id.infoPanel;
      CardView infoPanel = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.popoutSynopsis;
      TextView popoutSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popoutSynopsis == null) {
        break missingId;
      }

      id = R.id.popoutThumbnail;
      ImageView popoutThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (popoutThumbnail == null) {
        break missingId;
      }

      id = R.id.popoutTitle;
      TextView popoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popoutTitle == null) {
        break missingId;
      }

      id = R.id.tvEpisodeTitle;
      TextView tvEpisodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.watchProgress;
      // A view with this id of a type other than ProgressBar fails here with a ClassCastException,
      // not the missing-view message.
      ProgressBar watchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (watchProgress == null) {
        break missingId;
      }

      // All ten lookups succeeded to get here. The root cast still throws a ClassCastException
      // unless the layout's top element is a FrameLayout.
      return new ItemPlayerEpisodeBinding((FrameLayout) rootView, currentPlayingOverlay,
          currentPlayingText, episodeCard, episodeThumbnail, infoPanel, popoutSynopsis,
          popoutThumbnail, popoutTitle, tvEpisodeTitle, watchProgress);
    }
    // For example, if the first eight children resolve but tvEpisodeTitle does not, id is
    // R.id.tvEpisodeTitle, watchProgress is never searched, and the message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
