/*
 * Dialog subclass that lays out its own PIN form in onCreate and checks it in handleSubmitImpl.
 * SET mode asks for the PIN twice and stores it through ParentalControlHelper.setPin; VERIFY mode
 * asks once and checks it with ParentalControlHelper.verifyPin. Each field accepts at most four
 * numeric, masked characters. Success in either mode dismisses the dialog and then runs the
 * caller's onSuccess callback. A failure leaves the dialog open and shows a message in an error
 * line that starts hidden, and Cancel only dismisses, so onSuccess is not run on that path.
 */
package com.brivetor.xtreamplayer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetor.xtreamplayer.utils.ParentalControlHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * PinDialog.java
 *
 * A reusable dialog that handles both setting and verifying
 * the parental control PIN.
 *
 * Usage (set PIN for the first time):
 *   PinDialog dialog = new PinDialog(context, PinDialog.Mode.SET, () -> {
 *       // PIN was set successfully — proceed with whatever the user wanted
 *   });
 *   dialog.show();
 *
 * Usage (verify PIN before showing 18+ content):
 *   PinDialog dialog = new PinDialog(context, PinDialog.Mode.VERIFY, () -> {
 *       // PIN verified — allow access to adult content
 *   });
 *   dialog.show();
 *
 * The dialog handles:
 *   - Remote/keyboard navigation and focus
 *   - Incorrect PIN feedback with error message
 */
public final class PinDialog extends Dialog {

    // ── Mode ──────────────────────────────────────────────────────────────────

    public enum Mode {
        /** User is creating a new PIN for the first time (requires 2 entries) */
        SET,
        /** User is entering existing PIN to unlock adult content */
        VERIFY
    }

    /**
     * Fixed at construction; it decides the texts, whether a confirm field exists, and which
     * branch handleSubmitImpl takes.
     */
    private final Mode mode;
    /**
     * Run after a successful submit, once the dialog has been dismissed; it is not run on cancel
     * or after a failed attempt.
     */
    private final kotlin.jvm.functions.Function0 onSuccess;

    // ── Constructor ───────────────────────────────────────────────────────────

    public PinDialog(Context context, Mode mode, kotlin.jvm.functions.Function0 onSuccess) {
        // Uses the platform's default dialog theme; layout and window setup wait until onCreate.
        super(context, android.R.style.Theme_DeviceDefault_Dialog);
        this.mode      = mode;
        this.onSuccess = onSuccess;
    }

    // ── Build UI ──────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout draws its own title, so the title bar is removed; the request has to come
        // before setContentView below, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = buildLayout();
        setContentView(layout);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 35% of the screen width in pixels, truncated: a 1920 px wide screen gives
            // 672 px. Height wraps the content.
            int width = (int)(window.getContext().getResources().getDisplayMetrics().widthPixels * 0.35);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Asks for the soft keyboard to be shown when the dialog opens, so the PIN can be
            // typed straight away.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Builds the view tree from top to bottom: title, subtitle, PIN field, a confirm field in SET
     * mode only, a hidden error line, then a row with Cancel and the confirm button. Last, it
     * links focus between these views for D-pad navigation.
     */
    private LinearLayout buildLayout() {
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(24), dp(24), dp(24));
        root.setBackgroundColor(Color.parseColor("#1E1E2E"));

        // Title
        TextView title = new TextView(ctx);
        title.setText(mode == Mode.SET ? "Set Parental PIN" : "Enter Parental PIN");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLp = lp();
        titleLp.bottomMargin = dp(16);
        root.addView(title, titleLp);

        // Subtitle
        TextView subtitle = new TextView(ctx);
        subtitle.setText(mode == Mode.SET
                ? "Choose a 4-digit PIN to protect adult content."
                : "Enter your 4-digit PIN to continue.");
        subtitle.setTextColor(Color.parseColor("#AAAAAA"));
        subtitle.setTextSize(14);
        subtitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams subLp = lp();
        subLp.bottomMargin = dp(20);
        root.addView(subtitle, subLp);

        // PIN input
        EditText pinInput = pinEditText("PIN");
        LinearLayout.LayoutParams pinLp = lp();
        pinLp.bottomMargin = dp(12);
        root.addView(pinInput, pinLp);

        // Confirm PIN input (only in SET mode)
        EditText confirmInput = null;
        // confirmInput stays null in VERIFY mode; handleSubmitImpl and the focus wiring both allow
        // for that.
        if (mode == Mode.SET) {
            confirmInput = pinEditText("Confirm PIN");
            LinearLayout.LayoutParams confirmLp = lp();
            confirmLp.bottomMargin = dp(12);
            root.addView(confirmInput, confirmLp);
        }

        // Error message
        TextView errorText = new TextView(ctx);
        errorText.setTextColor(Color.parseColor("#FF5555"));
        errorText.setTextSize(14);
        errorText.setGravity(Gravity.CENTER);
        // GONE rather than INVISIBLE, so the line takes no space until showError first makes it
        // visible; nothing hides it again.
        errorText.setVisibility(View.GONE);
        LinearLayout.LayoutParams errorLp = lp();
        errorLp.bottomMargin = dp(16);
        root.addView(errorText, errorLp);

        // Buttons row
        LinearLayout buttonRow = new LinearLayout(ctx);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);

        Button cancelBtn = new Button(ctx);
        cancelBtn.setText("Cancel");
        cancelBtn.setTextColor(Color.WHITE);
        cancelBtn.setBackground(buttonSelector("#333344", "#5A5A7A"));
        cancelBtn.setFocusable(true);
        cancelBtn.setFocusableInTouchMode(true);
        cancelBtn.setOnClickListener(v -> onCancelClicked(this, v));
        // A width of 0 with weight 1 on both buttons splits the row evenly between them, each 48
        // dp tall.
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                0, dp(48), 1f);
        cancelLp.setMarginEnd(dp(8));
        buttonRow.addView(cancelBtn, cancelLp);

        Button confirmBtn = new Button(ctx);
        confirmBtn.setText(mode == Mode.SET ? "Set PIN" : "Unlock");
        confirmBtn.setTextColor(Color.WHITE);
        confirmBtn.setBackground(buttonSelector("#6C5CE7", "#A29BFE"));
        confirmBtn.setFocusable(true);
        confirmBtn.setFocusableInTouchMode(true);

        // An effectively final copy, so the lambda can capture the confirm field, which may be
        // null.
        EditText finalConfirm = confirmInput;
        confirmBtn.setOnClickListener(v ->
                handleSubmit(pinInput, this, finalConfirm, errorText, confirmBtn, v));
        LinearLayout.LayoutParams confirmBtnLp = new LinearLayout.LayoutParams(
                0, dp(48), 1f);
        confirmBtnLp.setMarginStart(dp(8));
        buttonRow.addView(confirmBtn, confirmBtnLp);

        root.addView(buttonRow, lp());

        // Wire up focus chain
        pinInput.setId(View.generateViewId());
        // The last text field is the confirm field in SET mode and the PIN field in VERIFY mode;
        // moving down or forward from it goes to Cancel.
        EditText lastInput = finalConfirm != null ? finalConfirm : pinInput;
        lastInput.setNextFocusDownId(android.R.id.button2);
        lastInput.setNextFocusForwardId(android.R.id.button2);
        // The buttons take the platform ids android.R.id.button2 and button1. Next-focus links are
        // looked up by id only when focus actually moves, so the links above can name these ids
        // before they are assigned.
        cancelBtn.setId(android.R.id.button2);
        confirmBtn.setId(android.R.id.button1);
        cancelBtn.setNextFocusRightId(android.R.id.button1);
        cancelBtn.setNextFocusDownId(android.R.id.button1);
        cancelBtn.setNextFocusUpId(lastInput.getId());
        confirmBtn.setNextFocusLeftId(android.R.id.button2);
        confirmBtn.setNextFocusUpId(lastInput.getId());

        return root;
    }

    // ── Logic ─────────────────────────────────────────────────────────────────

    public static void handleSubmit(EditText pinInput, PinDialog pinDialog, EditText confirmInput, TextView errorText, Button button, View view) {
        handleSubmitImpl(pinInput, pinDialog, confirmInput, errorText, button, view);
    }

    public static void onCancelClicked(PinDialog pinDialog, View view) {
        onCancelClickedImpl(pinDialog, view);
    }

    private static final void onCancelClickedImpl(PinDialog pinDialog, View view) {
        Intrinsics.checkNotNullParameter(pinDialog, "this$0");
        pinDialog.dismiss();
    }

    /**
     * Reads the PIN text once. In SET mode the length check comes first, so a three-digit entry
     * reports the length error even when both fields match. If there is no confirm field, the PIN
     * is compared against an empty string and the comparison fails. In VERIFY mode there is no
     * length check, and the entered text goes straight to verifyPin. On a wrong PIN only the PIN
     * field is cleared, so the user can try again.
     */
    private static final void handleSubmitImpl(EditText pinInput, PinDialog pinDialog, EditText confirmInput, TextView errorText, Button button, View view) {
        Intrinsics.checkNotNullParameter(pinInput, "$pinInput");
        Intrinsics.checkNotNullParameter(pinDialog, "this$0");
        Intrinsics.checkNotNullParameter(errorText, "$errorText");
        Intrinsics.checkNotNullParameter(button, "$this_apply");
        String pin = pinInput.getText().toString();
        Mode mode = pinDialog.mode;
        if (mode == PinDialog.Mode.SET) {
            Editable confirmText;
            String confirmPin = confirmInput == null || (confirmText = confirmInput.getText()) == null ? "" : confirmText.toString();
            // Length 4 is the only size accepted. The field's LengthFilter already caps input at
            // 4, so this check rejects shorter entries, an empty one included.
            if (pin.length() != 4) {
                pinDialog.showError(errorText, "PIN must be 4 digits.");
                return;
            } else if (!pin.equals(confirmPin)) {
                pinDialog.showError(errorText, "PINs do not match.");
                return;
            } else {
                com.brivetor.xtreamplayer.utils.ParentalControlHelper helper = com.brivetor.xtreamplayer.utils.ParentalControlHelper.INSTANCE;
                android.content.Context context = button.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The helper gets the button's context. The PIN is stored before the dialog closes
                // and before the callback runs.
                helper.setPin(context, pin);
                pinDialog.dismiss();
                pinDialog.onSuccess.invoke();
                return;
            }
        }
        if (mode == PinDialog.Mode.VERIFY) {
            com.brivetor.xtreamplayer.utils.ParentalControlHelper helper = com.brivetor.xtreamplayer.utils.ParentalControlHelper.INSTANCE;
            android.content.Context context = button.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            if (helper.verifyPin(context, pin)) {
                pinDialog.dismiss();
                pinDialog.onSuccess.invoke();
            } else {
                pinDialog.showError(errorText, "Incorrect PIN.");
                // After clearing, the error message stays visible until the next attempt replaces
                // it or the dialog closes.
                pinInput.getText().clear();
            }
        }
    }

    private final void showError(TextView errorText, String msg) {
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private StateListDrawable buttonSelector(String normalColor, String focusedColor) {
        // StateListDrawable uses the first entry whose states match, so the focused color has to
        // be added before the empty state set, which matches every state.
        StateListDrawable sel = new StateListDrawable();
        sel.addState(new int[]{android.R.attr.state_focused},
                new ColorDrawable(Color.parseColor(focusedColor)));
        sel.addState(new int[]{},
                new ColorDrawable(Color.parseColor(normalColor)));
        return sel;
    }

    /**
     * Converts dp to pixels using the display density and truncates: at density 1.5, dp(24) is 36
     * and dp(12) is 18.
     */
    private int dp(int value) {
        return (int)(value * getContext().getResources().getDisplayMetrics().density);
    }

    private LinearLayout.LayoutParams lp() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Creates one PIN field: a numeric keypad with masked digits, and a LengthFilter that stops
     * input after four characters, matching the 4-digit check in handleSubmitImpl.
     */
    private EditText pinEditText(String hint) {
        EditText et = new EditText(getContext());
        et.setHint(hint);
        et.setTextColor(Color.WHITE);
        et.setHintTextColor(Color.parseColor("#666666"));
        et.setBackgroundColor(Color.parseColor("#2A2A3E"));
        et.setInputType(android.text.InputType.TYPE_CLASS_NUMBER |
                android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(4) });
        et.setGravity(Gravity.CENTER);
        et.setTextSize(24);
        et.setPadding(dp(12), dp(12), dp(12), dp(12));
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        return et;
    }
}
