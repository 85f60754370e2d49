/*
 * Holds typed references to the views of the movies screen: a hero card with poster, title, year,
 * rating, cast and synopsis, plus a genres list and a content container. Both inflate overloads
 * inflate the layout and pass its root to bind, and a caller with an already inflated view can
 * call bind directly. bind looks up each view by id in field order and stops at the first missing
 * one. It builds the holder only when every lookup has succeeded, so each final field of a
 * returned instance is set.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

/**
 * Each public field is non-null in any instance that exists, because bind throws rather than
 * construct one while a lookup has returned null.
 */
public final class ActivityMoviesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView genresRecyclerView;

  @NonNull
  public final FrameLayout heroCard;

  @NonNull
  public final ImageView heroMovieCard;

  @NonNull
  public final TextView heroMovieCast;

  @NonNull
  public final ImageView heroMoviePoster;

  @NonNull
  public final TextView heroMovieRating;

  @NonNull
  public final TextView heroMovieSynopsis;

  @NonNull
  public final TextView heroMovieTitle;

  @NonNull
  public final TextView heroMovieYear;

  @NonNull
  public final ConstraintLayout moviesContent;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ActivityMoviesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView genresRecyclerView, @NonNull FrameLayout heroCard,
      @NonNull ImageView heroMovieCard, @NonNull TextView heroMovieCast,
      @NonNull ImageView heroMoviePoster, @NonNull TextView heroMovieRating,
      @NonNull TextView heroMovieSynopsis, @NonNull TextView heroMovieTitle,
      @NonNull TextView heroMovieYear, @NonNull ConstraintLayout moviesContent) {
    this.rootView = rootView;
    this.genresRecyclerView = genresRecyclerView;
    this.heroCard = heroCard;
    this.heroMovieCard = heroMovieCard;
    this.heroMovieCast = heroMovieCast;
    this.heroMoviePoster = heroMoviePoster;
    this.heroMovieRating = heroMovieRating;
    this.heroMovieSynopsis = heroMovieSynopsis;
    this.heroMovieTitle = heroMovieTitle;
    this.heroMovieYear = heroMovieYear;
    this.moviesContent = moviesContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no parent layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return the
    // parent and bind would search the wrong root. The parent here only supplies layout params,
    // and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_movies, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is overwritten before each lookup, so a break leaves it naming the view that failed.
    // Checks run in field order, so when several views are missing only the earliest is reported.
    missingId: {
      id = R.id.genresRecyclerView;
      // findChildViewById returns null when no view with this id is found under rootView. A view
      // with this id but of another type makes the assignment throw ClassCastException instead.
      RecyclerView genresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (genresRecyclerView == null) {
        break missingId;
      }

      id = R.id.heroCard;
      FrameLayout heroCard = ViewBindings.findChildViewById(rootView, id);
      if (heroCard == null) {
        break missingId;
      }

      id = R.id.heroMovieCard;
      ImageView heroMovieCard = ViewBindings.findChildViewById(rootView, id);
      if (heroMovieCard == null) {
        break missingId;
      }

      id = R.id.heroMovieCast;
      TextView heroMovieCast = ViewBindings.findChildViewById(rootView, id);
      if (heroMovieCast == null) {
        break missingId;
      }

      id = R.id.heroMoviePoster;
      ImageView heroMoviePoster = ViewBindings.findChildViewById(rootView, id);
      if (heroMoviePoster == null) {
        break missingId;
      }

      id = R.id.heroMovieRating;
      TextView heroMovieRating = ViewBindings.findChildViewById(rootView, id);
      if (heroMovieRating == null) {
        break missingId;
      }

      id = R.id.heroMovieSynopsis;
      TextView heroMovieSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (heroMovieSynopsis == null) {
        break missingId;
      }

      id = R.id.heroMovieTitle;
      TextView heroMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroMovieTitle == null) {
        break missingId;
      }

      id = R.id.heroMovieYear;
      TextView heroMovieYear = ViewBindings.findChildViewById(rootView, id);
      if (heroMovieYear == null) {
        break missingId;
      }

      id = R.id.moviesContent;
      ConstraintLayout moviesContent = ViewBindings.findChildViewById(rootView, id);
      if (moviesContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new ActivityMoviesBinding((ConstraintLayout) rootView, genresRecyclerView, heroCard,
          heroMovieCard, heroMovieCast, heroMoviePoster, heroMovieRating, heroMovieSynopsis,
          heroMovieTitle, heroMovieYear, moviesContent);
    }
    // For the message, getResourceName turns the id into package:type/name form, such as
    // "com.brivetor.xtreamplayer:id/heroCard".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at binding time, with its id in the message, rather than later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
