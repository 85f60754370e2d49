/*
 * Saves the time shift chosen in the dialog. It combines the shared hours, minute index and
 * direction into one minute total and stores it locally. It then shows a toast, clears the cached
 * EPG data, pushes the value in the background and closes the dialog.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.widget.Toast
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.UserSettingsRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class EpgTimeshiftSave(
    private val prefs: SharedPreferences,
    private val ctx: Activity,
    private val dialog: Dialog,
    private val selectedHrs: Ref.IntRef,
    private val minuteValues: IntArray,
    private val selectedMinIdx: Ref.IntRef,
    private val isAhead: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        val newShift = currentTimeshiftTotal(
            selectedHrs, minuteValues, selectedMinIdx, isAhead)
        // apply() writes asynchronously. The key matches the one pushed to the settings repository
        // below.
        prefs.edit().putInt("epg_timeshift_minutes", newShift).apply()

        // Zero gets its own message because there is no shift to format.
        val msg = if (newShift == 0) "EPG time shift removed"
        else "EPG shifted ${formatTimeshift(newShift)}"
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()

        // Invalidate cached EPG data
        EpgRepository.invalidateEpgCache()

        // Push the new value through the settings repository
        GlobalScope.launch {
            // Because this runs in GlobalScope, the push is not tied to the dialog's or Activity's
            // lifetime and may finish after dismiss.
            UserSettingsRepository
                .pushInt(ctx, "epg_timeshift_minutes", newShift)
        }

        dialog.dismiss()
    }
}
