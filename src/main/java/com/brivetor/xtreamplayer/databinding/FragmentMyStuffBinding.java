/*
 * Binds the fragment_my_stuff layout: a root LinearLayout with a FrameLayout, a LinearLayout and
 * four TextViews beneath it. inflate builds the tree and passes it to bind. bind looks the six
 * children up in a fixed order and either builds the binding through the private constructor or
 * throws a NullPointerException naming the first absent id. All references are final, so the
 * binding always points at the tree it was made from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

/**
 * Instances come only from bind, through the private constructor.
 */
public final class FragmentMyStuffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so when several ids are missing, the failure message names this one.
   */
  @NonNull
  public final FrameLayout myStuffContent;

  @NonNull
  public final LinearLayout pillTabsRow;

  /**
   * The four tab TextViews are checked in the order downloads, recordings, reminders, watchlist,
   * and that order decides which id a failure reports.
   */
  @NonNull
  public final TextView tabDownloads;

  @NonNull
  public final TextView tabRecordings;

  @NonNull
  public final TextView tabReminders;

  @NonNull
  public final TextView tabWatchlist;

  /**
   * Only stores the references; every check has already happened in bind.
   */
  private FragmentMyStuffBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout myStuffContent, @NonNull LinearLayout pillTabsRow,
      @NonNull TextView tabDownloads, @NonNull TextView tabRecordings,
      @NonNull TextView tabReminders, @NonNull TextView tabWatchlist) {
    this.rootView = rootView;
    this.myStuffContent = myStuffContent;
    this.pillTabsRow = pillTabsRow;
    this.tabDownloads = tabDownloads;
    this.tabRecordings = tabRecordings;
    this.tabReminders = tabReminders;
    this.tabWatchlist = tabWatchlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStuffBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, parent is added to below and so must
    // be non-null, or a NullPointerException follows.
    View root = inflater.inflate(R.layout.fragment_my_stuff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStuffBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = R.id.myStuffContent;
      FrameLayout myStuffContent = ViewBindings.findChildViewById(rootView, id);
      if (myStuffContent == null) {
        break missingId;
      }

      id = R.id.pillTabsRow;
      LinearLayout pillTabsRow = ViewBindings.findChildViewById(rootView, id);
      if (pillTabsRow == null) {
        break missingId;
      }

      id = R.id.tabDownloads;
      TextView tabDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tabDownloads == null) {
        break missingId;
      }

      id = R.id.tabRecordings;
      TextView tabRecordings = ViewBindings.findChildViewById(rootView, id);
      if (tabRecordings == null) {
        break missingId;
      }

      id = R.id.tabReminders;
      TextView tabReminders = ViewBindings.findChildViewById(rootView, id);
      if (tabReminders == null) {
        break missingId;
      }

      id = R.id.tabWatchlist;
      TextView tabWatchlist = ViewBindings.findChildViewById(rootView, id);
      if (tabWatchlist == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; it throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new FragmentMyStuffBinding((LinearLayout) rootView, myStuffContent, pillTabsRow,
          tabDownloads, tabRecordings, tabReminders, tabWatchlist);
    }
    // For example, a missing last tab gives "Missing required view with ID:
    // com.brivetor.xtreamplayer:id/tabWatchlist".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
