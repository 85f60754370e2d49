/*
 * Forwards focus changes from a view to ProfileSelectionActivity, together with a Button bound at
 * construction. The kind fixed at construction picks which of two static handlers runs.
 */
package com.brivetor.xtreamplayer;

import android.view.View;
import android.widget.Button;

public final class ButtonFocusDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final Button button;

    public ButtonFocusDispatcher(Button button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 reaches onNextButtonFocusChange. Every other value, negatives included, reaches
        // onBackButtonFocusChange.
        switch (this.kind) {
            case 0:
                ProfileSelectionActivity.onNextButtonFocusChange(this.button, view, hasFocus);
                break;
            default:
                ProfileSelectionActivity.onBackButtonFocusChange(this.button, view, hasFocus);
                break;
        }
    }
}
