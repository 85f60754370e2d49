/*
 * Deferred action on one Top5CardAdapter card: kind 0 runs resetCardTitle and any other kind runs
 * hideCardDetails. Both handlers are static, so the holder and adapter are carried here and handed
 * over as arguments.
 */
package com.brivetor.xtreamplayer.adapters;

public final class Top5CardRunnable implements Runnable {
    public final int kind;
    public final Top5CardAdapter.ViewHolder holder;
    public final Top5CardAdapter adapter;

    public Top5CardRunnable(Top5CardAdapter.ViewHolder holder, Top5CardAdapter adapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Top5CardAdapter.resetCardTitle(this.holder, this.adapter);
                return;
            default:
                Top5CardAdapter.hideCardDetails(this.holder, this.adapter);
                return;
        }
    }
}
