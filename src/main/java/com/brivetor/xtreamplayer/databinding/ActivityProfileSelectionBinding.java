/*
 * Binds the profile selection screen: a profile list with a manage button and progress bar, a
 * splash overlay, a title, and a trending panel made of a poster, a title logo, gradients and
 * metadata texts. Both inflate overloads inflate the layout and hand its FrameLayout root to bind,
 * which resolves every id in field order. Eighteen views are required, and the first missing one
 * aborts binding with a NullPointerException. Five views are looked up but may stay null:
 * bottomBlock, titleBlock, trendingCast, trendingMetadataBlock and trendingSubGenre. Code reading
 * those fields must test them for null first.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class ActivityProfileSelectionBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * May be null, since bind stores the lookup result without checking it.
   */
  @Nullable
  public final LinearLayout bottomBlock;

  @NonNull
  public final Button btnManageProfiles;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerProfiles;

  @NonNull
  public final LinearLayout splashOverlay;

  /**
   * Nullable like bottomBlock; a missing titleBlock does not stop binding.
   */
  @Nullable
  public final LinearLayout titleBlock;

  /**
   * Typed as plain View, so bind accepts a view of any class with this id, as long as one exists.
   */
  @NonNull
  public final View trendingBottomGradient;

  /**
   * Nullable and set without a check, unlike trendingCertification, trendingGenres and the other
   * trending text views, which are required.
   */
  @Nullable
  public final TextView trendingCast;

  @NonNull
  public final TextView trendingCertification;

  @NonNull
  public final FrameLayout trendingContainer;

  @NonNull
  public final TextView trendingGenres;

  @NonNull
  public final TextView trendingLabel;

  @NonNull
  public final View trendingLeftGradient;

  /**
   * Nullable; its absence is tolerated, while the required trending views are still checked on
   * their own.
   */
  @Nullable
  public final LinearLayout trendingMetadataBlock;

  @NonNull
  public final ImageView trendingPoster;

  @NonNull
  public final TextView trendingRating;

  /**
   * Nullable, whereas trendingGenres is required; code filling in genres must handle this field
   * being null.
   */
  @Nullable
  public final TextView trendingSubGenre;

  @NonNull
  public final TextView trendingSynopsis;

  @NonNull
  public final TextView trendingTitle;

  @NonNull
  public final ImageView trendingTitleLogo;

  @NonNull
  public final View trendingTopGradient;

  @NonNull
  public final TextView trendingYear;

  @NonNull
  public final TextView tvTitle;

  private ActivityProfileSelectionBinding(@NonNull FrameLayout rootView,
      @Nullable LinearLayout bottomBlock, @NonNull Button btnManageProfiles,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerProfiles,
      @NonNull LinearLayout splashOverlay, @Nullable LinearLayout titleBlock,
      @NonNull View trendingBottomGradient, @Nullable TextView trendingCast,
      @NonNull TextView trendingCertification, @NonNull FrameLayout trendingContainer,
      @NonNull TextView trendingGenres, @NonNull TextView trendingLabel,
      @NonNull View trendingLeftGradient, @Nullable LinearLayout trendingMetadataBlock,
      @NonNull ImageView trendingPoster, @NonNull TextView trendingRating,
      @Nullable TextView trendingSubGenre, @NonNull TextView trendingSynopsis,
      @NonNull TextView trendingTitle, @NonNull ImageView trendingTitleLogo,
      @NonNull View trendingTopGradient, @NonNull TextView trendingYear, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBlock = bottomBlock;
    this.btnManageProfiles = btnManageProfiles;
    this.progressBar = progressBar;
    this.recyclerProfiles = recyclerProfiles;
    this.splashOverlay = splashOverlay;
    this.titleBlock = titleBlock;
    this.trendingBottomGradient = trendingBottomGradient;
    this.trendingCast = trendingCast;
    this.trendingCertification = trendingCertification;
    this.trendingContainer = trendingContainer;
    this.trendingGenres = trendingGenres;
    this.trendingLabel = trendingLabel;
    this.trendingLeftGradient = trendingLeftGradient;
    this.trendingMetadataBlock = trendingMetadataBlock;
    this.trendingPoster = trendingPoster;
    this.trendingRating = trendingRating;
    this.trendingSubGenre = trendingSubGenre;
    this.trendingSynopsis = trendingSynopsis;
    this.trendingTitle = trendingTitle;
    this.trendingTitleLogo = trendingTitleLogo;
    this.trendingTopGradient = trendingTopGradient;
    this.trendingYear = trendingYear;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's FrameLayout root, which bind
    // requires. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_profile_selection, parent, false);
    // Requires a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSelectionBinding bind(@NonNull View rootView) {
    // On a missing required view, break out with its id for the error message.
    // Views that only some layout variants contain are left unchecked.
    int id;
    // id is reassigned before every lookup, including the unchecked ones. Since only required
    // lookups can break, the reported id is always a required view.
    missingId: {
      id = R.id.bottomBlock;
      // No null check here: a missing bottomBlock is passed to the constructor as null.
      LinearLayout bottomBlock = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnManageProfiles;
      Button btnManageProfiles = ViewBindings.findChildViewById(rootView, id);
      if (btnManageProfiles == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerProfiles;
      RecyclerView recyclerProfiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProfiles == null) {
        break missingId;
      }

      id = R.id.splashOverlay;
      LinearLayout splashOverlay = ViewBindings.findChildViewById(rootView, id);
      if (splashOverlay == null) {
        break missingId;
      }

      id = R.id.titleBlock;
      // Optional lookup; binding continues when this returns null.
      LinearLayout titleBlock = ViewBindings.findChildViewById(rootView, id);

      id = R.id.trendingBottomGradient;
      View trendingBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (trendingBottomGradient == null) {
        break missingId;
      }

      id = R.id.trendingCast;
      // Optional; a null result is stored as is.
      TextView trendingCast = ViewBindings.findChildViewById(rootView, id);

      id = R.id.trendingCertification;
      TextView trendingCertification = ViewBindings.findChildViewById(rootView, id);
      if (trendingCertification == null) {
        break missingId;
      }

      id = R.id.trendingContainer;
      FrameLayout trendingContainer = ViewBindings.findChildViewById(rootView, id);
      if (trendingContainer == null) {
        break missingId;
      }

      id = R.id.trendingGenres;
      TextView trendingGenres = ViewBindings.findChildViewById(rootView, id);
      if (trendingGenres == null) {
        break missingId;
      }

      id = R.id.trendingLabel;
      TextView trendingLabel = ViewBindings.findChildViewById(rootView, id);
      if (trendingLabel == null) {
        break missingId;
      }

      id = R.id.trendingLeftGradient;
      View trendingLeftGradient = ViewBindings.findChildViewById(rootView, id);
      if (trendingLeftGradient == null) {
        break missingId;
      }

      id = R.id.trendingMetadataBlock;
      // Optional container; null is allowed and passed on.
      LinearLayout trendingMetadataBlock = ViewBindings.findChildViewById(rootView, id);

      id = R.id.trendingPoster;
      ImageView trendingPoster = ViewBindings.findChildViewById(rootView, id);
      if (trendingPoster == null) {
        break missingId;
      }

      id = R.id.trendingRating;
      TextView trendingRating = ViewBindings.findChildViewById(rootView, id);
      if (trendingRating == null) {
        break missingId;
      }

      id = R.id.trendingSubGenre;
      // Optional; unlike trendingGenres above, no break follows a null.
      TextView trendingSubGenre = ViewBindings.findChildViewById(rootView, id);

      id = R.id.trendingSynopsis;
      TextView trendingSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (trendingSynopsis == null) {
        break missingId;
      }

      id = R.id.trendingTitle;
      TextView trendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trendingTitle == null) {
        break missingId;
      }

      id = R.id.trendingTitleLogo;
      ImageView trendingTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (trendingTitleLogo == null) {
        break missingId;
      }

      id = R.id.trendingTopGradient;
      View trendingTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (trendingTopGradient == null) {
        break missingId;
      }

      id = R.id.trendingYear;
      TextView trendingYear = ViewBindings.findChildViewById(rootView, id);
      if (trendingYear == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or it throws ClassCastException. The five
      // optional arguments may be null here.
      return new ActivityProfileSelectionBinding((FrameLayout) rootView, bottomBlock,
          btnManageProfiles, progressBar, recyclerProfiles, splashOverlay, titleBlock,
          trendingBottomGradient, trendingCast, trendingCertification, trendingContainer,
          trendingGenres, trendingLabel, trendingLeftGradient, trendingMetadataBlock,
          trendingPoster, trendingRating, trendingSubGenre, trendingSynopsis, trendingTitle,
          trendingTitleLogo, trendingTopGradient, trendingYear, tvTitle);
    }
    // Turns the failing id into "package:id/name" form, such as
    // "com.brivetor.xtreamplayer:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, when a required view is missing. If progressBar and tvTitle
    // are both absent, the message names progressBar, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
