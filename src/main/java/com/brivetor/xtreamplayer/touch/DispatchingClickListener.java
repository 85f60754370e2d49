/*
 * Forwards button clicks from the category order, login, main and settings screens to static
 * handlers. The target is typed Object because, depending on the selector, it is an activity, an
 * AlertDialog, a Spinner or a Kotlin Function0.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

/** Click listener that forwards to the handler chosen by {@code selector}. */
public final class DispatchingClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public DispatchingClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 to 5 are matched explicitly. Anything else, including negative numbers, reaches
        // the default branch and is cast to Function0.
        switch (this.selector) {
            case 0:
                TouchCategoriesOrderActivity.onSaveButtonClicked((TouchCategoriesOrderActivity) this.target, view);
                break;
            case 1:
                TouchLoginActivity.onLoginClick((TouchLoginActivity) this.target, view);
                break;
            case 2:
                TouchMainActivity.openSettings((TouchMainActivity) this.target, view);
                break;
            case 3:
                TouchSettingsActivity.onSettingsViewClicked((TouchSettingsActivity) this.target, view);
                break;
            case 4:
                // Selectors 4 and 5 and the default pass non-activity targets (a dialog, a
                // spinner, a callback) to handlers on TouchSettingsActivity.
                TouchSettingsActivity.onItemViewClicked((AlertDialog) this.target, view);
                break;
            case 5:
                TouchSettingsActivity.onSpinnerRowClicked((Spinner) this.target, view);
                break;
            default:
                TouchSettingsActivity.onActionRowClicked((Function0) this.target, view);
                break;
        }
    }
}
