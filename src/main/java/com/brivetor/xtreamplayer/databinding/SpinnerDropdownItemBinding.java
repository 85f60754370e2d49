/*
 * Wraps a layout whose root is a single TextView, exposed as text1. bind needs no child lookup,
 * only a null check and a cast.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

/** A view binding for the {@link TextView} view named {@code @layout/spinner_dropdown_item}. */
public final class SpinnerDropdownItemBinding implements ViewBinding {
  private final TextView rootView;

  /** The view to bind, that is also returned by {@link #getRoot()}. */
  @NonNull
  public final TextView text1;

  /**
   * Receives the same TextView twice, so rootView and text1 always refer to one object.
   */
  private SpinnerDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, this check turns a null argument into a NullPointerException
    // with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;
    return new SpinnerDropdownItemBinding(text1, text1);
  }
}
