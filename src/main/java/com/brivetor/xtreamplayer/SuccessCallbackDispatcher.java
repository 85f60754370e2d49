package com.brivetor.xtreamplayer;

/**
 * Hands the result on uncast to the bound callback. Kind 0 serves the link polling, and every
 * other value the splash auth check; both simply invoke the callback.
 */
public final class SuccessCallbackDispatcher implements com.google.android.gms.tasks.OnSuccessListener {

    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public SuccessCallbackDispatcher(kotlin.jvm.functions.Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                this.callback.invoke(result);
                break;
            default:
                this.callback.invoke(result);
                break;
        }
    }
}
