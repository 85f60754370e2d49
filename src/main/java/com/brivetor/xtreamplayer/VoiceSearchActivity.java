/*
 * Receives a system search intent, pulls out the spoken or typed query, and forwards it to the
 * main container screen. It has no UI of its own and always finishes in onCreate, whether or not
 * anything was forwarded.
 */
package com.brivetor.xtreamplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VoiceSearchActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String q;
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        q = null;
        if (intent != null) {
            // Intents with any other action are ignored, so q stays null and nothing is launched.
            Intent searchIntent = Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEARCH")
                    ? intent
                    : null;
            if (searchIntent != null) {
                String raw = searchIntent.getStringExtra("query");
                // Trimming turns a query of only spaces into an empty string, which the next check
                // rejects.
                q = raw != null ? StringsKt.trim(raw).toString() : null;
            }
        }

        // A missing, null or blank query launches nothing, and the activity just closes.
        if (q != null && q.length() != 0) {
            Intent launch = new Intent(this, MainContainerActivity.class);
            launch.setAction("android.intent.action.SEARCH");
            launch.putExtra("query", q);
            // CLEAR_TOP with SINGLE_TOP reuses an existing main container instance if one is in
            // the task and removes activities above it, so the query reaches that instance instead
            // of stacking a new one.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launch);
        }
        finish();
    }
}
