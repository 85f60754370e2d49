/*
 * Binds the avatar picker dialog's layout to typed view references. inflate builds the view tree
 * and passes it to bind, which finds the single RecyclerView grid and stores it with the
 * LinearLayout root in an immutable holder; callers read the public field and hand getRoot() to
 * whatever shows the dialog.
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

public final class DialogAvatarPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerAvatarGrid;

  private DialogAvatarPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerAvatarGrid) {
    this.rootView = rootView;
    this.recyclerAvatarGrid = recyclerAvatarGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvatarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvatarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false, so the parent only supplies layout
    // params. Attaching happens by hand below, and a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_avatar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvatarPickerBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block, which skips the return and reaches the
    // throw with id still holding the lookup that failed.
    missingId: {
      id = R.id.recyclerAvatarGrid;
      RecyclerView recyclerAvatarGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerAvatarGrid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, so the root
      // tag and this type must change together.
      return new DialogAvatarPickerBinding((LinearLayout) rootView, recyclerAvatarGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
