/*
 * Click listener that routes a click to one of four static handlers on CategoryManagerDialog,
 * passing along the dialog it was built with and the clicked view; an action code fixed at
 * construction picks the handler.
 */
package com.brivetor.xtreamplayer.dialogs;

import android.view.View;

public final class CategoryManagerClickListener implements View.OnClickListener {
    public final int action;
    public final CategoryManagerDialog dialog;

    public CategoryManagerClickListener(CategoryManagerDialog categoryManagerDialog, int action) {
        this.action = action;
        this.dialog = categoryManagerDialog;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 1 and 2 map to select-all, deselect-all and cancel; every other value,
        // negatives included, falls through to apply.
        switch (this.action) {
            case 0:
                CategoryManagerDialog.onSelectAllClicked(this.dialog, view);
                return;
            case 1:
                CategoryManagerDialog.onDeselectAllClicked(this.dialog, view);
                return;
            case 2:
                CategoryManagerDialog.onCancelClicked(this.dialog, view);
                return;
            default:
                CategoryManagerDialog.onApplyClicked(this.dialog, view);
                return;
        }
    }
}
