package com.brivetor.xtreamplayer;

/**
 * Hands the result on uncast, with the bound callback. Kind 0 goes to the link polling handler,
 * and every other value goes to the splash auth check.
 */
public final class SuccessCallbackDispatcher implements d4.e_2 {

    public final int kind;
    public final q8.l_2 callback;

    public SuccessCallbackDispatcher(q8.l_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                LoginActivity$startPollingForLink$1.onSuccess$lambda$9(this.callback, result);
                break;
            default:
                SplashActivity$checkAuthAndPrepareNavigation$1.checkAuth$lambda$1(this.callback, result);
                break;
        }
    }
}
