/*
 * Replaces one provider's cached movie and series rows in provider_streams with freshly fetched
 * lists, and rebuilds their full-text index entries in bulk instead of row by row. The FTS
 * triggers are dropped first. For each content type, the old FTS entries and rows are deleted, the
 * new rows go in through 1000-item transactions, the size log is replaced, and one INSERT ...
 * SELECT refills the index. A finally block recreates the triggers, so later single-row writes
 * keep the index in step. Any failure other than cancellation is logged and swallowed.
 */
package com.brivetor.xtreamplayer.data

import android.util.Log
import androidx.room.withTransaction
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.SyncSizeLogDao
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.yield

/**
 * Each content type is rebuilt only when its unchanged flag is false and its list is non-null;
 * otherwise that type's rows and FTS entries are left as they are. On success it calls the
 * manager's clearDownloadedData.
 */
internal suspend fun ProviderSyncManager.syncFromProviderInternal(
    db: AppDatabase,
    vodUnchanged: Boolean,
    movies: List<XtreamAPI.MinimalVodStream>?,
    providerId: Int,
    seriesUnchanged: Boolean,
    series: List<XtreamAPI.MinimalSeriesInfo>?,
    providerStreamDao: ProviderStreamDao,
    syncSizeLogDao: SyncSizeLogDao,
    vodResponseSize: Long,
    seriesResponseSize: Long,
) {
        // Batching example: 2,500 movies give the ranges 0–1000, 1000–2000 and 2000–2500, so three
        // insert transactions.
        val chunkSize = 1000
        val e2eStart = System.currentTimeMillis()
        // Raw handle for the FTS statements and trigger DDL, which the DAO does not cover; these
        // execSQL calls run outside the Room transactions below.
        val sqlite = db.openHelper.writableDatabase
        // Drop FTS triggers to prevent extra FTS writes on every insert.
        sqlite.execSQL("DROP TRIGGER IF EXISTS ps_fts_ai")
        sqlite.execSQL("DROP TRIGGER IF EXISTS ps_fts_ad")
        sqlite.execSQL("DROP TRIGGER IF EXISTS ps_fts_au")
        try {
            try {
                if (!vodUnchanged && movies != null) {
                    // This must run before the row delete because it finds docids through the rows
                    // about to be removed; afterwards the subquery would match nothing. With
                    // ps_fts_ad dropped, the row delete no longer clears these entries itself.
                    sqlite.execSQL(
                        "DELETE FROM provider_streams_fts WHERE docid IN (SELECT rowid FROM provider_streams WHERE providerId = ? AND contentType = 'MOVIE')",
                        arrayOf(providerId)
                    )
                    db.withTransaction {
                        providerStreamDao.deleteByProviderAndType(providerId, ProviderStreamEntity.ContentType.MOVIE)
                    }
                    var start = 0
                    while (start < movies.size) {
                        val end = minOf(start + chunkSize, movies.size)
                        val batch = movies.subList(start, end)
                        // Arguments are positional into ProviderStreamEntity, and the nulls fill
                        // slots that vod streams do not supply.
                        val entities = batch.mapTo(ArrayList<ProviderStreamEntity>(batch.size)) { vod ->
                            ProviderStreamEntity(
                                vod.streamId,
                                vod.name,
                                vod.streamIcon,
                                // icon file name, only when it has an extension
                                vod.streamIcon?.substringAfterLast('/')?.takeIf { '.' in it },
                                vod.containerExtension,
                                vod.categoryId,
                                vod.rating,
                                vod.added,
                                null,
                                ProviderStreamEntity.ContentType.MOVIE,
                                providerId,
                                null,
                                vod.tmdbId,
                            )
                        }
                        db.withTransaction {
                            providerStreamDao.insertAll(entities)
                        }
                        entities.clear()
                        // Suspends between batches so other coroutines can run and cancellation
                        // can be seen; each earlier batch is already committed in its own
                        // transaction.
                        yield()
                        start = end
                    }
                    // Runs only after every batch has been inserted, so an exception during the
                    // inserts leaves the previous size log in place.
                    db.withTransaction {
                        replaceVodSizeLog(syncSizeLogDao, vodResponseSize)
                    }
                    // Rebuilds the index for all of this provider's movie rows at once, skipping
                    // null names to match the WHEN NEW.name IS NOT NULL condition of the insert
                    // trigger.
                    sqlite.execSQL(
                        "INSERT INTO provider_streams_fts(docid, name) SELECT rowid, name FROM provider_streams WHERE providerId = ? AND contentType = 'MOVIE' AND name IS NOT NULL",
                        arrayOf(providerId)
                    )
                }
                // Same delete, batch-insert, size-log and FTS sequence for series; the container
                // extension and added values are null because the series info has none.
                if (!seriesUnchanged && series != null) {
                    sqlite.execSQL(
                        "DELETE FROM provider_streams_fts WHERE docid IN (SELECT rowid FROM provider_streams WHERE providerId = ? AND contentType = 'SERIES')",
                        arrayOf(providerId)
                    )
                    db.withTransaction {
                        providerStreamDao.deleteByProviderAndType(providerId, ProviderStreamEntity.ContentType.SERIES)
                    }
                    var start = 0
                    while (start < series.size) {
                        val end = minOf(start + chunkSize, series.size)
                        val batch = series.subList(start, end)
                        val entities = batch.mapTo(ArrayList<ProviderStreamEntity>(batch.size)) { si ->
                            ProviderStreamEntity(
                                si.seriesId,
                                si.name,
                                si.cover,
                                // cover file name, only when it has an extension
                                si.cover?.substringAfterLast('/')?.takeIf { '.' in it },
                                null,
                                si.categoryId,
                                si.rating,
                                null,
                                null,
                                ProviderStreamEntity.ContentType.SERIES,
                                providerId,
                                null,
                                si.tmdbId,
                            )
                        }
                        db.withTransaction {
                            providerStreamDao.insertAll(entities)
                        }
                        entities.clear()
                        yield()
                        start = end
                    }
                    db.withTransaction {
                        replaceSeriesSizeLog(syncSizeLogDao, seriesResponseSize)
                    }
                    sqlite.execSQL(
                        "INSERT INTO provider_streams_fts(docid, name) SELECT rowid, name FROM provider_streams WHERE providerId = ? AND contentType = 'SERIES' AND name IS NOT NULL",
                        arrayOf(providerId)
                    )
                }
                // Logged at error level under the PIPELINE tag and measured from e2eStart, so the
                // time includes the FTS statements.
                Log.e(
                    "PIPELINE",
                    "${PipelineTimer.t()} [2.Sync] Background DB inserts: ${System.currentTimeMillis() - e2eStart}ms"
                )
                // Reached only when every step above succeeds; any caught failure skips it.
                clearDownloadedData()
            } catch (e: OutOfMemoryError) {
                // The bulk insert ran out of memory; skip persisting for this sync.
                Log.e("ProviderSyncManager", "provider_streams background insert hit OOM; skipping DB persist for this sync", e)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being swallowed by the
                // Throwable catch below; the finally block still restores the triggers.
                throw e
            } catch (e: Throwable) {
                Log.e("ProviderSyncManager", "provider_streams background insert failed", e)
            }
        } finally {
            // Recreate FTS triggers
            sqlite.execSQL("CREATE TRIGGER IF NOT EXISTS ps_fts_ai AFTER INSERT ON provider_streams WHEN NEW.name IS NOT NULL BEGIN INSERT INTO provider_streams_fts(docid, name) VALUES (NEW.rowid, NEW.name); END")
            // IF NOT EXISTS keeps these statements from failing when a trigger already exists.
            sqlite.execSQL("CREATE TRIGGER IF NOT EXISTS ps_fts_ad BEFORE DELETE ON provider_streams WHEN OLD.name IS NOT NULL BEGIN DELETE FROM provider_streams_fts WHERE docid = OLD.rowid; END")
            sqlite.execSQL("CREATE TRIGGER IF NOT EXISTS ps_fts_au AFTER UPDATE ON provider_streams BEGIN DELETE FROM provider_streams_fts WHERE docid = OLD.rowid; INSERT INTO provider_streams_fts(docid, name) VALUES (NEW.rowid, NEW.name); END")
        }
    }
