package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * target is untyped and cast per kind. Kind 0 needs a CountrySelectionActivity, kind 1 a Function0,
 * and any other kind a ProfileSelectionActivity. The handler's return value is returned unchanged.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return CountrySelectionActivity.onSearchEditorAction((CountrySelectionActivity) this.target, textView, actionId, keyEvent);
            case 1:
                return FullscreenPlayerActivity.handleChatKey((kotlin.jvm.functions.Function0) this.target, textView, actionId, keyEvent);
            default:
                return ProfileSelectionActivity.onWizardEditorAction((ProfileSelectionActivity) this.target, textView, actionId, keyEvent);
        }
    }
}
