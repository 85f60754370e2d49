/*
 * Builds and shows, entirely in code, a small centered dialog for a program with two choices, Set
 * Reminder and Record, each wired to a callback from the caller. The constructor rejects nulls and
 * only stores its four arguments; show() creates a new Dialog on every call, so calling it twice
 * opens two dialogs. Each button gets a DialogButtonClickListener in mode 0, which calls back into
 * dismissAndInvoke here, and a ButtonFocusChangeListener in mode 0, which calls back into
 * applyFocusStyle. Those two public static methods are how the listeners reach this class's
 * private logic.
 */
package com.brivetor.xtreamplayer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class FutureProgramDialog {

    private final Context context;
    private final String programTitle;
    private final kotlin.jvm.functions.Function0 onSetReminder;
    private final kotlin.jvm.functions.Function0 onRecord;

    public FutureProgramDialog(Context context, String programTitle, kotlin.jvm.functions.Function0 onSetReminder, kotlin.jvm.functions.Function0 onRecord) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(programTitle, "programTitle");
        Intrinsics.checkNotNullParameter(onSetReminder, "onSetReminder");
        Intrinsics.checkNotNullParameter(onRecord, "onRecord");
        this.context = context;
        this.programTitle = programTitle;
        this.onSetReminder = onSetReminder;
        this.onRecord = onRecord;
    }

    public final void show() {
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // A transparent window background lets the rounded corners of the panel's own drawable
        // show, instead of the default dialog frame.
        if (window != null) window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        float density = context.getResources().getDisplayMetrics().density;
        // One density-independent pixel in device pixels, truncated; at density 2.0 this is 2. It
        // is reused for the panel border and the divider height.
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
        // Full width (-1 is MATCH_PARENT) and one dp tall.
        LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(-1, px);
        divLp.bottomMargin = (int)(12.0f * density);
        divider.setLayoutParams(divLp);
        root.addView(divider);

        TextView reminderBtn = createButton(this, density, dialog, "Set Reminder", this.onSetReminder);
        TextView recordBtn = createButton(this, density, dialog, "Record", this.onRecord);

        root.addView(reminderBtn);
        root.addView(recordBtn);

        dialog.setContentView(root);
        Window dw = dialog.getWindow();
        if (dw != null) {
            // 280 dp wide and WRAP_CONTENT (-2) high, for example 560 px at density 2.0, centered
            // on screen (17 is Gravity.CENTER).
            dw.setLayout((int)(280.0f * density), -2);
            dw.setGravity(17);
        }

        dialog.show();
        // Focus is requested after show, so a remote or keyboard user starts on Set Reminder;
        // gaining focus also fires its focus listener, which applies the focused colors.
        reminderBtn.requestFocus();
    }

    /**
     * Builds one full-width action button as a focusable TextView with its own GradientDrawable,
     * so later color changes in applyFocusStyle affect only this button. The dark grey background
     * and white text (-1) set here are the unfocused colors that applyFocusStyle restores when
     * focus leaves.
     */
    private static final TextView createButton(FutureProgramDialog futureProgramDialog, float density, Dialog dialog,
                                               String text, kotlin.jvm.functions.Function0 onClick) {
        TextView textView = new TextView(futureProgramDialog.context);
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
        // Mode 0 routes both listeners back to this class rather than to WatchOptionsDialog.
        textView.setOnClickListener(new DialogButtonClickListener(dialog, onClick, 0));
        textView.setOnFocusChangeListener(new ButtonFocusChangeListener(textView, 0));
        return textView;
    }

    public static void dismissAndInvoke(Dialog dialog, kotlin.jvm.functions.Function0 onClick, View view) {
        dismissAndInvokeImpl(dialog, onClick, view);
    }

    private static final void dismissAndInvokeImpl(Dialog dialog, kotlin.jvm.functions.Function0 onClick, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(onClick, "$onClick");
        // The dialog closes before the callback runs, so anything the callback shows is not
        // covered by this dialog, and the dialog is already gone even if the callback throws.
        dialog.dismiss();
        onClick.invoke();
    }

    public static void applyFocusStyle(TextView button, View view, boolean hasFocus) {
        applyFocusStyleImpl(button, view, hasFocus);
    }

    /**
     * A focused button inverts to a white background (-1) with black text (-16777216 is opaque
     * black); an unfocused one returns to the createButton colors. If the background is not a
     * GradientDrawable, only the text color changes.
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
}
