/*
 * Binds the live chat overlay layout: a FrameLayout root with ten typed children, namely two
 * ImageButtons, an EditText, a RecyclerView, a ProgressBar, two TextViews, two LinearLayouts and
 * an inner FrameLayout. The inflate overloads produce the view tree and pass it to bind. bind
 * looks up the ten children in alphabetical id order and fails on the first one absent. The root
 * is exposed only through getRoot.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/** A view binding for the {@link FrameLayout} view named {@code @layout/overlay_live_chat}. */
public final class OverlayLiveChatBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; no public field refers to the same view.
   */
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnChatClose;

  @NonNull
  public final ImageButton btnChatSend;

  @NonNull
  public final LinearLayout chatInputRow;

  @NonNull
  public final FrameLayout chatLoadingContainer;

  @NonNull
  public final ProgressBar chatLoadingSpinner;

  @NonNull
  public final LinearLayout chatPanel;

  @NonNull
  public final EditText etChatInput;

  @NonNull
  public final RecyclerView rvChatMessages;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final TextView tvChatTvHint;

  /**
   * All ten child references are final, so a binding instance keeps pointing at the views it was
   * built with.
   */
  private OverlayLiveChatBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnChatClose,
      @NonNull ImageButton btnChatSend, @NonNull LinearLayout chatInputRow,
      @NonNull FrameLayout chatLoadingContainer, @NonNull ProgressBar chatLoadingSpinner,
      @NonNull LinearLayout chatPanel, @NonNull EditText etChatInput,
      @NonNull RecyclerView rvChatMessages, @NonNull TextView tvChatTitle,
      @NonNull TextView tvChatTvHint) {
    this.rootView = rootView;
    this.btnChatClose = btnChatClose;
    this.btnChatSend = btnChatSend;
    this.chatInputRow = chatInputRow;
    this.chatLoadingContainer = chatLoadingContainer;
    this.chatLoadingSpinner = chatLoadingSpinner;
    this.chatPanel = chatPanel;
    this.etChatInput = etChatInput;
    this.rvChatMessages = rvChatMessages;
    this.tvChatTitle = tvChatTitle;
    this.tvChatTvHint = tvChatTvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed to bind, with a narrower type than View, which
    // the covariant override allows.
    return rootView;
  }

  @NonNull
  public static OverlayLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: no layout params from a parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the overlay root itself. When attachToParent is
    // true the view is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.overlay_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLiveChatBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing id is reported.
    int id;
    // Control leaves this block only by break, because the success path returns. The statements
    // after it therefore run only when a child lookup returned null.
    missingId: {
      // Lookups run in alphabetical order of id name, so if two children are absent the earlier
      // name is reported; for example btnChatSend is reported before chatPanel.
      id = R.id.btnChatClose;
      ImageButton btnChatClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChatClose == null) {
        break missingId;
      }

      id = R.id.btnChatSend;
      ImageButton btnChatSend = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChatSend == null) {
        break missingId;
      }

      id = R.id.chatInputRow;
      LinearLayout chatInputRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatInputRow == null) {
        break missingId;
      }

      id = R.id.chatLoadingContainer;
      FrameLayout chatLoadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatLoadingContainer == null) {
        break missingId;
      }

      id = R.id.chatLoadingSpinner;
      ProgressBar chatLoadingSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (chatLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.chatPanel;
      LinearLayout chatPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatPanel == null) {
        break missingId;
      }

      id = R.id.etChatInput;
      EditText etChatInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.rvChatMessages;
      RecyclerView rvChatMessages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessages == null) {
        break missingId;
      }

      id = R.id.tvChatTitle;
      TextView tvChatTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      id = R.id.tvChatTvHint;
      TextView tvChatTvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatTvHint == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last, after every child is found. A root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new OverlayLiveChatBinding((FrameLayout) rootView, btnChatClose, btnChatSend,
          chatInputRow, chatLoadingContainer, chatLoadingSpinner, chatPanel, etChatInput,
          rvChatMessages, tvChatTitle, tvChatTvHint);
    }
    // e.g. "Missing required view with ID: com.brivetor.xtreamplayer:id/rvChatMessages".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
