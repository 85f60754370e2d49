/*
 * Binds the provider hero layout, R.layout.item_provider_hero, which has eleven named children
 * under a FrameLayout root. inflate builds the tree and passes the root to bind, which resolves
 * every child by id in a fixed order and stores them in one holder. bind reaches the constructor
 * only when every lookup succeeds, so every field is non-null. On the first absent id, it throws
 * NullPointerException naming that id. Views are cast to the classes the fields declare, except
 * heroBottomGradient, which is kept as a plain View.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/**
 * Holds final references only. The view tree the fields point into is owned by whoever inflated it
 * or passed it to bind.
 */
public final class ItemProviderHeroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView heroBackdrop;

  @NonNull
  public final FrameLayout heroBackdropWrapper;

  /**
   * Plain View type, so any view class with this id is accepted without a cast.
   */
  @NonNull
  public final View heroBottomGradient;

  @NonNull
  public final TextView heroCast;

  @NonNull
  public final LinearLayout heroContentPanel;

  @NonNull
  public final ImageView heroProviderLogo;

  @NonNull
  public final TextView heroRating;

  @NonNull
  public final TextView heroSynopsis;

  @NonNull
  public final ImageView heroTitleLogo;

  @NonNull
  public final TextView heroTitleText;

  @NonNull
  public final LinearLayout providerHeaderStrip;

  /**
   * Private, so holders come only from bind, which checks every argument for null before calling
   * it.
   */
  private ItemProviderHeroBinding(@NonNull FrameLayout rootView, @NonNull ImageView heroBackdrop,
      @NonNull FrameLayout heroBackdropWrapper, @NonNull View heroBottomGradient,
      @NonNull TextView heroCast, @NonNull LinearLayout heroContentPanel,
      @NonNull ImageView heroProviderLogo, @NonNull TextView heroRating,
      @NonNull TextView heroSynopsis, @NonNull ImageView heroTitleLogo,
      @NonNull TextView heroTitleText, @NonNull LinearLayout providerHeaderStrip) {
    this.rootView = rootView;
    this.heroBackdrop = heroBackdrop;
    this.heroBackdropWrapper = heroBackdropWrapper;
    this.heroBottomGradient = heroBottomGradient;
    this.heroCast = heroCast;
    this.heroContentPanel = heroContentPanel;
    this.heroProviderLogo = heroProviderLogo;
    this.heroRating = heroRating;
    this.heroSynopsis = heroSynopsis;
    this.heroTitleLogo = heroTitleLogo;
    this.heroTitleText = heroTitleText;
    this.providerHeaderStrip = providerHeaderStrip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, the same object whether the holder came from
    // inflate or from bind on an existing tree.
    return rootView;
  }

  @NonNull
  public static ItemProviderHeroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's XML layout params are not applied and the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProviderHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. Attachment is done below by
    // addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_provider_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProviderHeroBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.heroBackdrop;
      // Lookups run in declaration order: heroBackdrop first through providerHeaderStrip last.
      // Because each miss breaks out at once, later children are not searched after the first
      // absent one.
      ImageView heroBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroBackdrop == null) {
        break missingId;
      }

      id = R.id.heroBackdropWrapper;
      FrameLayout heroBackdropWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroBackdropWrapper == null) {
        break missingId;
      }

      id = R.id.heroBottomGradient;
      // Unlike its neighbours, this lookup has no cast, matching the plain View field.
      View heroBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (heroBottomGradient == null) {
        break missingId;
      }

      id = R.id.heroCast;
      TextView heroCast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroCast == null) {
        break missingId;
      }

      id = R.id.heroContentPanel;
      LinearLayout heroContentPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroContentPanel == null) {
        break missingId;
      }

      id = R.id.heroProviderLogo;
      ImageView heroProviderLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroProviderLogo == null) {
        break missingId;
      }

      id = R.id.heroRating;
      TextView heroRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroRating == null) {
        break missingId;
      }

      id = R.id.heroSynopsis;
      TextView heroSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroSynopsis == null) {
        break missingId;
      }

      id = R.id.heroTitleLogo;
      ImageView heroTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroTitleLogo == null) {
        break missingId;
      }

      id = R.id.heroTitleText;
      TextView heroTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroTitleText == null) {
        break missingId;
      }

      id = R.id.providerHeaderStrip;
      // Example: if heroRating and providerHeaderStrip are both missing, id holds R.id.heroRating
      // when the block breaks, so the message names heroRating and says nothing of
      // providerHeaderStrip.
      LinearLayout providerHeaderStrip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (providerHeaderStrip == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only now, so a root of another class throws
      // ClassCastException after all eleven lookups succeed.
      return new ItemProviderHeroBinding((FrameLayout) rootView, heroBackdrop, heroBackdropWrapper,
          heroBottomGradient, heroCast, heroContentPanel, heroProviderLogo, heroRating, heroSynopsis,
          heroTitleLogo, heroTitleText, providerHeaderStrip);
    }
    // getResourceName turns the int id into a package:type/entry string. It throws
    // Resources.NotFoundException for an id with no entry, which would replace the intended
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
