package com.brivetor.xtreamplayer.database;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.HashMap;
import java.util.Set;

// Generated Room database implementation. Each DAO is created lazily on first use.
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unlocked null check in each accessor see a fully built DAO that another
  // thread published. Without it, the fast path could return a partly constructed object.
  private volatile CacheMetadataDao _cacheMetadataDao;

  private volatile ProviderStreamDao _providerStreamDao;

  private volatile ChannelDao _channelDao;

  private volatile ChannelGroupDao _channelGroupDao;

  private volatile EpgProgramDao _epgProgramDao;

  private volatile EpgSyncStateDao _epgSyncStateDao;

  private volatile ConsolidatedChannelDao _consolidatedChannelDao;

  private volatile CanonicalChannelMasterDao _canonicalChannelMasterDao;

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

  private volatile SeriesVersionCacheDao _seriesVersionCacheDao;

  @Override
  public AgeClassificationDao ageClassificationDao() {
    // The first null test skips the lock once the DAO exists. The second test, made under the
    // lock, stops two racing threads from each building an instance, so all callers share one DAO
    // per database.
    if (_ageClassificationDao != null) {
      return _ageClassificationDao;
    } else {
      synchronized(this) {
        if(_ageClassificationDao == null) {
          _ageClassificationDao = new AgeClassificationDao_Impl(this);
        }
        return _ageClassificationDao;
      }
    }
  }

  @Override
  public CacheMetadataDao cacheMetadataDao() {
    // Same double-checked creation as ageClassificationDao; every accessor below follows it.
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

  // Every table is emptied in one transaction. If any DELETE throws, setTransactionSuccessful is
  // skipped and endTransaction rolls all the deletes back, yet the finally block still checkpoints
  // and tries to vacuum.
  @Override
  public void clearAllTables() {
    // The deletes and VACUUM block on disk I/O, so a call from the main thread throws unless
    // main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through Room rather than on _db, so observers of these tables
      // are notified once it ends.
      super.beginTransaction();
      // Every table named in createInvalidationTracker has a DELETE here, and a new table must be
      // added to both lists.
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
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this call runs nested in a caller's open
      // transaction, the deletes stand but the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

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

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and every name passed
    // below is a plain table watched directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the entity table names exactly. A table left out here gives no change
    // notifications to queries that observe it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache_metadata","provider_streams","channels","channel_groups","epg_programs","epg_sync_state","consolidated_channels","canonical_channels_master","profiles","movie_watch_progress","series_watch_progress","tmdb_episodes","channel_watch_history","pending_titles","stored_titles","cached_recommendations","content_preferences","sync_size_log","series_versions","filtered_series","movie_versions","filtered_movies","series_episodes","age_classifications","provider_title_cache","provider_credentials","category_preferences","channel_match_patterns","tv24_channels_local","tv24_stream_matches","favourite_channels","reminders","recordings","recommendation_impressions","translated_synopses","watchlist","sub_genre_scores","viewella_title_cache","series_version_cache");
  }

}
