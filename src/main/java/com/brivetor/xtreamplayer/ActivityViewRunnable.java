package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Runnable that hands a group of views and objects to a handler selected by {@code mode}.
 */
public final class ActivityViewRunnable implements Runnable {
    public final int mode; // 0=activateSelectedContainer, 1=updateWizardButtons
    public final View view;
    public final View secondView;
    public final KeyEvent.Callback callback;
    public final Object extraA;
    public final Object extraB;
    public final Object extraC;

    /**
     * What each argument must be depends on mode and is only cast in run. Mode 0: callback a
     * MainContainerActivity, extraA a FragmentManager, extraB and extraC Fragments. Other modes: view, callback
     * and extraA Buttons, secondView a RecyclerView, extraB an IntRef, extraC a List.
     */
    public ActivityViewRunnable(View view, View secondView, KeyEvent.Callback callback, Object extraA, Object extraB, Object extraC, int mode) {
        this.mode = mode;
        this.view = view;
        this.secondView = secondView;
        this.callback = callback;
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final MainContainerActivity cb = (MainContainerActivity) callback;
                final androidx.fragment.app.FragmentManager host = (androidx.fragment.app.FragmentManager) extraA;
                final Fragment ma = (Fragment) extraB;
                final Fragment mb = (Fragment) extraC;
                MainContainerActivity.activateSelectedContainer(view, secondView, cb, host, ma, mb);
                break;
            }
            // Any non-zero mode takes this branch.
            default: {
                final Button buttonReject = (Button) view;
                final RecyclerView recycler = (RecyclerView) secondView;
                final Button buttonFull = (Button) callback;
                final Button buttonMinimal = (Button) extraA;
                final kotlin.jvm.internal.Ref.IntRef cb = (kotlin.jvm.internal.Ref.IntRef) extraB;
                final List selectedPlaylists = (List) extraC;
                ProfileSelectionActivity.updateWizardButtons(buttonReject, recycler, buttonFull, buttonMinimal, cb, selectedPlaylists);
                break;
            }
        }
    }
}
