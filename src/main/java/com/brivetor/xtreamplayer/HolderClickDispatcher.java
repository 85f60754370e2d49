package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Click router across five activities that all take the same holder type, passed on with no cast.
 * Kinds 0–9 are listed, and any other value reaches the SplashActivity handler.
 */
public final class HolderClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final kotlin.jvm.functions.Function0 holder;

    public HolderClickDispatcher(kotlin.jvm.functions.Function0 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.holder.invoke(); // buildQualityDialog's button: its action
                break;
            case 1:
                this.holder.invoke(); // setupTouchInfoOverlay's button: its action
                break;
            case 2:
                this.holder.invoke(); // setupChatOverlay's button: its action
                break;
            case 3:
                this.holder.invoke(); // buildLiveTvRow's button: its action
                break;
            case 4:
                this.holder.invoke(); // buildOnScreenDisplayPanel's button: its action
                break;
            case 5:
                this.holder.invoke(); // buildOnScreenDisplayPanel's button: its action
                break;
            case 6:
                this.holder.invoke(); // buildOnScreenDisplayPanel's button: its action
                break;
            case 7:
                MainContainerActivity.onNavProfileClick(this.holder, view);
                break;
            case 8:
                MainContainerActivity.onNavItemClick(this.holder, view);
                break;
            case 9:
                this.holder.invoke(); // buildPlaylistsPanel's button: its action
                break;
            default:
                this.holder.invoke(); // setupClickHandlers's button: its action
                break;
        }
    }
}
