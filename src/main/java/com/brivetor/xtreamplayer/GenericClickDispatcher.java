/*
 * Single click listener shared by several screens. Four untyped slots are cast back to concrete
 * types only when a click arrives, so the kind decides both the target method and what each slot
 * must hold. An object that does not fit the chosen kind's layout fails with ClassCastException at
 * click time, not at construction.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class GenericClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object adapter;
    public final Object childViewHolder;
    public final Object item;
    public final Object target;

    /**
     * Stores the slots exactly as given. Callers must fill them in the layout that the chosen
     * kind's case reads.
     */
    public GenericClickDispatcher(Object target, Object item, Object childViewHolder, Object adapter, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.childViewHolder = childViewHolder;
        this.adapter = adapter;
    }

    /**
     * Category-child constructor. It fixes kind 1 and places the item, holder, activity and
     * adapter in the slots case 1 expects.
     */
    public GenericClickDispatcher(ManageCategoriesActivity.CategoryItem categoryItem, ManageCategoriesActivity.CategoryToggleAdapter.ChildVH childVH, ManageCategoriesActivity manageCategoriesActivity, ManageCategoriesActivity.CategoryToggleAdapter categoryToggleAdapter) {
        this.kind = 1;
        this.item = categoryItem;
        this.childViewHolder = childVH;
        this.target = manageCategoriesActivity;
        this.adapter = categoryToggleAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Calls onHeaderToggleClick on the adapter and also passes that same adapter as an
            // argument. Here item must be a Row.Header and childViewHolder a HeaderVH.
            case 0:
                ((ManageCategoriesActivity.CategoryToggleAdapter) this.adapter).onHeaderToggleClick((ManageCategoriesActivity) this.target, (ManageCategoriesActivity.Row.Header) this.item, (ManageCategoriesActivity.CategoryToggleAdapter.HeaderVH) this.childViewHolder, (ManageCategoriesActivity.CategoryToggleAdapter) this.adapter, view);
                break;
            // Same shape as case 0, but item must be a CategoryItem and childViewHolder a ChildVH.
            case 1:
                ((ManageCategoriesActivity.CategoryToggleAdapter) this.adapter).onChildToggleClick((ManageCategoriesActivity.CategoryItem) this.item, (ManageCategoriesActivity.CategoryToggleAdapter.ChildVH) this.childViewHolder, (ManageCategoriesActivity) this.target, (ManageCategoriesActivity.CategoryToggleAdapter) this.adapter, view);
                break;
            // Uses a different layout. Item holds the supplemental adapter the method is called
            // on, and target holds the CategoryItem, the reverse of cases 0 and 1.
            case 2:
                ((SupplementalCategoriesActivity.CategoryToggleAdapter) this.item).onItemClick((SupplementalCategoriesActivity.CategoryItem) this.target, (SupplementalCategoriesActivity.CategoryToggleAdapter.VH) this.childViewHolder, view);
                break;
            // Kind 3 and the default share one layout: an AlertDialog, a String, the activity, then another
            // String. Any kind above 3 goes to the SplashActivity branch.
            case 3:
                MainContainerActivity.onUpdateInstallClick((androidx.appcompat.app.AlertDialog) this.target, (String) this.item, (MainContainerActivity) this.childViewHolder, (String) this.adapter, view);
                break;
            default:
                SplashActivity.onInstallUpdateClick((androidx.appcompat.app.AlertDialog) this.target, (String) this.item, (SplashActivity) this.childViewHolder, (String) this.adapter, view);
                break;
        }
    }
}
