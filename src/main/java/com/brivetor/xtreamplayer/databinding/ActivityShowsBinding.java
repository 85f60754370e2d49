/*
 * Keeps references to the views of the shows screen layout: a genres list, a hero card with its
 * poster, image and text views, and a content container. Both inflate overloads pass the new view
 * to bind. bind requires every child it looks up and throws if any of them is missing, so every
 * field of an instance it builds is non-null.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityShowsBinding {
  /**
   * The view that bind was given, cast to ConstraintLayout. It is returned by getRoot.
   */
  private final ConstraintLayout rootView;

  public final RecyclerView genresRecyclerView;

  public final FrameLayout heroCard;

  public final ImageView heroShowCard;

  public final TextView heroShowCast;

  public final ImageView heroShowPoster;

  public final TextView heroShowRating;

  public final TextView heroShowSynopsis;

  public final TextView heroShowTitle;

  public final TextView heroShowYear;

  public final ConstraintLayout showsContent;

  /**
   * Only bind calls this constructor. Six parameters are TextView or ImageView and can be swapped
   * without a compile error, so keep the argument order in bind matched to this list.
   */
  private ActivityShowsBinding(ConstraintLayout rootView,
      RecyclerView genresRecyclerView, FrameLayout heroCard,
      ImageView heroShowCard, TextView heroShowCast,
      ImageView heroShowPoster, TextView heroShowRating,
      TextView heroShowSynopsis, TextView heroShowTitle,
      TextView heroShowYear, ConstraintLayout showsContent) {
    this.rootView = rootView;
    this.genresRecyclerView = genresRecyclerView;
    this.heroCard = heroCard;
    this.heroShowCard = heroShowCard;
    this.heroShowCast = heroShowCast;
    this.heroShowPoster = heroShowPoster;
    this.heroShowRating = heroShowRating;
    this.heroShowSynopsis = heroShowSynopsis;
    this.heroShowTitle = heroShowTitle;
    this.heroShowYear = heroShowYear;
    this.showsContent = showsContent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no layout params are taken from a container.
   */
  public static ActivityShowsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand, so bind always gets the inflated root and never the
   * parent. Passing attachToParent true needs a non-null parent, or addView throws
   * NullPointerException.
   */
  public static ActivityShowsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first records its ID in id and breaks out of missingId on null, so the first
   * absent view in field order is the one reported. For example, if heroShowPoster is missing, the
   * lookups for rating, synopsis, title, year and content never run.
   */
  public static ActivityShowsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.genresRecyclerView;
      RecyclerView genresRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (genresRecyclerView == null) {
        break missingId;
      }

      id = R.id.heroCard;
      FrameLayout heroCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroCard == null) {
        break missingId;
      }

      id = R.id.heroShowCard;
      ImageView heroShowCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroShowCard == null) {
        break missingId;
      }

      id = R.id.heroShowCast;
      TextView heroShowCast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroShowCast == null) {
        break missingId;
      }

      id = R.id.heroShowPoster;
      ImageView heroShowPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroShowPoster == null) {
        break missingId;
      }

      id = R.id.heroShowRating;
      TextView heroShowRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroShowRating == null) {
        break missingId;
      }

      id = R.id.heroShowSynopsis;
      TextView heroShowSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroShowSynopsis == null) {
        break missingId;
      }

      id = R.id.heroShowTitle;
      TextView heroShowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroShowTitle == null) {
        break missingId;
      }

      id = R.id.heroShowYear;
      TextView heroShowYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroShowYear == null) {
        break missingId;
      }

      id = R.id.showsContent;
      ConstraintLayout showsContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (showsContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here, even though all children were found.
      return new ActivityShowsBinding((ConstraintLayout) rootView, genresRecyclerView, heroCard,
          heroShowCard, heroShowCast, heroShowPoster, heroShowRating, heroShowSynopsis,
          heroShowTitle, heroShowYear, showsContent);
    }
    // Converts the recorded ID to its resource name for the message, such as
    // com.brivetor.xtreamplayer:id/heroCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
