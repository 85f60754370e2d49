/*
 * Inflates the item_touch_genre_section layout and keeps typed references to its RecyclerView and
 * TextView children under a LinearLayout root. Both inflate overloads end in bind, which looks up
 * each child by id, so a binding exists only when every lookup succeeded.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemTouchGenreSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSectionItems;

  @NonNull
  public final TextView tvSectionTitle;

  private ItemTouchGenreSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSectionItems, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.rvSectionItems = rvSectionItems;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTouchGenreSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTouchGenreSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching happens
    // below, and attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_touch_genre_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTouchGenreSectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out with id still holding the view just tried. If rvSectionItems
    // is found but tvSectionTitle is not, the message names tvSectionTitle.
    missingId: {
      id = R.id.rvSectionItems;
      RecyclerView rvSectionItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSectionItems == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new ItemTouchGenreSectionBinding((LinearLayout) rootView, rvSectionItems,
          tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
