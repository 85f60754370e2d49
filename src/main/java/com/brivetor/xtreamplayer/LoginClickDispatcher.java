/*
 * Click listener for LoginActivity views. It calls one of seven static handlers, chosen by the
 * kind fixed at construction, and passes the activity and the clicked view.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class LoginClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final LoginActivity activity;

    public LoginClickDispatcher(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 and the default both reach onCreate handlers. Kinds 1 and 2 reach account-login
        // handlers, 3 and 4 reach setupClickListeners handlers, and 5 reaches the
        // country-selection handler. Any value outside 0 to 5 runs onCreate$lambda$8.
        switch (this.kind) {
            case 0:
                LoginActivity.onCreate$lambda$7(this.activity, view);
                break;
            case 1:
                LoginActivity.showAccountLoginUI$lambda$20(this.activity, view);
                break;
            case 2:
                LoginActivity.showAccountLoginUI$lambda$21(this.activity, view);
                break;
            case 3:
                LoginActivity.setupClickListeners$lambda$12(this.activity, view);
                break;
            case 4:
                LoginActivity.setupClickListeners$lambda$13(this.activity, view);
                break;
            case 5:
                LoginActivity.showCountrySelectionUI$lambda$28(this.activity, view);
                break;
            default:
                LoginActivity.onCreate$lambda$8(this.activity, view);
                break;
        }
    }
}
