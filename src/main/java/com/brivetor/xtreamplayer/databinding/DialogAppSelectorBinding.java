/*
 * Binds the app selector dialog layout, a LinearLayout root that must contain a RecyclerView with
 * ID rvAppSelector. The inflate overloads build the tree and call bind, which returns a binding
 * holding both views or throws, naming the missing ID.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class DialogAppSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAppSelector;

  private DialogAppSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAppSelector) {
    this.rootView = rootView;
    this.rvAppSelector = rvAppSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the layout root, not the parent, comes back for
    // bind to cast to LinearLayout; attaching follows on the next line and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_app_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvAppSelector;
      RecyclerView rvAppSelector = ViewBindings.findChildViewById(rootView, id);
      if (rvAppSelector == null) {
        break missingId;
      }

      // Reached only when the RecyclerView was found; the root cast runs after that check.
      return new DialogAppSelectorBinding((LinearLayout) rootView, rvAppSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
