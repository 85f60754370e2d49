/*
 * Binds the genre section layout to five required children: a title container, two FrameLayout
 * arrow containers, a RecyclerView and a TextView, all under a LinearLayout root. inflate builds
 * the tree from R.layout.item_platform_genre_section and delegates to bind. bind checks each child
 * in turn and constructs the binding, or throws on the first one it cannot find. All fields are
 * final, so a binding always refers to the tree it was built from.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemPlatformGenreSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout genreTitleContainer;

  @NonNull
  public final FrameLayout leftArrowContainer;

  @NonNull
  public final FrameLayout rightArrowContainer;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvGenreName;

  private ItemPlatformGenreSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout genreTitleContainer, @NonNull FrameLayout leftArrowContainer,
      @NonNull FrameLayout rightArrowContainer, @NonNull RecyclerView rvContent,
      @NonNull TextView tvGenreName) {
    this.rootView = rootView;
    this.genreTitleContainer = genreTitleContainer;
    this.leftArrowContainer = leftArrowContainer;
    this.rightArrowContainer = rightArrowContainer;
    this.rvContent = rvContent;
    this.tvGenreName = tvGenreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlatformGenreSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller gets a detached root that has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlatformGenreSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The attach happens separately below, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_platform_genre_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlatformGenreSectionBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, which skips the constructor and reaches the
    // throw below.
    missingId: {
      id = R.id.genreTitleContainer;
      LinearLayout genreTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (genreTitleContainer == null) {
        break missingId;
      }

      id = R.id.leftArrowContainer;
      FrameLayout leftArrowContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftArrowContainer == null) {
        break missingId;
      }

      id = R.id.rightArrowContainer;
      FrameLayout rightArrowContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightArrowContainer == null) {
        break missingId;
      }

      id = R.id.rvContent;
      // The RecyclerView is only located here; the binding sets no adapter or layout manager on
      // it.
      RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvGenreName;
      TextView tvGenreName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGenreName == null) {
        break missingId;
      }

      // This runs only when all five children were found. The root cast fails with a
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemPlatformGenreSectionBinding((LinearLayout) rootView, genreTitleContainer,
          leftArrowContainer, rightArrowContainer, rvContent, tvGenreName);
    }
    // id still holds the failing lookup. For example, if genreTitleContainer and both arrow
    // containers are found but rvContent is not, the message names the rvContent resource and
    // tvGenreName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
