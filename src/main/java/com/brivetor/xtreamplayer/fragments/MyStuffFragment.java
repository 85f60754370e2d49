/*
 * Screen with four tab pills (Watchlist, Downloads, Reminders, Recordings) that shows one child
 * fragment at a time in the myStuffContent container. onViewCreated looks up the four pill views,
 * gives each a click listener and a focus listener built with its tab index, and then shows
 * Watchlist. The static on...Click and on...FocusChange methods take the fragment explicitly and
 * reach selectTab through private helpers. selectTab records the tab in currentTab, restyles the
 * pills from it and swaps in a new child fragment.
 */
package com.brivetor.xtreamplayer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.brivetor.xtreamplayer.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyStuffFragment extends Fragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Tab indices. They match each pill's position in the list in updatePillStyles and the index
     * given to each pill's listeners in onViewCreated.
     */
    private static final int TAB_WATCHLIST = 0;
    private static final int TAB_DOWNLOADS = 1;
    private static final int TAB_REMINDERS = 2;
    private static final int TAB_RECORDINGS = 3;
    /**
     * This starts at 0 (Watchlist). onViewCreated sets it to -1 before its selectTab(0), so that
     * call is always carried out, even when a restored child is already in the container.
     */
    private int currentTab;
    /**
     * Pill views, assigned in onViewCreated and null before it. Each later read checks for null
     * and throws an exception naming the unset field.
     */
    private TextView tabDownloads;
    private TextView tabRecordings;
    private TextView tabReminders;
    private TextView tabWatchlist;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final MyStuffFragment newInstance() {
            // Creates the fragment with no arguments; everything it shows is set up in
            // onViewCreated.
            return new MyStuffFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_my_stuff, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is checked before the cast, so a missing id throws at this point, and a view
        // of the wrong type throws ClassCastException.
        View watchlistView = view.findViewById(R.id.tabWatchlist);
        Intrinsics.checkNotNullExpressionValue(watchlistView, "findViewById(...)");
        this.tabWatchlist = (TextView) watchlistView;
        View downloadsView = view.findViewById(R.id.tabDownloads);
        Intrinsics.checkNotNullExpressionValue(downloadsView, "findViewById(...)");
        this.tabDownloads = (TextView) downloadsView;
        View remindersView = view.findViewById(R.id.tabReminders);
        Intrinsics.checkNotNullExpressionValue(remindersView, "findViewById(...)");
        this.tabReminders = (TextView) remindersView;
        View recordingsView = view.findViewById(R.id.tabRecordings);
        Intrinsics.checkNotNullExpressionValue(recordingsView, "findViewById(...)");
        this.tabRecordings = (TextView) recordingsView;
        // The fields were just assigned non-null values, so these checks cannot fail here.
        TextView textView = this.tabWatchlist;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabWatchlist");
            throw null;
        }
        // Each pill gets a click listener here and, below, a focus listener with the same index,
        // so a tab is selected the same way whether it is clicked or reached by focus.
        textView.setOnClickListener(new MyStuffClickListener(this, 0));
        TextView textView2 = this.tabDownloads;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabDownloads");
            throw null;
        }
        textView2.setOnClickListener(new MyStuffClickListener(this, 1));
        TextView textView3 = this.tabReminders;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabReminders");
            throw null;
        }
        textView3.setOnClickListener(new MyStuffClickListener(this, 2));
        TextView textView4 = this.tabRecordings;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabRecordings");
            throw null;
        }
        textView4.setOnClickListener(new MyStuffClickListener(this, 3));

        TextView textView5 = this.tabWatchlist;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabWatchlist");
            throw null;
        }
        textView5.setOnFocusChangeListener(new MyStuffFocusListener(this, 0));
        TextView textView6 = this.tabDownloads;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabDownloads");
            throw null;
        }
        textView6.setOnFocusChangeListener(new MyStuffFocusListener(this, 1));
        TextView textView7 = this.tabReminders;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabReminders");
            throw null;
        }
        textView7.setOnFocusChangeListener(new MyStuffFocusListener(this, 2));
        TextView textView8 = this.tabRecordings;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabRecordings");
            throw null;
        }
        textView8.setOnFocusChangeListener(new MyStuffFocusListener(this, 3));
        
        this.currentTab = -1;
        // Must come after all four fields are set, because selectTab calls updatePillStyles, which
        // throws on any unset field.
        selectTab(0);
    }

    /**
     * Static entry points that take the fragment explicitly; each passes straight through to its
     * private helper below.
     */
    public static void onRecordingsTabFocusChange(MyStuffFragment fragment, View view, boolean hasFocus) {
        showRecordingsTabOnFocus(fragment, view, hasFocus);
    }

    public static void onWatchlistTabClick(MyStuffFragment fragment, View view) {
        showWatchlistTab(fragment, view);
    }

    public static void onRemindersTabClick(MyStuffFragment fragment, View view) {
        showRemindersTab(fragment, view);
    }

    public static void onWatchlistTabFocusChange(MyStuffFragment fragment, View view, boolean hasFocus) {
        showWatchlistTabOnFocus(fragment, view, hasFocus);
    }

    public static void onDownloadsTabClick(MyStuffFragment fragment, View view) {
        showDownloadsTab(fragment, view);
    }

    public static void onRemindersTabFocusChange(MyStuffFragment fragment, View view, boolean hasFocus) {
        showRemindersTabOnFocus(fragment, view, hasFocus);
    }

    public static void onDownloadsTabFocusChange(MyStuffFragment fragment, View view, boolean hasFocus) {
        showDownloadsTabOnFocus(fragment, view, hasFocus);
    }

    public static void onRecordingsTabClick(MyStuffFragment fragment, View view) {
        showRecordingsTab(fragment, view);
    }

    /**
     * Each click helper checks that the fragment is not null, then selects its tab; the clicked
     * view is not used.
     */
    private static final void showWatchlistTab(MyStuffFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectTab(TAB_WATCHLIST);
    }

    private static final void showDownloadsTab(MyStuffFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectTab(TAB_DOWNLOADS);
    }

    private static final void showRemindersTab(MyStuffFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectTab(TAB_REMINDERS);
    }

    private static final void showRecordingsTab(MyStuffFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectTab(TAB_RECORDINGS);
    }

    // Focusing a tab (D-pad navigation) selects it as well.
    private static final void showWatchlistTabOnFocus(MyStuffFragment fragment, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (hasFocus) {
            fragment.selectTab(TAB_WATCHLIST);
        }
    }

    /**
     * Focus helpers act only when focus is gained; losing focus leaves the current tab and its
     * content in place.
     */
    private static final void showDownloadsTabOnFocus(MyStuffFragment fragment, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (hasFocus) {
            fragment.selectTab(TAB_DOWNLOADS);
        }
    }

    private static final void showRemindersTabOnFocus(MyStuffFragment fragment, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (hasFocus) {
            fragment.selectTab(TAB_REMINDERS);
        }
    }

    private static final void showRecordingsTabOnFocus(MyStuffFragment fragment, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (hasFocus) {
            fragment.selectTab(TAB_RECORDINGS);
        }
    }

    /**
     * getChildFragmentManager throws when the fragment is not attached, so isAdded is tested
     * first. A focus change followed by a click calls this twice, and the currentTab test stops
     * the second call from replacing the same content. A tab outside 0 to 3 loads Watchlist
     * content, but no pill is highlighted.
     */
    private final void selectTab(int tab) {
        // Skip when the tab is already shown in the content container.
        if (isAdded() && (tab != this.currentTab || getChildFragmentManager().findFragmentById(R.id.myStuffContent) == null)) {
            // currentTab is set before updatePillStyles, because that method highlights the pill
            // whose position equals currentTab.
            this.currentTab = tab;
            updatePillStyles();
            // Maps 1 to Downloads, 2 to Reminders and 3 to Recordings. A fresh instance is built
            // on every call, so returning to a tab never reuses its earlier fragment or that
            // fragment's state.
            Fragment fragment = tab != TAB_WATCHLIST ? tab != TAB_DOWNLOADS ? tab != TAB_REMINDERS ? tab != TAB_RECORDINGS ? WatchlistFragment.Companion.newInstance() : RecordingsFragment.Companion.newInstance() : RemindersFragment.Companion.newInstance() : DownloadsFragment.Companion.newInstance() : WatchlistFragment.Companion.newInstance();
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // replace removes any child in myStuffContent and adds the new one. commit schedules
            // the transaction rather than running it at once, so until it runs, findFragmentById
            // in selectTab can still return the old child.
            transaction.replace(R.id.myStuffContent, fragment);
            transaction.commit();
        }
    }

    private final void updatePillStyles() {
        // This order must match TAB_WATCHLIST through TAB_RECORDINGS, because the loop compares
        // each position with currentTab.
        TextView[] tabs = {this.tabWatchlist, this.tabDownloads, this.tabReminders, this.tabRecordings};
        if (tabs[0] == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabWatchlist");
            throw null;
        }
        if (tabs[1] == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabDownloads");
            throw null;
        }
        if (tabs[2] == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabReminders");
            throw null;
        }
        if (tabs[3] == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabRecordings");
            throw null;
        }
        
        // Example: with currentTab 2, only the Reminders pill is selected and gets the first
        // colour, and the other three get the second. With currentTab -1, no pill is selected.
        List<TextView> tabList = CollectionsKt.listOf(tabs);
        int index = 0;
        for (TextView textView : tabList) {
            boolean selected = index == this.currentTab;
            textView.setSelected(selected);
            textView.setTextColor(selected ? -15658735 : -5592406);
            index++;
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras, so a ViewModel factory that asks this fragment for creation
        // extras receives none instead of the defaults a Fragment would supply.
        return CreationExtras.Empty.INSTANCE;
    }
}
