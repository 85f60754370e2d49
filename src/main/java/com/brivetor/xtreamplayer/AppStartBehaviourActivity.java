/*
 * Settings screen with two on/off preferences, launching straight into live TV and launcher mode.
 * Both are kept as booleans in the xtream_prefs store and default to false. onCreate seeds each
 * switch from the Companion readers and lets a click anywhere on a row toggle its switch. Saving
 * happens only in the switches' checked-change listeners, so a row click and a direct tap on the
 * switch reach storage the same way. The static wrappers expose the readers to callers that have
 * no instance of this screen.
 */
package com.brivetor.xtreamplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;

public final class AppStartBehaviourActivity extends ScaleAwareActivity {
    private static final String PREFS_NAME = "xtream_prefs";
    private static final String KEY_LAUNCH_INTO_LIVE_TV = "app_start_launch_live_tv";
    private static final String KEY_LAUNCHER_MODE = "launcher_mode_enabled";

    /**
     * One shared reader instance; the two static methods below only forward to it.
     */
    public static final Companion Companion = new Companion();
    public static boolean isLaunchIntoLiveTvEnabled(Context context) { return Companion.isLaunchIntoLiveTvEnabled(context); }
    public static boolean isLauncherModeEnabled(Context context) { return Companion.isLauncherModeEnabled(context); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start_behaviour);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        Switch launchLiveTvSwitch = findViewById(R.id.switchLaunchLiveTv);
        LinearLayout rowLaunchLiveTv = findViewById(R.id.rowLaunchLiveTv);
        Switch launcherModeSwitch = findViewById(R.id.switchLauncherMode);
        LinearLayout rowLauncherMode = findViewById(R.id.rowLauncherMode);

        // The switches are set before their checked-change listeners are attached further down, so
        // this first setChecked does not write the loaded value straight back.
        launchLiveTvSwitch.setChecked(Companion.isLaunchIntoLiveTvEnabled(this));
        launcherModeSwitch.setChecked(Companion.isLauncherModeEnabled(this));

        // toggle fires the switch's checked-change listener, and that listener is what saves the
        // change; the row handler itself never touches preferences.
        rowLaunchLiveTv.setOnClickListener(v -> launchLiveTvSwitch.toggle());
        rowLauncherMode.setOnClickListener(v -> {
            launcherModeSwitch.toggle();
        });

        launchLiveTvSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                prefs.edit().putBoolean(KEY_LAUNCH_INTO_LIVE_TV, isChecked).apply());

        launcherModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                prefs.edit().putBoolean(KEY_LAUNCHER_MODE, isChecked).apply());

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    // The switches' and rows' handlers as onCreate wires them (AppStartBehaviourCheckListener,
    // SwitchClickListener routes 0 and 1).
    static void onLaunchLiveTvChecked(AppStartBehaviourActivity activity, android.widget.CompoundButton button, boolean checked) {
        // Opens the store again from the activity rather than using onCreate's prefs object, and
        // writes the same key as the wired checked listener.
        activity.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_LAUNCH_INTO_LIVE_TV, checked).apply();
    }

    static void onLauncherModeChecked(AppStartBehaviourActivity activity, android.widget.CompoundButton button, boolean checked) {
        activity.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_LAUNCHER_MODE, checked).apply();
    }

    static void toggleLauncherModeRow(Switch launcherModeSwitch, android.view.View view) {
        launcherModeSwitch.toggle();
    }

    static void toggleLaunchLiveTvRow(Switch launchLiveTvSwitch, android.view.View view) {
        launchLiveTvSwitch.toggle();
    }

    // The back button (ActivityClickRouter route 1).
    static void closeScreen(AppStartBehaviourActivity activity, android.view.View view) {
        activity.finish();
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Returns false when the key has never been saved, which matches the unchecked switch
         * shown on first use.
         */
        public final boolean isLaunchIntoLiveTvEnabled(@androidx.annotation.NonNull Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return prefs.getBoolean(KEY_LAUNCH_INTO_LIVE_TV, false);
        }

        public final boolean isLauncherModeEnabled(@androidx.annotation.NonNull Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return prefs.getBoolean(KEY_LAUNCHER_MODE, false);
        }
    }
}
