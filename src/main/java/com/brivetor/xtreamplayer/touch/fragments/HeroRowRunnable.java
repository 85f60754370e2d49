package com.brivetor.xtreamplayer.touch.fragments;

/**
 * kind 0 calls applyPosterMatrixOnBind. Any other kind calls postPosterMatrix, both for the same
 * holder and adapter.
 */
public final class HeroRowRunnable implements Runnable {
    public final int kind;
    public final TouchHeroRowAdapter adapter;
    public final TouchHeroRowAdapter.HeroViewHolder holder;

    public HeroRowRunnable(TouchHeroRowAdapter.HeroViewHolder holder, TouchHeroRowAdapter touchHeroRowAdapter, int i) {
        this.kind = i;
        this.holder = holder;
        this.adapter = touchHeroRowAdapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TouchHeroRowAdapter.applyPosterMatrixOnBind(this.holder, this.adapter);
                break;
            default:
                TouchHeroRowAdapter$onBindViewHolder$1.postPosterMatrix(this.holder, this.adapter);
                break;
        }
    }
}
