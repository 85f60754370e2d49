/*
 * Implements the app's Room database over thirty-nine tables: it supplies the open helper that
 * creates, drops, checks and prepares the schema for migration, an invalidation tracker over the
 * same table names, a wipe of every row, and one shared instance per DAO. Room calls
 * createOpenHelper and createInvalidationTracker while setting the database up; the open helper
 * then drives the delegate's callbacks, and onOpen stores the connection in the inherited
 * mDatabase before the tracker is initialised on it. Every DAO getter returns one instance per
 * database, guarded by the database's own lock. The table list is written out separately in
 * createAllTables, dropAllTables, clearAllTables, createInvalidationTracker and onValidateSchema,
 * so adding, renaming or removing a table means editing all five, and the identity hash written
 * into room_master_table must equal the one given to RoomOpenHelper.
 */
package com.brivetor.xtreamplayer.database;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.HashMap;
import java.util.Set;
import android.content.Context;
import android.database.Cursor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import java.util.ArrayList;
import java.util.Map;

// Generated Room database implementation. Each DAO is created lazily on first use.
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the DAO returned by cacheMetadataDao(); null until that getter first runs. Like every
  // DAO field here it is volatile, so the unlocked null check at the top of a getter sees either
  // null or a fully built instance that another thread stored inside synchronized(this), never a
  // half-constructed object.
  private volatile CacheMetadataDao _cacheMetadataDao;

  private volatile ProviderStreamDao _providerStreamDao;

  private volatile ChannelDao _channelDao;

  private volatile ChannelGroupDao _channelGroupDao;

  private volatile EpgProgramDao _epgProgramDao;

  private volatile EpgSyncStateDao _epgSyncStateDao;

  private volatile ConsolidatedChannelDao _consolidatedChannelDao;

  private volatile CanonicalChannelMasterDao _canonicalChannelMasterDao;

  // Backing field for profileDao(); it is assigned only inside that getter's lock and nothing in
  // this class sets it back to null, so the profile DAO lives as long as this database object.
  private volatile ProfileDao _profileDao;

  private volatile MovieWatchProgressDao _movieWatchProgressDao;

  private volatile SeriesWatchProgressDao _seriesWatchProgressDao;

  private volatile TmdbEpisodeDao _tmdbEpisodeDao;

  private volatile ChannelWatchHistoryDao _channelWatchHistoryDao;

  private volatile PendingTitleDao _pendingTitleDao;

  private volatile StoredTitleDao _storedTitleDao;

  private volatile CachedRecommendationDao _cachedRecommendationDao;

  private volatile ContentPreferenceDao _contentPreferenceDao;

  private volatile SyncSizeLogDao _syncSizeLogDao;

  private volatile SeriesVersionDao _seriesVersionDao;

  private volatile FilteredSeriesDao _filteredSeriesDao;

  private volatile MovieVersionDao _movieVersionDao;

  private volatile FilteredMovieDao _filteredMovieDao;

  private volatile SeriesEpisodeDao _seriesEpisodeDao;

  private volatile AgeClassificationDao _ageClassificationDao;

  private volatile ProviderTitleCacheDao _providerTitleCacheDao;

  // Backing field for providerCredentialDao(); on the first call the getter builds
  // ProviderCredentialDao_Impl with this database as its only argument and stores it here for
  // every later call.
  private volatile ProviderCredentialDao _providerCredentialDao;

  private volatile CategoryPreferenceDao _categoryPreferenceDao;

  private volatile ChannelMatchDao _channelMatchDao;

  private volatile Tv24ChannelDao _tv24ChannelDao;

  private volatile Tv24StreamMatchDao _tv24StreamMatchDao;

  private volatile FavouriteChannelDao _favouriteChannelDao;

  private volatile ReminderDao _reminderDao;

  private volatile RecordingDao _recordingDao;

  private volatile RecommendationImpressionDao _recommendationImpressionDao;

  private volatile TranslatedSynopsisDao _translatedSynopsisDao;

  private volatile WatchlistDao _watchlistDao;

  private volatile SubGenreScoreDao _subGenreScoreDao;

  private volatile ViewellaTitleCacheDao _viewellaTitleCacheDao;

  // Last of the thirty-nine DAO fields, one per DAO interface; the fields follow the table order
  // of createAllTables and getRequiredTypeConverters, not the order of the getters below.
  private volatile SeriesVersionCacheDao _seriesVersionCacheDao;

  // Double-checked locking: a non-null field is returned without locking; otherwise the method
  // locks this database and checks again, because another thread may have built the instance while
  // this one waited. Without the inner check, two threads racing on the first call could each
  // construct an AgeClassificationDao_Impl and receive different objects. The instance is built
  // with this database as its argument, so it is tied to this database object.
  @Override
  public AgeClassificationDao ageClassificationDao() {
    // Fast path: the field is never cleared once set, so a non-null read here is safe to return at
    // once, and the second read on the next line sees the same object.
    if (_ageClassificationDao != null) {
      return _ageClassificationDao;
    } else {
      // Locks on this database object itself; every DAO getter uses the same lock, so the
      // first-time creation of different DAOs is serialised as well.
      synchronized(this) {
        // Inner check under the lock: a thread that waited here while another created the instance
        // finds the field set and reuses it instead of building a second one.
        if(_ageClassificationDao == null) {
          _ageClassificationDao = new AgeClassificationDao_Impl(this);
        }
        // Returned while still holding the lock, so this thread reads the value that it or the
        // winning thread has just stored.
        return _ageClassificationDao;
      }
    }
  }

  // Same pattern as ageClassificationDao(): two threads calling this for the first time both see
  // null, one enters the lock and stores a CacheMetadataDao_Impl, and the other, on entering,
  // finds it set on the inner check and returns that same object.
  @Override
  public CacheMetadataDao cacheMetadataDao() {
    if (_cacheMetadataDao != null) {
      return _cacheMetadataDao;
    } else {
      synchronized(this) {
        if(_cacheMetadataDao == null) {
          _cacheMetadataDao = new CacheMetadataDao_Impl(this);
        }
        return _cacheMetadataDao;
      }
    }
  }

  // Returns the single CachedRecommendationDao for this database, built on the first call under
  // synchronized(this); later calls skip the lock because the volatile field is already non-null.
  @Override
  public CachedRecommendationDao cachedRecommendationDao() {
    if (_cachedRecommendationDao != null) {
      return _cachedRecommendationDao;
    } else {
      synchronized(this) {
        if(_cachedRecommendationDao == null) {
          _cachedRecommendationDao = new CachedRecommendationDao_Impl(this);
        }
        return _cachedRecommendationDao;
      }
    }
  }

  // Lazily builds CanonicalChannelMasterDao_Impl once per database; the volatile field plus the
  // repeated null check inside the lock ensure that every caller, on any thread, gets the same
  // instance.
  @Override
  public CanonicalChannelMasterDao canonicalChannelMasterDao() {
    if (_canonicalChannelMasterDao != null) {
      return _canonicalChannelMasterDao;
    } else {
      synchronized(this) {
        if(_canonicalChannelMasterDao == null) {
          _canonicalChannelMasterDao = new CanonicalChannelMasterDao_Impl(this);
        }
        return _canonicalChannelMasterDao;
      }
    }
  }

  // Returns the shared CategoryPreferenceDao; on a first call the lock on this database is held
  // only for the null check and the constructor call, and later calls never take it.
  @Override
  public CategoryPreferenceDao categoryPreferenceDao() {
    if (_categoryPreferenceDao != null) {
      return _categoryPreferenceDao;
    } else {
      synchronized(this) {
        if(_categoryPreferenceDao == null) {
          _categoryPreferenceDao = new CategoryPreferenceDao_Impl(this);
        }
        return _categoryPreferenceDao;
      }
    }
  }

  // Hands out the one ChannelDao_Impl for this database, created on the first call; a thread that
  // arrives while another is constructing it blocks on synchronized(this) and then returns the
  // finished object.
  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  // Same double-checked creation for ChannelGroupDao; the instance is passed this database, and
  // its converter list is reported under ChannelGroupDao.class in getRequiredTypeConverters.
  @Override
  public ChannelGroupDao channelGroupDao() {
    if (_channelGroupDao != null) {
      return _channelGroupDao;
    } else {
      synchronized(this) {
        if(_channelGroupDao == null) {
          _channelGroupDao = new ChannelGroupDao_Impl(this);
        }
        return _channelGroupDao;
      }
    }
  }

  // Returns the single ChannelMatchDao; because the lock is this database object, first-time
  // creation here waits for any other getter that is creating its own DAO at that moment.
  @Override
  public ChannelMatchDao channelMatchDao() {
    if (_channelMatchDao != null) {
      return _channelMatchDao;
    } else {
      synchronized(this) {
        if(_channelMatchDao == null) {
          _channelMatchDao = new ChannelMatchDao_Impl(this);
        }
        return _channelMatchDao;
      }
    }
  }

  // Creates ChannelWatchHistoryDao_Impl at most once per database: the outer check avoids locking
  // on later calls, the inner check stops a second construction when two threads race.
  @Override
  public ChannelWatchHistoryDao channelWatchHistoryDao() {
    if (_channelWatchHistoryDao != null) {
      return _channelWatchHistoryDao;
    } else {
      synchronized(this) {
        if(_channelWatchHistoryDao == null) {
          _channelWatchHistoryDao = new ChannelWatchHistoryDao_Impl(this);
        }
        return _channelWatchHistoryDao;
      }
    }
  }

  // Deletes every row from all thirty-nine tables in one transaction while keeping the tables,
  // indices and room_master_table, then flushes the write-ahead log and compacts the file. Because
  // it starts with assertNotMainThread, calling it on the main thread throws unless main-thread
  // queries were allowed when the database was built.
  @Override
  public void clearAllTables() {
    // Checked before any connection is taken, so a main-thread call fails without touching the
    // file.
    super.assertNotMainThread();
    // Takes the writable connection once and reuses it for the deletes, the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins through RoomDatabase rather than directly on _db, so the deletes run under Room's
      // own transaction handling on the same writable connection.
      super.beginTransaction();
      // The order of the deletes carries no constraint: every table's foreign-key set in
      // onValidateSchema is empty, so no row references another table through a declared key.
      _db.execSQL("DELETE FROM `cache_metadata`");
      _db.execSQL("DELETE FROM `provider_streams`");
      _db.execSQL("DELETE FROM `channels`");
      _db.execSQL("DELETE FROM `channel_groups`");
      _db.execSQL("DELETE FROM `epg_programs`");
      _db.execSQL("DELETE FROM `epg_sync_state`");
      _db.execSQL("DELETE FROM `consolidated_channels`");
      _db.execSQL("DELETE FROM `canonical_channels_master`");
      _db.execSQL("DELETE FROM `profiles`");
      _db.execSQL("DELETE FROM `movie_watch_progress`");
      _db.execSQL("DELETE FROM `series_watch_progress`");
      _db.execSQL("DELETE FROM `tmdb_episodes`");
      _db.execSQL("DELETE FROM `channel_watch_history`");
      _db.execSQL("DELETE FROM `pending_titles`");
      _db.execSQL("DELETE FROM `stored_titles`");
      _db.execSQL("DELETE FROM `cached_recommendations`");
      _db.execSQL("DELETE FROM `content_preferences`");
      _db.execSQL("DELETE FROM `sync_size_log`");
      _db.execSQL("DELETE FROM `series_versions`");
      _db.execSQL("DELETE FROM `filtered_series`");
      _db.execSQL("DELETE FROM `movie_versions`");
      _db.execSQL("DELETE FROM `filtered_movies`");
      _db.execSQL("DELETE FROM `series_episodes`");
      _db.execSQL("DELETE FROM `age_classifications`");
      _db.execSQL("DELETE FROM `provider_title_cache`");
      // Stored provider credential rows are removed along with the cached data; no table in the
      // list is spared.
      _db.execSQL("DELETE FROM `provider_credentials`");
      _db.execSQL("DELETE FROM `category_preferences`");
      _db.execSQL("DELETE FROM `channel_match_patterns`");
      _db.execSQL("DELETE FROM `tv24_channels_local`");
      _db.execSQL("DELETE FROM `tv24_stream_matches`");
      _db.execSQL("DELETE FROM `favourite_channels`");
      _db.execSQL("DELETE FROM `reminders`");
      _db.execSQL("DELETE FROM `recordings`");
      _db.execSQL("DELETE FROM `recommendation_impressions`");
      _db.execSQL("DELETE FROM `translated_synopses`");
      _db.execSQL("DELETE FROM `watchlist`");
      _db.execSQL("DELETE FROM `sub_genre_scores`");
      _db.execSQL("DELETE FROM `viewella_title_cache`");
      _db.execSQL("DELETE FROM `series_version_cache`");
      // Success is marked only after all thirty-nine deletes; if any execSQL throws, this line is
      // skipped and endTransaction rolls every delete back, leaving the data as it was.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always ended before the
      // cleanup steps that follow.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction; when clearAllTables is called within an
      // outer transaction, the deletes stand or fall with that outer transaction and the file is
      // not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file without the pages freed by the mass delete, which shrinks it; on a
        // large file this can take time and needs temporary disk space of about the database's
        // size.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the one ConsolidatedChannelDao for this database, creating it under synchronized(this)
  // only while the volatile field is still null.
  @Override
  public ConsolidatedChannelDao consolidatedChannelDao() {
    if (_consolidatedChannelDao != null) {
      return _consolidatedChannelDao;
    } else {
      synchronized(this) {
        if(_consolidatedChannelDao == null) {
          _consolidatedChannelDao = new ConsolidatedChannelDao_Impl(this);
        }
        return _consolidatedChannelDao;
      }
    }
  }

  // Lazily builds ContentPreferenceDao_Impl once; a caller that loses the race on the first call
  // gets the winner's instance from the inner null check rather than a new one.
  @Override
  public ContentPreferenceDao contentPreferenceDao() {
    if (_contentPreferenceDao != null) {
      return _contentPreferenceDao;
    } else {
      synchronized(this) {
        if(_contentPreferenceDao == null) {
          _contentPreferenceDao = new ContentPreferenceDao_Impl(this);
        }
        return _contentPreferenceDao;
      }
    }
  }

  // Lists the tables that Room's invalidation tracker watches; observers and observable queries
  // name tables by these strings, and naming a table that is missing from this list makes the
  // tracker reject it with an error.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No table is mapped to another, so each name below is tracked as itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view name expands into underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same thirty-nine names in the same order as createAllTables; the tracker gives each
    // table an id from its position in this list, so the names must match the real table names
    // exactly, including underscores.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache_metadata","provider_streams","channels","channel_groups","epg_programs","epg_sync_state","consolidated_channels","canonical_channels_master","profiles","movie_watch_progress","series_watch_progress","tmdb_episodes","channel_watch_history","pending_titles","stored_titles","cached_recommendations","content_preferences","sync_size_log","series_versions","filtered_series","movie_versions","filtered_movies","series_episodes","age_classifications","provider_title_cache","provider_credentials","category_preferences","channel_match_patterns","tv24_channels_local","tv24_stream_matches","favourite_channels","reminders","recordings","recommendation_impressions","translated_synopses","watchlist","sub_genre_scores","viewella_title_cache","series_version_cache");
  }


  // Builds the open helper: schema creation, table dropping, the lifecycle callbacks and schema validation.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries schema version 72; RoomOpenHelper compares it with the version stored
    // in the file to choose between createAllTables for a new file and running migrations for an
    // older one.
    final RoomOpenHelper.Delegate _openCallback = new RoomOpenHelper.Delegate(72) {
      // Builds every table and index, then stamps room_master_table with the identity hash; it
      // runs for a new file and again after dropAllTables in a destructive migration. Every
      // statement uses IF NOT EXISTS, so an existing table with a different shape is left as it
      // is, and only onValidateSchema would report the difference.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Backticks quote every identifier, which matters here because key is an SQL keyword; the
        // TEXT key is the whole primary key, so a second row with the same key violates it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_metadata` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Composite primary key: a streamId is unique only within its providerId, so streamId 10
        // from provider 1 and streamId 10 from provider 2 are two rows, while a second (10, 1)
        // collides. Every column except contentType, providerId and lastUpdated may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `provider_streams` (`streamId` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `streamIconFilename` TEXT, `containerExtension` TEXT, `categoryId` TEXT, `rating` TEXT, `added` TEXT, `directSource` TEXT, `contentType` TEXT NOT NULL, `providerId` INTEGER NOT NULL, `providerName` TEXT, `tmdbId` INTEGER, `videoWidth` INTEGER, `videoHeight` INTEGER, `videoCodec` TEXT, `resolutionLabel` TEXT, `lastProbed` INTEGER, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        // Five non-unique single-column indices follow; each must appear in onValidateSchema's
        // index set with the same name, column and uniqueness, or validation fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_provider_streams_tmdbId` ON `provider_streams` (`tmdbId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_provider_streams_providerId` ON `provider_streams` (`providerId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_provider_streams_categoryId` ON `provider_streams` (`categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_provider_streams_name` ON `provider_streams` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_provider_streams_streamIconFilename` ON `provider_streams` (`streamIconFilename`)");
        // Keyed on (streamId, serverId), so the same streamId can appear once per server;
        // providerNum is a required column that is not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT, `epgChannelId` TEXT, `categoryId` TEXT, `categoryName` TEXT, `quality` TEXT, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `providerNum` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `serverId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_streamId` ON `channels` (`streamId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_name` ON `channels` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_categoryId` ON `channels` (`categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_serverId` ON `channels` (`serverId`)");
        // One group row per categoryId per server; categoryName, channelCount and sortOrder are
        // all required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_groups` (`categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `channelCount` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `serverId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_groups_serverId` ON `channel_groups` (`serverId`)");
        // Rows get an AUTOINCREMENT id, so uniqueness of a programme comes only from the unique
        // index further down, not from the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `category` TEXT, `iconUrl` TEXT, `startDate` TEXT, `lastUpdated` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_channelId` ON `epg_programs` (`channelId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_startTimestamp` ON `epg_programs` (`startTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_endTimestamp` ON `epg_programs` (`endTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_channelId_startTimestamp` ON `epg_programs` (`channelId`, `startTimestamp`)");
        // Unique over channel, start and end: a second programme on channel ch1 with start 1000
        // and end 2000 violates this index, while one with start 1000 and end 2500 is accepted.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_epg_programs_channelId_startTimestamp_endTimestamp` ON `epg_programs` (`channelId`, `startTimestamp`, `endTimestamp`)");
        // One sync-state row per channelId; earliestDate and latestDate are stored as TEXT, not as
        // timestamps, while lastSyncTimestamp is an INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_sync_state` (`channelId` TEXT NOT NULL, `earliestDate` TEXT NOT NULL, `latestDate` TEXT NOT NULL, `lastSyncTimestamp` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_sync_state_channelId` ON `epg_sync_state` (`channelId`)");
        // AUTOINCREMENT id with four nullable per-quality stream ids; primaryStreamId is required,
        // so every consolidated row names a stream even when the quality slots are empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `consolidated_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cleanName` TEXT NOT NULL, `logoUrl` TEXT, `epgChannelId` TEXT, `categoryId` TEXT, `categoryName` TEXT, `sdStreamId` INTEGER, `hdStreamId` INTEGER, `fhdStreamId` INTEGER, `fourKStreamId` INTEGER, `primaryStreamId` INTEGER NOT NULL, `hasTvArchive` INTEGER NOT NULL, `maxArchiveDuration` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_consolidated_channels_cleanName` ON `consolidated_channels` (`cleanName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_consolidated_channels_categoryId` ON `consolidated_channels` (`categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_consolidated_channels_epgChannelId` ON `consolidated_channels` (`epgChannelId`)");
        // The id key has no AUTOINCREMENT, unlike epg_programs and profiles; aliases is required
        // TEXT, and each quality has a nullable stream id paired with a nullable server id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `canonical_channels_master` (`id` INTEGER NOT NULL, `countryCode` TEXT NOT NULL, `regionCode` TEXT, `countyCode` TEXT, `canonicalName` TEXT NOT NULL, `aliases` TEXT NOT NULL, `epgChannelId` TEXT, `logoUrl` TEXT, `category` TEXT, `channelNumber` INTEGER, `isHdAvailable` INTEGER NOT NULL, `is4kAvailable` INTEGER NOT NULL, `sdStreamId` INTEGER, `hdStreamId` INTEGER, `fhdStreamId` INTEGER, `fourKStreamId` INTEGER, `epgStreamId` INTEGER, `sdServerId` INTEGER, `hdServerId` INTEGER, `fhdServerId` INTEGER, `fourKServerId` INTEGER, `epgServerId` INTEGER, `providerEpgChannelId` TEXT, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, `isLocationVisible` INTEGER NOT NULL, `lastMatchedAt` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_countryCode` ON `canonical_channels_master` (`countryCode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_category` ON `canonical_channels_master` (`category`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_canonicalName` ON `canonical_channels_master` (`canonicalName`)");
        // Two four-column indices over the same columns in different orders: a query that filters
        // countryCode, isAvailable and isLocationVisible can use this one, a query that filters
        // countryCode then category can use the next.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_countryCode_isAvailable_isLocationVisible_category` ON `canonical_channels_master` (`countryCode`, `isAvailable`, `isLocationVisible`, `category`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_countryCode_category_isAvailable_isLocationVisible` ON `canonical_channels_master` (`countryCode`, `category`, `isAvailable`, `isLocationVisible`)");
        // Profiles get an AUTOINCREMENT id; serverId, userId, name, isKids, updatedAt, isActive,
        // manageChannelsEnabled and epgTimeshiftMinutes are required, the rest may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatarUrl` TEXT, `isKids` INTEGER NOT NULL, `countryCode` TEXT, `regionCode` TEXT, `countyCode` TEXT, `primaryLocation` TEXT, `additionalLocations` TEXT, `createdAt` TEXT, `updatedAt` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `manageChannelsEnabled` INTEGER NOT NULL, `vodLanguage` TEXT, `appLanguage` TEXT, `epgTimeshiftMinutes` INTEGER NOT NULL, `chatUsername` TEXT)");
        // Unique on serverId: at most one profile row per serverId, even though each profile also
        // has its own id and a userId.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_profiles_serverId` ON `profiles` (`serverId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_profiles_userId` ON `profiles` (`userId`)");
        // Progress is kept as seconds, a total duration and a REAL percentage; title and artwork
        // paths are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `movie_watch_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `progressSeconds` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, `progressPercent` REAL NOT NULL, `title` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `lastWatched` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_watch_progress_profileId` ON `movie_watch_progress` (`profileId`)");
        // Unique on (profileId, streamId): profile 3 can hold one progress row for stream 77, and
        // profile 4 can hold its own row for the same stream.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_movie_watch_progress_profileId_streamId` ON `movie_watch_progress` (`profileId`, `streamId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_watch_progress_lastWatched` ON `movie_watch_progress` (`lastWatched`)");
        // Like movie progress but with seriesId and nullable seasonNumber and episodeNumber
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series_watch_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `seasonNumber` INTEGER, `episodeNumber` INTEGER, `progressSeconds` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, `progressPercent` REAL NOT NULL, `title` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `lastWatched` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_watch_progress_profileId` ON `series_watch_progress` (`profileId`)");
        // Unique on (profileId, seriesId), not on the episode, so each profile keeps at most one
        // progress row per series whichever episode that row names.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_watch_progress_profileId_seriesId` ON `series_watch_progress` (`profileId`, `seriesId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_watch_progress_lastWatched` ON `series_watch_progress` (`lastWatched`)");
        // Episode rows get an AUTOINCREMENT id; runtime and voteAverage may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tmdb_episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tmdbId` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `name` TEXT, `overview` TEXT, `airDate` TEXT, `stillPath` TEXT, `runtime` INTEGER, `voteAverage` REAL, `cachedAt` INTEGER NOT NULL)");
        // Unique triple: season 1 episode 2 of a given tmdbId can be stored only once.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tmdb_episodes_tmdbId_seasonNumber_episodeNumber` ON `tmdb_episodes` (`tmdbId`, `seasonNumber`, `episodeNumber`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tmdb_episodes_tmdbId_seasonNumber` ON `tmdb_episodes` (`tmdbId`, `seasonNumber`)");
        // Per-profile channel statistics; watchCount and totalSeconds are required counters.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_watch_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `channelLogo` TEXT, `watchCount` INTEGER NOT NULL, `totalSeconds` INTEGER NOT NULL, `lastWatched` INTEGER NOT NULL)");
        // Unique on (profileId, streamId), so each profile has one history row per stream and
        // repeated viewing must update that row rather than add one.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_watch_history_profileId_streamId` ON `channel_watch_history` (`profileId`, `streamId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_watch_history_profileId_watchCount` ON `channel_watch_history` (`profileId`, `watchCount`)");
        // Keyed on (streamId, providerId) like provider_streams; contentType and insertedAt are
        // the only required columns outside the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_titles` (`streamId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `containerExtension` TEXT, `categoryId` TEXT, `contentType` TEXT NOT NULL, `rating` TEXT, `added` TEXT, `insertedAt` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pending_titles_name` ON `pending_titles` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pending_titles_contentType` ON `pending_titles` (`contentType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pending_titles_categoryId` ON `pending_titles` (`categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pending_titles_providerId` ON `pending_titles` (`providerId`)");
        // Same key shape as pending_titles, with a required enrichmentStatus text column that has
        // its own index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stored_titles` (`streamId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `containerExtension` TEXT, `categoryId` TEXT, `contentType` TEXT NOT NULL, `enrichmentStatus` TEXT NOT NULL, `tmdbId` INTEGER, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_stored_titles_contentType` ON `stored_titles` (`contentType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_stored_titles_enrichmentStatus` ON `stored_titles` (`enrichmentStatus`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_stored_titles_categoryId` ON `stored_titles` (`categoryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_stored_titles_providerId` ON `stored_titles` (`providerId`)");
        // Rows carry a required position column next to profileId, contentType and tmdbId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cached_recommendations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `tmdbId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_recommendations_profileId_contentType` ON `cached_recommendations` (`profileId`, `contentType`)");
        // Unique triple: a tmdbId can appear once per profile and content type, so the same title
        // cannot occupy two positions in one list.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cached_recommendations_profileId_contentType_tmdbId` ON `cached_recommendations` (`profileId`, `contentType`, `tmdbId`)");
        // preference is required TEXT; rows are identified by the unique triple on the next line,
        // not only by the AUTOINCREMENT id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_preferences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `tmdbId` INTEGER NOT NULL, `preference` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL)");
        // Unique triple (profileId, contentType, tmdbId): one stored preference per title per
        // profile and content type.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_content_preferences_profileId_contentType_tmdbId` ON `content_preferences` (`profileId`, `contentType`, `tmdbId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_preferences_profileId` ON `content_preferences` (`profileId`)");
        // Holds a required responseSize and syncedAt for each contentType.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_size_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentType` TEXT NOT NULL, `responseSize` INTEGER NOT NULL, `syncedAt` INTEGER NOT NULL)");
        // Unique on contentType, so despite the AUTOINCREMENT id there is at most one row per
        // content type.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_size_log_contentType` ON `sync_size_log` (`contentType`)");
        // Keyed on (seriesId, providerId); tmdbId and countryCode may be NULL, baseTitle may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series_versions` (`seriesId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `tmdbId` INTEGER, `countryCode` TEXT, `baseTitle` TEXT NOT NULL, `originalName` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`seriesId`, `providerId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_versions_tmdbId` ON `series_versions` (`tmdbId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_versions_countryCode` ON `series_versions` (`countryCode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_versions_baseTitle` ON `series_versions` (`baseTitle`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_versions_providerId` ON `series_versions` (`providerId`)");
        // Twenty-eight columns keyed on (seriesId, providerId); apart from baseTitle and
        // lastUpdated every non-key column is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `filtered_series` (`seriesId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `baseTitle` TEXT NOT NULL, `countryCode` TEXT, `tmdbId` INTEGER, `name` TEXT, `overview` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `logoPath` TEXT, `firstAirDate` TEXT, `voteAverage` REAL, `popularity` REAL, `genres` TEXT, `castMembers` TEXT, `createdBy` TEXT, `trailerUrl` TEXT, `numberOfSeasons` INTEGER, `numberOfEpisodes` INTEGER, `originalLanguage` TEXT, `flatrateProviders` TEXT, `certification` TEXT, `keywords` TEXT, `subGenre` TEXT, `contentVector` TEXT, `providerCover` TEXT, `categoryId` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`seriesId`, `providerId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filtered_series_baseTitle` ON `filtered_series` (`baseTitle`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filtered_series_popularity` ON `filtered_series` (`popularity`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filtered_series_countryCode` ON `filtered_series` (`countryCode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filtered_series_providerId` ON `filtered_series` (`providerId`)");
        // Same shape as series_versions but keyed on (streamId, providerId).
        db.execSQL("CREATE TABLE IF NOT EXISTS `movie_versions` (`streamId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `tmdbId` INTEGER, `countryCode` TEXT, `baseTitle` TEXT NOT NULL, `originalName` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_versions_tmdbId` ON `movie_versions` (`tmdbId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_versions_countryCode` ON `movie_versions` (`countryCode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_versions_baseTitle` ON `movie_versions` (`baseTitle`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_versions_providerId` ON `movie_versions` (`providerId`)");
        // Twenty-eight columns keyed on (streamId, providerId); it holds director and runtime
        // where filtered_series holds createdBy and season and episode counts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `filtered_movies` (`streamId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `baseTitle` TEXT NOT NULL, `countryCode` TEXT, `tmdbId` INTEGER, `title` TEXT, `overview` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `logoPath` TEXT, `releaseDate` TEXT, `runtime` INTEGER, `voteAverage` REAL, `popularity` REAL, `genres` TEXT, `castMembers` TEXT, `director` TEXT, `trailerUrl` TEXT, `originalLanguage` TEXT, `flatrateProviders` TEXT, `certification` TEXT, `keywords` TEXT, `subGenre` TEXT, `contentVector` TEXT, `providerIcon` TEXT, `containerExtension` TEXT, `categoryId` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filtered_movies_baseTitle` ON `filtered_movies` (`baseTitle`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filtered_movies_popularity` ON `filtered_movies` (`popularity`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filtered_movies_countryCode` ON `filtered_movies` (`countryCode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filtered_movies_providerId` ON `filtered_movies` (`providerId`)");
        // Episodes get an AUTOINCREMENT id; tmdbId and durationSecs may be NULL while streamId is
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series_episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seriesId` INTEGER NOT NULL, `tmdbId` INTEGER, `seasonNumber` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `title` TEXT, `containerExtension` TEXT, `addedDate` TEXT, `durationSecs` INTEGER, `cachedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_episodes_seriesId` ON `series_episodes` (`seriesId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_episodes_tmdbId` ON `series_episodes` (`tmdbId`)");
        // Unique on (seriesId, seasonNumber, episodeNumber); streamId is not part of it, so two
        // streams for the same episode cannot both be stored.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_episodes_seriesId_seasonNumber_episodeNumber` ON `series_episodes` (`seriesId`, `seasonNumber`, `episodeNumber`)");
        // Keyed on the classification text itself, with a required description and no secondary
        // indices.
        db.execSQL("CREATE TABLE IF NOT EXISTS `age_classifications` (`classification` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`classification`))");
        // Three-column primary key (providerId, tmdbId, contentType), so one tmdbId may appear
        // both as a movie and as a series for the same provider.
        db.execSQL("CREATE TABLE IF NOT EXISTS `provider_title_cache` (`providerId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `subGenre` TEXT, `cachedAtMs` INTEGER NOT NULL, PRIMARY KEY(`providerId`, `tmdbId`, `contentType`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_provider_title_cache_providerId` ON `provider_title_cache` (`providerId`)");
        // Uses snake_case column names, unlike the other tables, and keys rows on server_id;
        // portal_url and mac_address are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `provider_credentials` (`server_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `server_url` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `provider_type` TEXT NOT NULL, `portal_url` TEXT, `mac_address` TEXT, `enabled` INTEGER NOT NULL, PRIMARY KEY(`server_id`))");
        // Per-profile, per-server category settings with a required isVisible flag and sortOrder.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category_preferences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // Unique triple (profileId, serverId, categoryName): one setting row per category name per
        // profile and server.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_category_preferences_profileId_serverId_categoryName` ON `category_preferences` (`profileId`, `serverId`, `categoryName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_preferences_profileId` ON `category_preferences` (`profileId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_preferences_profileId_serverId` ON `category_preferences` (`profileId`, `serverId`)");
        // Pattern rows with required prefixes, suffixes and categoryPatterns text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_match_patterns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countryCode` TEXT NOT NULL, `countryName` TEXT, `prefixes` TEXT NOT NULL, `suffixes` TEXT NOT NULL, `categoryPatterns` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL)");
        // Unique on countryCode, so each country has at most one pattern row despite the
        // AUTOINCREMENT id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_match_patterns_countryCode` ON `channel_match_patterns` (`countryCode`)");
        // id has no AUTOINCREMENT; slug, displayName, countryCode and aliases are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tv24_channels_local` (`id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `displayName` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `category` TEXT, `regionCode` TEXT, `countyCode` TEXT, `baseChannelId` INTEGER, `baseSlug` TEXT, `channelNumber` INTEGER, `logoUrl` TEXT, `isHd` INTEGER NOT NULL, `aliases` TEXT NOT NULL, `sdStreamId` INTEGER, `hdStreamId` INTEGER, `fhdStreamId` INTEGER, `fourKStreamId` INTEGER, `epgStreamId` INTEGER, `providerEpgChannelId` TEXT, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unique slug: two channels cannot share a slug even when their ids differ.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tv24_channels_local_slug` ON `tv24_channels_local` (`slug`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tv24_channels_local_countryCode` ON `tv24_channels_local` (`countryCode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tv24_channels_local_regionCode` ON `tv24_channels_local` (`regionCode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tv24_channels_local_countyCode` ON `tv24_channels_local` (`countyCode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tv24_channels_local_category` ON `tv24_channels_local` (`category`)");
        // Match rows get an AUTOINCREMENT id; serverId, providerName, streamId and quality are
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tv24_stream_matches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tv24ChannelId` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `providerName` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `quality` TEXT NOT NULL, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER NOT NULL, `epgChannelId` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tv24_stream_matches_tv24ChannelId` ON `tv24_stream_matches` (`tv24ChannelId`)");
        // Unique on (tv24ChannelId, streamId) without serverId, so the same streamId can be
        // matched to a channel only once whichever server it comes from.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tv24_stream_matches_tv24ChannelId_streamId` ON `tv24_stream_matches` (`tv24ChannelId`, `streamId`)");
        // Favourites are stored by channelName rather than by stream id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL)");
        // Unique on (profileId, channelName): one favourite row per channel name per profile.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favourite_channels_profileId_channelName` ON `favourite_channels` (`profileId`, `channelName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_favourite_channels_profileId` ON `favourite_channels` (`profileId`)");
        // Reminders copy the programme title, optional description and start and end timestamps
        // into the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `programDescription` TEXT, `programStartTimestamp` INTEGER NOT NULL, `programEndTimestamp` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminders_profileId` ON `reminders` (`profileId`)");
        // Unique triple (profileId, channelName, programStartTimestamp): one reminder per
        // programme start on a channel per profile.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_profileId_channelName_programStartTimestamp` ON `reminders` (`profileId`, `channelName`, `programStartTimestamp`)");
        // Recordings carry a required status plus nullable stream, file and server columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `programDescription` TEXT, `programStartTimestamp` INTEGER NOT NULL, `programEndTimestamp` INTEGER NOT NULL, `status` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `streamId` INTEGER, `streamUrl` TEXT, `filePath` TEXT, `serverUrl` TEXT, `username` TEXT, `password` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordings_profileId` ON `recordings` (`profileId`)");
        // Same uniqueness rule as reminders: one recording per profile, channel name and programme
        // start.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recordings_profileId_channelName_programStartTimestamp` ON `recordings` (`profileId`, `channelName`, `programStartTimestamp`)");
        // Counts how often a title was shown, with a required contentType and lastShown time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recommendation_impressions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `impressionCount` INTEGER NOT NULL, `lastShown` INTEGER NOT NULL)");
        // Unique on (profileId, tmdbId) with contentType outside the index, so one tmdbId shares a
        // single impression row per profile across content types.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recommendation_impressions_profileId_tmdbId` ON `recommendation_impressions` (`profileId`, `tmdbId`)");
        // Three-column key (tmdbId, contentType, languageCode): one cached translation per title,
        // type and language.
        db.execSQL("CREATE TABLE IF NOT EXISTS `translated_synopses` (`tmdbId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `title` TEXT, `overview` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`tmdbId`, `contentType`, `languageCode`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_translated_synopses_languageCode` ON `translated_synopses` (`languageCode`)");
        // Three-column key (profileId, tmdbId, contentType); streamId is required, seriesId and
        // the last known season and episode may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `watchlist` (`profileId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `seriesId` INTEGER, `title` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `lastKnownSeason` INTEGER, `lastKnownEpisode` INTEGER, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `tmdbId`, `contentType`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_watchlist_profileId` ON `watchlist` (`profileId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_watchlist_tmdbId` ON `watchlist` (`tmdbId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_watchlist_contentType` ON `watchlist` (`contentType`)");
        // Scores are REAL and keyed by (profileId, subGenre, contentType); the table has no
        // secondary indices.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_genre_scores` (`profileId` INTEGER NOT NULL, `subGenre` TEXT NOT NULL, `contentType` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `subGenre`, `contentType`))");
        // Rows get an AUTOINCREMENT id; title is required text while the rating, popularity and
        // text details may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `viewella_title_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentType` TEXT NOT NULL, `tmdbId` INTEGER NOT NULL, `title` TEXT NOT NULL, `posterPath` TEXT, `backdropPath` TEXT, `year` TEXT, `rating` REAL, `popularity` REAL, `certification` TEXT, `subGenre` TEXT, `synopsis` TEXT, `logoPath` TEXT, `trailerUrl` TEXT, `lastSeenAt` INTEGER NOT NULL)");
        // Unique on (contentType, tmdbId): one cached entry per title and type.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_viewella_title_cache_contentType_tmdbId` ON `viewella_title_cache` (`contentType`, `tmdbId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewella_title_cache_lastSeenAt` ON `viewella_title_cache` (`lastSeenAt`)");
        // Keyed on tmdbId alone, with two required TEXT columns and a cachedAt time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series_version_cache` (`tmdbId` INTEGER NOT NULL, `versionIdsJson` TEXT NOT NULL, `versionsJson` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`tmdbId`))");
        // room_master_table is absent from the drop, clear and tracker lists, so it survives
        // dropAllTables and clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at a fixed id and overwrites the stored hash
        // whenever the tables are created; RoomOpenHelper later reads this row and compares it
        // with the hash given at the end of createOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '331100f932efd1abe0815010ca09ae47')");
      }

      // Used for destructive migrations: it removes all thirty-nine tables, their indices going
      // with them, then notifies each registered callback. room_master_table is left in place, and
      // createAllTables, which Room runs afterwards, rewrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets this run against a file where some of these tables were never created,
        // such as one with an older schema.
        db.execSQL("DROP TABLE IF EXISTS `cache_metadata`");
        db.execSQL("DROP TABLE IF EXISTS `provider_streams`");
        db.execSQL("DROP TABLE IF EXISTS `channels`");
        db.execSQL("DROP TABLE IF EXISTS `channel_groups`");
        db.execSQL("DROP TABLE IF EXISTS `epg_programs`");
        db.execSQL("DROP TABLE IF EXISTS `epg_sync_state`");
        db.execSQL("DROP TABLE IF EXISTS `consolidated_channels`");
        db.execSQL("DROP TABLE IF EXISTS `canonical_channels_master`");
        db.execSQL("DROP TABLE IF EXISTS `profiles`");
        db.execSQL("DROP TABLE IF EXISTS `movie_watch_progress`");
        db.execSQL("DROP TABLE IF EXISTS `series_watch_progress`");
        db.execSQL("DROP TABLE IF EXISTS `tmdb_episodes`");
        db.execSQL("DROP TABLE IF EXISTS `channel_watch_history`");
        db.execSQL("DROP TABLE IF EXISTS `pending_titles`");
        db.execSQL("DROP TABLE IF EXISTS `stored_titles`");
        db.execSQL("DROP TABLE IF EXISTS `cached_recommendations`");
        db.execSQL("DROP TABLE IF EXISTS `content_preferences`");
        db.execSQL("DROP TABLE IF EXISTS `sync_size_log`");
        db.execSQL("DROP TABLE IF EXISTS `series_versions`");
        db.execSQL("DROP TABLE IF EXISTS `filtered_series`");
        db.execSQL("DROP TABLE IF EXISTS `movie_versions`");
        db.execSQL("DROP TABLE IF EXISTS `filtered_movies`");
        db.execSQL("DROP TABLE IF EXISTS `series_episodes`");
        db.execSQL("DROP TABLE IF EXISTS `age_classifications`");
        db.execSQL("DROP TABLE IF EXISTS `provider_title_cache`");
        db.execSQL("DROP TABLE IF EXISTS `provider_credentials`");
        db.execSQL("DROP TABLE IF EXISTS `category_preferences`");
        db.execSQL("DROP TABLE IF EXISTS `channel_match_patterns`");
        db.execSQL("DROP TABLE IF EXISTS `tv24_channels_local`");
        db.execSQL("DROP TABLE IF EXISTS `tv24_stream_matches`");
        db.execSQL("DROP TABLE IF EXISTS `favourite_channels`");
        db.execSQL("DROP TABLE IF EXISTS `reminders`");
        db.execSQL("DROP TABLE IF EXISTS `recordings`");
        db.execSQL("DROP TABLE IF EXISTS `recommendation_impressions`");
        db.execSQL("DROP TABLE IF EXISTS `translated_synopses`");
        db.execSQL("DROP TABLE IF EXISTS `watchlist`");
        db.execSQL("DROP TABLE IF EXISTS `sub_genre_scores`");
        db.execSQL("DROP TABLE IF EXISTS `viewella_title_cache`");
        db.execSQL("DROP TABLE IF EXISTS `series_version_cache`");
        // Reads the inherited callback list once into a local; it is null when no callback was
        // registered, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks learn of the destructive migration only after every drop has run and
            // before createAllTables builds anything again.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and hands the connection to every registered
      // callback, which can insert starting rows into the fresh tables.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // A null list means no callbacks were registered, and nothing is called.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection in the inherited mDatabase first, so the database counts as
        // open for the tracker setup and the callbacks below.
        mDatabase = db;
        // The tracker needs the open connection, so it is initialised after mDatabase is set and
        // before any callback that might touch the tables.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Room calls this before the migration steps when an older file is upgraded.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops leftover FTS content sync triggers before the migration runs.
        List<String> _existingTriggers = CollectionsKt.createListBuilder();
        // Reads all trigger names into a list first; triggers are dropped only after this cursor
        // is closed, so no DROP runs while the query over sqlite_master is still open.
        Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (c.moveToNext()) {
            // Column 0 is name, the only column selected.
            _existingTriggers.add(c.getString(0));
          }
        } catch (Throwable _throwable) {
          try {
            throw _throwable;
          } finally {
            CloseableKt.closeFinally(c, _throwable);
          }
        }
        c.close();
        // Walks the finished list; triggers without the prefix are left alone.
        for (ListIterator<String> iterator = CollectionsKt.build(_existingTriggers).listIterator(0); iterator.hasNext();) {
          String triggerName = iterator.next();
          // Case-sensitive prefix test, since ignoreCase is false:
          // room_fts_content_sync_x_BEFORE_UPDATE matches and is dropped, Room_fts_content_sync_x
          // does not.
          if (StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
            // The name is appended unquoted; IF EXISTS keeps the statement from failing if that
            // trigger is already gone.
            db.execSQL("DROP TRIGGER IF EXISTS ".concat(triggerName));
          }
        }
      }

      // No work follows the migrations; the schema check is done in onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Rebuilds the expected shape of each table in memory and compares it with what
      // TableInfo.read finds in the file, table by table in createAllTables order. The first
      // mismatch returns a failed result naming the table and its entity class with both shapes
      // printed, and later tables are not checked; RoomOpenHelper treats a failed result as a
      // broken migration and throws with that message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, NOT NULL flag, primary-key position, default
        // value and a trailing 1; position 0 means the column is outside the primary key, and no
        // column here has a default.
        final HashMap<String, TableInfo.Column> _columnsCacheMetadata = new HashMap<String, TableInfo.Column>(3);
        // key is position 1 of a one-column primary key and NOT NULL, matching PRIMARY KEY(`key`)
        // in createAllTables.
        _columnsCacheMetadata.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsCacheMetadata.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsCacheMetadata.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // Raw, empty foreign-key set: the table declares no foreign keys, so the file must have
        // none either; the same holds for every table below.
        final HashSet _foreignKeysCacheMetadata = new HashSet(0);
        // No indices are expected, so any index added to cache_metadata in the file would fail the
        // comparison.
        final HashSet<TableInfo.Index> _indicesCacheMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheMetadata = new TableInfo("cache_metadata", _columnsCacheMetadata, _foreignKeysCacheMetadata, _indicesCacheMetadata);
        final TableInfo _existingCacheMetadata = TableInfo.read(db, "cache_metadata");
        // equals compares name, columns, foreign keys and indices; a renamed column, a changed NOT
        // NULL flag or a missing index each count as a mismatch.
        if (!_infoCacheMetadata.equals(_existingCacheMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_metadata(com.brivetor.xtreamplayer.database.CacheMetadataEntity).\n"
                  + " Expected:\n" + _infoCacheMetadata + "\n"
                  + " Found:\n" + _existingCacheMetadata);
        }
        // Nineteen columns, as the map capacity says; streamId carries key position 1 and
        // providerId position 2, reproducing PRIMARY KEY(`streamId`, `providerId`), so swapping
        // those two numbers would fail against the real table.
        final HashMap<String, TableInfo.Column> _columnsProviderStreams = new HashMap<String, TableInfo.Column>(19);
        _columnsProviderStreams.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
        _columnsProviderStreams.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("streamIconFilename", new TableInfo.Column("streamIconFilename", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsProviderStreams.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 2, null, 1));
        _columnsProviderStreams.put("providerName", new TableInfo.Column("providerName", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", false, 0, null, 1));
        _columnsProviderStreams.put("videoWidth", new TableInfo.Column("videoWidth", "INTEGER", false, 0, null, 1));
        _columnsProviderStreams.put("videoHeight", new TableInfo.Column("videoHeight", "INTEGER", false, 0, null, 1));
        _columnsProviderStreams.put("videoCodec", new TableInfo.Column("videoCodec", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("resolutionLabel", new TableInfo.Column("resolutionLabel", "TEXT", false, 0, null, 1));
        _columnsProviderStreams.put("lastProbed", new TableInfo.Column("lastProbed", "INTEGER", false, 0, null, 1));
        _columnsProviderStreams.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysProviderStreams = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesProviderStreams = new HashSet<TableInfo.Index>(5);
        // Index arguments are name, unique flag, column list and per-column order; all five here
        // are non-unique and ascending, one for each CREATE INDEX on provider_streams.
        _indicesProviderStreams.add(new TableInfo.Index("index_provider_streams_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        _indicesProviderStreams.add(new TableInfo.Index("index_provider_streams_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        _indicesProviderStreams.add(new TableInfo.Index("index_provider_streams_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesProviderStreams.add(new TableInfo.Index("index_provider_streams_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesProviderStreams.add(new TableInfo.Index("index_provider_streams_streamIconFilename", false, Arrays.asList("streamIconFilename"), Arrays.asList("ASC")));
        final TableInfo _infoProviderStreams = new TableInfo("provider_streams", _columnsProviderStreams, _foreignKeysProviderStreams, _indicesProviderStreams);
        final TableInfo _existingProviderStreams = TableInfo.read(db, "provider_streams");
        if (!_infoProviderStreams.equals(_existingProviderStreams)) {
          return new RoomOpenHelper.ValidationResult(false, "provider_streams(com.brivetor.xtreamplayer.database.ProviderStreamEntity).\n"
                  + " Expected:\n" + _infoProviderStreams + "\n"
                  + " Found:\n" + _existingProviderStreams);
        }
        // Twelve columns; the key positions put streamId first and serverId second, and
        // providerNum is a required column outside the key, as in the CREATE TABLE for channels.
        final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(12);
        _columnsChannels.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
        _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsChannels.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
        _columnsChannels.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
        _columnsChannels.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsChannels.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
        _columnsChannels.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, 1));
        _columnsChannels.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 2, null, 1));
        _columnsChannels.put("providerNum", new TableInfo.Column("providerNum", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysChannels = new HashSet(0);
        // Four non-unique single-column indices on streamId, name, categoryId and serverId, as
        // created for channels.
        final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(4);
        _indicesChannels.add(new TableInfo.Index("index_channels_streamId", false, Arrays.asList("streamId"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_serverId", false, Arrays.asList("serverId"), Arrays.asList("ASC")));
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(db, "channels");
        if (!_infoChannels.equals(_existingChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "channels(com.brivetor.xtreamplayer.database.ChannelEntity).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        // Six columns with categoryId at key position 1 and serverId at 2; categoryName is NOT
        // NULL here as in the create statement.
        final HashMap<String, TableInfo.Column> _columnsChannelGroups = new HashMap<String, TableInfo.Column>(6);
        _columnsChannelGroups.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
        _columnsChannelGroups.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        _columnsChannelGroups.put("channelCount", new TableInfo.Column("channelCount", "INTEGER", true, 0, null, 1));
        _columnsChannelGroups.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsChannelGroups.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 2, null, 1));
        _columnsChannelGroups.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysChannelGroups = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesChannelGroups = new HashSet<TableInfo.Index>(1);
        _indicesChannelGroups.add(new TableInfo.Index("index_channel_groups_serverId", false, Arrays.asList("serverId"), Arrays.asList("ASC")));
        final TableInfo _infoChannelGroups = new TableInfo("channel_groups", _columnsChannelGroups, _foreignKeysChannelGroups, _indicesChannelGroups);
        final TableInfo _existingChannelGroups = TableInfo.read(db, "channel_groups");
        if (!_infoChannelGroups.equals(_existingChannelGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_groups(com.brivetor.xtreamplayer.database.ChannelGroupEntity).\n"
                  + " Expected:\n" + _infoChannelGroups + "\n"
                  + " Found:\n" + _existingChannelGroups);
        }
        // Ten columns with id alone as the key; AUTOINCREMENT from the create statement is not
        // part of this comparison, which covers only columns, keys, foreign keys and indices.
        final HashMap<String, TableInfo.Column> _columnsEpgPrograms = new HashMap<String, TableInfo.Column>(10);
        _columnsEpgPrograms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEpgPrograms.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        _columnsEpgPrograms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsEpgPrograms.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsEpgPrograms.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, 1));
        _columnsEpgPrograms.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, 1));
        _columnsEpgPrograms.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsEpgPrograms.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        _columnsEpgPrograms.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsEpgPrograms.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysEpgPrograms = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesEpgPrograms = new HashSet<TableInfo.Index>(5);
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_startTimestamp", false, Arrays.asList("startTimestamp"), Arrays.asList("ASC")));
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_endTimestamp", false, Arrays.asList("endTimestamp"), Arrays.asList("ASC")));
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_channelId_startTimestamp", false, Arrays.asList("channelId", "startTimestamp"), Arrays.asList("ASC", "ASC")));
        // The only unique index on epg_programs, flagged true to match CREATE UNIQUE INDEX; its
        // column list must keep the order channelId, startTimestamp, endTimestamp.
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_channelId_startTimestamp_endTimestamp", true, Arrays.asList("channelId", "startTimestamp", "endTimestamp"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoEpgPrograms = new TableInfo("epg_programs", _columnsEpgPrograms, _foreignKeysEpgPrograms, _indicesEpgPrograms);
        final TableInfo _existingEpgPrograms = TableInfo.read(db, "epg_programs");
        if (!_infoEpgPrograms.equals(_existingEpgPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "epg_programs(com.brivetor.xtreamplayer.database.EpgProgramEntity).\n"
                  + " Expected:\n" + _infoEpgPrograms + "\n"
                  + " Found:\n" + _existingEpgPrograms);
        }
        // Four columns keyed on channelId; the separate channelId index below must also exist in
        // the file for this table to pass.
        final HashMap<String, TableInfo.Column> _columnsEpgSyncState = new HashMap<String, TableInfo.Column>(4);
        _columnsEpgSyncState.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsEpgSyncState.put("earliestDate", new TableInfo.Column("earliestDate", "TEXT", true, 0, null, 1));
        _columnsEpgSyncState.put("latestDate", new TableInfo.Column("latestDate", "TEXT", true, 0, null, 1));
        _columnsEpgSyncState.put("lastSyncTimestamp", new TableInfo.Column("lastSyncTimestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysEpgSyncState = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesEpgSyncState = new HashSet<TableInfo.Index>(1);
        _indicesEpgSyncState.add(new TableInfo.Index("index_epg_sync_state_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        final TableInfo _infoEpgSyncState = new TableInfo("epg_sync_state", _columnsEpgSyncState, _foreignKeysEpgSyncState, _indicesEpgSyncState);
        final TableInfo _existingEpgSyncState = TableInfo.read(db, "epg_sync_state");
        if (!_infoEpgSyncState.equals(_existingEpgSyncState)) {
          return new RoomOpenHelper.ValidationResult(false, "epg_sync_state(com.brivetor.xtreamplayer.database.EpgSyncStateEntity).\n"
                  + " Expected:\n" + _infoEpgSyncState + "\n"
                  + " Found:\n" + _existingEpgSyncState);
        }
        // Fourteen columns; the four per-quality stream ids are nullable, while primaryStreamId,
        // hasTvArchive and maxArchiveDuration are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsConsolidatedChannels = new HashMap<String, TableInfo.Column>(14);
        _columnsConsolidatedChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsConsolidatedChannels.put("cleanName", new TableInfo.Column("cleanName", "TEXT", true, 0, null, 1));
        _columnsConsolidatedChannels.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        _columnsConsolidatedChannels.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
        _columnsConsolidatedChannels.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsConsolidatedChannels.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
        _columnsConsolidatedChannels.put("sdStreamId", new TableInfo.Column("sdStreamId", "INTEGER", false, 0, null, 1));
        _columnsConsolidatedChannels.put("hdStreamId", new TableInfo.Column("hdStreamId", "INTEGER", false, 0, null, 1));
        _columnsConsolidatedChannels.put("fhdStreamId", new TableInfo.Column("fhdStreamId", "INTEGER", false, 0, null, 1));
        _columnsConsolidatedChannels.put("fourKStreamId", new TableInfo.Column("fourKStreamId", "INTEGER", false, 0, null, 1));
        _columnsConsolidatedChannels.put("primaryStreamId", new TableInfo.Column("primaryStreamId", "INTEGER", true, 0, null, 1));
        _columnsConsolidatedChannels.put("hasTvArchive", new TableInfo.Column("hasTvArchive", "INTEGER", true, 0, null, 1));
        _columnsConsolidatedChannels.put("maxArchiveDuration", new TableInfo.Column("maxArchiveDuration", "INTEGER", true, 0, null, 1));
        _columnsConsolidatedChannels.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysConsolidatedChannels = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesConsolidatedChannels = new HashSet<TableInfo.Index>(3);
        _indicesConsolidatedChannels.add(new TableInfo.Index("index_consolidated_channels_cleanName", false, Arrays.asList("cleanName"), Arrays.asList("ASC")));
        _indicesConsolidatedChannels.add(new TableInfo.Index("index_consolidated_channels_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesConsolidatedChannels.add(new TableInfo.Index("index_consolidated_channels_epgChannelId", false, Arrays.asList("epgChannelId"), Arrays.asList("ASC")));
        final TableInfo _infoConsolidatedChannels = new TableInfo("consolidated_channels", _columnsConsolidatedChannels, _foreignKeysConsolidatedChannels, _indicesConsolidatedChannels);
        final TableInfo _existingConsolidatedChannels = TableInfo.read(db, "consolidated_channels");
        if (!_infoConsolidatedChannels.equals(_existingConsolidatedChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "consolidated_channels(com.brivetor.xtreamplayer.database.ConsolidatedChannelEntity).\n"
                  + " Expected:\n" + _infoConsolidatedChannels + "\n"
                  + " Found:\n" + _existingConsolidatedChannels);
        }
        // Twenty-eight columns, as wide as filtered_series and filtered_movies; only id is in the
        // key, and each nullable stream and server id must be nullable both here and in the create
        // statement.
        final HashMap<String, TableInfo.Column> _columnsCanonicalChannelsMaster = new HashMap<String, TableInfo.Column>(28);
        _columnsCanonicalChannelsMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCanonicalChannelsMaster.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("regionCode", new TableInfo.Column("regionCode", "TEXT", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("countyCode", new TableInfo.Column("countyCode", "TEXT", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("canonicalName", new TableInfo.Column("canonicalName", "TEXT", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("aliases", new TableInfo.Column("aliases", "TEXT", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("channelNumber", new TableInfo.Column("channelNumber", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("isHdAvailable", new TableInfo.Column("isHdAvailable", "INTEGER", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("is4kAvailable", new TableInfo.Column("is4kAvailable", "INTEGER", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("sdStreamId", new TableInfo.Column("sdStreamId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("hdStreamId", new TableInfo.Column("hdStreamId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("fhdStreamId", new TableInfo.Column("fhdStreamId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("fourKStreamId", new TableInfo.Column("fourKStreamId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("epgStreamId", new TableInfo.Column("epgStreamId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("sdServerId", new TableInfo.Column("sdServerId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("hdServerId", new TableInfo.Column("hdServerId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("fhdServerId", new TableInfo.Column("fhdServerId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("fourKServerId", new TableInfo.Column("fourKServerId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("epgServerId", new TableInfo.Column("epgServerId", "INTEGER", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("providerEpgChannelId", new TableInfo.Column("providerEpgChannelId", "TEXT", false, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("isLocationVisible", new TableInfo.Column("isLocationVisible", "INTEGER", true, 0, null, 1));
        _columnsCanonicalChannelsMaster.put("lastMatchedAt", new TableInfo.Column("lastMatchedAt", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysCanonicalChannelsMaster = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesCanonicalChannelsMaster = new HashSet<TableInfo.Index>(5);
        _indicesCanonicalChannelsMaster.add(new TableInfo.Index("index_canonical_channels_master_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesCanonicalChannelsMaster.add(new TableInfo.Index("index_canonical_channels_master_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        _indicesCanonicalChannelsMaster.add(new TableInfo.Index("index_canonical_channels_master_canonicalName", false, Arrays.asList("canonicalName"), Arrays.asList("ASC")));
        // For multi-column indices both the column list and its order count: this index and the
        // next cover the same four columns in different orders and are checked as two separate
        // indices.
        _indicesCanonicalChannelsMaster.add(new TableInfo.Index("index_canonical_channels_master_countryCode_isAvailable_isLocationVisible_category", false, Arrays.asList("countryCode", "isAvailable", "isLocationVisible", "category"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesCanonicalChannelsMaster.add(new TableInfo.Index("index_canonical_channels_master_countryCode_category_isAvailable_isLocationVisible", false, Arrays.asList("countryCode", "category", "isAvailable", "isLocationVisible"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoCanonicalChannelsMaster = new TableInfo("canonical_channels_master", _columnsCanonicalChannelsMaster, _foreignKeysCanonicalChannelsMaster, _indicesCanonicalChannelsMaster);
        final TableInfo _existingCanonicalChannelsMaster = TableInfo.read(db, "canonical_channels_master");
        if (!_infoCanonicalChannelsMaster.equals(_existingCanonicalChannelsMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "canonical_channels_master(com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity).\n"
                  + " Expected:\n" + _infoCanonicalChannelsMaster + "\n"
                  + " Found:\n" + _existingCanonicalChannelsMaster);
        }
        // Nineteen columns with id as the sole key column; serverId is NOT NULL, so every row
        // takes part in the unique index on it.
        final HashMap<String, TableInfo.Column> _columnsProfiles = new HashMap<String, TableInfo.Column>(19);
        _columnsProfiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProfiles.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
        _columnsProfiles.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsProfiles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("isKids", new TableInfo.Column("isKids", "INTEGER", true, 0, null, 1));
        _columnsProfiles.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("regionCode", new TableInfo.Column("regionCode", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("countyCode", new TableInfo.Column("countyCode", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("primaryLocation", new TableInfo.Column("primaryLocation", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("additionalLocations", new TableInfo.Column("additionalLocations", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        _columnsProfiles.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsProfiles.put("manageChannelsEnabled", new TableInfo.Column("manageChannelsEnabled", "INTEGER", true, 0, null, 1));
        _columnsProfiles.put("vodLanguage", new TableInfo.Column("vodLanguage", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("appLanguage", new TableInfo.Column("appLanguage", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("epgTimeshiftMinutes", new TableInfo.Column("epgTimeshiftMinutes", "INTEGER", true, 0, null, 1));
        _columnsProfiles.put("chatUsername", new TableInfo.Column("chatUsername", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysProfiles = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesProfiles = new HashSet<TableInfo.Index>(2);
        // true marks index_profiles_serverId as unique, matching CREATE UNIQUE INDEX, while the
        // userId index on the next line is non-unique.
        _indicesProfiles.add(new TableInfo.Index("index_profiles_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
        _indicesProfiles.add(new TableInfo.Index("index_profiles_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoProfiles = new TableInfo("profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final TableInfo _existingProfiles = TableInfo.read(db, "profiles");
        if (!_infoProfiles.equals(_existingProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "profiles(com.brivetor.xtreamplayer.database.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        // Eleven columns; progressPercent is expected as REAL NOT NULL and the time and second
        // columns as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsMovieWatchProgress = new HashMap<String, TableInfo.Column>(11);
        _columnsMovieWatchProgress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMovieWatchProgress.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsMovieWatchProgress.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 0, null, 1));
        _columnsMovieWatchProgress.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
        _columnsMovieWatchProgress.put("progressSeconds", new TableInfo.Column("progressSeconds", "INTEGER", true, 0, null, 1));
        _columnsMovieWatchProgress.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
        _columnsMovieWatchProgress.put("progressPercent", new TableInfo.Column("progressPercent", "REAL", true, 0, null, 1));
        _columnsMovieWatchProgress.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMovieWatchProgress.put("posterPath", new TableInfo.Column("posterPath", "TEXT", false, 0, null, 1));
        _columnsMovieWatchProgress.put("backdropPath", new TableInfo.Column("backdropPath", "TEXT", false, 0, null, 1));
        _columnsMovieWatchProgress.put("lastWatched", new TableInfo.Column("lastWatched", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysMovieWatchProgress = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesMovieWatchProgress = new HashSet<TableInfo.Index>(3);
        _indicesMovieWatchProgress.add(new TableInfo.Index("index_movie_watch_progress_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        // Unique pair (profileId, streamId), mirroring the unique index created for movie
        // progress.
        _indicesMovieWatchProgress.add(new TableInfo.Index("index_movie_watch_progress_profileId_streamId", true, Arrays.asList("profileId", "streamId"), Arrays.asList("ASC", "ASC")));
        _indicesMovieWatchProgress.add(new TableInfo.Index("index_movie_watch_progress_lastWatched", false, Arrays.asList("lastWatched"), Arrays.asList("ASC")));
        final TableInfo _infoMovieWatchProgress = new TableInfo("movie_watch_progress", _columnsMovieWatchProgress, _foreignKeysMovieWatchProgress, _indicesMovieWatchProgress);
        final TableInfo _existingMovieWatchProgress = TableInfo.read(db, "movie_watch_progress");
        if (!_infoMovieWatchProgress.equals(_existingMovieWatchProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_watch_progress(com.brivetor.xtreamplayer.database.MovieWatchProgressEntity).\n"
                  + " Expected:\n" + _infoMovieWatchProgress + "\n"
                  + " Found:\n" + _existingMovieWatchProgress);
        }
        // Fourteen columns; seasonNumber and episodeNumber are the only nullable numbers, so a row
        // may record series progress without an episode position.
        final HashMap<String, TableInfo.Column> _columnsSeriesWatchProgress = new HashMap<String, TableInfo.Column>(14);
        _columnsSeriesWatchProgress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSeriesWatchProgress.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsSeriesWatchProgress.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 0, null, 1));
        _columnsSeriesWatchProgress.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 0, null, 1));
        _columnsSeriesWatchProgress.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
        _columnsSeriesWatchProgress.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0, null, 1));
        _columnsSeriesWatchProgress.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", false, 0, null, 1));
        _columnsSeriesWatchProgress.put("progressSeconds", new TableInfo.Column("progressSeconds", "INTEGER", true, 0, null, 1));
        _columnsSeriesWatchProgress.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
        _columnsSeriesWatchProgress.put("progressPercent", new TableInfo.Column("progressPercent", "REAL", true, 0, null, 1));
        _columnsSeriesWatchProgress.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSeriesWatchProgress.put("posterPath", new TableInfo.Column("posterPath", "TEXT", false, 0, null, 1));
        _columnsSeriesWatchProgress.put("backdropPath", new TableInfo.Column("backdropPath", "TEXT", false, 0, null, 1));
        _columnsSeriesWatchProgress.put("lastWatched", new TableInfo.Column("lastWatched", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSeriesWatchProgress = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeriesWatchProgress = new HashSet<TableInfo.Index>(3);
        _indicesSeriesWatchProgress.add(new TableInfo.Index("index_series_watch_progress_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        // Unique pair (profileId, seriesId); its index name and flag must match the CREATE UNIQUE
        // INDEX exactly.
        _indicesSeriesWatchProgress.add(new TableInfo.Index("index_series_watch_progress_profileId_seriesId", true, Arrays.asList("profileId", "seriesId"), Arrays.asList("ASC", "ASC")));
        _indicesSeriesWatchProgress.add(new TableInfo.Index("index_series_watch_progress_lastWatched", false, Arrays.asList("lastWatched"), Arrays.asList("ASC")));
        final TableInfo _infoSeriesWatchProgress = new TableInfo("series_watch_progress", _columnsSeriesWatchProgress, _foreignKeysSeriesWatchProgress, _indicesSeriesWatchProgress);
        final TableInfo _existingSeriesWatchProgress = TableInfo.read(db, "series_watch_progress");
        if (!_infoSeriesWatchProgress.equals(_existingSeriesWatchProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "series_watch_progress(com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity).\n"
                  + " Expected:\n" + _infoSeriesWatchProgress + "\n"
                  + " Found:\n" + _existingSeriesWatchProgress);
        }
        // Eleven columns; runtime and voteAverage are nullable, so a cached episode can lack
        // either.
        final HashMap<String, TableInfo.Column> _columnsTmdbEpisodes = new HashMap<String, TableInfo.Column>(11);
        _columnsTmdbEpisodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTmdbEpisodes.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 0, null, 1));
        _columnsTmdbEpisodes.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsTmdbEpisodes.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", true, 0, null, 1));
        _columnsTmdbEpisodes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTmdbEpisodes.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, 1));
        _columnsTmdbEpisodes.put("airDate", new TableInfo.Column("airDate", "TEXT", false, 0, null, 1));
        _columnsTmdbEpisodes.put("stillPath", new TableInfo.Column("stillPath", "TEXT", false, 0, null, 1));
        _columnsTmdbEpisodes.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, 1));
        _columnsTmdbEpisodes.put("voteAverage", new TableInfo.Column("voteAverage", "REAL", false, 0, null, 1));
        _columnsTmdbEpisodes.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTmdbEpisodes = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTmdbEpisodes = new HashSet<TableInfo.Index>(2);
        // Unique triple tmdbId, seasonNumber, episodeNumber, next to a non-unique two-column index
        // on tmdbId and seasonNumber.
        _indicesTmdbEpisodes.add(new TableInfo.Index("index_tmdb_episodes_tmdbId_seasonNumber_episodeNumber", true, Arrays.asList("tmdbId", "seasonNumber", "episodeNumber"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesTmdbEpisodes.add(new TableInfo.Index("index_tmdb_episodes_tmdbId_seasonNumber", false, Arrays.asList("tmdbId", "seasonNumber"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTmdbEpisodes = new TableInfo("tmdb_episodes", _columnsTmdbEpisodes, _foreignKeysTmdbEpisodes, _indicesTmdbEpisodes);
        final TableInfo _existingTmdbEpisodes = TableInfo.read(db, "tmdb_episodes");
        if (!_infoTmdbEpisodes.equals(_existingTmdbEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "tmdb_episodes(com.brivetor.xtreamplayer.database.TmdbEpisodeEntity).\n"
                  + " Expected:\n" + _infoTmdbEpisodes + "\n"
                  + " Found:\n" + _existingTmdbEpisodes);
        }
        // Eight columns; watchCount, totalSeconds and lastWatched are NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsChannelWatchHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsChannelWatchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChannelWatchHistory.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsChannelWatchHistory.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
        _columnsChannelWatchHistory.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsChannelWatchHistory.put("channelLogo", new TableInfo.Column("channelLogo", "TEXT", false, 0, null, 1));
        _columnsChannelWatchHistory.put("watchCount", new TableInfo.Column("watchCount", "INTEGER", true, 0, null, 1));
        _columnsChannelWatchHistory.put("totalSeconds", new TableInfo.Column("totalSeconds", "INTEGER", true, 0, null, 1));
        _columnsChannelWatchHistory.put("lastWatched", new TableInfo.Column("lastWatched", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysChannelWatchHistory = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesChannelWatchHistory = new HashSet<TableInfo.Index>(2);
        // Unique (profileId, streamId) and a non-unique (profileId, watchCount); both must exist
        // with these exact names.
        _indicesChannelWatchHistory.add(new TableInfo.Index("index_channel_watch_history_profileId_streamId", true, Arrays.asList("profileId", "streamId"), Arrays.asList("ASC", "ASC")));
        _indicesChannelWatchHistory.add(new TableInfo.Index("index_channel_watch_history_profileId_watchCount", false, Arrays.asList("profileId", "watchCount"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoChannelWatchHistory = new TableInfo("channel_watch_history", _columnsChannelWatchHistory, _foreignKeysChannelWatchHistory, _indicesChannelWatchHistory);
        final TableInfo _existingChannelWatchHistory = TableInfo.read(db, "channel_watch_history");
        if (!_infoChannelWatchHistory.equals(_existingChannelWatchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_watch_history(com.brivetor.xtreamplayer.database.ChannelWatchHistoryEntity).\n"
                  + " Expected:\n" + _infoChannelWatchHistory + "\n"
                  + " Found:\n" + _existingChannelWatchHistory);
        }
        // Ten columns with streamId at key position 1 and providerId at 2; contentType and
        // insertedAt are the required non-key columns.
        final HashMap<String, TableInfo.Column> _columnsPendingTitles = new HashMap<String, TableInfo.Column>(10);
        _columnsPendingTitles.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
        _columnsPendingTitles.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 2, null, 1));
        _columnsPendingTitles.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPendingTitles.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
        _columnsPendingTitles.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        _columnsPendingTitles.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsPendingTitles.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsPendingTitles.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
        _columnsPendingTitles.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
        _columnsPendingTitles.put("insertedAt", new TableInfo.Column("insertedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPendingTitles = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPendingTitles = new HashSet<TableInfo.Index>(4);
        _indicesPendingTitles.add(new TableInfo.Index("index_pending_titles_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesPendingTitles.add(new TableInfo.Index("index_pending_titles_contentType", false, Arrays.asList("contentType"), Arrays.asList("ASC")));
        _indicesPendingTitles.add(new TableInfo.Index("index_pending_titles_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesPendingTitles.add(new TableInfo.Index("index_pending_titles_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final TableInfo _infoPendingTitles = new TableInfo("pending_titles", _columnsPendingTitles, _foreignKeysPendingTitles, _indicesPendingTitles);
        final TableInfo _existingPendingTitles = TableInfo.read(db, "pending_titles");
        if (!_infoPendingTitles.equals(_existingPendingTitles)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_titles(com.brivetor.xtreamplayer.database.PendingTitleEntity).\n"
                  + " Expected:\n" + _infoPendingTitles + "\n"
                  + " Found:\n" + _existingPendingTitles);
        }
        // Ten columns on the same key as pending_titles; enrichmentStatus must stay NOT NULL TEXT
        // to match.
        final HashMap<String, TableInfo.Column> _columnsStoredTitles = new HashMap<String, TableInfo.Column>(10);
        _columnsStoredTitles.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
        _columnsStoredTitles.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 2, null, 1));
        _columnsStoredTitles.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsStoredTitles.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
        _columnsStoredTitles.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        _columnsStoredTitles.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsStoredTitles.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsStoredTitles.put("enrichmentStatus", new TableInfo.Column("enrichmentStatus", "TEXT", true, 0, null, 1));
        _columnsStoredTitles.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", false, 0, null, 1));
        _columnsStoredTitles.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysStoredTitles = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesStoredTitles = new HashSet<TableInfo.Index>(4);
        _indicesStoredTitles.add(new TableInfo.Index("index_stored_titles_contentType", false, Arrays.asList("contentType"), Arrays.asList("ASC")));
        _indicesStoredTitles.add(new TableInfo.Index("index_stored_titles_enrichmentStatus", false, Arrays.asList("enrichmentStatus"), Arrays.asList("ASC")));
        _indicesStoredTitles.add(new TableInfo.Index("index_stored_titles_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesStoredTitles.add(new TableInfo.Index("index_stored_titles_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final TableInfo _infoStoredTitles = new TableInfo("stored_titles", _columnsStoredTitles, _foreignKeysStoredTitles, _indicesStoredTitles);
        final TableInfo _existingStoredTitles = TableInfo.read(db, "stored_titles");
        if (!_infoStoredTitles.equals(_existingStoredTitles)) {
          return new RoomOpenHelper.ValidationResult(false, "stored_titles(com.brivetor.xtreamplayer.database.StoredTitleEntity).\n"
                  + " Expected:\n" + _infoStoredTitles + "\n"
                  + " Found:\n" + _existingStoredTitles);
        }
        // Six columns; position, tmdbId and lastUpdated are required INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsCachedRecommendations = new HashMap<String, TableInfo.Column>(6);
        _columnsCachedRecommendations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCachedRecommendations.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsCachedRecommendations.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsCachedRecommendations.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 0, null, 1));
        _columnsCachedRecommendations.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsCachedRecommendations.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCachedRecommendations = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesCachedRecommendations = new HashSet<TableInfo.Index>(2);
        _indicesCachedRecommendations.add(new TableInfo.Index("index_cached_recommendations_profileId_contentType", false, Arrays.asList("profileId", "contentType"), Arrays.asList("ASC", "ASC")));
        // Unique triple (profileId, contentType, tmdbId), flagged true, as created for
        // cached_recommendations.
        _indicesCachedRecommendations.add(new TableInfo.Index("index_cached_recommendations_profileId_contentType_tmdbId", true, Arrays.asList("profileId", "contentType", "tmdbId"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoCachedRecommendations = new TableInfo("cached_recommendations", _columnsCachedRecommendations, _foreignKeysCachedRecommendations, _indicesCachedRecommendations);
        final TableInfo _existingCachedRecommendations = TableInfo.read(db, "cached_recommendations");
        if (!_infoCachedRecommendations.equals(_existingCachedRecommendations)) {
          return new RoomOpenHelper.ValidationResult(false, "cached_recommendations(com.brivetor.xtreamplayer.database.CachedRecommendationEntity).\n"
                  + " Expected:\n" + _infoCachedRecommendations + "\n"
                  + " Found:\n" + _existingCachedRecommendations);
        }
        // Six columns; preference is required TEXT.
        final HashMap<String, TableInfo.Column> _columnsContentPreferences = new HashMap<String, TableInfo.Column>(6);
        _columnsContentPreferences.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContentPreferences.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsContentPreferences.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsContentPreferences.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 0, null, 1));
        _columnsContentPreferences.put("preference", new TableInfo.Column("preference", "TEXT", true, 0, null, 1));
        _columnsContentPreferences.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysContentPreferences = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesContentPreferences = new HashSet<TableInfo.Index>(2);
        _indicesContentPreferences.add(new TableInfo.Index("index_content_preferences_profileId_contentType_tmdbId", true, Arrays.asList("profileId", "contentType", "tmdbId"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesContentPreferences.add(new TableInfo.Index("index_content_preferences_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        final TableInfo _infoContentPreferences = new TableInfo("content_preferences", _columnsContentPreferences, _foreignKeysContentPreferences, _indicesContentPreferences);
        final TableInfo _existingContentPreferences = TableInfo.read(db, "content_preferences");
        if (!_infoContentPreferences.equals(_existingContentPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "content_preferences(com.brivetor.xtreamplayer.database.ContentPreferenceEntity).\n"
                  + " Expected:\n" + _infoContentPreferences + "\n"
                  + " Found:\n" + _existingContentPreferences);
        }
        // Four columns; responseSize and syncedAt are required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsSyncSizeLog = new HashMap<String, TableInfo.Column>(4);
        _columnsSyncSizeLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSyncSizeLog.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsSyncSizeLog.put("responseSize", new TableInfo.Column("responseSize", "INTEGER", true, 0, null, 1));
        _columnsSyncSizeLog.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSyncSizeLog = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSyncSizeLog = new HashSet<TableInfo.Index>(1);
        // Unique on contentType alone, matching the create statement's unique index.
        _indicesSyncSizeLog.add(new TableInfo.Index("index_sync_size_log_contentType", true, Arrays.asList("contentType"), Arrays.asList("ASC")));
        final TableInfo _infoSyncSizeLog = new TableInfo("sync_size_log", _columnsSyncSizeLog, _foreignKeysSyncSizeLog, _indicesSyncSizeLog);
        final TableInfo _existingSyncSizeLog = TableInfo.read(db, "sync_size_log");
        if (!_infoSyncSizeLog.equals(_existingSyncSizeLog)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_size_log(com.brivetor.xtreamplayer.database.SyncSizeLogEntity).\n"
                  + " Expected:\n" + _infoSyncSizeLog + "\n"
                  + " Found:\n" + _existingSyncSizeLog);
        }
        // Seven columns with seriesId at key position 1 and providerId at 2; baseTitle is the only
        // required text column.
        final HashMap<String, TableInfo.Column> _columnsSeriesVersions = new HashMap<String, TableInfo.Column>(7);
        _columnsSeriesVersions.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 1, null, 1));
        _columnsSeriesVersions.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 2, null, 1));
        _columnsSeriesVersions.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", false, 0, null, 1));
        _columnsSeriesVersions.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsSeriesVersions.put("baseTitle", new TableInfo.Column("baseTitle", "TEXT", true, 0, null, 1));
        _columnsSeriesVersions.put("originalName", new TableInfo.Column("originalName", "TEXT", false, 0, null, 1));
        _columnsSeriesVersions.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSeriesVersions = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeriesVersions = new HashSet<TableInfo.Index>(4);
        _indicesSeriesVersions.add(new TableInfo.Index("index_series_versions_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        _indicesSeriesVersions.add(new TableInfo.Index("index_series_versions_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesSeriesVersions.add(new TableInfo.Index("index_series_versions_baseTitle", false, Arrays.asList("baseTitle"), Arrays.asList("ASC")));
        _indicesSeriesVersions.add(new TableInfo.Index("index_series_versions_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final TableInfo _infoSeriesVersions = new TableInfo("series_versions", _columnsSeriesVersions, _foreignKeysSeriesVersions, _indicesSeriesVersions);
        final TableInfo _existingSeriesVersions = TableInfo.read(db, "series_versions");
        if (!_infoSeriesVersions.equals(_existingSeriesVersions)) {
          return new RoomOpenHelper.ValidationResult(false, "series_versions(com.brivetor.xtreamplayer.database.SeriesVersionEntity).\n"
                  + " Expected:\n" + _infoSeriesVersions + "\n"
                  + " Found:\n" + _existingSeriesVersions);
        }
        // Twenty-eight columns; every column except the two key columns, baseTitle and lastUpdated
        // passes false for NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFilteredSeries = new HashMap<String, TableInfo.Column>(28);
        _columnsFilteredSeries.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 1, null, 1));
        _columnsFilteredSeries.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 2, null, 1));
        _columnsFilteredSeries.put("baseTitle", new TableInfo.Column("baseTitle", "TEXT", true, 0, null, 1));
        _columnsFilteredSeries.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", false, 0, null, 1));
        _columnsFilteredSeries.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("posterPath", new TableInfo.Column("posterPath", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("backdropPath", new TableInfo.Column("backdropPath", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("logoPath", new TableInfo.Column("logoPath", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("firstAirDate", new TableInfo.Column("firstAirDate", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("voteAverage", new TableInfo.Column("voteAverage", "REAL", false, 0, null, 1));
        _columnsFilteredSeries.put("popularity", new TableInfo.Column("popularity", "REAL", false, 0, null, 1));
        _columnsFilteredSeries.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("castMembers", new TableInfo.Column("castMembers", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("trailerUrl", new TableInfo.Column("trailerUrl", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("numberOfSeasons", new TableInfo.Column("numberOfSeasons", "INTEGER", false, 0, null, 1));
        _columnsFilteredSeries.put("numberOfEpisodes", new TableInfo.Column("numberOfEpisodes", "INTEGER", false, 0, null, 1));
        _columnsFilteredSeries.put("originalLanguage", new TableInfo.Column("originalLanguage", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("flatrateProviders", new TableInfo.Column("flatrateProviders", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("certification", new TableInfo.Column("certification", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("subGenre", new TableInfo.Column("subGenre", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("contentVector", new TableInfo.Column("contentVector", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("providerCover", new TableInfo.Column("providerCover", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsFilteredSeries.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFilteredSeries = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesFilteredSeries = new HashSet<TableInfo.Index>(4);
        _indicesFilteredSeries.add(new TableInfo.Index("index_filtered_series_baseTitle", false, Arrays.asList("baseTitle"), Arrays.asList("ASC")));
        _indicesFilteredSeries.add(new TableInfo.Index("index_filtered_series_popularity", false, Arrays.asList("popularity"), Arrays.asList("ASC")));
        _indicesFilteredSeries.add(new TableInfo.Index("index_filtered_series_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesFilteredSeries.add(new TableInfo.Index("index_filtered_series_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final TableInfo _infoFilteredSeries = new TableInfo("filtered_series", _columnsFilteredSeries, _foreignKeysFilteredSeries, _indicesFilteredSeries);
        final TableInfo _existingFilteredSeries = TableInfo.read(db, "filtered_series");
        if (!_infoFilteredSeries.equals(_existingFilteredSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "filtered_series(com.brivetor.xtreamplayer.database.FilteredSeriesEntity).\n"
                  + " Expected:\n" + _infoFilteredSeries + "\n"
                  + " Found:\n" + _existingFilteredSeries);
        }
        // Seven columns, the same shape as series_versions but with streamId at key position 1.
        final HashMap<String, TableInfo.Column> _columnsMovieVersions = new HashMap<String, TableInfo.Column>(7);
        _columnsMovieVersions.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
        _columnsMovieVersions.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 2, null, 1));
        _columnsMovieVersions.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", false, 0, null, 1));
        _columnsMovieVersions.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsMovieVersions.put("baseTitle", new TableInfo.Column("baseTitle", "TEXT", true, 0, null, 1));
        _columnsMovieVersions.put("originalName", new TableInfo.Column("originalName", "TEXT", false, 0, null, 1));
        _columnsMovieVersions.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysMovieVersions = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesMovieVersions = new HashSet<TableInfo.Index>(4);
        _indicesMovieVersions.add(new TableInfo.Index("index_movie_versions_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        _indicesMovieVersions.add(new TableInfo.Index("index_movie_versions_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesMovieVersions.add(new TableInfo.Index("index_movie_versions_baseTitle", false, Arrays.asList("baseTitle"), Arrays.asList("ASC")));
        _indicesMovieVersions.add(new TableInfo.Index("index_movie_versions_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final TableInfo _infoMovieVersions = new TableInfo("movie_versions", _columnsMovieVersions, _foreignKeysMovieVersions, _indicesMovieVersions);
        final TableInfo _existingMovieVersions = TableInfo.read(db, "movie_versions");
        if (!_infoMovieVersions.equals(_existingMovieVersions)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_versions(com.brivetor.xtreamplayer.database.MovieVersionEntity).\n"
                  + " Expected:\n" + _infoMovieVersions + "\n"
                  + " Found:\n" + _existingMovieVersions);
        }
        // Twenty-eight columns keyed on streamId and providerId; every column except the two key
        // columns, baseTitle and lastUpdated is nullable.
        final HashMap<String, TableInfo.Column> _columnsFilteredMovies = new HashMap<String, TableInfo.Column>(28);
        _columnsFilteredMovies.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
        _columnsFilteredMovies.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 2, null, 1));
        _columnsFilteredMovies.put("baseTitle", new TableInfo.Column("baseTitle", "TEXT", true, 0, null, 1));
        _columnsFilteredMovies.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", false, 0, null, 1));
        _columnsFilteredMovies.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("posterPath", new TableInfo.Column("posterPath", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("backdropPath", new TableInfo.Column("backdropPath", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("logoPath", new TableInfo.Column("logoPath", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, 1));
        _columnsFilteredMovies.put("voteAverage", new TableInfo.Column("voteAverage", "REAL", false, 0, null, 1));
        _columnsFilteredMovies.put("popularity", new TableInfo.Column("popularity", "REAL", false, 0, null, 1));
        _columnsFilteredMovies.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("castMembers", new TableInfo.Column("castMembers", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("trailerUrl", new TableInfo.Column("trailerUrl", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("originalLanguage", new TableInfo.Column("originalLanguage", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("flatrateProviders", new TableInfo.Column("flatrateProviders", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("certification", new TableInfo.Column("certification", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("subGenre", new TableInfo.Column("subGenre", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("contentVector", new TableInfo.Column("contentVector", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("providerIcon", new TableInfo.Column("providerIcon", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsFilteredMovies.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFilteredMovies = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesFilteredMovies = new HashSet<TableInfo.Index>(4);
        _indicesFilteredMovies.add(new TableInfo.Index("index_filtered_movies_baseTitle", false, Arrays.asList("baseTitle"), Arrays.asList("ASC")));
        _indicesFilteredMovies.add(new TableInfo.Index("index_filtered_movies_popularity", false, Arrays.asList("popularity"), Arrays.asList("ASC")));
        _indicesFilteredMovies.add(new TableInfo.Index("index_filtered_movies_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesFilteredMovies.add(new TableInfo.Index("index_filtered_movies_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final TableInfo _infoFilteredMovies = new TableInfo("filtered_movies", _columnsFilteredMovies, _foreignKeysFilteredMovies, _indicesFilteredMovies);
        final TableInfo _existingFilteredMovies = TableInfo.read(db, "filtered_movies");
        if (!_infoFilteredMovies.equals(_existingFilteredMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "filtered_movies(com.brivetor.xtreamplayer.database.FilteredMovieEntity).\n"
                  + " Expected:\n" + _infoFilteredMovies + "\n"
                  + " Found:\n" + _existingFilteredMovies);
        }
        // Eleven columns; tmdbId and durationSecs are nullable, streamId is required.
        final HashMap<String, TableInfo.Column> _columnsSeriesEpisodes = new HashMap<String, TableInfo.Column>(11);
        _columnsSeriesEpisodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSeriesEpisodes.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 0, null, 1));
        _columnsSeriesEpisodes.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", false, 0, null, 1));
        _columnsSeriesEpisodes.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsSeriesEpisodes.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", true, 0, null, 1));
        _columnsSeriesEpisodes.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
        _columnsSeriesEpisodes.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSeriesEpisodes.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        _columnsSeriesEpisodes.put("addedDate", new TableInfo.Column("addedDate", "TEXT", false, 0, null, 1));
        _columnsSeriesEpisodes.put("durationSecs", new TableInfo.Column("durationSecs", "INTEGER", false, 0, null, 1));
        _columnsSeriesEpisodes.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSeriesEpisodes = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeriesEpisodes = new HashSet<TableInfo.Index>(3);
        _indicesSeriesEpisodes.add(new TableInfo.Index("index_series_episodes_seriesId", false, Arrays.asList("seriesId"), Arrays.asList("ASC")));
        _indicesSeriesEpisodes.add(new TableInfo.Index("index_series_episodes_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        // Unique (seriesId, seasonNumber, episodeNumber), plus non-unique indices on seriesId and
        // tmdbId.
        _indicesSeriesEpisodes.add(new TableInfo.Index("index_series_episodes_seriesId_seasonNumber_episodeNumber", true, Arrays.asList("seriesId", "seasonNumber", "episodeNumber"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoSeriesEpisodes = new TableInfo("series_episodes", _columnsSeriesEpisodes, _foreignKeysSeriesEpisodes, _indicesSeriesEpisodes);
        final TableInfo _existingSeriesEpisodes = TableInfo.read(db, "series_episodes");
        if (!_infoSeriesEpisodes.equals(_existingSeriesEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "series_episodes(com.brivetor.xtreamplayer.database.SeriesEpisodeEntity).\n"
                  + " Expected:\n" + _infoSeriesEpisodes + "\n"
                  + " Found:\n" + _existingSeriesEpisodes);
        }
        // Two required TEXT columns with classification as the key; no indices, hence capacity 0.
        final HashMap<String, TableInfo.Column> _columnsAgeClassifications = new HashMap<String, TableInfo.Column>(2);
        _columnsAgeClassifications.put("classification", new TableInfo.Column("classification", "TEXT", true, 1, null, 1));
        _columnsAgeClassifications.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysAgeClassifications = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAgeClassifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgeClassifications = new TableInfo("age_classifications", _columnsAgeClassifications, _foreignKeysAgeClassifications, _indicesAgeClassifications);
        final TableInfo _existingAgeClassifications = TableInfo.read(db, "age_classifications");
        if (!_infoAgeClassifications.equals(_existingAgeClassifications)) {
          return new RoomOpenHelper.ValidationResult(false, "age_classifications(com.brivetor.xtreamplayer.database.AgeClassificationEntity).\n"
                  + " Expected:\n" + _infoAgeClassifications + "\n"
                  + " Found:\n" + _existingAgeClassifications);
        }
        // Three key columns numbered 1, 2 and 3 in the order providerId, tmdbId, contentType;
        // reordering those numbers would no longer match PRIMARY KEY(`providerId`, `tmdbId`,
        // `contentType`).
        final HashMap<String, TableInfo.Column> _columnsProviderTitleCache = new HashMap<String, TableInfo.Column>(5);
        _columnsProviderTitleCache.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 1, null, 1));
        _columnsProviderTitleCache.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 2, null, 1));
        _columnsProviderTitleCache.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 3, null, 1));
        _columnsProviderTitleCache.put("subGenre", new TableInfo.Column("subGenre", "TEXT", false, 0, null, 1));
        _columnsProviderTitleCache.put("cachedAtMs", new TableInfo.Column("cachedAtMs", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysProviderTitleCache = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesProviderTitleCache = new HashSet<TableInfo.Index>(1);
        _indicesProviderTitleCache.add(new TableInfo.Index("index_provider_title_cache_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final TableInfo _infoProviderTitleCache = new TableInfo("provider_title_cache", _columnsProviderTitleCache, _foreignKeysProviderTitleCache, _indicesProviderTitleCache);
        final TableInfo _existingProviderTitleCache = TableInfo.read(db, "provider_title_cache");
        if (!_infoProviderTitleCache.equals(_existingProviderTitleCache)) {
          return new RoomOpenHelper.ValidationResult(false, "provider_title_cache(com.brivetor.xtreamplayer.database.ProviderTitleCacheEntity).\n"
                  + " Expected:\n" + _infoProviderTitleCache + "\n"
                  + " Found:\n" + _existingProviderTitleCache);
        }
        // Nine columns under their snake_case names; the map keys and column names must use those
        // exact spellings to match the file.
        final HashMap<String, TableInfo.Column> _columnsProviderCredentials = new HashMap<String, TableInfo.Column>(9);
        _columnsProviderCredentials.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 1, null, 1));
        _columnsProviderCredentials.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProviderCredentials.put("server_url", new TableInfo.Column("server_url", "TEXT", true, 0, null, 1));
        _columnsProviderCredentials.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsProviderCredentials.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
        _columnsProviderCredentials.put("provider_type", new TableInfo.Column("provider_type", "TEXT", true, 0, null, 1));
        _columnsProviderCredentials.put("portal_url", new TableInfo.Column("portal_url", "TEXT", false, 0, null, 1));
        _columnsProviderCredentials.put("mac_address", new TableInfo.Column("mac_address", "TEXT", false, 0, null, 1));
        _columnsProviderCredentials.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysProviderCredentials = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesProviderCredentials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProviderCredentials = new TableInfo("provider_credentials", _columnsProviderCredentials, _foreignKeysProviderCredentials, _indicesProviderCredentials);
        final TableInfo _existingProviderCredentials = TableInfo.read(db, "provider_credentials");
        if (!_infoProviderCredentials.equals(_existingProviderCredentials)) {
          return new RoomOpenHelper.ValidationResult(false, "provider_credentials(com.brivetor.xtreamplayer.database.ProviderCredentialEntity).\n"
                  + " Expected:\n" + _infoProviderCredentials + "\n"
                  + " Found:\n" + _existingProviderCredentials);
        }
        // Seven columns; isVisible, sortOrder and updatedAt are required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsCategoryPreferences = new HashMap<String, TableInfo.Column>(7);
        _columnsCategoryPreferences.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategoryPreferences.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsCategoryPreferences.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
        _columnsCategoryPreferences.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        _columnsCategoryPreferences.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        _columnsCategoryPreferences.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsCategoryPreferences.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCategoryPreferences = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesCategoryPreferences = new HashSet<TableInfo.Index>(3);
        _indicesCategoryPreferences.add(new TableInfo.Index("index_category_preferences_profileId_serverId_categoryName", true, Arrays.asList("profileId", "serverId", "categoryName"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesCategoryPreferences.add(new TableInfo.Index("index_category_preferences_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        _indicesCategoryPreferences.add(new TableInfo.Index("index_category_preferences_profileId_serverId", false, Arrays.asList("profileId", "serverId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCategoryPreferences = new TableInfo("category_preferences", _columnsCategoryPreferences, _foreignKeysCategoryPreferences, _indicesCategoryPreferences);
        final TableInfo _existingCategoryPreferences = TableInfo.read(db, "category_preferences");
        if (!_infoCategoryPreferences.equals(_existingCategoryPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "category_preferences(com.brivetor.xtreamplayer.database.CategoryPreferenceEntity).\n"
                  + " Expected:\n" + _infoCategoryPreferences + "\n"
                  + " Found:\n" + _existingCategoryPreferences);
        }
        // Seven columns; prefixes, suffixes and categoryPatterns are required TEXT, countryName is
        // the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsChannelMatchPatterns = new HashMap<String, TableInfo.Column>(7);
        _columnsChannelMatchPatterns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChannelMatchPatterns.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
        _columnsChannelMatchPatterns.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
        _columnsChannelMatchPatterns.put("prefixes", new TableInfo.Column("prefixes", "TEXT", true, 0, null, 1));
        _columnsChannelMatchPatterns.put("suffixes", new TableInfo.Column("suffixes", "TEXT", true, 0, null, 1));
        _columnsChannelMatchPatterns.put("categoryPatterns", new TableInfo.Column("categoryPatterns", "TEXT", true, 0, null, 1));
        _columnsChannelMatchPatterns.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysChannelMatchPatterns = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesChannelMatchPatterns = new HashSet<TableInfo.Index>(1);
        _indicesChannelMatchPatterns.add(new TableInfo.Index("index_channel_match_patterns_countryCode", true, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        final TableInfo _infoChannelMatchPatterns = new TableInfo("channel_match_patterns", _columnsChannelMatchPatterns, _foreignKeysChannelMatchPatterns, _indicesChannelMatchPatterns);
        final TableInfo _existingChannelMatchPatterns = TableInfo.read(db, "channel_match_patterns");
        if (!_infoChannelMatchPatterns.equals(_existingChannelMatchPatterns)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_match_patterns(com.brivetor.xtreamplayer.database.ChannelMatchEntity).\n"
                  + " Expected:\n" + _infoChannelMatchPatterns + "\n"
                  + " Found:\n" + _existingChannelMatchPatterns);
        }
        // Twenty-two columns with id as the key; isHd, aliases, tvArchive, tvArchiveDuration and
        // isAvailable are among the required ones.
        final HashMap<String, TableInfo.Column> _columnsTv24ChannelsLocal = new HashMap<String, TableInfo.Column>(22);
        _columnsTv24ChannelsLocal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTv24ChannelsLocal.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsTv24ChannelsLocal.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
        _columnsTv24ChannelsLocal.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
        _columnsTv24ChannelsLocal.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("regionCode", new TableInfo.Column("regionCode", "TEXT", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("countyCode", new TableInfo.Column("countyCode", "TEXT", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("baseChannelId", new TableInfo.Column("baseChannelId", "INTEGER", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("baseSlug", new TableInfo.Column("baseSlug", "TEXT", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("channelNumber", new TableInfo.Column("channelNumber", "INTEGER", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("isHd", new TableInfo.Column("isHd", "INTEGER", true, 0, null, 1));
        _columnsTv24ChannelsLocal.put("aliases", new TableInfo.Column("aliases", "TEXT", true, 0, null, 1));
        _columnsTv24ChannelsLocal.put("sdStreamId", new TableInfo.Column("sdStreamId", "INTEGER", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("hdStreamId", new TableInfo.Column("hdStreamId", "INTEGER", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("fhdStreamId", new TableInfo.Column("fhdStreamId", "INTEGER", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("fourKStreamId", new TableInfo.Column("fourKStreamId", "INTEGER", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("epgStreamId", new TableInfo.Column("epgStreamId", "INTEGER", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("providerEpgChannelId", new TableInfo.Column("providerEpgChannelId", "TEXT", false, 0, null, 1));
        _columnsTv24ChannelsLocal.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", true, 0, null, 1));
        _columnsTv24ChannelsLocal.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", true, 0, null, 1));
        _columnsTv24ChannelsLocal.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTv24ChannelsLocal = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTv24ChannelsLocal = new HashSet<TableInfo.Index>(5);
        // Unique slug index flagged true, alongside four non-unique location and category indices.
        _indicesTv24ChannelsLocal.add(new TableInfo.Index("index_tv24_channels_local_slug", true, Arrays.asList("slug"), Arrays.asList("ASC")));
        _indicesTv24ChannelsLocal.add(new TableInfo.Index("index_tv24_channels_local_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesTv24ChannelsLocal.add(new TableInfo.Index("index_tv24_channels_local_regionCode", false, Arrays.asList("regionCode"), Arrays.asList("ASC")));
        _indicesTv24ChannelsLocal.add(new TableInfo.Index("index_tv24_channels_local_countyCode", false, Arrays.asList("countyCode"), Arrays.asList("ASC")));
        _indicesTv24ChannelsLocal.add(new TableInfo.Index("index_tv24_channels_local_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        final TableInfo _infoTv24ChannelsLocal = new TableInfo("tv24_channels_local", _columnsTv24ChannelsLocal, _foreignKeysTv24ChannelsLocal, _indicesTv24ChannelsLocal);
        final TableInfo _existingTv24ChannelsLocal = TableInfo.read(db, "tv24_channels_local");
        if (!_infoTv24ChannelsLocal.equals(_existingTv24ChannelsLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "tv24_channels_local(com.brivetor.xtreamplayer.database.Tv24ChannelEntity).\n"
                  + " Expected:\n" + _infoTv24ChannelsLocal + "\n"
                  + " Found:\n" + _existingTv24ChannelsLocal);
        }
        // Nine columns; epgChannelId is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsTv24StreamMatches = new HashMap<String, TableInfo.Column>(9);
        _columnsTv24StreamMatches.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTv24StreamMatches.put("tv24ChannelId", new TableInfo.Column("tv24ChannelId", "INTEGER", true, 0, null, 1));
        _columnsTv24StreamMatches.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
        _columnsTv24StreamMatches.put("providerName", new TableInfo.Column("providerName", "TEXT", true, 0, null, 1));
        _columnsTv24StreamMatches.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
        _columnsTv24StreamMatches.put("quality", new TableInfo.Column("quality", "TEXT", true, 0, null, 1));
        _columnsTv24StreamMatches.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", true, 0, null, 1));
        _columnsTv24StreamMatches.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", true, 0, null, 1));
        _columnsTv24StreamMatches.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysTv24StreamMatches = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTv24StreamMatches = new HashSet<TableInfo.Index>(2);
        _indicesTv24StreamMatches.add(new TableInfo.Index("index_tv24_stream_matches_tv24ChannelId", false, Arrays.asList("tv24ChannelId"), Arrays.asList("ASC")));
        // Unique (tv24ChannelId, streamId), matching the unique index in the create statement.
        _indicesTv24StreamMatches.add(new TableInfo.Index("index_tv24_stream_matches_tv24ChannelId_streamId", true, Arrays.asList("tv24ChannelId", "streamId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTv24StreamMatches = new TableInfo("tv24_stream_matches", _columnsTv24StreamMatches, _foreignKeysTv24StreamMatches, _indicesTv24StreamMatches);
        final TableInfo _existingTv24StreamMatches = TableInfo.read(db, "tv24_stream_matches");
        if (!_infoTv24StreamMatches.equals(_existingTv24StreamMatches)) {
          return new RoomOpenHelper.ValidationResult(false, "tv24_stream_matches(com.brivetor.xtreamplayer.database.Tv24StreamMatchEntity).\n"
                  + " Expected:\n" + _infoTv24StreamMatches + "\n"
                  + " Found:\n" + _existingTv24StreamMatches);
        }
        // Five columns; channelName, addedAt and sortOrder are required.
        final HashMap<String, TableInfo.Column> _columnsFavouriteChannels = new HashMap<String, TableInfo.Column>(5);
        _columnsFavouriteChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavouriteChannels.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsFavouriteChannels.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsFavouriteChannels.put("addedAt", new TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1));
        _columnsFavouriteChannels.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFavouriteChannels = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesFavouriteChannels = new HashSet<TableInfo.Index>(2);
        // Unique (profileId, channelName) and a non-unique profileId index, both required in the
        // file.
        _indicesFavouriteChannels.add(new TableInfo.Index("index_favourite_channels_profileId_channelName", true, Arrays.asList("profileId", "channelName"), Arrays.asList("ASC", "ASC")));
        _indicesFavouriteChannels.add(new TableInfo.Index("index_favourite_channels_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        final TableInfo _infoFavouriteChannels = new TableInfo("favourite_channels", _columnsFavouriteChannels, _foreignKeysFavouriteChannels, _indicesFavouriteChannels);
        final TableInfo _existingFavouriteChannels = TableInfo.read(db, "favourite_channels");
        if (!_infoFavouriteChannels.equals(_existingFavouriteChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "favourite_channels(com.brivetor.xtreamplayer.database.FavouriteChannelEntity).\n"
                  + " Expected:\n" + _infoFavouriteChannels + "\n"
                  + " Found:\n" + _existingFavouriteChannels);
        }
        // Eight columns; programDescription is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsReminders = new HashMap<String, TableInfo.Column>(8);
        _columnsReminders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReminders.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsReminders.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsReminders.put("programTitle", new TableInfo.Column("programTitle", "TEXT", true, 0, null, 1));
        _columnsReminders.put("programDescription", new TableInfo.Column("programDescription", "TEXT", false, 0, null, 1));
        _columnsReminders.put("programStartTimestamp", new TableInfo.Column("programStartTimestamp", "INTEGER", true, 0, null, 1));
        _columnsReminders.put("programEndTimestamp", new TableInfo.Column("programEndTimestamp", "INTEGER", true, 0, null, 1));
        _columnsReminders.put("addedAt", new TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysReminders = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReminders = new HashSet<TableInfo.Index>(2);
        _indicesReminders.add(new TableInfo.Index("index_reminders_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        _indicesReminders.add(new TableInfo.Index("index_reminders_profileId_channelName_programStartTimestamp", true, Arrays.asList("profileId", "channelName", "programStartTimestamp"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoReminders = new TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders);
        final TableInfo _existingReminders = TableInfo.read(db, "reminders");
        if (!_infoReminders.equals(_existingReminders)) {
          return new RoomOpenHelper.ValidationResult(false, "reminders(com.brivetor.xtreamplayer.database.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminders + "\n"
                  + " Found:\n" + _existingReminders);
        }
        // Fifteen columns; streamId and the text columns after status, through password, are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsRecordings = new HashMap<String, TableInfo.Column>(15);
        _columnsRecordings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecordings.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsRecordings.put("programTitle", new TableInfo.Column("programTitle", "TEXT", true, 0, null, 1));
        _columnsRecordings.put("programDescription", new TableInfo.Column("programDescription", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("programStartTimestamp", new TableInfo.Column("programStartTimestamp", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("programEndTimestamp", new TableInfo.Column("programEndTimestamp", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsRecordings.put("addedAt", new TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, 1));
        _columnsRecordings.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("serverUrl", new TableInfo.Column("serverUrl", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRecordings = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRecordings = new HashSet<TableInfo.Index>(2);
        _indicesRecordings.add(new TableInfo.Index("index_recordings_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        _indicesRecordings.add(new TableInfo.Index("index_recordings_profileId_channelName_programStartTimestamp", true, Arrays.asList("profileId", "channelName", "programStartTimestamp"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoRecordings = new TableInfo("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
        final TableInfo _existingRecordings = TableInfo.read(db, "recordings");
        if (!_infoRecordings.equals(_existingRecordings)) {
          return new RoomOpenHelper.ValidationResult(false, "recordings(com.brivetor.xtreamplayer.database.RecordingEntity).\n"
                  + " Expected:\n" + _infoRecordings + "\n"
                  + " Found:\n" + _existingRecordings);
        }
        // Six columns, all required.
        final HashMap<String, TableInfo.Column> _columnsRecommendationImpressions = new HashMap<String, TableInfo.Column>(6);
        _columnsRecommendationImpressions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecommendationImpressions.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        _columnsRecommendationImpressions.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 0, null, 1));
        _columnsRecommendationImpressions.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsRecommendationImpressions.put("impressionCount", new TableInfo.Column("impressionCount", "INTEGER", true, 0, null, 1));
        _columnsRecommendationImpressions.put("lastShown", new TableInfo.Column("lastShown", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRecommendationImpressions = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRecommendationImpressions = new HashSet<TableInfo.Index>(1);
        // A single unique index on (profileId, tmdbId); contentType is not in it.
        _indicesRecommendationImpressions.add(new TableInfo.Index("index_recommendation_impressions_profileId_tmdbId", true, Arrays.asList("profileId", "tmdbId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRecommendationImpressions = new TableInfo("recommendation_impressions", _columnsRecommendationImpressions, _foreignKeysRecommendationImpressions, _indicesRecommendationImpressions);
        final TableInfo _existingRecommendationImpressions = TableInfo.read(db, "recommendation_impressions");
        if (!_infoRecommendationImpressions.equals(_existingRecommendationImpressions)) {
          return new RoomOpenHelper.ValidationResult(false, "recommendation_impressions(com.brivetor.xtreamplayer.database.RecommendationImpressionEntity).\n"
                  + " Expected:\n" + _infoRecommendationImpressions + "\n"
                  + " Found:\n" + _existingRecommendationImpressions);
        }
        // Key positions 1, 2 and 3 for tmdbId, contentType and languageCode, matching the
        // three-column primary key.
        final HashMap<String, TableInfo.Column> _columnsTranslatedSynopses = new HashMap<String, TableInfo.Column>(6);
        _columnsTranslatedSynopses.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 1, null, 1));
        _columnsTranslatedSynopses.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 2, null, 1));
        _columnsTranslatedSynopses.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 3, null, 1));
        _columnsTranslatedSynopses.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTranslatedSynopses.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, 1));
        _columnsTranslatedSynopses.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTranslatedSynopses = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTranslatedSynopses = new HashSet<TableInfo.Index>(1);
        _indicesTranslatedSynopses.add(new TableInfo.Index("index_translated_synopses_languageCode", false, Arrays.asList("languageCode"), Arrays.asList("ASC")));
        final TableInfo _infoTranslatedSynopses = new TableInfo("translated_synopses", _columnsTranslatedSynopses, _foreignKeysTranslatedSynopses, _indicesTranslatedSynopses);
        final TableInfo _existingTranslatedSynopses = TableInfo.read(db, "translated_synopses");
        if (!_infoTranslatedSynopses.equals(_existingTranslatedSynopses)) {
          return new RoomOpenHelper.ValidationResult(false, "translated_synopses(com.brivetor.xtreamplayer.database.TranslatedSynopsisEntity).\n"
                  + " Expected:\n" + _infoTranslatedSynopses + "\n"
                  + " Found:\n" + _existingTranslatedSynopses);
        }
        // Key positions 1 to 3 are profileId, tmdbId and contentType; streamId is required but
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsWatchlist = new HashMap<String, TableInfo.Column>(11);
        _columnsWatchlist.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
        _columnsWatchlist.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 2, null, 1));
        _columnsWatchlist.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 3, null, 1));
        _columnsWatchlist.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
        _columnsWatchlist.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", false, 0, null, 1));
        _columnsWatchlist.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsWatchlist.put("posterPath", new TableInfo.Column("posterPath", "TEXT", false, 0, null, 1));
        _columnsWatchlist.put("backdropPath", new TableInfo.Column("backdropPath", "TEXT", false, 0, null, 1));
        _columnsWatchlist.put("lastKnownSeason", new TableInfo.Column("lastKnownSeason", "INTEGER", false, 0, null, 1));
        _columnsWatchlist.put("lastKnownEpisode", new TableInfo.Column("lastKnownEpisode", "INTEGER", false, 0, null, 1));
        _columnsWatchlist.put("addedAt", new TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysWatchlist = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesWatchlist = new HashSet<TableInfo.Index>(3);
        _indicesWatchlist.add(new TableInfo.Index("index_watchlist_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        _indicesWatchlist.add(new TableInfo.Index("index_watchlist_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        _indicesWatchlist.add(new TableInfo.Index("index_watchlist_contentType", false, Arrays.asList("contentType"), Arrays.asList("ASC")));
        final TableInfo _infoWatchlist = new TableInfo("watchlist", _columnsWatchlist, _foreignKeysWatchlist, _indicesWatchlist);
        final TableInfo _existingWatchlist = TableInfo.read(db, "watchlist");
        if (!_infoWatchlist.equals(_existingWatchlist)) {
          return new RoomOpenHelper.ValidationResult(false, "watchlist(com.brivetor.xtreamplayer.database.WatchlistEntity).\n"
                  + " Expected:\n" + _infoWatchlist + "\n"
                  + " Found:\n" + _existingWatchlist);
        }
        // Three-column key numbered profileId, subGenre, contentType, and no indices, hence
        // capacity 0.
        final HashMap<String, TableInfo.Column> _columnsSubGenreScores = new HashMap<String, TableInfo.Column>(5);
        _columnsSubGenreScores.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
        _columnsSubGenreScores.put("subGenre", new TableInfo.Column("subGenre", "TEXT", true, 2, null, 1));
        _columnsSubGenreScores.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 3, null, 1));
        _columnsSubGenreScores.put("score", new TableInfo.Column("score", "REAL", true, 0, null, 1));
        _columnsSubGenreScores.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSubGenreScores = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSubGenreScores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubGenreScores = new TableInfo("sub_genre_scores", _columnsSubGenreScores, _foreignKeysSubGenreScores, _indicesSubGenreScores);
        final TableInfo _existingSubGenreScores = TableInfo.read(db, "sub_genre_scores");
        if (!_infoSubGenreScores.equals(_existingSubGenreScores)) {
          return new RoomOpenHelper.ValidationResult(false, "sub_genre_scores(com.brivetor.xtreamplayer.database.SubGenreScoreEntity).\n"
                  + " Expected:\n" + _infoSubGenreScores + "\n"
                  + " Found:\n" + _existingSubGenreScores);
        }
        // Fifteen columns; title and lastSeenAt are required alongside id, contentType and tmdbId.
        final HashMap<String, TableInfo.Column> _columnsViewellaTitleCache = new HashMap<String, TableInfo.Column>(15);
        _columnsViewellaTitleCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsViewellaTitleCache.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsViewellaTitleCache.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 0, null, 1));
        _columnsViewellaTitleCache.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsViewellaTitleCache.put("posterPath", new TableInfo.Column("posterPath", "TEXT", false, 0, null, 1));
        _columnsViewellaTitleCache.put("backdropPath", new TableInfo.Column("backdropPath", "TEXT", false, 0, null, 1));
        _columnsViewellaTitleCache.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
        _columnsViewellaTitleCache.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
        _columnsViewellaTitleCache.put("popularity", new TableInfo.Column("popularity", "REAL", false, 0, null, 1));
        _columnsViewellaTitleCache.put("certification", new TableInfo.Column("certification", "TEXT", false, 0, null, 1));
        _columnsViewellaTitleCache.put("subGenre", new TableInfo.Column("subGenre", "TEXT", false, 0, null, 1));
        _columnsViewellaTitleCache.put("synopsis", new TableInfo.Column("synopsis", "TEXT", false, 0, null, 1));
        _columnsViewellaTitleCache.put("logoPath", new TableInfo.Column("logoPath", "TEXT", false, 0, null, 1));
        _columnsViewellaTitleCache.put("trailerUrl", new TableInfo.Column("trailerUrl", "TEXT", false, 0, null, 1));
        _columnsViewellaTitleCache.put("lastSeenAt", new TableInfo.Column("lastSeenAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysViewellaTitleCache = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesViewellaTitleCache = new HashSet<TableInfo.Index>(2);
        _indicesViewellaTitleCache.add(new TableInfo.Index("index_viewella_title_cache_contentType_tmdbId", true, Arrays.asList("contentType", "tmdbId"), Arrays.asList("ASC", "ASC")));
        _indicesViewellaTitleCache.add(new TableInfo.Index("index_viewella_title_cache_lastSeenAt", false, Arrays.asList("lastSeenAt"), Arrays.asList("ASC")));
        final TableInfo _infoViewellaTitleCache = new TableInfo("viewella_title_cache", _columnsViewellaTitleCache, _foreignKeysViewellaTitleCache, _indicesViewellaTitleCache);
        final TableInfo _existingViewellaTitleCache = TableInfo.read(db, "viewella_title_cache");
        if (!_infoViewellaTitleCache.equals(_existingViewellaTitleCache)) {
          return new RoomOpenHelper.ValidationResult(false, "viewella_title_cache(com.brivetor.xtreamplayer.database.ViewellaTitleCacheEntity).\n"
                  + " Expected:\n" + _infoViewellaTitleCache + "\n"
                  + " Found:\n" + _existingViewellaTitleCache);
        }
        // Four columns keyed on tmdbId, with two required TEXT columns and no indices.
        final HashMap<String, TableInfo.Column> _columnsSeriesVersionCache = new HashMap<String, TableInfo.Column>(4);
        _columnsSeriesVersionCache.put("tmdbId", new TableInfo.Column("tmdbId", "INTEGER", true, 1, null, 1));
        _columnsSeriesVersionCache.put("versionIdsJson", new TableInfo.Column("versionIdsJson", "TEXT", true, 0, null, 1));
        _columnsSeriesVersionCache.put("versionsJson", new TableInfo.Column("versionsJson", "TEXT", true, 0, null, 1));
        _columnsSeriesVersionCache.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSeriesVersionCache = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeriesVersionCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesVersionCache = new TableInfo("series_version_cache", _columnsSeriesVersionCache, _foreignKeysSeriesVersionCache, _indicesSeriesVersionCache);
        final TableInfo _existingSeriesVersionCache = TableInfo.read(db, "series_version_cache");
        if (!_infoSeriesVersionCache.equals(_existingSeriesVersionCache)) {
          return new RoomOpenHelper.ValidationResult(false, "series_version_cache(com.brivetor.xtreamplayer.database.SeriesVersionCacheEntity).\n"
                  + " Expected:\n" + _infoSeriesVersionCache + "\n"
                  + " Found:\n" + _existingSeriesVersionCache);
        }
        // Reached only when all thirty-nine comparisons matched; the message is null because there
        // is nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // RoomOpenHelper wraps the delegate with the identity hash; this must match the hash inserted
    // into room_master_table by createAllTables, or opening an existing file fails with an
    // identity error.
    final SupportSQLiteOpenHelper.Callback _config = new RoomOpenHelper(config, _openCallback, "331100f932efd1abe0815010ca09ae47");
    final Context context = config.context;
    // The database name comes from the caller's configuration; a null name gives an in-memory
    // database.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_config).build());
  }

  // Returns the single EpgProgramDao; after the first call the volatile read alone serves every
  // caller without locking.
  @Override
  public EpgProgramDao epgProgramDao() {
    if (_epgProgramDao != null) {
      return _epgProgramDao;
    } else {
      synchronized(this) {
        if(_epgProgramDao == null) {
          _epgProgramDao = new EpgProgramDao_Impl(this);
        }
        return _epgProgramDao;
      }
    }
  }

  // Double-checked creation of EpgSyncStateDao_Impl; two first callers end up with one shared
  // instance because the second finds it set under the lock.
  @Override
  public EpgSyncStateDao epgSyncStateDao() {
    if (_epgSyncStateDao != null) {
      return _epgSyncStateDao;
    } else {
      synchronized(this) {
        if(_epgSyncStateDao == null) {
          _epgSyncStateDao = new EpgSyncStateDao_Impl(this);
        }
        return _epgSyncStateDao;
      }
    }
  }

  // Builds FavouriteChannelDao_Impl once for this database and reuses it; the lock is taken only
  // while the field is still null.
  @Override
  public FavouriteChannelDao favouriteChannelDao() {
    if (_favouriteChannelDao != null) {
      return _favouriteChannelDao;
    } else {
      synchronized(this) {
        if(_favouriteChannelDao == null) {
          _favouriteChannelDao = new FavouriteChannelDao_Impl(this);
        }
        return _favouriteChannelDao;
      }
    }
  }

  // Returns the shared FilteredMovieDao, created under synchronized(this) on first use and read
  // lock-free afterwards.
  @Override
  public FilteredMovieDao filteredMovieDao() {
    if (_filteredMovieDao != null) {
      return _filteredMovieDao;
    } else {
      synchronized(this) {
        if(_filteredMovieDao == null) {
          _filteredMovieDao = new FilteredMovieDao_Impl(this);
        }
        return _filteredMovieDao;
      }
    }
  }

  // Same pattern for FilteredSeriesDao: outer check for speed, lock plus inner check so that only
  // one instance is ever built.
  @Override
  public FilteredSeriesDao filteredSeriesDao() {
    if (_filteredSeriesDao != null) {
      return _filteredSeriesDao;
    } else {
      synchronized(this) {
        if(_filteredSeriesDao == null) {
          _filteredSeriesDao = new FilteredSeriesDao_Impl(this);
        }
        return _filteredSeriesDao;
      }
    }
  }

  // Returns the single RecordingDao for this database; its converter list is reported under
  // RecordingDao.class in getRequiredTypeConverters.
  @Override
  public RecordingDao recordingDao() {
    if (_recordingDao != null) {
      return _recordingDao;
    } else {
      synchronized(this) {
        if(_recordingDao == null) {
          _recordingDao = new RecordingDao_Impl(this);
        }
        return _recordingDao;
      }
    }
  }

  // No automatic migrations are defined; a fresh empty list is returned on each call, so any
  // upgrade path must come from migrations or fallback settings given to the database builder.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // No auto-migration spec classes are required, so a fresh empty set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its _Impl reports; Room checks this map
  // during setup against the converters given to the builder. The thirty-nine entries follow the
  // table order of createAllTables.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry asks the matching _Impl class for its list through a static call, so no DAO
    // instance is created here.
    _typeConvertersMap.put(CacheMetadataDao.class, CacheMetadataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProviderStreamDao.class, ProviderStreamDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelGroupDao.class, ChannelGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EpgProgramDao.class, EpgProgramDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EpgSyncStateDao.class, EpgSyncStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConsolidatedChannelDao.class, ConsolidatedChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CanonicalChannelMasterDao.class, CanonicalChannelMasterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieWatchProgressDao.class, MovieWatchProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SeriesWatchProgressDao.class, SeriesWatchProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TmdbEpisodeDao.class, TmdbEpisodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelWatchHistoryDao.class, ChannelWatchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendingTitleDao.class, PendingTitleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoredTitleDao.class, StoredTitleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CachedRecommendationDao.class, CachedRecommendationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentPreferenceDao.class, ContentPreferenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncSizeLogDao.class, SyncSizeLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SeriesVersionDao.class, SeriesVersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilteredSeriesDao.class, FilteredSeriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieVersionDao.class, MovieVersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilteredMovieDao.class, FilteredMovieDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SeriesEpisodeDao.class, SeriesEpisodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgeClassificationDao.class, AgeClassificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProviderTitleCacheDao.class, ProviderTitleCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProviderCredentialDao.class, ProviderCredentialDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryPreferenceDao.class, CategoryPreferenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelMatchDao.class, ChannelMatchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(Tv24ChannelDao.class, Tv24ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(Tv24StreamMatchDao.class, Tv24StreamMatchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavouriteChannelDao.class, FavouriteChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordingDao.class, RecordingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecommendationImpressionDao.class, RecommendationImpressionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TranslatedSynopsisDao.class, TranslatedSynopsisDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WatchlistDao.class, WatchlistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubGenreScoreDao.class, SubGenreScoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewellaTitleCacheDao.class, ViewellaTitleCacheDao_Impl.getRequiredConverters());
    // Last entry; a DAO interface missing from this map is not checked for required converters.
    _typeConvertersMap.put(SeriesVersionCacheDao.class, SeriesVersionCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the one MovieVersionDao, built with this database on the first call while holding the
  // database lock.
  @Override
  public MovieVersionDao movieVersionDao() {
    if (_movieVersionDao != null) {
      return _movieVersionDao;
    } else {
      synchronized(this) {
        if(_movieVersionDao == null) {
          _movieVersionDao = new MovieVersionDao_Impl(this);
        }
        return _movieVersionDao;
      }
    }
  }

  // Lazily creates MovieWatchProgressDao_Impl; a thread that waited on the lock while another
  // built it takes that instance from the inner check.
  @Override
  public MovieWatchProgressDao movieWatchProgressDao() {
    if (_movieWatchProgressDao != null) {
      return _movieWatchProgressDao;
    } else {
      synchronized(this) {
        if(_movieWatchProgressDao == null) {
          _movieWatchProgressDao = new MovieWatchProgressDao_Impl(this);
        }
        return _movieWatchProgressDao;
      }
    }
  }

  // Returns the shared PendingTitleDao; once set, the field is returned by the unlocked path on
  // every later call.
  @Override
  public PendingTitleDao pendingTitleDao() {
    if (_pendingTitleDao != null) {
      return _pendingTitleDao;
    } else {
      synchronized(this) {
        if(_pendingTitleDao == null) {
          _pendingTitleDao = new PendingTitleDao_Impl(this);
        }
        return _pendingTitleDao;
      }
    }
  }

  // Double-checked creation of ProfileDao_Impl; holding the lock on this database means first-time
  // creation here waits for any other getter currently building its DAO.
  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  // Returns the single ProviderCredentialDao for this database, created on first use and kept for
  // its lifetime.
  @Override
  public ProviderCredentialDao providerCredentialDao() {
    if (_providerCredentialDao != null) {
      return _providerCredentialDao;
    } else {
      synchronized(this) {
        if(_providerCredentialDao == null) {
          _providerCredentialDao = new ProviderCredentialDao_Impl(this);
        }
        return _providerCredentialDao;
      }
    }
  }

  // Same double-checked pattern for ProviderStreamDao; the field is volatile so the lock-free read
  // never observes a partly built instance.
  @Override
  public ProviderStreamDao providerStreamDao() {
    if (_providerStreamDao != null) {
      return _providerStreamDao;
    } else {
      synchronized(this) {
        if(_providerStreamDao == null) {
          _providerStreamDao = new ProviderStreamDao_Impl(this);
        }
        return _providerStreamDao;
      }
    }
  }

  // Builds ProviderTitleCacheDao_Impl once under synchronized(this) and returns that instance on
  // every later call.
  @Override
  public ProviderTitleCacheDao providerTitleCacheDao() {
    if (_providerTitleCacheDao != null) {
      return _providerTitleCacheDao;
    } else {
      synchronized(this) {
        if(_providerTitleCacheDao == null) {
          _providerTitleCacheDao = new ProviderTitleCacheDao_Impl(this);
        }
        return _providerTitleCacheDao;
      }
    }
  }

  // Returns the shared RecommendationImpressionDao; two first callers racing here receive the same
  // object.
  @Override
  public RecommendationImpressionDao recommendationImpressionDao() {
    if (_recommendationImpressionDao != null) {
      return _recommendationImpressionDao;
    } else {
      synchronized(this) {
        if(_recommendationImpressionDao == null) {
          _recommendationImpressionDao = new RecommendationImpressionDao_Impl(this);
        }
        return _recommendationImpressionDao;
      }
    }
  }

  // Lazily creates ReminderDao_Impl with this database as its argument; later calls return it
  // without locking.
  @Override
  public ReminderDao reminderDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }

  // Returns the single SeriesEpisodeDao, created on first use under the database lock.
  @Override
  public SeriesEpisodeDao seriesEpisodeDao() {
    if (_seriesEpisodeDao != null) {
      return _seriesEpisodeDao;
    } else {
      synchronized(this) {
        if(_seriesEpisodeDao == null) {
          _seriesEpisodeDao = new SeriesEpisodeDao_Impl(this);
        }
        return _seriesEpisodeDao;
      }
    }
  }

  // Double-checked creation of SeriesVersionCacheDao_Impl, following the same outer check, lock
  // and inner check as the other getters.
  @Override
  public SeriesVersionCacheDao seriesVersionCacheDao() {
    if (_seriesVersionCacheDao != null) {
      return _seriesVersionCacheDao;
    } else {
      synchronized(this) {
        if(_seriesVersionCacheDao == null) {
          _seriesVersionCacheDao = new SeriesVersionCacheDao_Impl(this);
        }
        return _seriesVersionCacheDao;
      }
    }
  }

  // Returns the one SeriesVersionDao for this database; the inner null check stops a waiting
  // thread from constructing a second one.
  @Override
  public SeriesVersionDao seriesVersionDao() {
    if (_seriesVersionDao != null) {
      return _seriesVersionDao;
    } else {
      synchronized(this) {
        if(_seriesVersionDao == null) {
          _seriesVersionDao = new SeriesVersionDao_Impl(this);
        }
        return _seriesVersionDao;
      }
    }
  }

  // Lazily builds SeriesWatchProgressDao_Impl once and returns it on every call after that.
  @Override
  public SeriesWatchProgressDao seriesWatchProgressDao() {
    if (_seriesWatchProgressDao != null) {
      return _seriesWatchProgressDao;
    } else {
      synchronized(this) {
        if(_seriesWatchProgressDao == null) {
          _seriesWatchProgressDao = new SeriesWatchProgressDao_Impl(this);
        }
        return _seriesWatchProgressDao;
      }
    }
  }

  // Returns the shared StoredTitleDao; the lock is held only for the check and the constructor
  // call.
  @Override
  public StoredTitleDao storedTitleDao() {
    if (_storedTitleDao != null) {
      return _storedTitleDao;
    } else {
      synchronized(this) {
        if(_storedTitleDao == null) {
          _storedTitleDao = new StoredTitleDao_Impl(this);
        }
        return _storedTitleDao;
      }
    }
  }

  // Same pattern for SubGenreScoreDao: null on first call, built under synchronized(this), then
  // served lock-free.
  @Override
  public SubGenreScoreDao subGenreScoreDao() {
    if (_subGenreScoreDao != null) {
      return _subGenreScoreDao;
    } else {
      synchronized(this) {
        if(_subGenreScoreDao == null) {
          _subGenreScoreDao = new SubGenreScoreDao_Impl(this);
        }
        return _subGenreScoreDao;
      }
    }
  }

  // Returns the single SyncSizeLogDao, constructed with this database on the first call.
  @Override
  public SyncSizeLogDao syncSizeLogDao() {
    if (_syncSizeLogDao != null) {
      return _syncSizeLogDao;
    } else {
      synchronized(this) {
        if(_syncSizeLogDao == null) {
          _syncSizeLogDao = new SyncSizeLogDao_Impl(this);
        }
        return _syncSizeLogDao;
      }
    }
  }

  // Double-checked creation of TmdbEpisodeDao_Impl; a second thread arriving mid-construction
  // blocks, then returns the finished instance.
  @Override
  public TmdbEpisodeDao tmdbEpisodeDao() {
    if (_tmdbEpisodeDao != null) {
      return _tmdbEpisodeDao;
    } else {
      synchronized(this) {
        if(_tmdbEpisodeDao == null) {
          _tmdbEpisodeDao = new TmdbEpisodeDao_Impl(this);
        }
        return _tmdbEpisodeDao;
      }
    }
  }

  // Returns the shared TranslatedSynopsisDao, created once per database under its lock.
  @Override
  public TranslatedSynopsisDao translatedSynopsisDao() {
    if (_translatedSynopsisDao != null) {
      return _translatedSynopsisDao;
    } else {
      synchronized(this) {
        if(_translatedSynopsisDao == null) {
          _translatedSynopsisDao = new TranslatedSynopsisDao_Impl(this);
        }
        return _translatedSynopsisDao;
      }
    }
  }

  // Lazily builds Tv24ChannelDao_Impl; its converter list is reported under Tv24ChannelDao.class
  // in getRequiredTypeConverters.
  @Override
  public Tv24ChannelDao tv24ChannelDao() {
    if (_tv24ChannelDao != null) {
      return _tv24ChannelDao;
    } else {
      synchronized(this) {
        if(_tv24ChannelDao == null) {
          _tv24ChannelDao = new Tv24ChannelDao_Impl(this);
        }
        return _tv24ChannelDao;
      }
    }
  }

  // Returns the single Tv24StreamMatchDao; after the first call the volatile field is read without
  // locking.
  @Override
  public Tv24StreamMatchDao tv24StreamMatchDao() {
    if (_tv24StreamMatchDao != null) {
      return _tv24StreamMatchDao;
    } else {
      synchronized(this) {
        if(_tv24StreamMatchDao == null) {
          _tv24StreamMatchDao = new Tv24StreamMatchDao_Impl(this);
        }
        return _tv24StreamMatchDao;
      }
    }
  }

  // Same double-checked creation for ViewellaTitleCacheDao_Impl, one instance per database.
  @Override
  public ViewellaTitleCacheDao viewellaTitleCacheDao() {
    if (_viewellaTitleCacheDao != null) {
      return _viewellaTitleCacheDao;
    } else {
      synchronized(this) {
        if(_viewellaTitleCacheDao == null) {
          _viewellaTitleCacheDao = new ViewellaTitleCacheDao_Impl(this);
        }
        return _viewellaTitleCacheDao;
      }
    }
  }

  // Returns the shared WatchlistDao, last of the thirty-nine getters; like the others it builds
  // the instance under synchronized(this) only while the field is null.
  @Override
  public WatchlistDao watchlistDao() {
    if (_watchlistDao != null) {
      return _watchlistDao;
    } else {
      synchronized(this) {
        if(_watchlistDao == null) {
          _watchlistDao = new WatchlistDao_Impl(this);
        }
        return _watchlistDao;
      }
    }
  }
}
