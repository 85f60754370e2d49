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
                FullscreenPlayerActivity.buildQualityDialog$lambda$65(this.holder, view);
                break;
            case 1:
                FullscreenPlayerActivity.setupTouchInfoOverlay$lambda$72(this.holder, view);
                break;
            case 2:
                FullscreenPlayerActivity.setupChatOverlay$lambda$55$lambda$54(this.holder, view);
                break;
            case 3:
                LiveTvSettingsActivity.buildLiveTvRow$lambda$12(this.holder, view);
                break;
            case 4:
                LiveTvSettingsActivity.Companion.buildOnScreenDisplayPanel$lambda$30(this.holder, view);
                break;
            case 5:
                LiveTvSettingsActivity.Companion.buildOnScreenDisplayPanel$lambda$31(this.holder, view);
                break;
            case 6:
                LiveTvSettingsActivity.Companion.buildOnScreenDisplayPanel$lambda$32(this.holder, view);
                break;
            case 7:
                MainContainerActivity.setupNavItem$lambda$18(this.holder, view);
                break;
            case 8:
                MainContainerActivity.setupNavItem$lambda$21(this.holder, view);
                break;
            case 9:
                SettingsActivity.buildPlaylistsPanel$lambda$90$lambda$89(this.holder, view);
                break;
            default:
                SplashActivity.setupClickHandlers$lambda$0(this.holder, view);
                break;
        }
    }
}
