/*
 * Gives typed, final access to the eleven required views of the shows touch layout. Field names,
 * view types and check order match the movies binding one for one; only the layout resource
 * differs. Either inflate overload passes the root to bind, which looks up every id before calling
 * the private constructor, so an instance never has a null field. Nothing is reassigned after
 * construction.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.brivetor.xtreamplayer.R;

public final class FragmentTouchShowsBinding {

  /**
   * Private and exposed through getRoot and getRootLayout; bind casts the given view to
   * LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowMore;

  @NonNull
  public final TextView labelContinueWatching;

  @NonNull
  public final TextView labelRecommended;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressRecommended;

  @NonNull
  public final ProgressBar progressShowMore;

  @NonNull
  public final HorizontalScrollView providerChipScroll;

  @NonNull
  public final ChipGroup providerChips;

  @NonNull
  public final RecyclerView rvContinueWatching;

  @NonNull
  public final RecyclerView rvGenres;

  @NonNull
  public final RecyclerView rvRecommended;

  /**
   * bind calls this only after all eleven views are found; no checks happen here.
   */
  private FragmentTouchShowsBinding(@NonNull LinearLayout rootView, @NonNull Button btnShowMore,
      @NonNull TextView labelContinueWatching, @NonNull TextView labelRecommended,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressRecommended,
      @NonNull ProgressBar progressShowMore, @NonNull HorizontalScrollView providerChipScroll,
      @NonNull ChipGroup providerChips, @NonNull RecyclerView rvContinueWatching,
      @NonNull RecyclerView rvGenres, @NonNull RecyclerView rvRecommended) {
    this.rootView = rootView;
    this.btnShowMore = btnShowMore;
    this.labelContinueWatching = labelContinueWatching;
    this.labelRecommended = labelRecommended;
    this.nestedScrollView = nestedScrollView;
    this.progressRecommended = progressRecommended;
    this.progressShowMore = progressShowMore;
    this.providerChipScroll = providerChipScroll;
    this.providerChips = providerChips;
    this.rvContinueWatching = rvContinueWatching;
    this.rvGenres = rvGenres;
    this.rvRecommended = rvRecommended;
  }

  /**
   * Same object as getRootLayout, typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * No parent means the root element's layout_ attributes are dropped, so LayoutParams must come
   * from whoever adds the root later.
   */
  @NonNull
  public static FragmentTouchShowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with false so LayoutParams come from the root's attributes and the returned
    // view is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_touch_shows, parent, false);
    // The root is added before bind runs, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in field order and throws NullPointerException naming the first missing one; a
   * view with a matching id but an incompatible class throws ClassCastException instead.
   */
  @NonNull
  public static FragmentTouchShowsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Because id is assigned before each lookup, it names the failed view when break exits; a full
    // match returns from inside the block.
    missingId: {
      id = R.id.btnShowMore;
      Button btnShowMore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.labelContinueWatching;
      TextView labelContinueWatching = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelContinueWatching == null) {
        break missingId;
      }

      id = R.id.labelRecommended;
      TextView labelRecommended = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelRecommended == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressRecommended;
      ProgressBar progressRecommended = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressRecommended == null) {
        break missingId;
      }

      id = R.id.progressShowMore;
      ProgressBar progressShowMore = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressShowMore == null) {
        break missingId;
      }

      id = R.id.providerChipScroll;
      HorizontalScrollView providerChipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (providerChipScroll == null) {
        break missingId;
      }

      id = R.id.providerChips;
      ChipGroup providerChips = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (providerChips == null) {
        break missingId;
      }

      id = R.id.rvContinueWatching;
      RecyclerView rvContinueWatching = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContinueWatching == null) {
        break missingId;
      }

      id = R.id.rvGenres;
      RecyclerView rvGenres = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGenres == null) {
        break missingId;
      }

      id = R.id.rvRecommended;
      RecyclerView rvRecommended = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecommended == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout; the cast is reached only once every child has been
      // found.
      return new FragmentTouchShowsBinding((LinearLayout) rootView, btnShowMore,
          labelContinueWatching, labelRecommended, nestedScrollView, progressRecommended,
          progressShowMore, providerChipScroll, providerChips, rvContinueWatching, rvGenres,
          rvRecommended);
    }
    // Example: if progressShowMore and rvGenres are both absent, progressShowMore comes sixth and
    // rvGenres tenth, so only package:id/progressShowMore is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
