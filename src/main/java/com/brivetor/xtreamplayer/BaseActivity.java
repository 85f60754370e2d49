/*
 * Gives subclasses a shared top navigation bar. It hides the action bar, wires the tab, search,
 * avatar and downloads clicks, tints and loads the profile avatar, and restyles the tab labels to
 * mark the active one. Subclasses call setupNavigationBar after setContentView and override
 * getActiveNavItem. The highlight is applied again on resume and on each new intent, since
 * navigateTo's REORDER_TO_FRONT flag can bring an existing instance forward instead of creating
 * one. Every view lookup allows a missing view, so a layout may leave out any part of the bar.
 */
package com.brivetor.xtreamplayer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Base activity that implements the shared navigation bar and search bar.
 */
public abstract class BaseActivity extends ScaleAwareActivity {

    /** Identifies which tab is active in the nav bar. */
    public enum NavItem { NONE, WHAT_TO_WATCH, LIVE_TV, MOVIES, SHOWS, SETTINGS, DOWNLOADS }

    private ImageView navProfileAvatar;
    /**
     * Always NONE here and only returned by the default getActiveNavItem. A subclass that does not
     * override it highlights no tab, and every tab click in it navigates.
     */
    private final NavItem activeNavItem = NavItem.NONE;

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        highlightActiveNavItem();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        highlightActiveNavItem();
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /** Which tab is active; subclasses override this. */
    public NavItem getActiveNavItem() {
        return activeNavItem;
    }

    /**
     * Call after {@code setContentView} to wire up all nav click listeners
     * and the search bar.
     */
    public final void setupNavigationBar() {
        navProfileAvatar = findViewById(R.id.navProfileAvatar);

        View navWhatToWatch = findViewById(R.id.navWhatToWatch);
        if (navWhatToWatch != null) {
            navWhatToWatch.setOnClickListener(v -> {
                // A click on the tab of the current screen does nothing rather than launching that
                // screen again.
                if (getActiveNavItem() != NavItem.WHAT_TO_WATCH) {
                    navigateTo(WhatToWatchActivity.class);
                }
            });
        }

        View navLiveTv = findViewById(R.id.navLiveTv);
        if (navLiveTv != null) {
            navLiveTv.setOnClickListener(v -> {
                if (getActiveNavItem() != NavItem.LIVE_TV) {
                    navigateTo(LiveTvActivity.class);
                }
            });
        }

        View navMovies = findViewById(R.id.navMovies);
        if (navMovies != null) {
            navMovies.setOnClickListener(v -> {
                if (getActiveNavItem() != NavItem.MOVIES) {
                    navigateTo(MoviesActivity.class);
                }
            });
        }

        View navShows = findViewById(R.id.navShows);
        if (navShows != null) {
            navShows.setOnClickListener(v -> {
                if (getActiveNavItem() != NavItem.SHOWS) {
                    navigateTo(ShowsActivity.class);
                }
            });
        }

        // Search bar — opens MainContainer on tab 4
        View searchContainer = findViewById(R.id.searchContainer);
        if (searchContainer != null) {
            searchContainer.setOnClickListener(v -> {
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainContainerActivity in the task.
                // It finishes the activities above it and delivers this intent to that instance
                // instead of creating a new one. The tab to open goes in start_tab: 4 here and 5
                // for downloads.
                Intent intent = new Intent(this, MainContainerActivity.class);
                intent.putExtra("start_tab", 4);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            });
        }

        // Avatar — opens settings
        if (navProfileAvatar != null) {
            navProfileAvatar.setOnClickListener(v -> navigateTo(SettingsActivity.class));
        }

        // Must run after navProfileAvatar is looked up above, because loadProfileAvatar returns
        // early when that field is null.
        loadProfileAvatar();

        View navDownloads = findViewById(R.id.navDownloads);
        if (navDownloads != null) {
            navDownloads.setOnClickListener(v -> {
                Intent intent = new Intent(this, MainContainerActivity.class);
                intent.putExtra("start_tab", 5);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            });
        }

        // Styles the tabs as soon as they are wired, without waiting for the next onResume.
        highlightActiveNavItem();
    }

    // ── Nav routes for BaseActivityClickListener: the same jobs as the listeners above, in their order ──

    static void openWhatToWatch(BaseActivity a, View v) {
        if (a.getActiveNavItem() != NavItem.WHAT_TO_WATCH) a.navigateTo(WhatToWatchActivity.class);
    }

    static void openLiveTv(BaseActivity a, View v) {
        if (a.getActiveNavItem() != NavItem.LIVE_TV) a.navigateTo(LiveTvActivity.class);
    }

    static void openMovies(BaseActivity a, View v) {
        if (a.getActiveNavItem() != NavItem.MOVIES) a.navigateTo(MoviesActivity.class);
    }

    static void openShows(BaseActivity a, View v) {
        if (a.getActiveNavItem() != NavItem.SHOWS) a.navigateTo(ShowsActivity.class);
    }

    /** Route 4, the fifth listener above: MainContainer on tab 4 (the search bar's target). */
    static void openProfileTab(BaseActivity a, View v) {
        a.openMainContainerTab(4);
    }

    static void openSettings(BaseActivity a, View v) {
        a.navigateTo(SettingsActivity.class);
    }

    static void openDownloadsTab(BaseActivity a, View v) {
        a.openMainContainerTab(5);
    }

    /**
     * Used by the static routes; builds the same intent that the search bar and downloads
     * listeners build inline.
     */
    private void openMainContainerTab(int tab) {
        Intent intent = new Intent(this, MainContainerActivity.class);
        intent.putExtra("start_tab", tab);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    private void loadProfileAvatar() {
        // The active profile is read before the null check on the view. With no active profile or
        // no avatar URL, the placeholder image is set. Otherwise Glide loads the URL cropped to
        // fill the view, with rounded corners of 6 dp converted by screen density, for example 6 ×
        // 2.0 = 12 px.
        com.brivetor.xtreamplayer.data.ProfileRepository pr =
                com.brivetor.xtreamplayer.data.ProfileRepository.INSTANCE;
        com.brivetor.xtreamplayer.data.Profile active = pr.getActiveProfile();
        if (navProfileAvatar == null) return;

        int color = pr.getActiveProfileColor(this);
        // The tint is applied to the view's existing background, so the avatar view must have a
        // background drawable in the layout.
        navProfileAvatar.getBackground().setTint(color);

        if (active != null && active.getAvatarUrl() != null) {
            float d = getResources().getDisplayMetrics().density;
            com.bumptech.glide.Glide.with(this)
                    .load(active.getAvatarUrl())
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                       new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) (6 * d)))
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .into(navProfileAvatar);
        } else {
            navProfileAvatar.setImageResource(R.drawable.ic_profile_placeholder);
        }
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target forward instead of stacking
     * another. overridePendingTransition(0, 0) drops the switch animation so tabs change at once.
     */
    public final void navigateTo(@NonNull Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void highlightActiveNavItem() {
        // Only these four content tabs are styled. SETTINGS and DOWNLOADS never match here, and
        // the avatar, search bar and downloads views keep their own look.
        Object[][] navItems = {
            { R.id.navWhatToWatch, NavItem.WHAT_TO_WATCH },
            { R.id.navLiveTv,      NavItem.LIVE_TV       },
            { R.id.navMovies,      NavItem.MOVIES         },
            { R.id.navShows,       NavItem.SHOWS          },
        };

        for (Object[] pair : navItems) {
            int viewId = (int) pair[0];
            NavItem navItem = (NavItem) pair[1];

            TextView tv = findViewById(viewId);
            if (tv == null) continue;

            // Every tab is restyled on each pass, so the previously active tab goes back to grey
            // text, the selector background and a normal typeface.
            if (navItem == getActiveNavItem()) {
                // Active tab: white bold text + underline drawable
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.nav_active_underline);
                tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            } else {
                // Inactive tab: gray text
                tv.setTextColor(0xFFB0B0B0);
                tv.setBackgroundResource(R.drawable.nav_underline_selector);
                tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
            }
        }
    }
}
