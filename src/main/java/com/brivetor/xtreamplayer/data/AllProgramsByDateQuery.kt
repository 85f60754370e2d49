/*
 * Looks up the stored programs for one day by turning the Date into EpgRepository.dateFormat's
 * string form, which the DAO's getAllByDate filters on.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import java.util.Date

internal suspend fun getAllProgramsByDateQuery(
    date: Date,
    context: Context,
): List<EpgProgramEntity> {
    val dateStr = EpgRepository.dateFormat.format(date)
    return AppDatabase.getInstance(context).epgProgramDao().getAllByDate(dateStr)
}
