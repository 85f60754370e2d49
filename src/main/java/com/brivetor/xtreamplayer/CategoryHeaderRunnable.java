/*
 * Deferred task that calls restoreFocus on a category header view holder for a stored position,
 * with a boolean fixed by kind. Nothing happens until run() is called, so holder, position and
 * kind are exactly what was captured at construction.
 */
package com.brivetor.xtreamplayer;

public final class CategoryHeaderRunnable implements Runnable {

    public final int kind;
    public final ManageCategoriesActivity.CategoryToggleAdapter.HeaderVH headerViewHolder;
    /**
     * Passed unchanged to restoreFocus. It is not re-read when run() executes, so it keeps the
     * value it had when the runnable was built.
     */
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
                this.headerViewHolder.restoreFocus(this.position, true);
                break;
            // Kind 0 takes the toggle path. Every other value takes the expand path.
            default:
                this.headerViewHolder.restoreFocus(this.position, false);
                break;
        }
    }
}
