/*
 * Gives typed access to the views of the item_search_history layout, a LinearLayout root holding
 * an ImageView and a TextView. Both inflate overloads end in bind, which looks each child up by id
 * and throws if one is absent, so every instance carries non-null references to all of them.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnRemoveHistory;

  @NonNull
  public final TextView tvHistoryQuery;

  private ItemSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnRemoveHistory, @NonNull TextView tvHistoryQuery) {
    this.rootView = rootView;
    this.btnRemoveHistory = btnRemoveHistory;
    this.tvHistoryQuery = tvHistoryQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so its layout params apply, but with attachToRoot false so the
    // layout root, not parent, comes back for bind; attachToParent true then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out here names the first missing view; for
    // example, if tvHistoryQuery is absent the message ends in its resource name.
    missingId: {
      id = R.id.btnRemoveHistory;
      ImageView btnRemoveHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveHistory == null) {
        break missingId;
      }

      id = R.id.tvHistoryQuery;
      TextView tvHistoryQuery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryQuery == null) {
        break missingId;
      }

      return new ItemSearchHistoryBinding((LinearLayout) rootView, btnRemoveHistory,
          tvHistoryQuery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
