/*
 * Executes two raw SQL statements in order through the DAO: the first with no bound arguments, the
 * second binding strArgs to its placeholders.
 */
package com.brivetor.xtreamplayer.data

import androidx.sqlite.db.SimpleSQLiteQuery
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterDao

private suspend fun runRawQueries(dao: CanonicalChannelMasterDao, intSql: String, strSql: String, strArgs: List<Any>) {
    dao.execRaw(SimpleSQLiteQuery(intSql))
    dao.execRaw(SimpleSQLiteQuery(strSql, strArgs.toTypedArray()))
}
