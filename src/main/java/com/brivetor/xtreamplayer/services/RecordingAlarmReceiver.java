/*
 * Handles a scheduled alarm broadcast for a recording by passing its positive "recording_id" extra
 * to RecordingService to start recording.
 */
package com.brivetor.xtreamplayer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class RecordingAlarmReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion();
    private static final String TAG = "RecordingAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        long recordingId = intent.getLongExtra("recording_id", -1L);
        // A missing extra yields the default -1, so this rejects absent ids as well as zero or
        // negative ones; the alarm is only logged.
        if (recordingId <= 0) {
            Log.e(TAG, "Invalid recording ID in alarm");
            return;
        }
        Log.d(TAG, "Alarm fired for recording " + recordingId + ", starting service");
        RecordingService.Companion.startRecording(context, recordingId);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
