package com.brivetor.xtreamplayer.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generated database implementation: each DAO is created lazily on first
 * access and then reused.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Every cached DAO field is volatile so the unlocked null check in each accessor never sees a
  // reference to a DAO whose construction another thread has not finished. Without it,
  // double-checked locking is not correct under the Java memory model.
  private volatile ProviderStreamDao _providerStreamDao;

  private volatile EpgProgramDao _epgProgramDao;

  private volatile EpgSyncStateDao _epgSyncStateDao;

  private volatile ProfileDao _profileDao;

  private volatile MovieWatchProgressDao _movieWatchProgressDao;

  private volatile SeriesWatchProgressDao _seriesWatchProgressDao;

  private volatile TmdbEpisodeDao _tmdbEpisodeDao;

  private volatile PendingTitleDao _pendingTitleDao;

  private volatile StoredTitleDao _storedTitleDao;

  private volatile SyncSizeLogDao _syncSizeLogDao;

  private volatile SeriesVersionDao _seriesVersionDao;

  private volatile FilteredSeriesDao _filteredSeriesDao;

  private volatile MovieVersionDao _movieVersionDao;

  private volatile FilteredMovieDao _filteredMovieDao;

  private volatile SeriesEpisodeDao _seriesEpisodeDao;

  private volatile ProviderTitleCacheDao _providerTitleCacheDao;

  private volatile ProviderCredentialDao _providerCredentialDao;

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

  // Returns one EpgProgramDao_Impl per database instance, built on first call and bound to this
  // database. All accessors below follow the same pattern.
  @Override
  public EpgProgramDao epgProgramDao() {
    // Fast path: once the field is set, callers read it without taking the lock.
    if (_epgProgramDao != null) {
      return _epgProgramDao;
    } else {
      // All accessors lock the same monitor, this database, so first-time creation of different
      // DAOs is serialized with each other and with any other code that synchronizes on this
      // instance.
      synchronized(this) {
        // Checked again under the lock because two threads can both pass the outer check. Only the
        // first builds the DAO; the second reuses it.
        if(_epgProgramDao == null) {
          _epgProgramDao = new EpgProgramDao_Impl(this);
        }
        // Returned from inside the lock so the caller gets the instance stored here, never null.
        return _epgProgramDao;
      }
    }
  }

  // Same lazy creation as epgProgramDao(); one EpgSyncStateDao_Impl per database.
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

  // Lazily creates and then reuses a single FavouriteChannelDao_Impl.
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

  // Lazily creates and then reuses a single FilteredMovieDao_Impl.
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

  // Lazily creates and then reuses a single FilteredSeriesDao_Impl.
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

  // Lazily creates and then reuses a single RecordingDao_Impl.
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

  // Always a new, empty list, so no auto-migrations are applied from here. The spec map passed in
  // is ignored.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Empty set: no AutoMigrationSpec classes have to be provided when the database is built.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Builds a fresh map on each call with 39 entries, one per DAO interface, each pointing at the
  // converter classes its _Impl reports. A repeated key in put would replace the earlier list.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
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
    _typeConvertersMap.put(SeriesVersionCacheDao.class, SeriesVersionCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Lazily creates and then reuses a single MovieVersionDao_Impl.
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

  // Lazily creates and then reuses a single MovieWatchProgressDao_Impl.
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

  // Lazily creates and then reuses a single PendingTitleDao_Impl.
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

  // Lazily creates and then reuses a single ProfileDao_Impl.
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

  // Lazily creates and then reuses a single ProviderCredentialDao_Impl.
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

  // Lazily creates and then reuses a single ProviderStreamDao_Impl.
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

  // Lazily creates and then reuses a single ProviderTitleCacheDao_Impl.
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

  // Lazily creates and then reuses a single RecommendationImpressionDao_Impl.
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

  // Lazily creates and then reuses a single ReminderDao_Impl.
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

  // Lazily creates and then reuses a single SeriesEpisodeDao_Impl.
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

  // Lazily creates and then reuses a single SeriesVersionCacheDao_Impl, which is separate from
  // seriesVersionDao().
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

  // Lazily creates and then reuses a single SeriesVersionDao_Impl.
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

  // Lazily creates and then reuses a single SeriesWatchProgressDao_Impl.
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

  // Lazily creates and then reuses a single StoredTitleDao_Impl.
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

  // Lazily creates and then reuses a single SubGenreScoreDao_Impl.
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

  // Lazily creates and then reuses a single SyncSizeLogDao_Impl.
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

  // Lazily creates and then reuses a single TmdbEpisodeDao_Impl.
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

  // Lazily creates and then reuses a single TranslatedSynopsisDao_Impl.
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

  // Lazily creates and then reuses a single Tv24ChannelDao_Impl.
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

  // Lazily creates and then reuses a single Tv24StreamMatchDao_Impl.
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

  // Lazily creates and then reuses a single ViewellaTitleCacheDao_Impl.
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

  // Lazily creates and then reuses a single WatchlistDao_Impl.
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
