/*
 * Runnable that, when run, asks the stored HomeHeroRowAdapter to reapply the backdrop matrix for
 * the stored view holder.
 */
package com.brivetor.xtreamplayer.adapters;

public final class HeroBindRunnable implements Runnable {
    public final int kind;
    public final HomeHeroRowAdapter.HeroViewHolder holder;
    public final HomeHeroRowAdapter adapter;

    public HeroBindRunnable(HomeHeroRowAdapter.HeroViewHolder holder, HomeHeroRowAdapter adapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                this.adapter.reapplyBackdropMatrix(this.holder);
                return;
            default:
                this.adapter.reapplyBackdropMatrix(this.holder);
                return;
        }
    }
}
