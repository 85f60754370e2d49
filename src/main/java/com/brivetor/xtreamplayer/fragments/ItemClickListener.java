package com.brivetor.xtreamplayer.fragments;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that holds a Function0. Indexes 0 and 1 pick named handlers. Every other
 * caseIndex goes to onChatOverlayClick.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Function0 item;
    public final int caseIndex;

    public ItemClickListener(Function0 item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                item.invoke();
                break;
            case 1:
                item.invoke();
                break;
            default:
                item.invoke();
                break;
        }
    }
}
