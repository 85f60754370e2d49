/*
 * Binds R.layout.item_quality_popup to one plain View and two TextViews under a LinearLayout root.
 * inflate creates the tree and bind resolves the children in order into a holder with final
 * fields, throwing NullPointerException that names the first id it cannot find.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemQualityPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View dotIndicator;

  @NonNull
  public final TextView tvCountryFlag;

  @NonNull
  public final TextView tvLabel;

  private ItemQualityPopupBinding(@NonNull LinearLayout rootView, @NonNull View dotIndicator,
      @NonNull TextView tvCountryFlag, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.dotIndicator = dotIndicator;
    this.tvCountryFlag = tvCountryFlag;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQualityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container; the caller must attach getRoot() and the root's XML layout
    // params are not applied until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQualityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, parent must be non-null, or the addView
    // below throws.
    View root = inflater.inflate(R.layout.item_quality_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQualityPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.dotIndicator;
      // Not cast, in line with the plain View field; only a null result stops binding here.
      View dotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.tvCountryFlag;
      TextView tvCountryFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountryFlag == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      // Example: with tvCountryFlag present but tvLabel absent, id ends at R.id.tvLabel and the
      // message names tvLabel.
      TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root cast comes last, so a root other than LinearLayout throws ClassCastException
      // after all three children are found.
      return new ItemQualityPopupBinding((LinearLayout) rootView, dotIndicator, tvCountryFlag,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
