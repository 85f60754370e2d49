/*
 * Binds the notification dropdown layout: a LinearLayout root with two TextViews, notifHeader and
 * notifEmpty, and an inner LinearLayout, notifItemsContainer. bind resolves those three children
 * by id and throws on the first absent one. It then exposes the root both through getRoot and
 * through the notificationDropdown field.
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

/** A view binding for the {@link LinearLayout} view named {@code @layout/notification_dropdown}. */
public final class NotificationDropdownBinding implements ViewBinding {
  /**
   * Shares its instance with notificationDropdown; getRoot returns this one.
   */
  private final LinearLayout rootView;

  @NonNull
  public final TextView notifEmpty;

  @NonNull
  public final TextView notifHeader;

  @NonNull
  public final LinearLayout notifItemsContainer;

  /** The view to bind, that is also returned by {@link #getRoot()}. */
  @NonNull
  public final LinearLayout notificationDropdown;

  /**
   * The rootView and notificationDropdown parameters both receive the same view from bind.
   */
  private NotificationDropdownBinding(@NonNull LinearLayout rootView, @NonNull TextView notifEmpty,
      @NonNull TextView notifHeader, @NonNull LinearLayout notifItemsContainer,
      @NonNull LinearLayout notificationDropdown) {
    this.rootView = rootView;
    this.notifEmpty = notifEmpty;
    this.notifHeader = notifHeader;
    this.notifItemsContainer = notifItemsContainer;
    this.notificationDropdown = notificationDropdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. attachToParent true with a null parent
    // fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.notification_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDropdownBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing id is reported.
    int id;
    // A null result from any lookup breaks out to the code after the block, carrying the id
    // assigned just before that lookup.
    missingId: {
      id = R.id.notifEmpty;
      TextView notifEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notifEmpty == null) {
        break missingId;
      }

      id = R.id.notifHeader;
      TextView notifHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notifHeader == null) {
        break missingId;
      }

      id = R.id.notifItemsContainer;
      LinearLayout notifItemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notifItemsContainer == null) {
        break missingId;
      }

      // The cast happens only after all three children are found. So a missing child is reported
      // before a wrong root type would surface as ClassCastException.
      LinearLayout notificationDropdown = (LinearLayout) rootView;

      return new NotificationDropdownBinding(notificationDropdown, notifEmpty, notifHeader,
          notifItemsContainer, notificationDropdown);
    }
    // The message names the resource, e.g. "com.brivetor.xtreamplayer:id/notifHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
