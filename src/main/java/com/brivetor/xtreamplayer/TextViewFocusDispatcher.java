/*
 * Focus listener that passes a bound TextView, an index, a limit and a ratio, plus the view and
 * its focus state, to one of five static handlers chosen by kind. The default case only toggles
 * the TextView's selected state.
 */
package com.brivetor.xtreamplayer;

import android.view.View;
import android.widget.TextView;


public final class TextViewFocusDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final int index;
    public final int limit;
    public final float ratio;
    public final TextView textView;

    /**
     * Kind is the last argument. Index, limit and ratio are forwarded untouched and are unused by
     * the default case.
     */
    public TextViewFocusDispatcher(TextView textView, int index, int limit, float ratio, int kind) {
        this.kind = kind;
        this.textView = textView;
        this.index = index;
        this.limit = limit;
        this.ratio = ratio;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                FullscreenPlayerActivity.setupChatOverlay$lambda$58(this.textView, this.index, this.limit, this.ratio, view, hasFocus);
                break;
            case 1:
                LiveTvSettingsActivity.buildOptionText$lambda$11(this.textView, this.index, this.limit, this.ratio, view, hasFocus);
                break;
            case 2:
                LiveTvSettingsActivity.Companion.buildOnScreenDisplayPanel$valueText$1$lambda$45(this.textView, this.index, this.limit, this.ratio, view, hasFocus);
                break;
            case 3:
                LiveTvSettingsActivity.Companion.buildOnScreenDisplayPanel$sliderText$1$lambda$46(this.textView, this.index, this.limit, this.ratio, view, hasFocus);
                break;
            case 4:
                LiveTvSettingsActivity.Companion.buildOnScreenDisplayPanel$labelText$1$lambda$47(this.textView, this.index, this.limit, this.ratio, view, hasFocus);
                break;
            default:
                // Mirrors focus into the selected state. A TextView set to ellipsize as a marquee
                // scrolls only while selected or focused.
                this.textView.setSelected(hasFocus);
                break;
        }
    }
}
