/*
 * Defines the app's single Room database. The entity list and version number fix the schema Room
 * expects, Room's generated subclass implements the abstract DAO getters, and the companion object
 * builds and caches one shared instance. getInstance creates that instance on first use through
 * buildDatabase, which registers a callback and every migration from version 25 to 72, and
 * recreates any database older than 25. The callback's onCreate seeds age_classifications and sets
 * up the provider_streams_fts full-text table and its sync triggers, which no entity declares,
 * while onOpen re-seeds the classifications whenever that table is empty. clearInstance closes the
 * shared database so that the next getInstance call opens it again.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room compares the stored schema version with this number on every open. Any change to the entity
 * classes needs this number raised and a matching Migration object added, both as a companion
 * field and in the addMigrations list in buildDatabase. Without that step, an installed database
 * at version 25 or later has no path to the new number and Room throws at open, because
 * destructive fallback is allowed only from versions 1 to 24. With exportSchema false no schema
 * JSON is written, so the SQL strings in the migrations are the only description of the older
 * versions kept here.
 */
@Database(
    entities = [
        ChannelEntity::class,
        CanonicalChannelMasterEntity::class,
        ChannelWatchHistoryEntity::class,
        ChannelGroupEntity::class,
        EpgProgramEntity::class,
        EpgSyncStateEntity::class,
        ProfileEntity::class,
        AgeClassificationEntity::class,
        CacheMetadataEntity::class,
        TranslatedSynopsisEntity::class,
        CachedRecommendationEntity::class,
        PendingTitleEntity::class,
        StoredTitleEntity::class,
        SeriesVersionEntity::class,
        MovieVersionEntity::class,
        ConsolidatedChannelEntity::class,
        SeriesWatchProgressEntity::class,
        MovieWatchProgressEntity::class,
        ContentPreferenceEntity::class,
        FilteredSeriesEntity::class,
        FilteredMovieEntity::class,
        SyncSizeLogEntity::class,
        TmdbEpisodeEntity::class,
        ChannelMatchEntity::class,
        ProviderCredentialEntity::class,
        CategoryPreferenceEntity::class,
        ProviderStreamEntity::class,
        FavouriteChannelEntity::class,
        ProviderTitleCacheEntity::class,
        ReminderEntity::class,
        RecordingEntity::class,
        RecommendationImpressionEntity::class,
        SeriesEpisodeEntity::class,
        WatchlistEntity::class,
        SubGenreScoreEntity::class,
        ViewellaTitleCacheEntity::class,
        SeriesVersionCacheEntity::class,
        Tv24ChannelEntity::class,
        Tv24StreamMatchEntity::class,
    ],
    version = 72,
    exportSchema = false,
)
/**
 * Registering Converters at database level makes its conversions available to every entity and DAO
 * of this database. A column written by hand in a migration must therefore use the SQLite type of
 * the converted value, not the Kotlin field type.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    // Room generates the bodies of these abstract getters. All the DAOs they return work on the
    // same underlying database, so writes through several of them can be grouped in one
    // runInTransaction call on this instance.
    abstract fun channelDao(): ChannelDao
    abstract fun canonicalChannelMasterDao(): CanonicalChannelMasterDao
    abstract fun channelWatchHistoryDao(): ChannelWatchHistoryDao
    abstract fun channelGroupDao(): ChannelGroupDao
    abstract fun epgProgramDao(): EpgProgramDao
    abstract fun epgSyncStateDao(): EpgSyncStateDao
    abstract fun profileDao(): ProfileDao
    abstract fun ageClassificationDao(): AgeClassificationDao
    abstract fun cacheMetadataDao(): CacheMetadataDao
    abstract fun translatedSynopsisDao(): TranslatedSynopsisDao
    abstract fun cachedRecommendationDao(): CachedRecommendationDao
    abstract fun pendingTitleDao(): PendingTitleDao
    abstract fun storedTitleDao(): StoredTitleDao
    abstract fun seriesVersionDao(): SeriesVersionDao
    abstract fun movieVersionDao(): MovieVersionDao
    abstract fun consolidatedChannelDao(): ConsolidatedChannelDao
    abstract fun seriesWatchProgressDao(): SeriesWatchProgressDao
    abstract fun movieWatchProgressDao(): MovieWatchProgressDao
    abstract fun contentPreferenceDao(): ContentPreferenceDao
    abstract fun filteredSeriesDao(): FilteredSeriesDao
    abstract fun filteredMovieDao(): FilteredMovieDao
    abstract fun syncSizeLogDao(): SyncSizeLogDao
    abstract fun tmdbEpisodeDao(): TmdbEpisodeDao
    abstract fun channelMatchDao(): ChannelMatchDao
    abstract fun providerCredentialDao(): ProviderCredentialDao
    abstract fun categoryPreferenceDao(): CategoryPreferenceDao
    abstract fun providerStreamDao(): ProviderStreamDao
    abstract fun favouriteChannelDao(): FavouriteChannelDao
    abstract fun providerTitleCacheDao(): ProviderTitleCacheDao
    abstract fun reminderDao(): ReminderDao
    abstract fun recordingDao(): RecordingDao
    abstract fun recommendationImpressionDao(): RecommendationImpressionDao
    abstract fun seriesEpisodeDao(): SeriesEpisodeDao
    abstract fun watchlistDao(): WatchlistDao
    abstract fun subGenreScoreDao(): SubGenreScoreDao
    abstract fun viewellaTitleCacheDao(): ViewellaTitleCacheDao
    abstract fun seriesVersionCacheDao(): SeriesVersionCacheDao
    abstract fun tv24ChannelDao(): Tv24ChannelDao
    abstract fun tv24StreamMatchDao(): Tv24StreamMatchDao

    // Holds the cached instance, the file name, every Migration object and the private builder and
    // seeding helpers. The migration vals are public members of the companion.
    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Room passes this name to the platform open helper, which stores the database under the
         * app's databases directory under that name. Changing the name makes the app open a new,
         * empty file instead of migrating the old one.
         */
        private const val DATABASE_NAME = "iptv_database"

        /**
         * Uses double-checked locking. The first read returns the cached instance without taking a
         * lock. Only callers that see null enter the lock on the companion, and the second check
         * there means that when two threads race, just the first builds the database and the later
         * one reuses what it stored.
         */
        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // The also block assigns INSTANCE before the synchronized block returns, so the
                // caller gets the same object that later callers will read.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * Each Migration(from, to) moves a database exactly one version, and Room chains them in
         * order. A version-25 database runs 25_26, then 26_27, and so on up to 71_72. The three
         * columns added here all carry defaults, so existing canonical_channels_master rows get
         * NULL for providerEpgChannelId and 0 for both archive columns.
         */
        val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN providerEpgChannelId TEXT DEFAULT NULL")
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given;
                // the 0 here is the value every existing row receives.
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN tvArchive INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN tvArchiveDuration INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Remove existing duplicate rows before creating the unique index,
                // keeping the row with the lowest id for each duplicate group.
                db.execSQL("""
                    DELETE FROM epg_programs WHERE id NOT IN (
                        SELECT MIN(id) FROM epg_programs GROUP BY channelId, startTimestamp, endTimestamp
                    )
                """.trimIndent())
                // Creating a unique index fails if any duplicate (channelId, startTimestamp,
                // endTimestamp) triple is still present, which is why the DELETE above must run
                // first. For example, rows with ids 4, 9 and 12 sharing one triple are reduced to
                // id 4. IF NOT EXISTS turns the statement into a no-op when the index is already
                // there.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_epg_programs_channelId_startTimestamp_endTimestamp ON epg_programs (channelId, startTimestamp, endTimestamp)")
            }
        }

        val MIGRATION_27_28 = object : Migration(27, 28) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // classification is the primary key, so each INSERT OR REPLACE in
                // seedAgeClassifications updates the row with the same code instead of adding a
                // second one. The seed's VALUES lists have no column names and rely on this column
                // order: classification, then description.
                db.execSQL("CREATE TABLE IF NOT EXISTS age_classifications (classification TEXT NOT NULL PRIMARY KEY, description TEXT NOT NULL)")
                seedAgeClassifications(db)
            }
        }

        val MIGRATION_28_29 = object : Migration(28, 29) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The regionCode column added here stays on canonical_channels_master. The regions
                // table created below, however, is dropped again by MIGRATION_37_38, so a database
                // upgraded from 28 creates it and later discards it along with any rows it held.
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN regionCode TEXT DEFAULT NULL")
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS regions (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        countryCode TEXT NOT NULL,
                        regionCode TEXT NOT NULL,
                        regionName TEXT NOT NULL,
                        displayOrder INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                // SQLite removes this index automatically when MIGRATION_37_38 drops the regions
                // table.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_regions_countryCode ON regions (countryCode)")
            }
        }

        val MIGRATION_29_30 = object : Migration(29, 30) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every existing channel row gets isLocationVisible 1.
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN isLocationVisible INTEGER NOT NULL DEFAULT 1")
            }
        }

        val MIGRATION_30_31 = object : Migration(30, 31) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // For a database upgraded from 30 to 72 in one run, movies and series are dropped
                // in MIGRATION_39_40. filtered_movies and filtered_series are rebuilt in
                // MIGRATION_42_43 with logoPath already in their CREATE statements, so the columns
                // added here do not outlive those later steps.
                db.execSQL("ALTER TABLE movies ADD COLUMN logoPath TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE series ADD COLUMN logoPath TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE filtered_movies ADD COLUMN logoPath TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE filtered_series ADD COLUMN logoPath TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_31_32 = object : Migration(31, 32) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Add contentVector column to movie/series/filtered tables
                db.execSQL("ALTER TABLE movies ADD COLUMN contentVector TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE series ADD COLUMN contentVector TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE filtered_movies ADD COLUMN contentVector TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE filtered_series ADD COLUMN contentVector TEXT DEFAULT NULL")

                // Create content_preferences table
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS content_preferences (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        profileId INTEGER NOT NULL,
                        contentType TEXT NOT NULL,
                        tmdbId INTEGER NOT NULL,
                        preference TEXT NOT NULL,
                        lastUpdated INTEGER NOT NULL DEFAULT 0
                    )
                """)
                // The unique index allows one preference row per profile, content type and TMDB
                // id; a second insert for the same triple conflicts. The CREATE above is not
                // trimmed, which makes no difference because SQLite ignores the leading
                // whitespace.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_content_preferences_profileId_contentType_tmdbId ON content_preferences (profileId, contentType, tmdbId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_content_preferences_profileId ON content_preferences (profileId)")
            }
        }

        val MIGRATION_32_33 = object : Migration(32, 33) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The composite primary key keeps one cached row per provider, TMDB id and content
                // type, so one TMDB id can appear once as each content type for the same provider.
                // Rows inserted without cachedAtMs get 0.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS provider_title_cache (
                        providerId INTEGER NOT NULL,
                        tmdbId INTEGER NOT NULL,
                        contentType TEXT NOT NULL,
                        subGenre TEXT,
                        cachedAtMs INTEGER NOT NULL DEFAULT 0,
                        PRIMARY KEY(providerId, tmdbId, contentType)
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_provider_title_cache_providerId ON provider_title_cache (providerId)")
            }
        }

        val MIGRATION_33_34 = object : Migration(33, 34) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both location columns are nullable with NULL defaults, so existing profiles hold
                // no location until something writes one.
                db.execSQL("ALTER TABLE profiles ADD COLUMN primaryLocation TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE profiles ADD COLUMN additionalLocations TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_34_35 = object : Migration(34, 35) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // These profile columns and the canonical_channels_master countyCode column added
                // in MIGRATION_35_36 are all nullable, so existing rows read NULL.
                db.execSQL("ALTER TABLE profiles ADD COLUMN regionCode TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE profiles ADD COLUMN countyCode TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_35_36 = object : Migration(35, 36) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN countyCode TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_36_37 = object : Migration(36, 37) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // DROP TABLE IF EXISTS succeeds whether or not a countries table exists, so this
                // step cannot fail on a version-36 database.
                db.execSQL("DROP TABLE IF EXISTS countries")
            }
        }

        val MIGRATION_37_38 = object : Migration(37, 38) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Removes the table created in MIGRATION_28_29, together with its countryCode
                // index, which SQLite drops along with the table.
                db.execSQL("DROP TABLE IF EXISTS regions")
            }
        }

        val MIGRATION_38_39 = object : Migration(38, 39) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Runs the same seeding as MIGRATION_27_28 and onCreate. Each statement is INSERT
                // OR REPLACE keyed by classification, so running it again rewrites the
                // descriptions of the seeded codes and adds any that are missing. Rows with codes
                // outside the seed list are left untouched.
                seedAgeClassifications(db)
            }
        }

        val MIGRATION_39_40 = object : Migration(39, 40) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both tables and their rows are removed with no copy step, and no later migration
                // in this chain recreates a table with either name.
                db.execSQL("DROP TABLE IF EXISTS movies")
                db.execSQL("DROP TABLE IF EXISTS series")
            }
        }

        val MIGRATION_40_41 = object : Migration(40, 41) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The snake_case column names here must match the entity's column names exactly,
                // or Room's check after migration fails. New rows default to provider_type
                // 'xtream' and enabled 1, while portal_url and mac_address stay NULL unless they
                // are set.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS provider_credentials (
                        server_id INTEGER NOT NULL PRIMARY KEY,
                        name TEXT NOT NULL,
                        server_url TEXT NOT NULL,
                        username TEXT NOT NULL,
                        password TEXT NOT NULL,
                        provider_type TEXT NOT NULL DEFAULT 'xtream',
                        portal_url TEXT DEFAULT NULL,
                        mac_address TEXT DEFAULT NULL,
                        enabled INTEGER NOT NULL DEFAULT 1
                    )
                """)
            }
        }

        val MIGRATION_41_42 = object : Migration(41, 42) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS category_preferences (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        profileId INTEGER NOT NULL,
                        categoryName TEXT NOT NULL,
                        isVisible INTEGER NOT NULL DEFAULT 1,
                        sortOrder INTEGER NOT NULL DEFAULT 0,
                        updatedAt INTEGER NOT NULL DEFAULT 0
                    )
                """)
                // This (profileId, categoryName) uniqueness lasts only until MIGRATION_58_59,
                // which drops the index and replaces it with one that also includes serverId.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_category_preferences_profileId_categoryName ON category_preferences (profileId, categoryName)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_category_preferences_profileId ON category_preferences (profileId)")
                // Existing profiles get 0 for manageChannelsEnabled.
                db.execSQL("ALTER TABLE profiles ADD COLUMN manageChannelsEnabled INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_42_43 = object : Migration(42, 43) {
            // Rebuilds seven tables: provider_streams, pending_titles, stored_titles,
            // series_versions, filtered_series, movie_versions and filtered_movies. Each DROP
            // discards a table's rows and indexes, and nothing is copied back, so all seven are
            // empty after this step. Every new shape has a composite key of a stream or series id
            // plus providerId, so the same id from two providers is stored as two rows.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Drop and recreate provider_streams with new schema
                db.execSQL("DROP TABLE IF EXISTS provider_streams")
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS provider_streams (
                        streamId INTEGER NOT NULL,
                        name TEXT,
                        streamIcon TEXT,
                        containerExtension TEXT,
                        categoryId TEXT,
                        rating TEXT,
                        added TEXT,
                        directSource TEXT,
                        contentType TEXT NOT NULL,
                        providerId INTEGER NOT NULL,
                        providerName TEXT,
                        tmdbId INTEGER,
                        videoWidth INTEGER,
                        videoHeight INTEGER,
                        videoCodec TEXT,
                        resolutionLabel TEXT,
                        lastProbed INTEGER,
                        lastUpdated INTEGER NOT NULL,
                        PRIMARY KEY(streamId, providerId)
                    )
                """)
                // These indexes are created after the table because the DROP above removed the old
                // ones. The same pattern follows for each of the other tables in this step.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_provider_streams_tmdbId ON provider_streams (tmdbId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_provider_streams_providerId ON provider_streams (providerId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_provider_streams_categoryId ON provider_streams (categoryId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_provider_streams_name ON provider_streams (name)")

                // Drop and recreate pending_titles
                db.execSQL("DROP TABLE IF EXISTS pending_titles")
                // providerId defaults to 0 here, unlike in provider_streams, where it has no
                // default. An insert that omits it therefore lands under provider 0.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS pending_titles (
                        streamId INTEGER NOT NULL,
                        providerId INTEGER NOT NULL DEFAULT 0,
                        name TEXT,
                        streamIcon TEXT,
                        containerExtension TEXT,
                        categoryId TEXT,
                        contentType TEXT NOT NULL,
                        rating TEXT,
                        added TEXT,
                        insertedAt INTEGER NOT NULL,
                        PRIMARY KEY(streamId, providerId)
                    )
                """)
                db.execSQL("CREATE INDEX IF NOT EXISTS index_pending_titles_name ON pending_titles (name)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_pending_titles_contentType ON pending_titles (contentType)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_pending_titles_categoryId ON pending_titles (categoryId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_pending_titles_providerId ON pending_titles (providerId)")

                // stored_titles
                db.execSQL("DROP TABLE IF EXISTS stored_titles")
                // enrichmentStatus is NOT NULL with default 'P', so rows inserted without a status
                // get that value. The index on the column serves lookups filtered by status.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS stored_titles (
                        streamId INTEGER NOT NULL,
                        providerId INTEGER NOT NULL DEFAULT 0,
                        name TEXT,
                        streamIcon TEXT,
                        containerExtension TEXT,
                        categoryId TEXT,
                        contentType TEXT NOT NULL,
                        enrichmentStatus TEXT NOT NULL DEFAULT 'P',
                        tmdbId INTEGER,
                        lastUpdated INTEGER NOT NULL,
                        PRIMARY KEY(streamId, providerId)
                    )
                """)
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stored_titles_contentType ON stored_titles (contentType)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stored_titles_enrichmentStatus ON stored_titles (enrichmentStatus)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stored_titles_categoryId ON stored_titles (categoryId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_stored_titles_providerId ON stored_titles (providerId)")

                // series_versions
                db.execSQL("DROP TABLE IF EXISTS series_versions")
                // series_versions and movie_versions share one layout apart from the seriesId and
                // streamId key column. baseTitle is their only required text column and is indexed
                // for lookups by title.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS series_versions (
                        seriesId INTEGER NOT NULL,
                        providerId INTEGER NOT NULL DEFAULT 0,
                        tmdbId INTEGER,
                        countryCode TEXT,
                        baseTitle TEXT NOT NULL,
                        originalName TEXT,
                        lastUpdated INTEGER NOT NULL,
                        PRIMARY KEY(seriesId, providerId)
                    )
                """)
                db.execSQL("CREATE INDEX IF NOT EXISTS index_series_versions_tmdbId ON series_versions (tmdbId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_series_versions_countryCode ON series_versions (countryCode)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_series_versions_baseTitle ON series_versions (baseTitle)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_series_versions_providerId ON series_versions (providerId)")

                // filtered_series
                db.execSQL("DROP TABLE IF EXISTS filtered_series")
                // The new filtered_series shape already contains logoPath and contentVector, so
                // the columns added by ALTER in MIGRATION_30_31 and MIGRATION_31_32 also exist in
                // the rebuilt table.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS filtered_series (
                        seriesId INTEGER NOT NULL,
                        providerId INTEGER NOT NULL DEFAULT 0,
                        baseTitle TEXT NOT NULL,
                        countryCode TEXT,
                        tmdbId INTEGER,
                        name TEXT,
                        overview TEXT,
                        posterPath TEXT,
                        backdropPath TEXT,
                        logoPath TEXT,
                        firstAirDate TEXT,
                        voteAverage REAL,
                        popularity REAL,
                        genres TEXT,
                        castMembers TEXT,
                        createdBy TEXT,
                        trailerUrl TEXT,
                        numberOfSeasons INTEGER,
                        numberOfEpisodes INTEGER,
                        originalLanguage TEXT,
                        flatrateProviders TEXT,
                        certification TEXT,
                        keywords TEXT,
                        subGenre TEXT,
                        contentVector TEXT,
                        providerCover TEXT,
                        categoryId TEXT,
                        lastUpdated INTEGER NOT NULL,
                        PRIMARY KEY(seriesId, providerId)
                    )
                """)
                db.execSQL("CREATE INDEX IF NOT EXISTS index_filtered_series_baseTitle ON filtered_series (baseTitle)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_filtered_series_popularity ON filtered_series (popularity)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_filtered_series_countryCode ON filtered_series (countryCode)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_filtered_series_providerId ON filtered_series (providerId)")

                // movie_versions
                db.execSQL("DROP TABLE IF EXISTS movie_versions")
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS movie_versions (
                        streamId INTEGER NOT NULL,
                        providerId INTEGER NOT NULL DEFAULT 0,
                        tmdbId INTEGER,
                        countryCode TEXT,
                        baseTitle TEXT NOT NULL,
                        originalName TEXT,
                        lastUpdated INTEGER NOT NULL,
                        PRIMARY KEY(streamId, providerId)
                    )
                """)
                db.execSQL("CREATE INDEX IF NOT EXISTS index_movie_versions_tmdbId ON movie_versions (tmdbId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_movie_versions_countryCode ON movie_versions (countryCode)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_movie_versions_baseTitle ON movie_versions (baseTitle)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_movie_versions_providerId ON movie_versions (providerId)")

                // filtered_movies
                db.execSQL("DROP TABLE IF EXISTS filtered_movies")
                // filtered_movies mirrors filtered_series but keys on streamId and carries movie
                // fields such as runtime, director, releaseDate and containerExtension.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS filtered_movies (
                        streamId INTEGER NOT NULL,
                        providerId INTEGER NOT NULL DEFAULT 0,
                        baseTitle TEXT NOT NULL,
                        countryCode TEXT,
                        tmdbId INTEGER,
                        title TEXT,
                        overview TEXT,
                        posterPath TEXT,
                        backdropPath TEXT,
                        logoPath TEXT,
                        releaseDate TEXT,
                        runtime INTEGER,
                        voteAverage REAL,
                        popularity REAL,
                        genres TEXT,
                        castMembers TEXT,
                        director TEXT,
                        trailerUrl TEXT,
                        originalLanguage TEXT,
                        flatrateProviders TEXT,
                        certification TEXT,
                        keywords TEXT,
                        subGenre TEXT,
                        contentVector TEXT,
                        providerIcon TEXT,
                        containerExtension TEXT,
                        categoryId TEXT,
                        lastUpdated INTEGER NOT NULL,
                        PRIMARY KEY(streamId, providerId)
                    )
                """)
                db.execSQL("CREATE INDEX IF NOT EXISTS index_filtered_movies_baseTitle ON filtered_movies (baseTitle)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_filtered_movies_popularity ON filtered_movies (popularity)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_filtered_movies_countryCode ON filtered_movies (countryCode)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_filtered_movies_providerId ON filtered_movies (providerId)")
            }
        }

        val MIGRATION_43_44 = object : Migration(43, 44) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS channel_match_patterns (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        countryCode TEXT NOT NULL,
                        countryName TEXT DEFAULT NULL,
                        prefixes TEXT NOT NULL,
                        suffixes TEXT NOT NULL,
                        categoryPatterns TEXT NOT NULL,
                        lastUpdated INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                // Allows one pattern row per country code; inserting a second row for the same
                // countryCode conflicts on this unique index. prefixes, suffixes and
                // categoryPatterns are NOT NULL with no default, so every insert must supply them.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_channel_match_patterns_countryCode ON channel_match_patterns (countryCode)")
            }
        }

        val MIGRATION_44_45 = object : Migration(44, 45) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS favourite_channels (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        profileId INTEGER NOT NULL,
                        channelName TEXT NOT NULL,
                        addedAt INTEGER NOT NULL
                    )
                """.trimIndent())
                // Uniqueness is on (profileId, channelName), so favourites are keyed by channel
                // name rather than stream id: a name is stored at most once per profile.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_favourite_channels_profileId_channelName ON favourite_channels (profileId, channelName)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_favourite_channels_profileId ON favourite_channels (profileId)")
            }
        }

        val MIGRATION_45_46 = object : Migration(45, 46) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS reminders (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        profileId INTEGER NOT NULL,
                        channelName TEXT NOT NULL,
                        programTitle TEXT NOT NULL,
                        programDescription TEXT,
                        programStartTimestamp INTEGER NOT NULL,
                        programEndTimestamp INTEGER NOT NULL,
                        addedAt INTEGER NOT NULL
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_reminders_profileId ON reminders (profileId)")
                // Allows one reminder per profile, channel name and programme start time; a second
                // reminder for the same slot conflicts.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_reminders_profileId_channelName_programStartTimestamp ON reminders (profileId, channelName, programStartTimestamp)")

                // recordings repeats the reminders layout, adds a status column that defaults to
                // 'scheduled', and gets the same one-row-per-slot unique index.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS recordings (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        profileId INTEGER NOT NULL,
                        channelName TEXT NOT NULL,
                        programTitle TEXT NOT NULL,
                        programDescription TEXT,
                        programStartTimestamp INTEGER NOT NULL,
                        programEndTimestamp INTEGER NOT NULL,
                        status TEXT NOT NULL DEFAULT 'scheduled',
                        addedAt INTEGER NOT NULL
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_recordings_profileId ON recordings (profileId)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_recordings_profileId_channelName_programStartTimestamp ON recordings (profileId, channelName, programStartTimestamp)")
            }
        }

        val MIGRATION_46_47 = object : Migration(46, 47) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // All six columns are nullable with no default, so recordings saved before version
                // 47 hold NULL in each of them.
                db.execSQL("ALTER TABLE recordings ADD COLUMN streamId INTEGER")
                db.execSQL("ALTER TABLE recordings ADD COLUMN streamUrl TEXT")
                db.execSQL("ALTER TABLE recordings ADD COLUMN filePath TEXT")
                db.execSQL("ALTER TABLE recordings ADD COLUMN serverUrl TEXT")
                db.execSQL("ALTER TABLE recordings ADD COLUMN username TEXT")
                db.execSQL("ALTER TABLE recordings ADD COLUMN password TEXT")
            }
        }

        val MIGRATION_47_48 = object : Migration(47, 48) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS recommendation_impressions (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        profileId INTEGER NOT NULL,
                        tmdbId INTEGER NOT NULL,
                        contentType TEXT NOT NULL,
                        impressionCount INTEGER NOT NULL DEFAULT 0,
                        lastShown INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                // The unique key covers profileId and tmdbId but not contentType, so there is one
                // impression row per profile and TMDB id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_recommendation_impressions_profileId_tmdbId ON recommendation_impressions (profileId, tmdbId)")
            }
        }

        val MIGRATION_48_49 = object : Migration(48, 49) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The language columns added here and in MIGRATION_49_50 are nullable with NULL
                // defaults, so existing profiles start with no stored language.
                db.execSQL("ALTER TABLE profiles ADD COLUMN vodLanguage TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_49_50 = object : Migration(49, 50) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE profiles ADD COLUMN appLanguage TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_50_51 = object : Migration(50, 51) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS translated_synopses (
                        tmdbId INTEGER NOT NULL,
                        contentType TEXT NOT NULL,
                        languageCode TEXT NOT NULL,
                        title TEXT,
                        overview TEXT,
                        cachedAt INTEGER NOT NULL,
                        PRIMARY KEY (tmdbId, contentType, languageCode)
                    )
                """.trimIndent())
                // The primary key keeps one cached translation per title, content type and
                // language. This separate index serves lookups by language alone, which the key
                // cannot do because tmdbId is its leading column.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_translated_synopses_languageCode ON translated_synopses (languageCode)")
            }
        }

        val MIGRATION_51_52 = object : Migration(51, 52) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The primary key allows one watchlist entry per profile, TMDB id and content
                // type. streamId is NOT NULL with no default, so every insert must supply it,
                // while seriesId and the last known season and episode stay nullable.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS watchlist (
                        profileId INTEGER NOT NULL,
                        tmdbId INTEGER NOT NULL,
                        contentType TEXT NOT NULL,
                        streamId INTEGER NOT NULL,
                        seriesId INTEGER,
                        title TEXT,
                        posterPath TEXT,
                        backdropPath TEXT,
                        lastKnownSeason INTEGER,
                        lastKnownEpisode INTEGER,
                        addedAt INTEGER NOT NULL,
                        PRIMARY KEY (profileId, tmdbId, contentType)
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_watchlist_profileId ON watchlist (profileId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_watchlist_tmdbId ON watchlist (tmdbId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_watchlist_contentType ON watchlist (contentType)")
            }
        }

        val MIGRATION_52_53 = object : Migration(52, 53) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every existing favourite gets sortOrder 0, so they all tie on this column until
                // rows are given distinct values.
                db.execSQL("ALTER TABLE favourite_channels ADD COLUMN sortOrder INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_53_54 = object : Migration(53, 54) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS sub_genre_scores (
                        profileId INTEGER NOT NULL,
                        subGenre TEXT NOT NULL,
                        contentType TEXT NOT NULL,
                        score INTEGER NOT NULL DEFAULT 0,
                        lastUpdated INTEGER NOT NULL DEFAULT 0,
                        PRIMARY KEY (profileId, subGenre, contentType)
                    )
                """.trimIndent())
            }
        }

        val MIGRATION_54_55 = object : Migration(54, 55) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Recreate sub_genre_scores with score as REAL, converting existing integer scores.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS sub_genre_scores_v55 (
                        profileId INTEGER NOT NULL,
                        subGenre TEXT NOT NULL,
                        contentType TEXT NOT NULL,
                        score REAL NOT NULL DEFAULT 0,
                        lastUpdated INTEGER NOT NULL DEFAULT 0,
                        PRIMARY KEY (profileId, subGenre, contentType)
                    )
                """.trimIndent())
                // The copy moves every row into the new table. That table starts empty and has the
                // same primary key as the old one, so INSERT OR REPLACE never replaces a row here.
                // The CAST turns an integer score such as 3 into 3.0.
                db.execSQL("""
                    INSERT OR REPLACE INTO sub_genre_scores_v55 (profileId, subGenre, contentType, score, lastUpdated)
                    SELECT profileId, subGenre, contentType, CAST(score AS REAL), lastUpdated
                    FROM sub_genre_scores
                """.trimIndent())
                // SQLite's ALTER TABLE cannot change a column's type, hence the copy. The old
                // table is dropped only after the copy finishes, and the rename comes last so the
                // final table carries the name sub_genre_scores again.
                db.execSQL("DROP TABLE sub_genre_scores")
                db.execSQL("ALTER TABLE sub_genre_scores_v55 RENAME TO sub_genre_scores")
            }
        }

        val MIGRATION_55_56 = object : Migration(55, 56) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS viewella_title_cache (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        contentType TEXT NOT NULL,
                        tmdbId INTEGER NOT NULL,
                        title TEXT NOT NULL,
                        posterPath TEXT,
                        backdropPath TEXT,
                        year TEXT,
                        rating REAL,
                        popularity REAL,
                        certification TEXT,
                        subGenre TEXT,
                        lastSeenAt INTEGER NOT NULL
                    )
                """.trimIndent())
                // id is the primary key, but this unique index also allows only one row per
                // content type and TMDB id. lastSeenAt is NOT NULL with no default, so every
                // insert must set it.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_viewella_title_cache_contentType_tmdbId ON viewella_title_cache (contentType, tmdbId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_viewella_title_cache_lastSeenAt ON viewella_title_cache (lastSeenAt)")
            }
        }

        val MIGRATION_56_57 = object : Migration(56, 57) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // All three columns are nullable, so titles cached before version 57 have no
                // synopsis, logo or trailer until they are written again.
                db.execSQL("ALTER TABLE viewella_title_cache ADD COLUMN synopsis TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE viewella_title_cache ADD COLUMN logoPath TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE viewella_title_cache ADD COLUMN trailerUrl TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_57_58 = object : Migration(57, 58) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing channels and channel groups get serverId 0. channel_groups is rebuilt
                // in MIGRATION_67_68 and channels in MIGRATION_70_71; each rebuild drops these
                // indexes along with the table and then creates them again.
                db.execSQL("ALTER TABLE channels ADD COLUMN serverId INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE channel_groups ADD COLUMN serverId INTEGER NOT NULL DEFAULT 0")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_channels_serverId ON channels (serverId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_channel_groups_serverId ON channel_groups (serverId)")
            }
        }

        val MIGRATION_58_59 = object : Migration(58, 59) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every existing row gets serverId 0. Because (profileId, categoryName) was unique
                // before, (profileId, serverId, categoryName) is also unique for those old rows,
                // so the new unique index cannot fail on them. The old index is dropped first;
                // otherwise it would still forbid one category name under two servers for the same
                // profile.
                db.execSQL("ALTER TABLE category_preferences ADD COLUMN serverId INTEGER NOT NULL DEFAULT 0")
                db.execSQL("DROP INDEX IF EXISTS index_category_preferences_profileId_categoryName")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_category_preferences_profileId_serverId_categoryName ON category_preferences (profileId, serverId, categoryName)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_category_preferences_profileId_serverId ON category_preferences (profileId, serverId)")
            }
        }

        val MIGRATION_59_60 = object : Migration(59, 60) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Stores one row per tmdbId, holding versionIdsJson and versionsJson as NOT NULL
                // TEXT together with a cachedAt time. tmdbId must be supplied on insert.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS series_version_cache (
                        tmdbId INTEGER NOT NULL PRIMARY KEY,
                        versionIdsJson TEXT NOT NULL,
                        versionsJson TEXT NOT NULL,
                        cachedAt INTEGER NOT NULL
                    )
                """.trimIndent())
            }
        }

        val MIGRATION_60_61 = object : Migration(60, 61) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Kotlin expands ${Int.MAX_VALUE} before the SQL runs, so the statement reads
                // DEFAULT 2147483647 and every existing channel gets the largest 32-bit Int.
                // MIGRATION_70_71 writes the same number as a literal, so both paths give the
                // column the same default.
                db.execSQL("ALTER TABLE channels ADD COLUMN providerNum INTEGER NOT NULL DEFAULT ${Int.MAX_VALUE}")
            }
        }

        val MIGRATION_61_62 = object : Migration(61, 62) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE provider_streams ADD COLUMN streamIconFilename TEXT DEFAULT NULL")
                // The index serves lookups by icon file name; the column is nullable, so rows
                // without a file name stay NULL.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_provider_streams_streamIconFilename ON provider_streams (streamIconFilename)")
            }
        }

        val MIGRATION_62_63 = object : Migration(62, 63) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Composite indices on canonical_channels_master
                db.execSQL("CREATE INDEX IF NOT EXISTS index_ccm_country_avail_vis_cat ON canonical_channels_master (countryCode, isAvailable, isLocationVisible, category)")
                // Under SQLite's leftmost-prefix rule, the two column orders serve different
                // filters. The first fits queries that fix countryCode, isAvailable and
                // isLocationVisible, with category last. The second fits queries that fix
                // countryCode and category before the two flags.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_ccm_country_cat_avail_vis ON canonical_channels_master (countryCode, category, isAvailable, isLocationVisible)")
            }
        }

        val MIGRATION_63_64 = object : Migration(63, 64) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the table's rowid.
                // aliases defaults to the text '[]' rather than NULL. The sd, hd, fhd, fourK and
                // epg stream id columns are nullable, and isHd and isAvailable default to 0.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS tv24_channels_local (
                        id INTEGER NOT NULL PRIMARY KEY,
                        slug TEXT NOT NULL,
                        displayName TEXT NOT NULL,
                        countryCode TEXT NOT NULL,
                        category TEXT,
                        regionCode TEXT,
                        baseChannelId INTEGER,
                        baseSlug TEXT,
                        channelNumber INTEGER,
                        logoUrl TEXT,
                        isHd INTEGER NOT NULL DEFAULT 0,
                        aliases TEXT NOT NULL DEFAULT '[]',
                        sdStreamId INTEGER,
                        hdStreamId INTEGER,
                        fhdStreamId INTEGER,
                        fourKStreamId INTEGER,
                        epgStreamId INTEGER,
                        providerEpgChannelId TEXT,
                        tvArchive INTEGER NOT NULL DEFAULT 0,
                        tvArchiveDuration INTEGER NOT NULL DEFAULT 0,
                        isAvailable INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                // slug is unique, so inserting a second channel with the same slug conflicts.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_tv24_channels_local_slug ON tv24_channels_local (slug)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tv24_channels_local_countryCode ON tv24_channels_local (countryCode)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tv24_channels_local_regionCode ON tv24_channels_local (regionCode)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tv24_channels_local_category ON tv24_channels_local (category)")
            }
        }

        val MIGRATION_64_65 = object : Migration(64, 65) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so existing TV24 rows have no county until it is
                // written.
                db.execSQL("ALTER TABLE tv24_channels_local ADD COLUMN countyCode TEXT")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tv24_channels_local_countyCode ON tv24_channels_local (countyCode)")
            }
        }

        val MIGRATION_65_66 = object : Migration(65, 66) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS tv24_stream_matches (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        tv24ChannelId INTEGER NOT NULL,
                        serverId INTEGER NOT NULL,
                        providerName TEXT NOT NULL,
                        streamId INTEGER NOT NULL,
                        quality TEXT NOT NULL,
                        tvArchive INTEGER NOT NULL DEFAULT 0,
                        tvArchiveDuration INTEGER NOT NULL DEFAULT 0,
                        epgChannelId TEXT
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tv24_stream_matches_tv24ChannelId ON tv24_stream_matches (tv24ChannelId)")
                // Allows at most one match row per pair of tv24ChannelId and streamId; serverId,
                // quality and providerName are stored but are not part of this key.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_tv24_stream_matches_channelId_streamId ON tv24_stream_matches (tv24ChannelId, streamId)")
            }
        }

        /**
         * provider_streams_fts is not among the entities, so Room neither creates nor checks it;
         * it exists only through this SQL and the matching block in onCreate. Each document's
         * docid is set to the provider_streams rowid, so a MATCH on the FTS table yields rowids
         * that join back to provider_streams. The triggers keep the two tables aligned for writes
         * made through any DAO.
         */
        val MIGRATION_66_67 = object : Migration(66, 67) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // FTS4 virtual table on provider_streams.name for full-text search.
                db.execSQL("""
                    CREATE VIRTUAL TABLE IF NOT EXISTS provider_streams_fts
                    USING fts4(name, tokenize=unicode61)
                """.trimIndent())

                // Populate FTS index from existing data in one pass
                db.execSQL("""
                    INSERT INTO provider_streams_fts(docid, name)
                    SELECT rowid, name FROM provider_streams WHERE name IS NOT NULL
                """.trimIndent())

                // Auto-sync triggers: keep FTS index in lockstep with the real table
                db.execSQL("""
                    CREATE TRIGGER IF NOT EXISTS ps_fts_ai
                    AFTER INSERT ON provider_streams
                    WHEN NEW.name IS NOT NULL
                    BEGIN
                        INSERT INTO provider_streams_fts(docid, name) VALUES (NEW.rowid, NEW.name);
                    END
                """.trimIndent())

                // The trigger runs BEFORE DELETE, while the provider_streams row still exists, and
                // removes the document with that row's docid. Rows whose name is NULL were never
                // indexed, so the WHEN clause skips them.
                db.execSQL("""
                    CREATE TRIGGER IF NOT EXISTS ps_fts_ad
                    BEFORE DELETE ON provider_streams
                    WHEN OLD.name IS NOT NULL
                    BEGIN
                        DELETE FROM provider_streams_fts WHERE docid = OLD.rowid;
                    END
                """.trimIndent())

                // An update replaces the document: the old docid entry is deleted and a new entry
                // is inserted under NEW.rowid with the current name. This also covers a row whose
                // name changed.
                db.execSQL("""
                    CREATE TRIGGER IF NOT EXISTS ps_fts_au
                    AFTER UPDATE ON provider_streams
                    BEGIN
                        DELETE FROM provider_streams_fts WHERE docid = OLD.rowid;
                        INSERT INTO provider_streams_fts(docid, name) VALUES (NEW.rowid, NEW.name);
                    END
                """.trimIndent())
            }
        }

        val MIGRATION_67_68 = object : Migration(67, 68) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Drops channel_groups along with its rows and indexes, then recreates it keyed by
                // (categoryId, serverId), so a category id can exist once per server. The serverId
                // index from MIGRATION_57_58 was removed with the table and is created again
                // below.
                db.execSQL("DROP TABLE IF EXISTS channel_groups")
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS channel_groups (
                        categoryId TEXT NOT NULL,
                        categoryName TEXT NOT NULL,
                        channelCount INTEGER NOT NULL DEFAULT 0,
                        sortOrder INTEGER NOT NULL DEFAULT 0,
                        serverId INTEGER NOT NULL DEFAULT 0,
                        lastUpdated INTEGER NOT NULL DEFAULT 0,
                        PRIMARY KEY(categoryId, serverId)
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_channel_groups_serverId ON channel_groups (serverId)")
            }
        }

        val MIGRATION_68_69 = object : Migration(68, 69) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Keeps the lowest id in each (profileId, contentType, tmdbId) group so that the
                // unique index below can be built. For duplicates with ids 7 and 15, only 7
                // remains.
                db.execSQL("""
                    DELETE FROM cached_recommendations
                    WHERE id NOT IN (
                        SELECT MIN(id) FROM cached_recommendations
                        GROUP BY profileId, contentType, tmdbId
                    )
                """.trimIndent())
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_cached_recommendations_profile_type_tmdb ON cached_recommendations (profileId, contentType, tmdbId)")
            }
        }

        val MIGRATION_69_70 = object : Migration(69, 70) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing profiles get epgTimeshiftMinutes 0.
                db.execSQL("ALTER TABLE profiles ADD COLUMN epgTimeshiftMinutes INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_70_71 = object : Migration(70, 71) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // channels loses all of its rows here and comes back keyed by (streamId,
                // serverId), with a providerNum default equal to the value set in MIGRATION_60_61.
                // The four indexes are recreated because the DROP removed those created in earlier
                // steps.
                db.execSQL("DROP TABLE IF EXISTS channels")
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS channels (
                        streamId INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        streamIcon TEXT,
                        epgChannelId TEXT,
                        categoryId TEXT,
                        categoryName TEXT,
                        quality TEXT,
                        tvArchive INTEGER NOT NULL DEFAULT 0,
                        tvArchiveDuration INTEGER NOT NULL DEFAULT 0,
                        serverId INTEGER NOT NULL DEFAULT 0,
                        providerNum INTEGER NOT NULL DEFAULT 2147483647,
                        lastUpdated INTEGER NOT NULL DEFAULT 0,
                        PRIMARY KEY(streamId, serverId)
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_channels_streamId ON channels (streamId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_channels_name ON channels (name)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_channels_categoryId ON channels (categoryId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_channels_serverId ON channels (serverId)")
                // The five server id columns are nullable with NULL defaults, so existing
                // canonical channels hold no server id in any of them.
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN sdServerId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN hdServerId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN fhdServerId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN fourKServerId INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE canonical_channels_master ADD COLUMN epgServerId INTEGER DEFAULT NULL")
            }
        }

        val MIGRATION_71_72 = object : Migration(71, 72) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing profiles get a NULL chatUsername.
                db.execSQL("ALTER TABLE profiles ADD COLUMN chatUsername TEXT DEFAULT NULL")
            }
        }

        /**
         * Writes 19 fixed rows into age_classifications with INSERT OR REPLACE, so repeated calls
         * leave one row per code carrying the description given here. The table must already
         * exist: MIGRATION_27_28 calls this right after its CREATE, and Room calls onCreate after
         * creating its tables. VALUES has no column list, so each pair binds by position to
         * classification, then description.
         */
        private fun seedAgeClassifications(db: SupportSQLiteDatabase) {
            // MPAA ratings
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('G', 'General Audiences. Nothing that would offend parents for viewing by children. No nudity, sex scenes, drug use, or strong language.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('PG', 'Parental Guidance Suggested. May contain some material not suitable for young children. Mild language, brief nudity, or some thematic elements.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('PG-13', 'Parents Strongly Cautioned. Some material may be inappropriate for children under 13. May contain moderate violence, brief strong language, some sexual content, or drug references.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('R', 'Restricted. Contains adult material. May include strong violence, pervasive language, sexual content, nudity, or drug abuse.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('NC-17', 'Adults Only. Content is only appropriate for adults. May contain explicit sexual content, extreme violence, or other mature themes.')")
            // TV Parental Guidelines
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('TV-Y', 'All Children. Designed for very young audiences including children ages 2-6. Not expected to frighten younger children.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('TV-Y7', 'Directed to Older Children. Suitable for children age 7 and above. May contain mild fantasy or comedic violence.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('TV-G', 'General Audience. Suitable for all ages. Contains little or no violence, no strong language, and little or no sexual content.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('TV-PG', 'Parental Guidance Suggested. May contain moderate violence, some sexual references, infrequent coarse language, or some suggestive dialogue.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('TV-14', 'Parents Strongly Cautioned. Contains material that may be unsuitable for children under 14. May include intense violence, strong language, sexual situations, or suggestive dialogue.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('TV-MA', 'Mature Audience Only. Intended for adults and may be unsuitable for children under 17. May contain crude language, explicit sexual activity, or graphic violence.')")
            // BBFC (UK) ratings
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('U', 'Universal. Suitable for all ages. Very mild violence, no strong language, and no sexual content.')")
            // 'PG (UK)' is a separate key from 'PG' because classification is the primary key;
            // storing this text under 'PG' would overwrite the row written in the MPAA group.
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('PG (UK)', 'Parental Guidance. Unaccompanied children of any age may watch. May contain mild bad language, mild violence, and mild sex references.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('12A', 'Suitable for ages 12 and over. Under 12s must be accompanied by an adult. May contain moderate violence, infrequent strong language, and brief sexual content.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('12', 'Suitable for ages 12 and over. May contain moderate violence, infrequent strong language, and moderate sex references.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('15', 'Suitable for ages 15 and over. May contain strong violence, frequent strong language, sexual activity, discriminatory themes, and drug taking.')")
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('18', 'Adults only. May contain very strong violence, strong sexual content, strong horror, and real sex.')")
            // Generic
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('NR', 'Not Rated. This title has not been submitted for rating or is exempt from classification.')")
            // 'NR' and 'Unrated' are seeded as two distinct codes with different descriptions.
            db.execSQL("INSERT OR REPLACE INTO age_classifications VALUES ('Unrated', 'This title has not been submitted for rating. May contain content of any nature.')")
        }

        /**
         * applicationContext is passed so the database does not keep a reference to an Activity or
         * another short-lived context. The addMigrations list must name every step from 25_26 to
         * 71_72; a gap leaves databases below it with no path. The range 1..24 is converted to an
         * IntArray and spread into fallbackToDestructiveMigrationFrom, so a version-20 database is
         * dropped and recreated at 72, while a version-25 one runs all 47 steps.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                DATABASE_NAME,
            )
                .addCallback(object : RoomDatabase.Callback() {
                    // Room calls onCreate once, after it has created the tables of a brand-new
                    // database at version 72. No migration runs in that case, so what the
                    // migrations add beyond the entity list, namely the seed rows and the FTS
                    // table with its three triggers, is repeated here. This SQL must stay
                    // identical to MIGRATION_66_67 so that new and upgraded databases end up
                    // alike. No populate step is needed because provider_streams is empty at this
                    // point.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        seedAgeClassifications(db)
                        // Create FTS virtual table for full-text search on provider_streams.
                        db.execSQL("""
                            CREATE VIRTUAL TABLE IF NOT EXISTS provider_streams_fts
                            USING fts4(name, tokenize=unicode61)
                        """.trimIndent())
                        db.execSQL("""
                            CREATE TRIGGER IF NOT EXISTS ps_fts_ai
                            AFTER INSERT ON provider_streams
                            WHEN NEW.name IS NOT NULL
                            BEGIN
                                INSERT INTO provider_streams_fts(docid, name) VALUES (NEW.rowid, NEW.name);
                            END
                        """.trimIndent())
                        db.execSQL("""
                            CREATE TRIGGER IF NOT EXISTS ps_fts_ad
                            BEFORE DELETE ON provider_streams
                            WHEN OLD.name IS NOT NULL
                            BEGIN
                                DELETE FROM provider_streams_fts WHERE docid = OLD.rowid;
                            END
                        """.trimIndent())
                        db.execSQL("""
                            CREATE TRIGGER IF NOT EXISTS ps_fts_au
                            AFTER UPDATE ON provider_streams
                            BEGIN
                                DELETE FROM provider_streams_fts WHERE docid = OLD.rowid;
                                INSERT INTO provider_streams_fts(docid, name) VALUES (NEW.rowid, NEW.name);
                            END
                        """.trimIndent())
                    }

                    // Runs on every open, after any migrations, and re-seeds only when
                    // age_classifications has no rows at all; a table holding even one row is left
                    // as it is.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        val cursor = db.query("SELECT COUNT(*) FROM age_classifications")
                        // COUNT(*) always yields exactly one row, so the fallback of 0 applies
                        // only if the cursor unexpectedly comes back empty.
                        val count = if (cursor.moveToFirst()) cursor.getInt(0) else 0
                        // The cursor is closed before any seeding, so no read cursor stays open
                        // during the inserts.
                        cursor.close()
                        if (count == 0) {
                            seedAgeClassifications(db)
                        }
                    }
                })
                .addMigrations(
                    MIGRATION_25_26, MIGRATION_26_27, MIGRATION_27_28, MIGRATION_28_29, MIGRATION_29_30,
                    MIGRATION_30_31, MIGRATION_31_32, MIGRATION_32_33, MIGRATION_33_34, MIGRATION_34_35,
                    MIGRATION_35_36, MIGRATION_36_37, MIGRATION_37_38, MIGRATION_38_39,
                    MIGRATION_39_40, MIGRATION_40_41,
                    MIGRATION_41_42, MIGRATION_42_43, MIGRATION_43_44, MIGRATION_44_45, MIGRATION_45_46, MIGRATION_46_47, MIGRATION_47_48, MIGRATION_48_49, MIGRATION_49_50, MIGRATION_50_51, MIGRATION_51_52, MIGRATION_52_53, MIGRATION_53_54, MIGRATION_54_55, MIGRATION_55_56, MIGRATION_56_57, MIGRATION_57_58, MIGRATION_58_59, MIGRATION_59_60, MIGRATION_60_61, MIGRATION_61_62, MIGRATION_62_63, MIGRATION_63_64, MIGRATION_64_65, MIGRATION_65_66, MIGRATION_66_67, MIGRATION_67_68, MIGRATION_68_69, MIGRATION_69_70, MIGRATION_70_71, MIGRATION_71_72,
                )
                // Databases older than version 25 have no migration path and are recreated
                .fallbackToDestructiveMigrationFrom(*(1..24).toList().toIntArray())
                .build()
        }

        /**
         * Closes the cached database and clears INSTANCE, so the next getInstance call builds a
         * new instance through buildDatabase from the same file. DAOs taken from the old instance
         * still refer to the closed database. When no instance was ever built, the close call does
         * nothing.
         */
        fun clearInstance() {
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
