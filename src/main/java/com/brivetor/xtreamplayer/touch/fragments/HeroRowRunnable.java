package com.brivetor.xtreamplayer.touch.fragments;

/**
 * kind 0 applies the poster matrix after bind, skipping a holder recycled in the meantime. Any
 * other kind applies it after an image load, both for the same holder and adapter.
 */
public final class HeroRowRunnable implements Runnable {
    public final int kind;
    public final TouchHeroRowAdapter adapter;
    public final TouchHeroRowAdapter.HeroViewHolder holder;

    public HeroRowRunnable(TouchHeroRowAdapter.HeroViewHolder holder, TouchHeroRowAdapter touchHeroRowAdapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = touchHeroRowAdapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.holder.getBindingAdapterPosition() != -1) {
                    this.adapter.applyPosterMatrix(this.holder);
                }
                break;
            default:
                this.adapter.applyPosterMatrix(this.holder);
                break;
        }
    }
}
