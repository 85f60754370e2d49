/*
 * Builds the accessibility settings screen with a font size row, a subtitles-default row and a
 * back button. The font size row opens MainContainerActivity with the boolean extra font_size_mode
 * set. The subtitles switch is read from and written to the xtream_prefs store under
 * subtitles_default_on. The static helpers below do the same three jobs with the activity, switch
 * or preferences passed in, so they must change in step with the lambdas in onCreate.
 */
package com.brivetor.xtreamplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public final class AccessibilityActivity extends ScaleAwareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility);

        // Same store name and key that toggleSubtitlesDefault writes; the switch starts unchecked
        // when the key has never been saved.
        SharedPreferences prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE);

        // Font size screen
        TextView btnFontSize = findViewById(R.id.categoryFontSize);
        btnFontSize.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainContainerActivity.class);
            intent.putExtra("font_size_mode", true);
            startActivity(intent);
        });

        // Subtitles default setting
        android.widget.Switch switchSubs = findViewById(R.id.switchSubtitlesDefault);
        switchSubs.setChecked(prefs.getBoolean("subtitles_default_on", false));
        // The whole row takes the click, not just the switch. The new state is worked out from the
        // switch, shown, then saved with apply, which updates the in-memory preferences at once
        // and writes to disk in the background.
        findViewById(R.id.rowSubtitlesDefault).setOnClickListener(v -> {
            boolean next = !switchSubs.isChecked();
            switchSubs.setChecked(next);
            prefs.edit().putBoolean("subtitles_default_on", next).apply();
        });

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    /** The font size row (AccessibilityClickListener route 0), as onCreate wires it. */
    static void openFontSizeSettings(AccessibilityActivity activity, android.view.View view) {
        Intent intent = new Intent(activity, MainContainerActivity.class);
        intent.putExtra("font_size_mode", true);
        activity.startActivity(intent);
    }

    /** Back (AccessibilityClickListener's other route). */
    static void closeScreen(AccessibilityActivity activity, android.view.View view) {
        activity.finish();
    }

    /** The subtitles-default row (ViewClickRouter route 5): flips the switch and saves it at once. */
    static void toggleSubtitlesDefault(android.widget.Switch switchSubs, android.content.SharedPreferences prefs, android.view.View view) {
        boolean next = !switchSubs.isChecked();
        switchSubs.setChecked(next);
        prefs.edit().putBoolean("subtitles_default_on", next).apply();
    }

}
