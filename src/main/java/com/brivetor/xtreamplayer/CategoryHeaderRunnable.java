package com.brivetor.xtreamplayer;

/**
 * The position is copied as an int at construction. It therefore reflects the row when the task
 * was created, not when it runs.
 */
public final class CategoryHeaderRunnable implements Runnable {

    public final int kind;
    public final ManageCategoriesActivity.CategoryToggleAdapter.HeaderVH headerViewHolder;
    public final int position;

    public CategoryHeaderRunnable(ManageCategoriesActivity.CategoryToggleAdapter.HeaderVH headerVH, int position, int kind) {
        this.kind = kind;
        this.headerViewHolder = headerVH;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ManageCategoriesActivity.CategoryToggleAdapter.onHeaderToggleClick$lambda$2(this.headerViewHolder, this.position);
                break;
            // Kind 0 takes the toggle path. Every other value goes to bindHeader$lambda$0.
            default:
                ManageCategoriesActivity.CategoryToggleAdapter.bindHeader$lambda$0(this.headerViewHolder, this.position);
                break;
        }
    }
}
