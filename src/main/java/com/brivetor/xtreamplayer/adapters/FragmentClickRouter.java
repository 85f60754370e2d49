/*
 * Runs one of three click actions chosen by caseIndex, using four untyped slots whose meaning
 * depends on the case. Case 0 forwards all four slots to CategoryAdapter's category handler. Case
 * 1 dismisses a dialog and then toggles a channel's favourite state in LiveTvFragment. Any other
 * value only dismisses a dialog held in a Kotlin Ref.ObjectRef.
 */
package com.brivetor.xtreamplayer.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.api.Category;
import com.brivetor.xtreamplayer.fragments.LiveTvFragment;
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel;

import java.util.List;

/**
 * Click listener shared by CategoryAdapter and LiveTvFragment; {@link #caseIndex} selects the handler.
 */
public final class FragmentClickRouter implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;
    public final Object extra;
    public final Object item;
    public final Object container;

    public FragmentClickRouter(Object target, Object extra, Object item, Object container, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
        this.item = item;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: CategoryAdapter.handleCategoryClick((CategoryAdapter) target, (RecyclerView.ViewHolder) extra, (Category) item, (SidebarItem.CategoryEntry) container, v); break;
            // Here target is the Dialog, extra the channel and item the fragment; the dialog is
            // closed before the favourite changes.
            case 1: ((Dialog) target).dismiss(); ((LiveTvFragment) item).toggleFavourite((ConsolidatedChannel) extra); break;
            // The Ref's element is read at click time, so the dialog can be assigned after the
            // listener is built; a null or non-Dialog element makes the click do nothing.
            default: if (((kotlin.jvm.internal.Ref.ObjectRef) extra).element instanceof Dialog) ((Dialog) ((kotlin.jvm.internal.Ref.ObjectRef) extra).element).dismiss(); break;
        }
    }
}
