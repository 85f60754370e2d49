/*
 * Holds typed references to the fifteen views of the episode item layout: a ConstraintLayout root
 * plus fourteen descendants. The descendants include content views such as the title, plot,
 * thumbnail and watch progress bar, and separate views whose names end in Placeholder. inflate
 * builds the layout from R.layout.item_episode and hands the root to bind, which finds each
 * descendant by id in a fixed order and throws on the first one absent. Once built, the object
 * only stores references.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class ItemEpisodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, unlike the other Placeholder fields, so its layout API is usable
   * without a cast.
   */
  @NonNull
  public final ConstraintLayout episodeContentPlaceholder;

  @NonNull
  public final TextView episodeDuration;

  @NonNull
  public final ProgressBar episodeLoadingSpinner;

  @NonNull
  public final TextView episodeNumber;

  /**
   * Typed only as View, so bind accepts any view class under this id and callers get just the base
   * View API; the same holds for the other Placeholder fields except episodeContentPlaceholder.
   */
  @NonNull
  public final View episodeNumberPlaceholder;

  @NonNull
  public final TextView episodePlot;

  @NonNull
  public final View episodePlotPlaceholder;

  @NonNull
  public final ImageView episodeThumbnail;

  @NonNull
  public final View episodeThumbnailPlaceholder;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final View episodeTitlePlaceholder;

  @NonNull
  public final CardView thumbnailCard;

  /**
   * A separate ProgressBar from episodeLoadingSpinner, found under its own id, so each can be
   * shown or updated independently.
   */
  @NonNull
  public final ProgressBar watchProgress;

  @NonNull
  public final View watchProgressPlaceholder;

  /**
   * Receives views already checked by bind and stores them without further validation.
   */
  private ItemEpisodeBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ConstraintLayout episodeContentPlaceholder,
                             @NonNull TextView episodeDuration,
                             @NonNull ProgressBar episodeLoadingSpinner,
                             @NonNull TextView episodeNumber,
                             @NonNull View episodeNumberPlaceholder,
                             @NonNull TextView episodePlot, @NonNull View episodePlotPlaceholder,
                             @NonNull ImageView episodeThumbnail,
                             @NonNull View episodeThumbnailPlaceholder,
                             @NonNull TextView episodeTitle, @NonNull View episodeTitlePlaceholder,
                             @NonNull CardView thumbnailCard, @NonNull ProgressBar watchProgress,
                             @NonNull View watchProgressPlaceholder) {
    this.rootView = rootView;
    this.episodeContentPlaceholder = episodeContentPlaceholder;
    this.episodeDuration = episodeDuration;
    this.episodeLoadingSpinner = episodeLoadingSpinner;
    this.episodeNumber = episodeNumber;
    this.episodeNumberPlaceholder = episodeNumberPlaceholder;
    this.episodePlot = episodePlot;
    this.episodePlotPlaceholder = episodePlotPlaceholder;
    this.episodeThumbnail = episodeThumbnail;
    this.episodeThumbnailPlaceholder = episodeThumbnailPlaceholder;
    this.episodeTitle = episodeTitle;
    this.episodeTitlePlaceholder = episodeTitlePlaceholder;
    this.thumbnailCard = thumbnailCard;
    this.watchProgress = watchProgress;
    this.watchProgressPlaceholder = watchProgressPlaceholder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, because no
    // container type is given for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false builds layout params for that parent, and
    // attaching stays under the flag below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all fourteen ids; otherwise a
   * ClassCastException or a NullPointerException naming the missing id results.
   */
  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor with id set to the failed
    // lookup. For example, if episodePlot and watchProgress are both absent, the exception names
    // episodePlot because its check runs first.
    missingId: {
      id = R.id.episodeContentPlaceholder;
      // The assignment casts the found view to ConstraintLayout, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      ConstraintLayout episodeContentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (episodeContentPlaceholder == null) {
        break missingId;
      }

      id = R.id.episodeDuration;
      TextView episodeDuration = ViewBindings.findChildViewById(rootView, id);
      if (episodeDuration == null) {
        break missingId;
      }

      id = R.id.episodeLoadingSpinner;
      ProgressBar episodeLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (episodeLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.episodeNumber;
      TextView episodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (episodeNumber == null) {
        break missingId;
      }

      id = R.id.episodeNumberPlaceholder;
      // Declared as View, so any view class under this id passes; only its absence fails.
      View episodeNumberPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (episodeNumberPlaceholder == null) {
        break missingId;
      }

      id = R.id.episodePlot;
      TextView episodePlot = ViewBindings.findChildViewById(rootView, id);
      if (episodePlot == null) {
        break missingId;
      }

      id = R.id.episodePlotPlaceholder;
      View episodePlotPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (episodePlotPlaceholder == null) {
        break missingId;
      }

      id = R.id.episodeThumbnail;
      ImageView episodeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (episodeThumbnail == null) {
        break missingId;
      }

      id = R.id.episodeThumbnailPlaceholder;
      View episodeThumbnailPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (episodeThumbnailPlaceholder == null) {
        break missingId;
      }

      id = R.id.episodeTitle;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.episodeTitlePlaceholder;
      View episodeTitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitlePlaceholder == null) {
        break missingId;
      }

      id = R.id.thumbnailCard;
      CardView thumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCard == null) {
        break missingId;
      }

      id = R.id.watchProgress;
      ProgressBar watchProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchProgress == null) {
        break missingId;
      }

      id = R.id.watchProgressPlaceholder;
      View watchProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (watchProgressPlaceholder == null) {
        break missingId;
      }

      // A root of the wrong class is detected only here, after every lookup has succeeded.
      return new ItemEpisodeBinding((ConstraintLayout) rootView, episodeContentPlaceholder,
          episodeDuration, episodeLoadingSpinner, episodeNumber, episodeNumberPlaceholder,
          episodePlot, episodePlotPlaceholder, episodeThumbnail, episodeThumbnailPlaceholder,
          episodeTitle, episodeTitlePlaceholder, thumbnailCard, watchProgress,
          watchProgressPlaceholder);
    }
    // getResourceName turns the stored int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
