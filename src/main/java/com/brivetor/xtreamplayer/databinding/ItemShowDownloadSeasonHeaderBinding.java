/*
 * Wraps the item_show_download_season_header layout, whose root is itself a TextView, so the
 * binding has no children to look up and simply exposes that root twice. The inflate overloads
 * feed the root to bind, which casts it directly.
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

public final class ItemShowDownloadSeasonHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSeasonHeader;

  private ItemShowDownloadSeasonHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvSeasonHeader) {
    this.rootView = rootView;
    this.tvSeasonHeader = tvSeasonHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowDownloadSeasonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowDownloadSeasonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_show_download_season_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowDownloadSeasonHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so a null root is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and tvSeasonHeader are the same object; a root of any other type throws
    // ClassCastException.
    TextView tvSeasonHeader = (TextView) rootView;

    return new ItemShowDownloadSeasonHeaderBinding((TextView) rootView, tvSeasonHeader);
  }
}
