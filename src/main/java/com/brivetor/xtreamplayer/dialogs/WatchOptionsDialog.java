/*
 * Builds and shows, entirely in code, a small centered dialog that offers Watch Live and Watch
 * from Start for a program, each running a callback from the caller. The layout matches
 * FutureProgramDialog, but Watch Live is listed first and gets focus on open, and a key listener
 * closes the dialog when BACK is released. The buttons get listeners in mode 1, which route back
 * to this class's static dismissAndInvoke and applyFocusStyle. The constructor rejects null
 * arguments and only stores them, and every show() call builds a new Dialog.
 */
package com.brivetor.xtreamplayer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class WatchOptionsDialog {

    private final Context context;
    private final String programTitle;
    private final kotlin.jvm.functions.Function0 onWatchFromStart;
    private final kotlin.jvm.functions.Function0 onWatchLive;

    public WatchOptionsDialog(Context context, String programTitle, kotlin.jvm.functions.Function0 onWatchFromStart, kotlin.jvm.functions.Function0 onWatchLive) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(programTitle, "programTitle");
        Intrinsics.checkNotNullParameter(onWatchFromStart, "onWatchFromStart");
        Intrinsics.checkNotNullParameter(onWatchLive, "onWatchLive");
        this.context = context;
        this.programTitle = programTitle;
        this.onWatchFromStart = onWatchFromStart;
        this.onWatchLive = onWatchLive;
    }

    public final void show() {
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // A transparent window, so only the panel's rounded, bordered drawable is visible.
        if (window != null) window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        float density = context.getResources().getDisplayMetrics().density;
        // One dp in pixels, truncated: density 3.0 gives 3. It is used for the border stroke and
        // the divider height.
        int px = (int)(1 * density);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#111111"));
        bg.setStroke(px, Color.parseColor("#444444"));
        bg.setCornerRadius(8.0f * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(bg);
        int pad = (int)(24.0f * density);
        root.setPadding(pad, (int)(20.0f * density), pad, (int)(20.0f * density));

        TextView title = new TextView(context);
        title.setText(programTitle);
        title.setTextSize(15.0f);
        title.setTextColor(Color.WHITE);
        title.setPadding(0, 0, 0, (int)(16.0f * density));
        root.addView(title);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(-1, px);
        divLp.bottomMargin = (int)(12.0f * density);
        divider.setLayoutParams(divLp);
        root.addView(divider);

        // Created in this order so Watch Live sits above Watch from Start; both buttons share the
        // dialog, so either click closes it.
        TextView watchLiveBtn = createButton(this, density, dialog, "Watch Live", this.onWatchLive);
        TextView watchFromStartBtn = createButton(this, density, dialog, "Watch from Start", this.onWatchFromStart);

        root.addView(watchLiveBtn);
        root.addView(watchFromStartBtn);

        dialog.setContentView(root);
        Window dw = dialog.getWindow();
        if (dw != null) {
            // 280 dp by WRAP_CONTENT, centered (17 is Gravity.CENTER); at density 3.0 that is 840
            // px wide.
            dw.setLayout((int)(280.0f * density), -2);
            dw.setGravity(17);
        }
        // The listener sees every key event the dialog receives, before the dialog's own handling.
        dialog.setOnKeyListener((android.content.DialogInterface di, int keyCode, android.view.KeyEvent event) ->
                onDialogKey(dialog, di, keyCode, event));

        dialog.show();
        // Requested after show, so initial focus and its focused colors land on Watch Live for
        // remote users.
        watchLiveBtn.requestFocus();
    }

    /**
     * Each button gets its own GradientDrawable, so applyFocusStyle can recolor one button without
     * touching the other. The grey background and white text (-1) set here are the unfocused
     * colors that it restores.
     */
    private static final TextView createButton(WatchOptionsDialog watchOptionsDialog, float density, Dialog dialog,
                                               String text, kotlin.jvm.functions.Function0 onClick) {
        TextView textView = new TextView(watchOptionsDialog.context);
        textView.setText(text);
        textView.setTextSize(14.0f);
        textView.setTextColor(-1);
        textView.setGravity(17);
        android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable();
        gradientDrawable.setColor(android.graphics.Color.parseColor("#222222"));
        gradientDrawable.setCornerRadius(4 * density);
        textView.setBackground(gradientDrawable);
        textView.setFocusable(true);
        textView.setClickable(true);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        textView.setPadding(padH, padV, padH, padV);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = (int) (8 * density);
        textView.setLayoutParams(layoutParams);
        // Mode 1 sends click and focus events to this class, not to FutureProgramDialog.
        textView.setOnClickListener(new DialogButtonClickListener(dialog, onClick, 1));
        textView.setOnFocusChangeListener(new ButtonFocusChangeListener(textView, 1));
        return textView;
    }

    public static void dismissAndInvoke(Dialog dialog, kotlin.jvm.functions.Function0 onClick, View view) {
        dismissAndInvokeImpl(dialog, onClick, view);
    }

    private static final void dismissAndInvokeImpl(Dialog dialog, kotlin.jvm.functions.Function0 onClick, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(onClick, "$onClick");
        // Dismiss comes before the callback, so anything the callback opens is not covered by this
        // dialog, and the dialog is already closed even if the callback throws.
        dialog.dismiss();
        onClick.invoke();
    }

    public static void applyFocusStyle(TextView button, View view, boolean hasFocus) {
        applyFocusStyleImpl(button, view, hasFocus);
    }

    /**
     * On focus the button turns white (-1) with black text (-16777216 is opaque black); on losing
     * focus it returns to #222222 with white text. Because of the instanceof check, a background
     * that is not a GradientDrawable is left alone and only the text color changes.
     */
    private static final void applyFocusStyleImpl(TextView button, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(button, "$this_apply");
        GradientDrawable gradientDrawable = null;
        if (hasFocus) {
            Drawable background = button.getBackground();
            if (background instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) background;
            }
            if (gradientDrawable != null) {
                gradientDrawable.setColor(-1);
            }
            button.setTextColor(-16777216);
            return;
        }
        Drawable background = button.getBackground();
        if (background instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) background;
        }
        if (gradientDrawable != null) {
            gradientDrawable.setColor(Color.parseColor("#222222"));
        }
        button.setTextColor(-1);
    }

    // Dismisses the dialog when the BACK key is released
    private static final boolean onDialogKey(Dialog dialog, android.content.DialogInterface di, int keyCode, android.view.KeyEvent event) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // Any key other than BACK, and the BACK press itself (action 0, ACTION_DOWN), return
        // false, so the dialog's normal handling still sees them. Only the release (action 1,
        // ACTION_UP) is consumed.
        if (keyCode != android.view.KeyEvent.KEYCODE_BACK || event.getAction() != 1) {
            return false;
        }
        // Returning true after dismiss stops the dialog from also processing this release.
        dialog.dismiss();
        return true;
    }
}
