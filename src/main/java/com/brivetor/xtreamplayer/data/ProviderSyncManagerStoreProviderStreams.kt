/*
 * Replaces one provider's cached movie and series rows in provider_streams and rebuilds that
 * provider's entries in the provider_streams_fts index. The three index-sync triggers are dropped
 * first, so the bulk writes fire no per-row index updates. Next the provider's old index rows are
 * deleted, and its table rows are deleted and reinserted in 500-row batches inside a Room
 * transaction. The index is then refilled with one INSERT ... SELECT. The finally block recreates
 * the triggers, so they come back even when a step throws.
 */
package com.brivetor.xtreamplayer.data

import androidx.room.withTransaction
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/**
 * A null movies or series list inserts nothing of that kind, but the provider's old rows are still
 * deleted, so passing both as null clears the provider.
 */
internal suspend fun storeProviderStreams(
        db: AppDatabase,
        providerId: Int,
        movies: List<XtreamAPI.MinimalVodStream>?,
        series: List<XtreamAPI.MinimalSeriesInfo>?
    ) {
        val providerStreamDao = db.providerStreamDao()
        // Statements on supportDb run outside the Room transaction below; only the row delete and
        // the inserts are grouped atomically.
        val supportDb = db.openHelper.writableDatabase

        // Drop FTS triggers during the bulk write; they are recreated afterwards.
        supportDb.execSQL("DROP TRIGGER IF EXISTS ps_fts_ai")
        // While present, ps_fts_ad would delete each index row one at a time as deleteByProvider
        // removes the matching provider_streams row.
        supportDb.execSQL("DROP TRIGGER IF EXISTS ps_fts_ad")
        supportDb.execSQL("DROP TRIGGER IF EXISTS ps_fts_au")

        // The index delete must come before deleteByProvider, because its subquery finds docids
        // through the provider_streams rows that are about to be removed.
        try {
            // Drop only this provider's searchable names before replacing rows.
            supportDb.execSQL(
                "DELETE FROM provider_streams_fts WHERE docid IN (SELECT rowid FROM provider_streams WHERE providerId = ?)",
                arrayOf(providerId)
            )

            // Replace provider_streams rows for this provider inside a transaction.
            db.withTransaction {
                // Remove existing provider_streams rows for this provider in one SQL statement.
                providerStreamDao.deleteByProvider(providerId)

                // The file name is the part after the last slash, kept only if it has a dot:
                // "a/b/poster.jpg" gives "poster.jpg", while "a/b/12345" gives null.
                movies?.chunked(500)?.forEach { chunk ->
                    providerStreamDao.insertAll(
                        chunk.map { stream ->
                            ProviderStreamEntity(
                                stream.streamId,
                                stream.name,
                                stream.streamIcon,
                                stream.streamIcon
                                    ?.substringAfterLast('/')
                                    ?.takeIf { it.contains('.') },
                                stream.containerExtension,
                                stream.categoryId,
                                stream.rating,
                                stream.added,
                                null,
                                ProviderStreamEntity.ContentType.MOVIE,
                                providerId,
                                null,
                                stream.tmdbId
                            )
                        }
                    )
                }

                // Series rows carry null container extension and added values, and the arguments
                // are positional, so their order must match the entity constructor.
                series?.chunked(500)?.forEach { chunk ->
                    providerStreamDao.insertAll(
                        chunk.map { seriesInfo ->
                            ProviderStreamEntity(
                                seriesInfo.seriesId,
                                seriesInfo.name,
                                seriesInfo.cover,
                                seriesInfo.cover
                                    ?.substringAfterLast('/')
                                    ?.takeIf { it.contains('.') },
                                null,
                                seriesInfo.categoryId,
                                seriesInfo.rating,
                                null,
                                null,
                                ProviderStreamEntity.ContentType.SERIES,
                                providerId,
                                null,
                                seriesInfo.tmdbId
                            )
                        }
                    )
                }
            }

            // Rebuild this provider's searchable names.
            supportDb.execSQL(
                "INSERT INTO provider_streams_fts(docid, name) SELECT rowid, name FROM provider_streams WHERE providerId = ? AND name IS NOT NULL",
                arrayOf(providerId)
            )
        } finally {
            // The recreated triggers keep provider_streams_fts in step with later single-row
            // writes, and IF NOT EXISTS turns each statement into a no-op when its trigger is
            // already present.
            supportDb.execSQL(
                "CREATE TRIGGER IF NOT EXISTS ps_fts_ai AFTER INSERT ON provider_streams WHEN NEW.name IS NOT NULL BEGIN INSERT INTO provider_streams_fts(docid, name) VALUES (NEW.rowid, NEW.name); END"
            )
            supportDb.execSQL(
                "CREATE TRIGGER IF NOT EXISTS ps_fts_ad BEFORE DELETE ON provider_streams WHEN OLD.name IS NOT NULL BEGIN DELETE FROM provider_streams_fts WHERE docid = OLD.rowid; END"
            )
            // An update replaces the row's index entry by deleting under OLD.rowid and inserting
            // under NEW.rowid.
            supportDb.execSQL(
                "CREATE TRIGGER IF NOT EXISTS ps_fts_au AFTER UPDATE ON provider_streams BEGIN DELETE FROM provider_streams_fts WHERE docid = OLD.rowid; INSERT INTO provider_streams_fts(docid, name) VALUES (NEW.rowid, NEW.name); END"
            )
        }
    }
