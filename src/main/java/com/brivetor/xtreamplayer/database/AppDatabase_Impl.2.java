package com.brivetor.xtreamplayer.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.s_2;
import androidx.room.x_2;
import androidx.room.y_2;
import androidx.room.z_2;

import f8.c_2;

import i1.d_2;
import i1.e_2;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import l1.a_2;
import l1.b_2;

import m1.h;

/**
 * Concrete database class. One open callback holds three things: the create statements, the drop
 * statements, and a hand-listed expected schema for every table. All three must agree table by
 * table, column by column and index by index. A column, type, nullability, key or index changed in
 * only one place makes schema validation report a mismatch on open.
 */
public final class AppDatabase_Impl extends AppDatabase {

  // Builds the open helper: schema creation, table dropping, the lifecycle callbacks and schema validation.
  @Override
  public b_2 createOpenHelper(androidx.room.h config) {
    // The callback is built fresh on every call to this method. The constructor argument is not
    // read anywhere else in this file. What the configuration below receives is the callback's own
    // version field, so that field and the schema written here have to move together.
    final x_2 _openCallback = new x_2(72) {
      // Every statement uses IF NOT EXISTS, so running this against a file that already holds a
      // table leaves that table, its rows and its old column layout untouched. Such a table is not
      // repaired here; it surfaces as a mismatch in onValidateSchema instead. No CREATE TABLE
      // declares a foreign key, so the order of the tables carries no dependency and could be
      // rearranged without failures.
      @Override
      public void createAllTables(a_2 db) {
        // The text key is the whole primary key, so this table holds at most one row per key.
        // Writing an existing key again conflicts unless the writer replaces the row. All three
        // columns are NOT NULL, so a row cannot be stored without a value and a timestamp.
        db.g("CREATE TABLE IF NOT EXISTS `cache_metadata` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // The key is the pair (streamId, providerId). The same stream number from two providers
        // gives two separate rows, and the same pair written twice conflicts. Only streamId,
        // contentType, providerId and lastUpdated are NOT NULL; every probe field (width, height,
        // codec, label, lastProbed) and tmdbId may stay null until filled.
        db.g("CREATE TABLE IF NOT EXISTS `provider_streams` (`streamId` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `streamIconFilename` TEXT, `containerExtension` TEXT, `categoryId` TEXT, `rating` TEXT, `added` TEXT, `directSource` TEXT, `contentType` TEXT NOT NULL, `providerId` INTEGER NOT NULL, `providerName` TEXT, `tmdbId` INTEGER, `videoWidth` INTEGER, `videoHeight` INTEGER, `videoCodec` TEXT, `resolutionLabel` TEXT, `lastProbed` INTEGER, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        // These five single-column indexes must also appear by exactly these names in the expected
        // index set during validation. Adding, renaming or dropping one here without doing the
        // same there fails validation.
        db.g("CREATE INDEX IF NOT EXISTS `index_provider_streams_tmdbId` ON `provider_streams` (`tmdbId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_provider_streams_providerId` ON `provider_streams` (`providerId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_provider_streams_categoryId` ON `provider_streams` (`categoryId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_provider_streams_name` ON `provider_streams` (`name`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_provider_streams_streamIconFilename` ON `provider_streams` (`streamIconFilename`)");
        // The key is (streamId, serverId), so identical stream numbers coming from different
        // servers live side by side as distinct channels. name is NOT NULL here, unlike the stream
        // name in provider_streams. tvArchive and tvArchiveDuration are NOT NULL, so callers must
        // store a number even when a channel has no archive.
        db.g("CREATE TABLE IF NOT EXISTS `channels` (`streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT, `epgChannelId` TEXT, `categoryId` TEXT, `categoryName` TEXT, `quality` TEXT, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `providerNum` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `serverId`))");
        // An index on streamId alone is declared even though streamId already leads the primary
        // key. Validation expects it by name, so it has to be kept or removed in both places at
        // once.
        db.g("CREATE INDEX IF NOT EXISTS `index_channels_streamId` ON `channels` (`streamId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_channels_name` ON `channels` (`name`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_channels_categoryId` ON `channels` (`categoryId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_channels_serverId` ON `channels` (`serverId`)");
        // Groups are keyed by (categoryId, serverId), so the same category id from two servers
        // gives two groups. channelCount and sortOrder are NOT NULL and must be supplied on every
        // insert.
        db.g("CREATE TABLE IF NOT EXISTS `channel_groups` (`categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `channelCount` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `serverId`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_channel_groups_serverId` ON `channel_groups` (`serverId`)");
        // The AUTOINCREMENT id never repeats a value once used, even after deletes. Uniqueness of
        // a programme comes from the unique index on (channelId, startTimestamp, endTimestamp)
        // below, not from this id.
        db.g("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `category` TEXT, `iconUrl` TEXT, `startDate` TEXT, `lastUpdated` INTEGER NOT NULL)");
        db.g("CREATE INDEX IF NOT EXISTS `index_epg_programs_channelId` ON `epg_programs` (`channelId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_epg_programs_startTimestamp` ON `epg_programs` (`startTimestamp`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_epg_programs_endTimestamp` ON `epg_programs` (`endTimestamp`)");
        // This two-column index on (channelId, startTimestamp) sits alongside the three-column
        // unique index that starts with the same two columns. Both are listed in validation, so
        // either one can only be changed together with its entry there.
        db.g("CREATE INDEX IF NOT EXISTS `index_epg_programs_channelId_startTimestamp` ON `epg_programs` (`channelId`, `startTimestamp`)");
        // Only the exact triple is unique. Example: a slot for one channel from 1000 to 2000 and
        // another from 1000 to 2500 are both accepted. A second 1000 to 2000 slot for that channel
        // conflicts unless the insert replaces or ignores.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_epg_programs_channelId_startTimestamp_endTimestamp` ON `epg_programs` (`channelId`, `startTimestamp`, `endTimestamp`)");
        // One sync-state row per channelId. earliestDate and latestDate are stored as text, not as
        // timestamps, and both are NOT NULL, so a row cannot record a channel with no known range.
        db.g("CREATE TABLE IF NOT EXISTS `epg_sync_state` (`channelId` TEXT NOT NULL, `earliestDate` TEXT NOT NULL, `latestDate` TEXT NOT NULL, `lastSyncTimestamp` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
        // channelId is already the primary key, yet a separate index on it is declared. Validation
        // lists this index too, so it stays as long as that entry stays.
        db.g("CREATE INDEX IF NOT EXISTS `index_epg_sync_state_channelId` ON `epg_sync_state` (`channelId`)");
        // Stream ids per quality tier are nullable and only primaryStreamId is NOT NULL, so every
        // row needs at least that one stream. The id is AUTOINCREMENT, so ids are not reused after
        // deletes.
        db.g("CREATE TABLE IF NOT EXISTS `consolidated_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cleanName` TEXT NOT NULL, `logoUrl` TEXT, `epgChannelId` TEXT, `categoryId` TEXT, `categoryName` TEXT, `sdStreamId` INTEGER, `hdStreamId` INTEGER, `fhdStreamId` INTEGER, `fourKStreamId` INTEGER, `primaryStreamId` INTEGER NOT NULL, `hasTvArchive` INTEGER NOT NULL, `maxArchiveDuration` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL)");
        db.g("CREATE INDEX IF NOT EXISTS `index_consolidated_channels_cleanName` ON `consolidated_channels` (`cleanName`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_consolidated_channels_categoryId` ON `consolidated_channels` (`categoryId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_consolidated_channels_epgChannelId` ON `consolidated_channels` (`epgChannelId`)");
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT. When the caller leaves it unset, SQLite
        // may hand a deleted row's id to a new row; when the caller sets it, the value is kept as
        // given. aliases and canonicalName are NOT NULL; the per-tier stream and server ids are
        // all nullable.
        db.g("CREATE TABLE IF NOT EXISTS `canonical_channels_master` (`id` INTEGER NOT NULL, `countryCode` TEXT NOT NULL, `regionCode` TEXT, `countyCode` TEXT, `canonicalName` TEXT NOT NULL, `aliases` TEXT NOT NULL, `epgChannelId` TEXT, `logoUrl` TEXT, `category` TEXT, `channelNumber` INTEGER, `isHdAvailable` INTEGER NOT NULL, `is4kAvailable` INTEGER NOT NULL, `sdStreamId` INTEGER, `hdStreamId` INTEGER, `fhdStreamId` INTEGER, `fourKStreamId` INTEGER, `epgStreamId` INTEGER, `sdServerId` INTEGER, `hdServerId` INTEGER, `fhdServerId` INTEGER, `fourKServerId` INTEGER, `epgServerId` INTEGER, `providerEpgChannelId` TEXT, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, `isLocationVisible` INTEGER NOT NULL, `lastMatchedAt` INTEGER, PRIMARY KEY(`id`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_countryCode` ON `canonical_channels_master` (`countryCode`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_category` ON `canonical_channels_master` (`category`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_canonicalName` ON `canonical_channels_master` (`canonicalName`)");
        // The two four-column indexes cover the same columns in a different order: one puts
        // isAvailable and isLocationVisible before category, the other after. They are distinct
        // indexes, both must exist, and both appear in the expected index set.
        db.g("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_countryCode_isAvailable_isLocationVisible_category` ON `canonical_channels_master` (`countryCode`, `isAvailable`, `isLocationVisible`, `category`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_canonical_channels_master_countryCode_category_isAvailable_isLocationVisible` ON `canonical_channels_master` (`countryCode`, `category`, `isAvailable`, `isLocationVisible`)");
        // Most location and language fields are nullable. isKids, isActive, manageChannelsEnabled,
        // updatedAt and epgTimeshiftMinutes are NOT NULL and need a value on every insert.
        // createdAt is text while updatedAt is an integer.
        db.g("CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatarUrl` TEXT, `isKids` INTEGER NOT NULL, `countryCode` TEXT, `regionCode` TEXT, `countyCode` TEXT, `primaryLocation` TEXT, `additionalLocations` TEXT, `createdAt` TEXT, `updatedAt` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `manageChannelsEnabled` INTEGER NOT NULL, `vodLanguage` TEXT, `appLanguage` TEXT, `epgTimeshiftMinutes` INTEGER NOT NULL, `chatUsername` TEXT)");
        // This unique index allows at most one profile per serverId. A second profile with the
        // same serverId conflicts even when its userId differs. userId has only a plain index and
        // may repeat.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_profiles_serverId` ON `profiles` (`serverId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_profiles_userId` ON `profiles` (`userId`)");
        // progressPercent is REAL and NOT NULL, stored beside progressSeconds and durationSeconds.
        // Nothing in the schema ties the three together, so writers keep them consistent.
        db.g("CREATE TABLE IF NOT EXISTS `movie_watch_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `progressSeconds` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, `progressPercent` REAL NOT NULL, `title` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `lastWatched` INTEGER NOT NULL)");
        db.g("CREATE INDEX IF NOT EXISTS `index_movie_watch_progress_profileId` ON `movie_watch_progress` (`profileId`)");
        // One progress row per (profileId, streamId). tmdbId is outside this key, so two streams
        // of the same film keep separate progress rows for one profile.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_movie_watch_progress_profileId_streamId` ON `movie_watch_progress` (`profileId`, `streamId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_movie_watch_progress_lastWatched` ON `movie_watch_progress` (`lastWatched`)");
        // seasonNumber and episodeNumber are nullable here, while tmdb_episodes and
        // series_episodes declare them NOT NULL.
        db.g("CREATE TABLE IF NOT EXISTS `series_watch_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `seasonNumber` INTEGER, `episodeNumber` INTEGER, `progressSeconds` INTEGER NOT NULL, `durationSeconds` INTEGER NOT NULL, `progressPercent` REAL NOT NULL, `title` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `lastWatched` INTEGER NOT NULL)");
        db.g("CREATE INDEX IF NOT EXISTS `index_series_watch_progress_profileId` ON `series_watch_progress` (`profileId`)");
        // One row per (profileId, seriesId) regardless of episode. A different episode of the same
        // series for the same profile cannot get its own row; it conflicts with, or replaces, the
        // existing one.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_watch_progress_profileId_seriesId` ON `series_watch_progress` (`profileId`, `seriesId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_series_watch_progress_lastWatched` ON `series_watch_progress` (`lastWatched`)");
        // cachedAt is NOT NULL; every descriptive field may be null.
        db.g("CREATE TABLE IF NOT EXISTS `tmdb_episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tmdbId` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `name` TEXT, `overview` TEXT, `airDate` TEXT, `stillPath` TEXT, `runtime` INTEGER, `voteAverage` REAL, `cachedAt` INTEGER NOT NULL)");
        // At most one cached episode per (tmdbId, seasonNumber, episodeNumber).
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_tmdb_episodes_tmdbId_seasonNumber_episodeNumber` ON `tmdb_episodes` (`tmdbId`, `seasonNumber`, `episodeNumber`)");
        // This index covers the first two columns of the unique index above and is listed
        // separately in validation.
        db.g("CREATE INDEX IF NOT EXISTS `index_tmdb_episodes_tmdbId_seasonNumber` ON `tmdb_episodes` (`tmdbId`, `seasonNumber`)");
        // watchCount and totalSeconds are NOT NULL counters.
        db.g("CREATE TABLE IF NOT EXISTS `channel_watch_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `channelLogo` TEXT, `watchCount` INTEGER NOT NULL, `totalSeconds` INTEGER NOT NULL, `lastWatched` INTEGER NOT NULL)");
        // One history row per (profileId, streamId), so a repeat view has to update that row
        // rather than insert another.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_watch_history_profileId_streamId` ON `channel_watch_history` (`profileId`, `streamId`)");
        // This index orders by watchCount within a profile and is listed separately in validation.
        db.g("CREATE INDEX IF NOT EXISTS `index_channel_watch_history_profileId_watchCount` ON `channel_watch_history` (`profileId`, `watchCount`)");
        // Keyed the same way as stored_titles, by (streamId, providerId). insertedAt is NOT NULL.
        db.g("CREATE TABLE IF NOT EXISTS `pending_titles` (`streamId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `containerExtension` TEXT, `categoryId` TEXT, `contentType` TEXT NOT NULL, `rating` TEXT, `added` TEXT, `insertedAt` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_pending_titles_name` ON `pending_titles` (`name`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_pending_titles_contentType` ON `pending_titles` (`contentType`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_pending_titles_categoryId` ON `pending_titles` (`categoryId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_pending_titles_providerId` ON `pending_titles` (`providerId`)");
        // enrichmentStatus is NOT NULL text and is indexed below. tmdbId may be null for titles
        // that have not been matched.
        db.g("CREATE TABLE IF NOT EXISTS `stored_titles` (`streamId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `containerExtension` TEXT, `categoryId` TEXT, `contentType` TEXT NOT NULL, `enrichmentStatus` TEXT NOT NULL, `tmdbId` INTEGER, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_stored_titles_contentType` ON `stored_titles` (`contentType`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_stored_titles_enrichmentStatus` ON `stored_titles` (`enrichmentStatus`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_stored_titles_categoryId` ON `stored_titles` (`categoryId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_stored_titles_providerId` ON `stored_titles` (`providerId`)");
        // position is not part of any unique key.
        db.g("CREATE TABLE IF NOT EXISTS `cached_recommendations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `tmdbId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL)");
        db.g("CREATE INDEX IF NOT EXISTS `index_cached_recommendations_profileId_contentType` ON `cached_recommendations` (`profileId`, `contentType`)");
        // A title can appear at most once per (profileId, contentType) list, so two positions for
        // the same tmdbId in one list conflict.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_cached_recommendations_profileId_contentType_tmdbId` ON `cached_recommendations` (`profileId`, `contentType`, `tmdbId`)");
        // preference is NOT NULL text. The unique index below gives one preference per (profileId,
        // contentType, tmdbId).
        db.g("CREATE TABLE IF NOT EXISTS `content_preferences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `tmdbId` INTEGER NOT NULL, `preference` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_content_preferences_profileId_contentType_tmdbId` ON `content_preferences` (`profileId`, `contentType`, `tmdbId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_content_preferences_profileId` ON `content_preferences` (`profileId`)");
        // Although the id is AUTOINCREMENT, the unique index on contentType below caps this table
        // at one row per content type. Logging a second size for a type conflicts unless it
        // replaces the first.
        db.g("CREATE TABLE IF NOT EXISTS `sync_size_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentType` TEXT NOT NULL, `responseSize` INTEGER NOT NULL, `syncedAt` INTEGER NOT NULL)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_size_log_contentType` ON `sync_size_log` (`contentType`)");
        // Keyed by (seriesId, providerId). tmdbId and countryCode are nullable; baseTitle is NOT
        // NULL and indexed.
        db.g("CREATE TABLE IF NOT EXISTS `series_versions` (`seriesId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `tmdbId` INTEGER, `countryCode` TEXT, `baseTitle` TEXT NOT NULL, `originalName` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`seriesId`, `providerId`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_series_versions_tmdbId` ON `series_versions` (`tmdbId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_series_versions_countryCode` ON `series_versions` (`countryCode`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_series_versions_baseTitle` ON `series_versions` (`baseTitle`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_series_versions_providerId` ON `series_versions` (`providerId`)");
        // A 28-column row keyed by (seriesId, providerId). Only seriesId, providerId, baseTitle
        // and lastUpdated are NOT NULL. Numeric fields such as voteAverage and popularity are REAL
        // and may be null.
        db.g("CREATE TABLE IF NOT EXISTS `filtered_series` (`seriesId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `baseTitle` TEXT NOT NULL, `countryCode` TEXT, `tmdbId` INTEGER, `name` TEXT, `overview` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `logoPath` TEXT, `firstAirDate` TEXT, `voteAverage` REAL, `popularity` REAL, `genres` TEXT, `castMembers` TEXT, `createdBy` TEXT, `trailerUrl` TEXT, `numberOfSeasons` INTEGER, `numberOfEpisodes` INTEGER, `originalLanguage` TEXT, `flatrateProviders` TEXT, `certification` TEXT, `keywords` TEXT, `subGenre` TEXT, `contentVector` TEXT, `providerCover` TEXT, `categoryId` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`seriesId`, `providerId`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_filtered_series_baseTitle` ON `filtered_series` (`baseTitle`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_filtered_series_popularity` ON `filtered_series` (`popularity`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_filtered_series_countryCode` ON `filtered_series` (`countryCode`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_filtered_series_providerId` ON `filtered_series` (`providerId`)");
        // Same shape as series_versions but keyed by (streamId, providerId).
        db.g("CREATE TABLE IF NOT EXISTS `movie_versions` (`streamId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `tmdbId` INTEGER, `countryCode` TEXT, `baseTitle` TEXT NOT NULL, `originalName` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_movie_versions_tmdbId` ON `movie_versions` (`tmdbId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_movie_versions_countryCode` ON `movie_versions` (`countryCode`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_movie_versions_baseTitle` ON `movie_versions` (`baseTitle`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_movie_versions_providerId` ON `movie_versions` (`providerId`)");
        // A 28-column row keyed by (streamId, providerId), mirroring filtered_series with movie
        // fields. runtime is INTEGER and nullable.
        db.g("CREATE TABLE IF NOT EXISTS `filtered_movies` (`streamId` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `baseTitle` TEXT NOT NULL, `countryCode` TEXT, `tmdbId` INTEGER, `title` TEXT, `overview` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `logoPath` TEXT, `releaseDate` TEXT, `runtime` INTEGER, `voteAverage` REAL, `popularity` REAL, `genres` TEXT, `castMembers` TEXT, `director` TEXT, `trailerUrl` TEXT, `originalLanguage` TEXT, `flatrateProviders` TEXT, `certification` TEXT, `keywords` TEXT, `subGenre` TEXT, `contentVector` TEXT, `providerIcon` TEXT, `containerExtension` TEXT, `categoryId` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`streamId`, `providerId`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_filtered_movies_baseTitle` ON `filtered_movies` (`baseTitle`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_filtered_movies_popularity` ON `filtered_movies` (`popularity`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_filtered_movies_countryCode` ON `filtered_movies` (`countryCode`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_filtered_movies_providerId` ON `filtered_movies` (`providerId`)");
        // streamId is NOT NULL but not unique, so two episodes may point at the same stream.
        db.g("CREATE TABLE IF NOT EXISTS `series_episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seriesId` INTEGER NOT NULL, `tmdbId` INTEGER, `seasonNumber` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `title` TEXT, `containerExtension` TEXT, `addedDate` TEXT, `durationSecs` INTEGER, `cachedAt` INTEGER NOT NULL)");
        db.g("CREATE INDEX IF NOT EXISTS `index_series_episodes_seriesId` ON `series_episodes` (`seriesId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_series_episodes_tmdbId` ON `series_episodes` (`tmdbId`)");
        // This unique index allows one episode per (seriesId, seasonNumber, episodeNumber).
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_episodes_seriesId_seasonNumber_episodeNumber` ON `series_episodes` (`seriesId`, `seasonNumber`, `episodeNumber`)");
        // Keyed by the classification text alone, and declares no index.
        db.g("CREATE TABLE IF NOT EXISTS `age_classifications` (`classification` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`classification`))");
        // Three-part key (providerId, tmdbId, contentType). The same tmdbId under another content
        // type or provider is a separate row.
        db.g("CREATE TABLE IF NOT EXISTS `provider_title_cache` (`providerId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `subGenre` TEXT, `cachedAtMs` INTEGER NOT NULL, PRIMARY KEY(`providerId`, `tmdbId`, `contentType`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_provider_title_cache_providerId` ON `provider_title_cache` (`providerId`)");
        // Column names here are snake_case, unlike every other table, and validation lists them in
        // the same spelling. There is one row per server_id.
        db.g("CREATE TABLE IF NOT EXISTS `provider_credentials` (`server_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `server_url` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `provider_type` TEXT NOT NULL, `portal_url` TEXT, `mac_address` TEXT, `enabled` INTEGER NOT NULL, PRIMARY KEY(`server_id`))");
        // One preference row per (profileId, serverId, categoryName). The category is identified
        // by its name, not an id.
        db.g("CREATE TABLE IF NOT EXISTS `category_preferences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_category_preferences_profileId_serverId_categoryName` ON `category_preferences` (`profileId`, `serverId`, `categoryName`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_category_preferences_profileId` ON `category_preferences` (`profileId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_category_preferences_profileId_serverId` ON `category_preferences` (`profileId`, `serverId`)");
        // The unique countryCode index below allows one pattern row per country despite the
        // AUTOINCREMENT id. prefixes, suffixes and categoryPatterns are NOT NULL text.
        db.g("CREATE TABLE IF NOT EXISTS `channel_match_patterns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countryCode` TEXT NOT NULL, `countryName` TEXT, `prefixes` TEXT NOT NULL, `suffixes` TEXT NOT NULL, `categoryPatterns` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_match_patterns_countryCode` ON `channel_match_patterns` (`countryCode`)");
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT. slug must be unique across the table,
        // so two rows cannot share a slug even with different ids.
        db.g("CREATE TABLE IF NOT EXISTS `tv24_channels_local` (`id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `displayName` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `category` TEXT, `regionCode` TEXT, `countyCode` TEXT, `baseChannelId` INTEGER, `baseSlug` TEXT, `channelNumber` INTEGER, `logoUrl` TEXT, `isHd` INTEGER NOT NULL, `aliases` TEXT NOT NULL, `sdStreamId` INTEGER, `hdStreamId` INTEGER, `fhdStreamId` INTEGER, `fourKStreamId` INTEGER, `epgStreamId` INTEGER, `providerEpgChannelId` TEXT, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_tv24_channels_local_slug` ON `tv24_channels_local` (`slug`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_tv24_channels_local_countryCode` ON `tv24_channels_local` (`countryCode`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_tv24_channels_local_regionCode` ON `tv24_channels_local` (`regionCode`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_tv24_channels_local_countyCode` ON `tv24_channels_local` (`countyCode`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_tv24_channels_local_category` ON `tv24_channels_local` (`category`)");
        // The unique index below covers (tv24ChannelId, streamId) but not serverId. The same
        // stream number matched to one channel from two servers conflicts.
        db.g("CREATE TABLE IF NOT EXISTS `tv24_stream_matches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tv24ChannelId` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `providerName` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `quality` TEXT NOT NULL, `tvArchive` INTEGER NOT NULL, `tvArchiveDuration` INTEGER NOT NULL, `epgChannelId` TEXT)");
        db.g("CREATE INDEX IF NOT EXISTS `index_tv24_stream_matches_tv24ChannelId` ON `tv24_stream_matches` (`tv24ChannelId`)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_tv24_stream_matches_tv24ChannelId_streamId` ON `tv24_stream_matches` (`tv24ChannelId`, `streamId`)");
        // Favourites are keyed by channelName per profile, not by stream id. The same name cannot
        // be favourited twice in one profile.
        db.g("CREATE TABLE IF NOT EXISTS `favourite_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_favourite_channels_profileId_channelName` ON `favourite_channels` (`profileId`, `channelName`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_favourite_channels_profileId` ON `favourite_channels` (`profileId`)");
        // One reminder per (profileId, channelName, programStartTimestamp). A second programme
        // starting at the same moment on the same channel name conflicts for that profile.
        db.g("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `programDescription` TEXT, `programStartTimestamp` INTEGER NOT NULL, `programEndTimestamp` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL)");
        db.g("CREATE INDEX IF NOT EXISTS `index_reminders_profileId` ON `reminders` (`profileId`)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_profileId_channelName_programStartTimestamp` ON `reminders` (`profileId`, `channelName`, `programStartTimestamp`)");
        // Same unique key as reminders. status is NOT NULL text. The stream, file and server
        // fields are nullable.
        db.g("CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `programDescription` TEXT, `programStartTimestamp` INTEGER NOT NULL, `programEndTimestamp` INTEGER NOT NULL, `status` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `streamId` INTEGER, `streamUrl` TEXT, `filePath` TEXT, `serverUrl` TEXT, `username` TEXT, `password` TEXT)");
        db.g("CREATE INDEX IF NOT EXISTS `index_recordings_profileId` ON `recordings` (`profileId`)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_recordings_profileId_channelName_programStartTimestamp` ON `recordings` (`profileId`, `channelName`, `programStartTimestamp`)");
        // The unique index below is (profileId, tmdbId) without contentType. A movie and a series
        // sharing a tmdbId therefore share one impression row per profile.
        db.g("CREATE TABLE IF NOT EXISTS `recommendation_impressions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `impressionCount` INTEGER NOT NULL, `lastShown` INTEGER NOT NULL)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_recommendation_impressions_profileId_tmdbId` ON `recommendation_impressions` (`profileId`, `tmdbId`)");
        // Three-part key (tmdbId, contentType, languageCode): one cached translation per title,
        // type and language.
        db.g("CREATE TABLE IF NOT EXISTS `translated_synopses` (`tmdbId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `title` TEXT, `overview` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`tmdbId`, `contentType`, `languageCode`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_translated_synopses_languageCode` ON `translated_synopses` (`languageCode`)");
        // Three-part primary key (profileId, tmdbId, contentType). streamId is NOT NULL even for
        // entries that also carry a nullable seriesId.
        db.g("CREATE TABLE IF NOT EXISTS `watchlist` (`profileId` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `seriesId` INTEGER, `title` TEXT, `posterPath` TEXT, `backdropPath` TEXT, `lastKnownSeason` INTEGER, `lastKnownEpisode` INTEGER, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `tmdbId`, `contentType`))");
        db.g("CREATE INDEX IF NOT EXISTS `index_watchlist_profileId` ON `watchlist` (`profileId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_watchlist_tmdbId` ON `watchlist` (`tmdbId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_watchlist_contentType` ON `watchlist` (`contentType`)");
        // Three-part primary key and no further index, so the expected index set for this table is
        // empty.
        db.g("CREATE TABLE IF NOT EXISTS `sub_genre_scores` (`profileId` INTEGER NOT NULL, `subGenre` TEXT NOT NULL, `contentType` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `subGenre`, `contentType`))");
        // The unique index below (contentType, tmdbId) allows one cached title per type and TMDB
        // id, whatever the AUTOINCREMENT id.
        db.g("CREATE TABLE IF NOT EXISTS `viewella_title_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentType` TEXT NOT NULL, `tmdbId` INTEGER NOT NULL, `title` TEXT NOT NULL, `posterPath` TEXT, `backdropPath` TEXT, `year` TEXT, `rating` REAL, `popularity` REAL, `certification` TEXT, `subGenre` TEXT, `synopsis` TEXT, `logoPath` TEXT, `trailerUrl` TEXT, `lastSeenAt` INTEGER NOT NULL)");
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_viewella_title_cache_contentType_tmdbId` ON `viewella_title_cache` (`contentType`, `tmdbId`)");
        db.g("CREATE INDEX IF NOT EXISTS `index_viewella_title_cache_lastSeenAt` ON `viewella_title_cache` (`lastSeenAt`)");
        // Keyed by tmdbId alone. Both JSON text columns are NOT NULL.
        db.g("CREATE TABLE IF NOT EXISTS `series_version_cache` (`tmdbId` INTEGER NOT NULL, `versionIdsJson` TEXT NOT NULL, `versionsJson` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`tmdbId`))");
        // The master table is created with unquoted names, like the insert below. It holds the
        // schema identity row written in the same pass as the tables, so a freshly created file
        // always carries it.
        db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 overwrites the single row on every run instead of
        // adding one. The hash literal is copied as it stands.
        db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '331100f932efd1abe0815010ca09ae47')");
      }

      // Drops the same 39 tables that createAllTables creates. Dropping a table in SQLite also
      // removes its indexes, so no index is dropped by name. Every row goes, including profiles,
      // credentials, watch progress and recordings. The master table is not dropped here.
      @Override
      public void dropAllTables(a_2 db) {
        db.g("DROP TABLE IF EXISTS `cache_metadata`");
        db.g("DROP TABLE IF EXISTS `provider_streams`");
        db.g("DROP TABLE IF EXISTS `channels`");
        db.g("DROP TABLE IF EXISTS `channel_groups`");
        db.g("DROP TABLE IF EXISTS `epg_programs`");
        db.g("DROP TABLE IF EXISTS `epg_sync_state`");
        db.g("DROP TABLE IF EXISTS `consolidated_channels`");
        db.g("DROP TABLE IF EXISTS `canonical_channels_master`");
        db.g("DROP TABLE IF EXISTS `profiles`");
        db.g("DROP TABLE IF EXISTS `movie_watch_progress`");
        db.g("DROP TABLE IF EXISTS `series_watch_progress`");
        db.g("DROP TABLE IF EXISTS `tmdb_episodes`");
        db.g("DROP TABLE IF EXISTS `channel_watch_history`");
        db.g("DROP TABLE IF EXISTS `pending_titles`");
        db.g("DROP TABLE IF EXISTS `stored_titles`");
        db.g("DROP TABLE IF EXISTS `cached_recommendations`");
        db.g("DROP TABLE IF EXISTS `content_preferences`");
        db.g("DROP TABLE IF EXISTS `sync_size_log`");
        db.g("DROP TABLE IF EXISTS `series_versions`");
        db.g("DROP TABLE IF EXISTS `filtered_series`");
        db.g("DROP TABLE IF EXISTS `movie_versions`");
        db.g("DROP TABLE IF EXISTS `filtered_movies`");
        db.g("DROP TABLE IF EXISTS `series_episodes`");
        db.g("DROP TABLE IF EXISTS `age_classifications`");
        db.g("DROP TABLE IF EXISTS `provider_title_cache`");
        db.g("DROP TABLE IF EXISTS `provider_credentials`");
        db.g("DROP TABLE IF EXISTS `category_preferences`");
        db.g("DROP TABLE IF EXISTS `channel_match_patterns`");
        db.g("DROP TABLE IF EXISTS `tv24_channels_local`");
        db.g("DROP TABLE IF EXISTS `tv24_stream_matches`");
        db.g("DROP TABLE IF EXISTS `favourite_channels`");
        db.g("DROP TABLE IF EXISTS `reminders`");
        db.g("DROP TABLE IF EXISTS `recordings`");
        db.g("DROP TABLE IF EXISTS `recommendation_impressions`");
        db.g("DROP TABLE IF EXISTS `translated_synopses`");
        db.g("DROP TABLE IF EXISTS `watchlist`");
        db.g("DROP TABLE IF EXISTS `sub_genre_scores`");
        db.g("DROP TABLE IF EXISTS `viewella_title_cache`");
        db.g("DROP TABLE IF EXISTS `series_version_cache`");
        // The callback list is read once into a local. It is null when no callbacks were
        // registered, and then nothing is notified. Callbacks run only after every table is gone.
        final List<? extends s_2> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (s_2 _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Adds no work of its own. It forwards to each registered callback in list order and does
      // nothing when the list is null.
      @Override
      public void onCreate(a_2 db) {
        final List<? extends s_2> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (s_2 _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // The open handle is stored first, so the tracker setup and every callback that reaches the
      // database through that field see this connection.
      @Override
      public void onOpen(a_2 db) {
        mDatabase = db;
        // The tracker is set up before callbacks run, so a callback's work happens after it is in
        // place.
        internalInitInvalidationTracker(db);
        final List<? extends s_2> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (s_2 _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Trigger names are read in full and the cursor closed before any DROP runs. Nothing is
      // dropped while sqlite_master is still being read. With no triggers, or none matching, no
      // statement is issued.
      @Override
      public void onPreMigrate(a_2 db) throws IOException {
        // Drops leftover FTS content sync triggers before the migration runs.
        c_2 _existingTriggers = com.bumptech.glide.c_2.m();
        // Only rows of type trigger are read. Tables, indexes and views in sqlite_master are
        // ignored.
        Cursor c = db.G("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          // Column 0 is the one selected column, the trigger name.
          while (c.moveToNext()) {
            _existingTriggers.add(c.getString(0));
          }
        } catch (Throwable _throwable) {
          try {
            throw _throwable;
          } finally {
            a.a_2.m(c, _throwable);
          }
        }
        c.close();
        // Iterates a list built from the collected names, not the cursor, which is already closed
        // at this point.
        for (ListIterator<String> iterator = com.bumptech.glide.c_2.b(_existingTriggers).listIterator(0); iterator.hasNext();) {
          String triggerName = iterator.next();
          // Only names passing this prefix test against "room_fts_content_sync_" are dropped;
          // every other trigger stays.
          if (z8.s_2.w(triggerName, "room_fts_content_sync_", false)) {
            // The name is appended unquoted. IF EXISTS keeps the statement from failing when that
            // trigger is already gone.
            db.g("DROP TRIGGER IF EXISTS ".concat(triggerName));
          }
        }
      }

      // No work is done after a migration; the hook is left empty on purpose of the callback
      // contract and only needs filling if post-migration steps are added.
      @Override
      public void onPostMigrate(a_2 db) {
      }

      // Checks every table in the same order as createAllTables and returns at the first mismatch.
      // The message names that table and its entity class and shows the expected and found
      // descriptions; tables after it are not checked in that call. A passing result comes only
      // after all 39 match.
      @Override
      public y_2 onValidateSchema(a_2 db) throws IOException {
        // The first number in each column descriptor follows the column's place in the PRIMARY KEY
        // clause: 1 for the sole or first key column, 2 and 3 for later ones, 0 for the rest. The
        // type string and the boolean match the declared type and NOT NULL.
        final HashMap<String, i1.a_2> _columnsCacheMetadata = new HashMap<String, i1.a_2>(3);
        _columnsCacheMetadata.put("key", new i1.a_2(1, "key", "TEXT", null, true, 1));
        _columnsCacheMetadata.put("value", new i1.a_2(0, "value", "TEXT", null, true, 1));
        _columnsCacheMetadata.put("timestamp", new i1.a_2(0, "timestamp", "INTEGER", null, true, 1));
        // An empty foreign-key set matches that no CREATE TABLE declares REFERENCES. Adding a
        // foreign key in the create statement needs an entry here too.
        final HashSet _foreignKeysCacheMetadata = new HashSet(0);
        // Empty because cache_metadata has no CREATE INDEX.
        final HashSet<d_2> _indicesCacheMetadata = new HashSet<d_2>(0);
        final e_2 _infoCacheMetadata = new e_2("cache_metadata", _columnsCacheMetadata, _foreignKeysCacheMetadata, _indicesCacheMetadata);
        final e_2 _existingCacheMetadata = e_2.a(db, "cache_metadata");
        // The expected description is compared with the one read from the open file. Any
        // difference in columns, keys or indexes fails the whole check.
        if (!_infoCacheMetadata.equals(_existingCacheMetadata)) {
          return new y_2(false, "cache_metadata(com.brivetor.xtreamplayer.database.CacheMetadataEntity).\n"
                  + " Expected:\n" + _infoCacheMetadata + "\n"
                  + " Found:\n" + _existingCacheMetadata);
        }
        // Initial capacities match the column counts (19 here) and only size the map; a wrong
        // count does not change the result.
        final HashMap<String, i1.a_2> _columnsProviderStreams = new HashMap<String, i1.a_2>(19);
        _columnsProviderStreams.put("streamId", new i1.a_2(1, "streamId", "INTEGER", null, true, 1));
        _columnsProviderStreams.put("name", new i1.a_2(0, "name", "TEXT", null, false, 1));
        _columnsProviderStreams.put("streamIcon", new i1.a_2(0, "streamIcon", "TEXT", null, false, 1));
        _columnsProviderStreams.put("streamIconFilename", new i1.a_2(0, "streamIconFilename", "TEXT", null, false, 1));
        _columnsProviderStreams.put("containerExtension", new i1.a_2(0, "containerExtension", "TEXT", null, false, 1));
        _columnsProviderStreams.put("categoryId", new i1.a_2(0, "categoryId", "TEXT", null, false, 1));
        _columnsProviderStreams.put("rating", new i1.a_2(0, "rating", "TEXT", null, false, 1));
        _columnsProviderStreams.put("added", new i1.a_2(0, "added", "TEXT", null, false, 1));
        _columnsProviderStreams.put("directSource", new i1.a_2(0, "directSource", "TEXT", null, false, 1));
        _columnsProviderStreams.put("contentType", new i1.a_2(0, "contentType", "TEXT", null, true, 1));
        // Gets 2 because it is second in PRIMARY KEY(`streamId`, `providerId`), with streamId
        // taking 1.
        _columnsProviderStreams.put("providerId", new i1.a_2(2, "providerId", "INTEGER", null, true, 1));
        _columnsProviderStreams.put("providerName", new i1.a_2(0, "providerName", "TEXT", null, false, 1));
        _columnsProviderStreams.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, false, 1));
        _columnsProviderStreams.put("videoWidth", new i1.a_2(0, "videoWidth", "INTEGER", null, false, 1));
        _columnsProviderStreams.put("videoHeight", new i1.a_2(0, "videoHeight", "INTEGER", null, false, 1));
        _columnsProviderStreams.put("videoCodec", new i1.a_2(0, "videoCodec", "TEXT", null, false, 1));
        _columnsProviderStreams.put("resolutionLabel", new i1.a_2(0, "resolutionLabel", "TEXT", null, false, 1));
        _columnsProviderStreams.put("lastProbed", new i1.a_2(0, "lastProbed", "INTEGER", null, false, 1));
        _columnsProviderStreams.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysProviderStreams = new HashSet(0);
        final HashSet<d_2> _indicesProviderStreams = new HashSet<d_2>(5);
        // Each index entry needs the same name, unique flag, column list in order, and one "ASC"
        // per column as the CREATE INDEX statement.
        _indicesProviderStreams.add(new d_2("index_provider_streams_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        _indicesProviderStreams.add(new d_2("index_provider_streams_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        _indicesProviderStreams.add(new d_2("index_provider_streams_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesProviderStreams.add(new d_2("index_provider_streams_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesProviderStreams.add(new d_2("index_provider_streams_streamIconFilename", false, Arrays.asList("streamIconFilename"), Arrays.asList("ASC")));
        final e_2 _infoProviderStreams = new e_2("provider_streams", _columnsProviderStreams, _foreignKeysProviderStreams, _indicesProviderStreams);
        final e_2 _existingProviderStreams = e_2.a(db, "provider_streams");
        if (!_infoProviderStreams.equals(_existingProviderStreams)) {
          return new y_2(false, "provider_streams(com.brivetor.xtreamplayer.database.ProviderStreamEntity).\n"
                  + " Expected:\n" + _infoProviderStreams + "\n"
                  + " Found:\n" + _existingProviderStreams);
        }
        final HashMap<String, i1.a_2> _columnsChannels = new HashMap<String, i1.a_2>(12);
        _columnsChannels.put("streamId", new i1.a_2(1, "streamId", "INTEGER", null, true, 1));
        _columnsChannels.put("name", new i1.a_2(0, "name", "TEXT", null, true, 1));
        _columnsChannels.put("streamIcon", new i1.a_2(0, "streamIcon", "TEXT", null, false, 1));
        _columnsChannels.put("epgChannelId", new i1.a_2(0, "epgChannelId", "TEXT", null, false, 1));
        _columnsChannels.put("categoryId", new i1.a_2(0, "categoryId", "TEXT", null, false, 1));
        _columnsChannels.put("categoryName", new i1.a_2(0, "categoryName", "TEXT", null, false, 1));
        _columnsChannels.put("quality", new i1.a_2(0, "quality", "TEXT", null, false, 1));
        _columnsChannels.put("tvArchive", new i1.a_2(0, "tvArchive", "INTEGER", null, true, 1));
        _columnsChannels.put("tvArchiveDuration", new i1.a_2(0, "tvArchiveDuration", "INTEGER", null, true, 1));
        // Gets 2 as second key column after streamId, matching PRIMARY KEY(`streamId`,
        // `serverId`).
        _columnsChannels.put("serverId", new i1.a_2(2, "serverId", "INTEGER", null, true, 1));
        _columnsChannels.put("providerNum", new i1.a_2(0, "providerNum", "INTEGER", null, true, 1));
        _columnsChannels.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysChannels = new HashSet(0);
        final HashSet<d_2> _indicesChannels = new HashSet<d_2>(4);
        _indicesChannels.add(new d_2("index_channels_streamId", false, Arrays.asList("streamId"), Arrays.asList("ASC")));
        _indicesChannels.add(new d_2("index_channels_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesChannels.add(new d_2("index_channels_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesChannels.add(new d_2("index_channels_serverId", false, Arrays.asList("serverId"), Arrays.asList("ASC")));
        final e_2 _infoChannels = new e_2("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final e_2 _existingChannels = e_2.a(db, "channels");
        if (!_infoChannels.equals(_existingChannels)) {
          return new y_2(false, "channels(com.brivetor.xtreamplayer.database.ChannelEntity).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        final HashMap<String, i1.a_2> _columnsChannelGroups = new HashMap<String, i1.a_2>(6);
        _columnsChannelGroups.put("categoryId", new i1.a_2(1, "categoryId", "TEXT", null, true, 1));
        _columnsChannelGroups.put("categoryName", new i1.a_2(0, "categoryName", "TEXT", null, true, 1));
        _columnsChannelGroups.put("channelCount", new i1.a_2(0, "channelCount", "INTEGER", null, true, 1));
        _columnsChannelGroups.put("sortOrder", new i1.a_2(0, "sortOrder", "INTEGER", null, true, 1));
        // Gets 2 as second key column after categoryId.
        _columnsChannelGroups.put("serverId", new i1.a_2(2, "serverId", "INTEGER", null, true, 1));
        _columnsChannelGroups.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysChannelGroups = new HashSet(0);
        final HashSet<d_2> _indicesChannelGroups = new HashSet<d_2>(1);
        _indicesChannelGroups.add(new d_2("index_channel_groups_serverId", false, Arrays.asList("serverId"), Arrays.asList("ASC")));
        final e_2 _infoChannelGroups = new e_2("channel_groups", _columnsChannelGroups, _foreignKeysChannelGroups, _indicesChannelGroups);
        final e_2 _existingChannelGroups = e_2.a(db, "channel_groups");
        if (!_infoChannelGroups.equals(_existingChannelGroups)) {
          return new y_2(false, "channel_groups(com.brivetor.xtreamplayer.database.ChannelGroupEntity).\n"
                  + " Expected:\n" + _infoChannelGroups + "\n"
                  + " Found:\n" + _existingChannelGroups);
        }
        final HashMap<String, i1.a_2> _columnsEpgPrograms = new HashMap<String, i1.a_2>(10);
        // AUTOINCREMENT does not appear in the descriptor; the id is only marked as the sole key
        // column with 1.
        _columnsEpgPrograms.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsEpgPrograms.put("channelId", new i1.a_2(0, "channelId", "TEXT", null, true, 1));
        _columnsEpgPrograms.put("title", new i1.a_2(0, "title", "TEXT", null, true, 1));
        _columnsEpgPrograms.put("description", new i1.a_2(0, "description", "TEXT", null, false, 1));
        _columnsEpgPrograms.put("startTimestamp", new i1.a_2(0, "startTimestamp", "INTEGER", null, true, 1));
        _columnsEpgPrograms.put("endTimestamp", new i1.a_2(0, "endTimestamp", "INTEGER", null, true, 1));
        _columnsEpgPrograms.put("category", new i1.a_2(0, "category", "TEXT", null, false, 1));
        _columnsEpgPrograms.put("iconUrl", new i1.a_2(0, "iconUrl", "TEXT", null, false, 1));
        _columnsEpgPrograms.put("startDate", new i1.a_2(0, "startDate", "TEXT", null, false, 1));
        _columnsEpgPrograms.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysEpgPrograms = new HashSet(0);
        final HashSet<d_2> _indicesEpgPrograms = new HashSet<d_2>(5);
        _indicesEpgPrograms.add(new d_2("index_epg_programs_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        _indicesEpgPrograms.add(new d_2("index_epg_programs_startTimestamp", false, Arrays.asList("startTimestamp"), Arrays.asList("ASC")));
        _indicesEpgPrograms.add(new d_2("index_epg_programs_endTimestamp", false, Arrays.asList("endTimestamp"), Arrays.asList("ASC")));
        _indicesEpgPrograms.add(new d_2("index_epg_programs_channelId_startTimestamp", false, Arrays.asList("channelId", "startTimestamp"), Arrays.asList("ASC", "ASC")));
        // The true flag corresponds to CREATE UNIQUE INDEX. Listing this index as non-unique would
        // fail validation against a file created above.
        _indicesEpgPrograms.add(new d_2("index_epg_programs_channelId_startTimestamp_endTimestamp", true, Arrays.asList("channelId", "startTimestamp", "endTimestamp"), Arrays.asList("ASC", "ASC", "ASC")));
        final e_2 _infoEpgPrograms = new e_2("epg_programs", _columnsEpgPrograms, _foreignKeysEpgPrograms, _indicesEpgPrograms);
        final e_2 _existingEpgPrograms = e_2.a(db, "epg_programs");
        if (!_infoEpgPrograms.equals(_existingEpgPrograms)) {
          return new y_2(false, "epg_programs(com.brivetor.xtreamplayer.database.EpgProgramEntity).\n"
                  + " Expected:\n" + _infoEpgPrograms + "\n"
                  + " Found:\n" + _existingEpgPrograms);
        }
        final HashMap<String, i1.a_2> _columnsEpgSyncState = new HashMap<String, i1.a_2>(4);
        _columnsEpgSyncState.put("channelId", new i1.a_2(1, "channelId", "TEXT", null, true, 1));
        _columnsEpgSyncState.put("earliestDate", new i1.a_2(0, "earliestDate", "TEXT", null, true, 1));
        _columnsEpgSyncState.put("latestDate", new i1.a_2(0, "latestDate", "TEXT", null, true, 1));
        _columnsEpgSyncState.put("lastSyncTimestamp", new i1.a_2(0, "lastSyncTimestamp", "INTEGER", null, true, 1));
        final HashSet _foreignKeysEpgSyncState = new HashSet(0);
        final HashSet<d_2> _indicesEpgSyncState = new HashSet<d_2>(1);
        // Listed even though channelId is also the primary key, because the create statement
        // declares this index.
        _indicesEpgSyncState.add(new d_2("index_epg_sync_state_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        final e_2 _infoEpgSyncState = new e_2("epg_sync_state", _columnsEpgSyncState, _foreignKeysEpgSyncState, _indicesEpgSyncState);
        final e_2 _existingEpgSyncState = e_2.a(db, "epg_sync_state");
        if (!_infoEpgSyncState.equals(_existingEpgSyncState)) {
          return new y_2(false, "epg_sync_state(com.brivetor.xtreamplayer.database.EpgSyncStateEntity).\n"
                  + " Expected:\n" + _infoEpgSyncState + "\n"
                  + " Found:\n" + _existingEpgSyncState);
        }
        final HashMap<String, i1.a_2> _columnsConsolidatedChannels = new HashMap<String, i1.a_2>(14);
        _columnsConsolidatedChannels.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsConsolidatedChannels.put("cleanName", new i1.a_2(0, "cleanName", "TEXT", null, true, 1));
        _columnsConsolidatedChannels.put("logoUrl", new i1.a_2(0, "logoUrl", "TEXT", null, false, 1));
        _columnsConsolidatedChannels.put("epgChannelId", new i1.a_2(0, "epgChannelId", "TEXT", null, false, 1));
        _columnsConsolidatedChannels.put("categoryId", new i1.a_2(0, "categoryId", "TEXT", null, false, 1));
        _columnsConsolidatedChannels.put("categoryName", new i1.a_2(0, "categoryName", "TEXT", null, false, 1));
        _columnsConsolidatedChannels.put("sdStreamId", new i1.a_2(0, "sdStreamId", "INTEGER", null, false, 1));
        _columnsConsolidatedChannels.put("hdStreamId", new i1.a_2(0, "hdStreamId", "INTEGER", null, false, 1));
        _columnsConsolidatedChannels.put("fhdStreamId", new i1.a_2(0, "fhdStreamId", "INTEGER", null, false, 1));
        _columnsConsolidatedChannels.put("fourKStreamId", new i1.a_2(0, "fourKStreamId", "INTEGER", null, false, 1));
        _columnsConsolidatedChannels.put("primaryStreamId", new i1.a_2(0, "primaryStreamId", "INTEGER", null, true, 1));
        _columnsConsolidatedChannels.put("hasTvArchive", new i1.a_2(0, "hasTvArchive", "INTEGER", null, true, 1));
        _columnsConsolidatedChannels.put("maxArchiveDuration", new i1.a_2(0, "maxArchiveDuration", "INTEGER", null, true, 1));
        _columnsConsolidatedChannels.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysConsolidatedChannels = new HashSet(0);
        final HashSet<d_2> _indicesConsolidatedChannels = new HashSet<d_2>(3);
        _indicesConsolidatedChannels.add(new d_2("index_consolidated_channels_cleanName", false, Arrays.asList("cleanName"), Arrays.asList("ASC")));
        _indicesConsolidatedChannels.add(new d_2("index_consolidated_channels_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesConsolidatedChannels.add(new d_2("index_consolidated_channels_epgChannelId", false, Arrays.asList("epgChannelId"), Arrays.asList("ASC")));
        final e_2 _infoConsolidatedChannels = new e_2("consolidated_channels", _columnsConsolidatedChannels, _foreignKeysConsolidatedChannels, _indicesConsolidatedChannels);
        final e_2 _existingConsolidatedChannels = e_2.a(db, "consolidated_channels");
        if (!_infoConsolidatedChannels.equals(_existingConsolidatedChannels)) {
          return new y_2(false, "consolidated_channels(com.brivetor.xtreamplayer.database.ConsolidatedChannelEntity).\n"
                  + " Expected:\n" + _infoConsolidatedChannels + "\n"
                  + " Found:\n" + _existingConsolidatedChannels);
        }
        final HashMap<String, i1.a_2> _columnsCanonicalChannelsMaster = new HashMap<String, i1.a_2>(28);
        _columnsCanonicalChannelsMaster.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsCanonicalChannelsMaster.put("countryCode", new i1.a_2(0, "countryCode", "TEXT", null, true, 1));
        _columnsCanonicalChannelsMaster.put("regionCode", new i1.a_2(0, "regionCode", "TEXT", null, false, 1));
        _columnsCanonicalChannelsMaster.put("countyCode", new i1.a_2(0, "countyCode", "TEXT", null, false, 1));
        _columnsCanonicalChannelsMaster.put("canonicalName", new i1.a_2(0, "canonicalName", "TEXT", null, true, 1));
        _columnsCanonicalChannelsMaster.put("aliases", new i1.a_2(0, "aliases", "TEXT", null, true, 1));
        _columnsCanonicalChannelsMaster.put("epgChannelId", new i1.a_2(0, "epgChannelId", "TEXT", null, false, 1));
        _columnsCanonicalChannelsMaster.put("logoUrl", new i1.a_2(0, "logoUrl", "TEXT", null, false, 1));
        _columnsCanonicalChannelsMaster.put("category", new i1.a_2(0, "category", "TEXT", null, false, 1));
        _columnsCanonicalChannelsMaster.put("channelNumber", new i1.a_2(0, "channelNumber", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("isHdAvailable", new i1.a_2(0, "isHdAvailable", "INTEGER", null, true, 1));
        _columnsCanonicalChannelsMaster.put("is4kAvailable", new i1.a_2(0, "is4kAvailable", "INTEGER", null, true, 1));
        _columnsCanonicalChannelsMaster.put("sdStreamId", new i1.a_2(0, "sdStreamId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("hdStreamId", new i1.a_2(0, "hdStreamId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("fhdStreamId", new i1.a_2(0, "fhdStreamId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("fourKStreamId", new i1.a_2(0, "fourKStreamId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("epgStreamId", new i1.a_2(0, "epgStreamId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("sdServerId", new i1.a_2(0, "sdServerId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("hdServerId", new i1.a_2(0, "hdServerId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("fhdServerId", new i1.a_2(0, "fhdServerId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("fourKServerId", new i1.a_2(0, "fourKServerId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("epgServerId", new i1.a_2(0, "epgServerId", "INTEGER", null, false, 1));
        _columnsCanonicalChannelsMaster.put("providerEpgChannelId", new i1.a_2(0, "providerEpgChannelId", "TEXT", null, false, 1));
        _columnsCanonicalChannelsMaster.put("tvArchive", new i1.a_2(0, "tvArchive", "INTEGER", null, true, 1));
        _columnsCanonicalChannelsMaster.put("tvArchiveDuration", new i1.a_2(0, "tvArchiveDuration", "INTEGER", null, true, 1));
        _columnsCanonicalChannelsMaster.put("isAvailable", new i1.a_2(0, "isAvailable", "INTEGER", null, true, 1));
        _columnsCanonicalChannelsMaster.put("isLocationVisible", new i1.a_2(0, "isLocationVisible", "INTEGER", null, true, 1));
        _columnsCanonicalChannelsMaster.put("lastMatchedAt", new i1.a_2(0, "lastMatchedAt", "INTEGER", null, false, 1));
        final HashSet _foreignKeysCanonicalChannelsMaster = new HashSet(0);
        final HashSet<d_2> _indicesCanonicalChannelsMaster = new HashSet<d_2>(5);
        _indicesCanonicalChannelsMaster.add(new d_2("index_canonical_channels_master_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesCanonicalChannelsMaster.add(new d_2("index_canonical_channels_master_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        _indicesCanonicalChannelsMaster.add(new d_2("index_canonical_channels_master_canonicalName", false, Arrays.asList("canonicalName"), Arrays.asList("ASC")));
        // These two entries share a column set but differ in order, so both are needed and neither
        // stands in for the other.
        _indicesCanonicalChannelsMaster.add(new d_2("index_canonical_channels_master_countryCode_isAvailable_isLocationVisible_category", false, Arrays.asList("countryCode", "isAvailable", "isLocationVisible", "category"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesCanonicalChannelsMaster.add(new d_2("index_canonical_channels_master_countryCode_category_isAvailable_isLocationVisible", false, Arrays.asList("countryCode", "category", "isAvailable", "isLocationVisible"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final e_2 _infoCanonicalChannelsMaster = new e_2("canonical_channels_master", _columnsCanonicalChannelsMaster, _foreignKeysCanonicalChannelsMaster, _indicesCanonicalChannelsMaster);
        final e_2 _existingCanonicalChannelsMaster = e_2.a(db, "canonical_channels_master");
        if (!_infoCanonicalChannelsMaster.equals(_existingCanonicalChannelsMaster)) {
          return new y_2(false, "canonical_channels_master(com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity).\n"
                  + " Expected:\n" + _infoCanonicalChannelsMaster + "\n"
                  + " Found:\n" + _existingCanonicalChannelsMaster);
        }
        final HashMap<String, i1.a_2> _columnsProfiles = new HashMap<String, i1.a_2>(19);
        _columnsProfiles.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsProfiles.put("serverId", new i1.a_2(0, "serverId", "INTEGER", null, true, 1));
        _columnsProfiles.put("userId", new i1.a_2(0, "userId", "INTEGER", null, true, 1));
        _columnsProfiles.put("name", new i1.a_2(0, "name", "TEXT", null, true, 1));
        _columnsProfiles.put("avatarUrl", new i1.a_2(0, "avatarUrl", "TEXT", null, false, 1));
        _columnsProfiles.put("isKids", new i1.a_2(0, "isKids", "INTEGER", null, true, 1));
        _columnsProfiles.put("countryCode", new i1.a_2(0, "countryCode", "TEXT", null, false, 1));
        _columnsProfiles.put("regionCode", new i1.a_2(0, "regionCode", "TEXT", null, false, 1));
        _columnsProfiles.put("countyCode", new i1.a_2(0, "countyCode", "TEXT", null, false, 1));
        _columnsProfiles.put("primaryLocation", new i1.a_2(0, "primaryLocation", "TEXT", null, false, 1));
        _columnsProfiles.put("additionalLocations", new i1.a_2(0, "additionalLocations", "TEXT", null, false, 1));
        _columnsProfiles.put("createdAt", new i1.a_2(0, "createdAt", "TEXT", null, false, 1));
        _columnsProfiles.put("updatedAt", new i1.a_2(0, "updatedAt", "INTEGER", null, true, 1));
        _columnsProfiles.put("isActive", new i1.a_2(0, "isActive", "INTEGER", null, true, 1));
        _columnsProfiles.put("manageChannelsEnabled", new i1.a_2(0, "manageChannelsEnabled", "INTEGER", null, true, 1));
        _columnsProfiles.put("vodLanguage", new i1.a_2(0, "vodLanguage", "TEXT", null, false, 1));
        _columnsProfiles.put("appLanguage", new i1.a_2(0, "appLanguage", "TEXT", null, false, 1));
        _columnsProfiles.put("epgTimeshiftMinutes", new i1.a_2(0, "epgTimeshiftMinutes", "INTEGER", null, true, 1));
        _columnsProfiles.put("chatUsername", new i1.a_2(0, "chatUsername", "TEXT", null, false, 1));
        final HashSet _foreignKeysProfiles = new HashSet(0);
        final HashSet<d_2> _indicesProfiles = new HashSet<d_2>(2);
        // Unique, matching the one-profile-per-serverId index.
        _indicesProfiles.add(new d_2("index_profiles_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
        _indicesProfiles.add(new d_2("index_profiles_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final e_2 _infoProfiles = new e_2("profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final e_2 _existingProfiles = e_2.a(db, "profiles");
        if (!_infoProfiles.equals(_existingProfiles)) {
          return new y_2(false, "profiles(com.brivetor.xtreamplayer.database.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        final HashMap<String, i1.a_2> _columnsMovieWatchProgress = new HashMap<String, i1.a_2>(11);
        _columnsMovieWatchProgress.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsMovieWatchProgress.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsMovieWatchProgress.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, true, 1));
        _columnsMovieWatchProgress.put("streamId", new i1.a_2(0, "streamId", "INTEGER", null, true, 1));
        _columnsMovieWatchProgress.put("progressSeconds", new i1.a_2(0, "progressSeconds", "INTEGER", null, true, 1));
        _columnsMovieWatchProgress.put("durationSeconds", new i1.a_2(0, "durationSeconds", "INTEGER", null, true, 1));
        _columnsMovieWatchProgress.put("progressPercent", new i1.a_2(0, "progressPercent", "REAL", null, true, 1));
        _columnsMovieWatchProgress.put("title", new i1.a_2(0, "title", "TEXT", null, false, 1));
        _columnsMovieWatchProgress.put("posterPath", new i1.a_2(0, "posterPath", "TEXT", null, false, 1));
        _columnsMovieWatchProgress.put("backdropPath", new i1.a_2(0, "backdropPath", "TEXT", null, false, 1));
        _columnsMovieWatchProgress.put("lastWatched", new i1.a_2(0, "lastWatched", "INTEGER", null, true, 1));
        final HashSet _foreignKeysMovieWatchProgress = new HashSet(0);
        final HashSet<d_2> _indicesMovieWatchProgress = new HashSet<d_2>(3);
        _indicesMovieWatchProgress.add(new d_2("index_movie_watch_progress_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        // Unique, matching one progress row per (profileId, streamId).
        _indicesMovieWatchProgress.add(new d_2("index_movie_watch_progress_profileId_streamId", true, Arrays.asList("profileId", "streamId"), Arrays.asList("ASC", "ASC")));
        _indicesMovieWatchProgress.add(new d_2("index_movie_watch_progress_lastWatched", false, Arrays.asList("lastWatched"), Arrays.asList("ASC")));
        final e_2 _infoMovieWatchProgress = new e_2("movie_watch_progress", _columnsMovieWatchProgress, _foreignKeysMovieWatchProgress, _indicesMovieWatchProgress);
        final e_2 _existingMovieWatchProgress = e_2.a(db, "movie_watch_progress");
        if (!_infoMovieWatchProgress.equals(_existingMovieWatchProgress)) {
          return new y_2(false, "movie_watch_progress(com.brivetor.xtreamplayer.database.MovieWatchProgressEntity).\n"
                  + " Expected:\n" + _infoMovieWatchProgress + "\n"
                  + " Found:\n" + _existingMovieWatchProgress);
        }
        final HashMap<String, i1.a_2> _columnsSeriesWatchProgress = new HashMap<String, i1.a_2>(14);
        _columnsSeriesWatchProgress.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsSeriesWatchProgress.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsSeriesWatchProgress.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, true, 1));
        _columnsSeriesWatchProgress.put("seriesId", new i1.a_2(0, "seriesId", "INTEGER", null, true, 1));
        _columnsSeriesWatchProgress.put("streamId", new i1.a_2(0, "streamId", "INTEGER", null, true, 1));
        _columnsSeriesWatchProgress.put("seasonNumber", new i1.a_2(0, "seasonNumber", "INTEGER", null, false, 1));
        _columnsSeriesWatchProgress.put("episodeNumber", new i1.a_2(0, "episodeNumber", "INTEGER", null, false, 1));
        _columnsSeriesWatchProgress.put("progressSeconds", new i1.a_2(0, "progressSeconds", "INTEGER", null, true, 1));
        _columnsSeriesWatchProgress.put("durationSeconds", new i1.a_2(0, "durationSeconds", "INTEGER", null, true, 1));
        _columnsSeriesWatchProgress.put("progressPercent", new i1.a_2(0, "progressPercent", "REAL", null, true, 1));
        _columnsSeriesWatchProgress.put("title", new i1.a_2(0, "title", "TEXT", null, false, 1));
        _columnsSeriesWatchProgress.put("posterPath", new i1.a_2(0, "posterPath", "TEXT", null, false, 1));
        _columnsSeriesWatchProgress.put("backdropPath", new i1.a_2(0, "backdropPath", "TEXT", null, false, 1));
        _columnsSeriesWatchProgress.put("lastWatched", new i1.a_2(0, "lastWatched", "INTEGER", null, true, 1));
        final HashSet _foreignKeysSeriesWatchProgress = new HashSet(0);
        final HashSet<d_2> _indicesSeriesWatchProgress = new HashSet<d_2>(3);
        _indicesSeriesWatchProgress.add(new d_2("index_series_watch_progress_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        // Unique on (profileId, seriesId), matching the one-row-per-series rule.
        _indicesSeriesWatchProgress.add(new d_2("index_series_watch_progress_profileId_seriesId", true, Arrays.asList("profileId", "seriesId"), Arrays.asList("ASC", "ASC")));
        _indicesSeriesWatchProgress.add(new d_2("index_series_watch_progress_lastWatched", false, Arrays.asList("lastWatched"), Arrays.asList("ASC")));
        final e_2 _infoSeriesWatchProgress = new e_2("series_watch_progress", _columnsSeriesWatchProgress, _foreignKeysSeriesWatchProgress, _indicesSeriesWatchProgress);
        final e_2 _existingSeriesWatchProgress = e_2.a(db, "series_watch_progress");
        if (!_infoSeriesWatchProgress.equals(_existingSeriesWatchProgress)) {
          return new y_2(false, "series_watch_progress(com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity).\n"
                  + " Expected:\n" + _infoSeriesWatchProgress + "\n"
                  + " Found:\n" + _existingSeriesWatchProgress);
        }
        final HashMap<String, i1.a_2> _columnsTmdbEpisodes = new HashMap<String, i1.a_2>(11);
        _columnsTmdbEpisodes.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsTmdbEpisodes.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, true, 1));
        _columnsTmdbEpisodes.put("seasonNumber", new i1.a_2(0, "seasonNumber", "INTEGER", null, true, 1));
        _columnsTmdbEpisodes.put("episodeNumber", new i1.a_2(0, "episodeNumber", "INTEGER", null, true, 1));
        _columnsTmdbEpisodes.put("name", new i1.a_2(0, "name", "TEXT", null, false, 1));
        _columnsTmdbEpisodes.put("overview", new i1.a_2(0, "overview", "TEXT", null, false, 1));
        _columnsTmdbEpisodes.put("airDate", new i1.a_2(0, "airDate", "TEXT", null, false, 1));
        _columnsTmdbEpisodes.put("stillPath", new i1.a_2(0, "stillPath", "TEXT", null, false, 1));
        _columnsTmdbEpisodes.put("runtime", new i1.a_2(0, "runtime", "INTEGER", null, false, 1));
        _columnsTmdbEpisodes.put("voteAverage", new i1.a_2(0, "voteAverage", "REAL", null, false, 1));
        _columnsTmdbEpisodes.put("cachedAt", new i1.a_2(0, "cachedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysTmdbEpisodes = new HashSet(0);
        final HashSet<d_2> _indicesTmdbEpisodes = new HashSet<d_2>(2);
        // Unique three-column entry; the two-column entry after it is separate and non-unique.
        _indicesTmdbEpisodes.add(new d_2("index_tmdb_episodes_tmdbId_seasonNumber_episodeNumber", true, Arrays.asList("tmdbId", "seasonNumber", "episodeNumber"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesTmdbEpisodes.add(new d_2("index_tmdb_episodes_tmdbId_seasonNumber", false, Arrays.asList("tmdbId", "seasonNumber"), Arrays.asList("ASC", "ASC")));
        final e_2 _infoTmdbEpisodes = new e_2("tmdb_episodes", _columnsTmdbEpisodes, _foreignKeysTmdbEpisodes, _indicesTmdbEpisodes);
        final e_2 _existingTmdbEpisodes = e_2.a(db, "tmdb_episodes");
        if (!_infoTmdbEpisodes.equals(_existingTmdbEpisodes)) {
          return new y_2(false, "tmdb_episodes(com.brivetor.xtreamplayer.database.TmdbEpisodeEntity).\n"
                  + " Expected:\n" + _infoTmdbEpisodes + "\n"
                  + " Found:\n" + _existingTmdbEpisodes);
        }
        final HashMap<String, i1.a_2> _columnsChannelWatchHistory = new HashMap<String, i1.a_2>(8);
        _columnsChannelWatchHistory.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsChannelWatchHistory.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsChannelWatchHistory.put("streamId", new i1.a_2(0, "streamId", "INTEGER", null, true, 1));
        _columnsChannelWatchHistory.put("channelName", new i1.a_2(0, "channelName", "TEXT", null, true, 1));
        _columnsChannelWatchHistory.put("channelLogo", new i1.a_2(0, "channelLogo", "TEXT", null, false, 1));
        _columnsChannelWatchHistory.put("watchCount", new i1.a_2(0, "watchCount", "INTEGER", null, true, 1));
        _columnsChannelWatchHistory.put("totalSeconds", new i1.a_2(0, "totalSeconds", "INTEGER", null, true, 1));
        _columnsChannelWatchHistory.put("lastWatched", new i1.a_2(0, "lastWatched", "INTEGER", null, true, 1));
        final HashSet _foreignKeysChannelWatchHistory = new HashSet(0);
        final HashSet<d_2> _indicesChannelWatchHistory = new HashSet<d_2>(2);
        // Unique on (profileId, streamId), matching one history row per channel stream per
        // profile.
        _indicesChannelWatchHistory.add(new d_2("index_channel_watch_history_profileId_streamId", true, Arrays.asList("profileId", "streamId"), Arrays.asList("ASC", "ASC")));
        _indicesChannelWatchHistory.add(new d_2("index_channel_watch_history_profileId_watchCount", false, Arrays.asList("profileId", "watchCount"), Arrays.asList("ASC", "ASC")));
        final e_2 _infoChannelWatchHistory = new e_2("channel_watch_history", _columnsChannelWatchHistory, _foreignKeysChannelWatchHistory, _indicesChannelWatchHistory);
        final e_2 _existingChannelWatchHistory = e_2.a(db, "channel_watch_history");
        if (!_infoChannelWatchHistory.equals(_existingChannelWatchHistory)) {
          return new y_2(false, "channel_watch_history(com.brivetor.xtreamplayer.database.ChannelWatchHistoryEntity).\n"
                  + " Expected:\n" + _infoChannelWatchHistory + "\n"
                  + " Found:\n" + _existingChannelWatchHistory);
        }
        final HashMap<String, i1.a_2> _columnsPendingTitles = new HashMap<String, i1.a_2>(10);
        _columnsPendingTitles.put("streamId", new i1.a_2(1, "streamId", "INTEGER", null, true, 1));
        // Gets 2 as second key column after streamId.
        _columnsPendingTitles.put("providerId", new i1.a_2(2, "providerId", "INTEGER", null, true, 1));
        _columnsPendingTitles.put("name", new i1.a_2(0, "name", "TEXT", null, false, 1));
        _columnsPendingTitles.put("streamIcon", new i1.a_2(0, "streamIcon", "TEXT", null, false, 1));
        _columnsPendingTitles.put("containerExtension", new i1.a_2(0, "containerExtension", "TEXT", null, false, 1));
        _columnsPendingTitles.put("categoryId", new i1.a_2(0, "categoryId", "TEXT", null, false, 1));
        _columnsPendingTitles.put("contentType", new i1.a_2(0, "contentType", "TEXT", null, true, 1));
        _columnsPendingTitles.put("rating", new i1.a_2(0, "rating", "TEXT", null, false, 1));
        _columnsPendingTitles.put("added", new i1.a_2(0, "added", "TEXT", null, false, 1));
        _columnsPendingTitles.put("insertedAt", new i1.a_2(0, "insertedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysPendingTitles = new HashSet(0);
        final HashSet<d_2> _indicesPendingTitles = new HashSet<d_2>(4);
        _indicesPendingTitles.add(new d_2("index_pending_titles_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesPendingTitles.add(new d_2("index_pending_titles_contentType", false, Arrays.asList("contentType"), Arrays.asList("ASC")));
        _indicesPendingTitles.add(new d_2("index_pending_titles_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesPendingTitles.add(new d_2("index_pending_titles_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final e_2 _infoPendingTitles = new e_2("pending_titles", _columnsPendingTitles, _foreignKeysPendingTitles, _indicesPendingTitles);
        final e_2 _existingPendingTitles = e_2.a(db, "pending_titles");
        if (!_infoPendingTitles.equals(_existingPendingTitles)) {
          return new y_2(false, "pending_titles(com.brivetor.xtreamplayer.database.PendingTitleEntity).\n"
                  + " Expected:\n" + _infoPendingTitles + "\n"
                  + " Found:\n" + _existingPendingTitles);
        }
        final HashMap<String, i1.a_2> _columnsStoredTitles = new HashMap<String, i1.a_2>(10);
        _columnsStoredTitles.put("streamId", new i1.a_2(1, "streamId", "INTEGER", null, true, 1));
        // Gets 2 as second key column after streamId.
        _columnsStoredTitles.put("providerId", new i1.a_2(2, "providerId", "INTEGER", null, true, 1));
        _columnsStoredTitles.put("name", new i1.a_2(0, "name", "TEXT", null, false, 1));
        _columnsStoredTitles.put("streamIcon", new i1.a_2(0, "streamIcon", "TEXT", null, false, 1));
        _columnsStoredTitles.put("containerExtension", new i1.a_2(0, "containerExtension", "TEXT", null, false, 1));
        _columnsStoredTitles.put("categoryId", new i1.a_2(0, "categoryId", "TEXT", null, false, 1));
        _columnsStoredTitles.put("contentType", new i1.a_2(0, "contentType", "TEXT", null, true, 1));
        _columnsStoredTitles.put("enrichmentStatus", new i1.a_2(0, "enrichmentStatus", "TEXT", null, true, 1));
        _columnsStoredTitles.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, false, 1));
        _columnsStoredTitles.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysStoredTitles = new HashSet(0);
        final HashSet<d_2> _indicesStoredTitles = new HashSet<d_2>(4);
        _indicesStoredTitles.add(new d_2("index_stored_titles_contentType", false, Arrays.asList("contentType"), Arrays.asList("ASC")));
        _indicesStoredTitles.add(new d_2("index_stored_titles_enrichmentStatus", false, Arrays.asList("enrichmentStatus"), Arrays.asList("ASC")));
        _indicesStoredTitles.add(new d_2("index_stored_titles_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesStoredTitles.add(new d_2("index_stored_titles_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final e_2 _infoStoredTitles = new e_2("stored_titles", _columnsStoredTitles, _foreignKeysStoredTitles, _indicesStoredTitles);
        final e_2 _existingStoredTitles = e_2.a(db, "stored_titles");
        if (!_infoStoredTitles.equals(_existingStoredTitles)) {
          return new y_2(false, "stored_titles(com.brivetor.xtreamplayer.database.StoredTitleEntity).\n"
                  + " Expected:\n" + _infoStoredTitles + "\n"
                  + " Found:\n" + _existingStoredTitles);
        }
        final HashMap<String, i1.a_2> _columnsCachedRecommendations = new HashMap<String, i1.a_2>(6);
        _columnsCachedRecommendations.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsCachedRecommendations.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsCachedRecommendations.put("contentType", new i1.a_2(0, "contentType", "TEXT", null, true, 1));
        _columnsCachedRecommendations.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, true, 1));
        _columnsCachedRecommendations.put("position", new i1.a_2(0, "position", "INTEGER", null, true, 1));
        _columnsCachedRecommendations.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysCachedRecommendations = new HashSet(0);
        final HashSet<d_2> _indicesCachedRecommendations = new HashSet<d_2>(2);
        _indicesCachedRecommendations.add(new d_2("index_cached_recommendations_profileId_contentType", false, Arrays.asList("profileId", "contentType"), Arrays.asList("ASC", "ASC")));
        // Unique on (profileId, contentType, tmdbId), matching the create statement.
        _indicesCachedRecommendations.add(new d_2("index_cached_recommendations_profileId_contentType_tmdbId", true, Arrays.asList("profileId", "contentType", "tmdbId"), Arrays.asList("ASC", "ASC", "ASC")));
        final e_2 _infoCachedRecommendations = new e_2("cached_recommendations", _columnsCachedRecommendations, _foreignKeysCachedRecommendations, _indicesCachedRecommendations);
        final e_2 _existingCachedRecommendations = e_2.a(db, "cached_recommendations");
        if (!_infoCachedRecommendations.equals(_existingCachedRecommendations)) {
          return new y_2(false, "cached_recommendations(com.brivetor.xtreamplayer.database.CachedRecommendationEntity).\n"
                  + " Expected:\n" + _infoCachedRecommendations + "\n"
                  + " Found:\n" + _existingCachedRecommendations);
        }
        final HashMap<String, i1.a_2> _columnsContentPreferences = new HashMap<String, i1.a_2>(6);
        _columnsContentPreferences.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsContentPreferences.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsContentPreferences.put("contentType", new i1.a_2(0, "contentType", "TEXT", null, true, 1));
        _columnsContentPreferences.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, true, 1));
        _columnsContentPreferences.put("preference", new i1.a_2(0, "preference", "TEXT", null, true, 1));
        _columnsContentPreferences.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysContentPreferences = new HashSet(0);
        final HashSet<d_2> _indicesContentPreferences = new HashSet<d_2>(2);
        // Unique three-column entry for one preference per title per type per profile.
        _indicesContentPreferences.add(new d_2("index_content_preferences_profileId_contentType_tmdbId", true, Arrays.asList("profileId", "contentType", "tmdbId"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesContentPreferences.add(new d_2("index_content_preferences_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        final e_2 _infoContentPreferences = new e_2("content_preferences", _columnsContentPreferences, _foreignKeysContentPreferences, _indicesContentPreferences);
        final e_2 _existingContentPreferences = e_2.a(db, "content_preferences");
        if (!_infoContentPreferences.equals(_existingContentPreferences)) {
          return new y_2(false, "content_preferences(com.brivetor.xtreamplayer.database.ContentPreferenceEntity).\n"
                  + " Expected:\n" + _infoContentPreferences + "\n"
                  + " Found:\n" + _existingContentPreferences);
        }
        final HashMap<String, i1.a_2> _columnsSyncSizeLog = new HashMap<String, i1.a_2>(4);
        _columnsSyncSizeLog.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsSyncSizeLog.put("contentType", new i1.a_2(0, "contentType", "TEXT", null, true, 1));
        _columnsSyncSizeLog.put("responseSize", new i1.a_2(0, "responseSize", "INTEGER", null, true, 1));
        _columnsSyncSizeLog.put("syncedAt", new i1.a_2(0, "syncedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysSyncSizeLog = new HashSet(0);
        final HashSet<d_2> _indicesSyncSizeLog = new HashSet<d_2>(1);
        // Unique on contentType alone, matching the one-row-per-type cap.
        _indicesSyncSizeLog.add(new d_2("index_sync_size_log_contentType", true, Arrays.asList("contentType"), Arrays.asList("ASC")));
        final e_2 _infoSyncSizeLog = new e_2("sync_size_log", _columnsSyncSizeLog, _foreignKeysSyncSizeLog, _indicesSyncSizeLog);
        final e_2 _existingSyncSizeLog = e_2.a(db, "sync_size_log");
        if (!_infoSyncSizeLog.equals(_existingSyncSizeLog)) {
          return new y_2(false, "sync_size_log(com.brivetor.xtreamplayer.database.SyncSizeLogEntity).\n"
                  + " Expected:\n" + _infoSyncSizeLog + "\n"
                  + " Found:\n" + _existingSyncSizeLog);
        }
        final HashMap<String, i1.a_2> _columnsSeriesVersions = new HashMap<String, i1.a_2>(7);
        _columnsSeriesVersions.put("seriesId", new i1.a_2(1, "seriesId", "INTEGER", null, true, 1));
        // Gets 2 as second key column after seriesId.
        _columnsSeriesVersions.put("providerId", new i1.a_2(2, "providerId", "INTEGER", null, true, 1));
        _columnsSeriesVersions.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, false, 1));
        _columnsSeriesVersions.put("countryCode", new i1.a_2(0, "countryCode", "TEXT", null, false, 1));
        _columnsSeriesVersions.put("baseTitle", new i1.a_2(0, "baseTitle", "TEXT", null, true, 1));
        _columnsSeriesVersions.put("originalName", new i1.a_2(0, "originalName", "TEXT", null, false, 1));
        _columnsSeriesVersions.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysSeriesVersions = new HashSet(0);
        final HashSet<d_2> _indicesSeriesVersions = new HashSet<d_2>(4);
        _indicesSeriesVersions.add(new d_2("index_series_versions_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        _indicesSeriesVersions.add(new d_2("index_series_versions_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesSeriesVersions.add(new d_2("index_series_versions_baseTitle", false, Arrays.asList("baseTitle"), Arrays.asList("ASC")));
        _indicesSeriesVersions.add(new d_2("index_series_versions_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final e_2 _infoSeriesVersions = new e_2("series_versions", _columnsSeriesVersions, _foreignKeysSeriesVersions, _indicesSeriesVersions);
        final e_2 _existingSeriesVersions = e_2.a(db, "series_versions");
        if (!_infoSeriesVersions.equals(_existingSeriesVersions)) {
          return new y_2(false, "series_versions(com.brivetor.xtreamplayer.database.SeriesVersionEntity).\n"
                  + " Expected:\n" + _infoSeriesVersions + "\n"
                  + " Found:\n" + _existingSeriesVersions);
        }
        final HashMap<String, i1.a_2> _columnsFilteredSeries = new HashMap<String, i1.a_2>(28);
        _columnsFilteredSeries.put("seriesId", new i1.a_2(1, "seriesId", "INTEGER", null, true, 1));
        // Gets 2 as second key column after seriesId.
        _columnsFilteredSeries.put("providerId", new i1.a_2(2, "providerId", "INTEGER", null, true, 1));
        _columnsFilteredSeries.put("baseTitle", new i1.a_2(0, "baseTitle", "TEXT", null, true, 1));
        _columnsFilteredSeries.put("countryCode", new i1.a_2(0, "countryCode", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, false, 1));
        _columnsFilteredSeries.put("name", new i1.a_2(0, "name", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("overview", new i1.a_2(0, "overview", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("posterPath", new i1.a_2(0, "posterPath", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("backdropPath", new i1.a_2(0, "backdropPath", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("logoPath", new i1.a_2(0, "logoPath", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("firstAirDate", new i1.a_2(0, "firstAirDate", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("voteAverage", new i1.a_2(0, "voteAverage", "REAL", null, false, 1));
        _columnsFilteredSeries.put("popularity", new i1.a_2(0, "popularity", "REAL", null, false, 1));
        _columnsFilteredSeries.put("genres", new i1.a_2(0, "genres", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("castMembers", new i1.a_2(0, "castMembers", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("createdBy", new i1.a_2(0, "createdBy", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("trailerUrl", new i1.a_2(0, "trailerUrl", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("numberOfSeasons", new i1.a_2(0, "numberOfSeasons", "INTEGER", null, false, 1));
        _columnsFilteredSeries.put("numberOfEpisodes", new i1.a_2(0, "numberOfEpisodes", "INTEGER", null, false, 1));
        _columnsFilteredSeries.put("originalLanguage", new i1.a_2(0, "originalLanguage", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("flatrateProviders", new i1.a_2(0, "flatrateProviders", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("certification", new i1.a_2(0, "certification", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("keywords", new i1.a_2(0, "keywords", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("subGenre", new i1.a_2(0, "subGenre", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("contentVector", new i1.a_2(0, "contentVector", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("providerCover", new i1.a_2(0, "providerCover", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("categoryId", new i1.a_2(0, "categoryId", "TEXT", null, false, 1));
        _columnsFilteredSeries.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysFilteredSeries = new HashSet(0);
        final HashSet<d_2> _indicesFilteredSeries = new HashSet<d_2>(4);
        _indicesFilteredSeries.add(new d_2("index_filtered_series_baseTitle", false, Arrays.asList("baseTitle"), Arrays.asList("ASC")));
        _indicesFilteredSeries.add(new d_2("index_filtered_series_popularity", false, Arrays.asList("popularity"), Arrays.asList("ASC")));
        _indicesFilteredSeries.add(new d_2("index_filtered_series_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesFilteredSeries.add(new d_2("index_filtered_series_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final e_2 _infoFilteredSeries = new e_2("filtered_series", _columnsFilteredSeries, _foreignKeysFilteredSeries, _indicesFilteredSeries);
        final e_2 _existingFilteredSeries = e_2.a(db, "filtered_series");
        if (!_infoFilteredSeries.equals(_existingFilteredSeries)) {
          return new y_2(false, "filtered_series(com.brivetor.xtreamplayer.database.FilteredSeriesEntity).\n"
                  + " Expected:\n" + _infoFilteredSeries + "\n"
                  + " Found:\n" + _existingFilteredSeries);
        }
        final HashMap<String, i1.a_2> _columnsMovieVersions = new HashMap<String, i1.a_2>(7);
        _columnsMovieVersions.put("streamId", new i1.a_2(1, "streamId", "INTEGER", null, true, 1));
        // Gets 2 as second key column after streamId.
        _columnsMovieVersions.put("providerId", new i1.a_2(2, "providerId", "INTEGER", null, true, 1));
        _columnsMovieVersions.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, false, 1));
        _columnsMovieVersions.put("countryCode", new i1.a_2(0, "countryCode", "TEXT", null, false, 1));
        _columnsMovieVersions.put("baseTitle", new i1.a_2(0, "baseTitle", "TEXT", null, true, 1));
        _columnsMovieVersions.put("originalName", new i1.a_2(0, "originalName", "TEXT", null, false, 1));
        _columnsMovieVersions.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysMovieVersions = new HashSet(0);
        final HashSet<d_2> _indicesMovieVersions = new HashSet<d_2>(4);
        _indicesMovieVersions.add(new d_2("index_movie_versions_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        _indicesMovieVersions.add(new d_2("index_movie_versions_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesMovieVersions.add(new d_2("index_movie_versions_baseTitle", false, Arrays.asList("baseTitle"), Arrays.asList("ASC")));
        _indicesMovieVersions.add(new d_2("index_movie_versions_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final e_2 _infoMovieVersions = new e_2("movie_versions", _columnsMovieVersions, _foreignKeysMovieVersions, _indicesMovieVersions);
        final e_2 _existingMovieVersions = e_2.a(db, "movie_versions");
        if (!_infoMovieVersions.equals(_existingMovieVersions)) {
          return new y_2(false, "movie_versions(com.brivetor.xtreamplayer.database.MovieVersionEntity).\n"
                  + " Expected:\n" + _infoMovieVersions + "\n"
                  + " Found:\n" + _existingMovieVersions);
        }
        final HashMap<String, i1.a_2> _columnsFilteredMovies = new HashMap<String, i1.a_2>(28);
        _columnsFilteredMovies.put("streamId", new i1.a_2(1, "streamId", "INTEGER", null, true, 1));
        // Gets 2 as second key column after streamId.
        _columnsFilteredMovies.put("providerId", new i1.a_2(2, "providerId", "INTEGER", null, true, 1));
        _columnsFilteredMovies.put("baseTitle", new i1.a_2(0, "baseTitle", "TEXT", null, true, 1));
        _columnsFilteredMovies.put("countryCode", new i1.a_2(0, "countryCode", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, false, 1));
        _columnsFilteredMovies.put("title", new i1.a_2(0, "title", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("overview", new i1.a_2(0, "overview", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("posterPath", new i1.a_2(0, "posterPath", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("backdropPath", new i1.a_2(0, "backdropPath", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("logoPath", new i1.a_2(0, "logoPath", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("releaseDate", new i1.a_2(0, "releaseDate", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("runtime", new i1.a_2(0, "runtime", "INTEGER", null, false, 1));
        _columnsFilteredMovies.put("voteAverage", new i1.a_2(0, "voteAverage", "REAL", null, false, 1));
        _columnsFilteredMovies.put("popularity", new i1.a_2(0, "popularity", "REAL", null, false, 1));
        _columnsFilteredMovies.put("genres", new i1.a_2(0, "genres", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("castMembers", new i1.a_2(0, "castMembers", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("director", new i1.a_2(0, "director", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("trailerUrl", new i1.a_2(0, "trailerUrl", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("originalLanguage", new i1.a_2(0, "originalLanguage", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("flatrateProviders", new i1.a_2(0, "flatrateProviders", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("certification", new i1.a_2(0, "certification", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("keywords", new i1.a_2(0, "keywords", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("subGenre", new i1.a_2(0, "subGenre", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("contentVector", new i1.a_2(0, "contentVector", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("providerIcon", new i1.a_2(0, "providerIcon", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("containerExtension", new i1.a_2(0, "containerExtension", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("categoryId", new i1.a_2(0, "categoryId", "TEXT", null, false, 1));
        _columnsFilteredMovies.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysFilteredMovies = new HashSet(0);
        final HashSet<d_2> _indicesFilteredMovies = new HashSet<d_2>(4);
        _indicesFilteredMovies.add(new d_2("index_filtered_movies_baseTitle", false, Arrays.asList("baseTitle"), Arrays.asList("ASC")));
        _indicesFilteredMovies.add(new d_2("index_filtered_movies_popularity", false, Arrays.asList("popularity"), Arrays.asList("ASC")));
        _indicesFilteredMovies.add(new d_2("index_filtered_movies_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesFilteredMovies.add(new d_2("index_filtered_movies_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final e_2 _infoFilteredMovies = new e_2("filtered_movies", _columnsFilteredMovies, _foreignKeysFilteredMovies, _indicesFilteredMovies);
        final e_2 _existingFilteredMovies = e_2.a(db, "filtered_movies");
        if (!_infoFilteredMovies.equals(_existingFilteredMovies)) {
          return new y_2(false, "filtered_movies(com.brivetor.xtreamplayer.database.FilteredMovieEntity).\n"
                  + " Expected:\n" + _infoFilteredMovies + "\n"
                  + " Found:\n" + _existingFilteredMovies);
        }
        final HashMap<String, i1.a_2> _columnsSeriesEpisodes = new HashMap<String, i1.a_2>(11);
        _columnsSeriesEpisodes.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsSeriesEpisodes.put("seriesId", new i1.a_2(0, "seriesId", "INTEGER", null, true, 1));
        _columnsSeriesEpisodes.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, false, 1));
        _columnsSeriesEpisodes.put("seasonNumber", new i1.a_2(0, "seasonNumber", "INTEGER", null, true, 1));
        _columnsSeriesEpisodes.put("episodeNumber", new i1.a_2(0, "episodeNumber", "INTEGER", null, true, 1));
        _columnsSeriesEpisodes.put("streamId", new i1.a_2(0, "streamId", "INTEGER", null, true, 1));
        _columnsSeriesEpisodes.put("title", new i1.a_2(0, "title", "TEXT", null, false, 1));
        _columnsSeriesEpisodes.put("containerExtension", new i1.a_2(0, "containerExtension", "TEXT", null, false, 1));
        _columnsSeriesEpisodes.put("addedDate", new i1.a_2(0, "addedDate", "TEXT", null, false, 1));
        _columnsSeriesEpisodes.put("durationSecs", new i1.a_2(0, "durationSecs", "INTEGER", null, false, 1));
        _columnsSeriesEpisodes.put("cachedAt", new i1.a_2(0, "cachedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysSeriesEpisodes = new HashSet(0);
        final HashSet<d_2> _indicesSeriesEpisodes = new HashSet<d_2>(3);
        _indicesSeriesEpisodes.add(new d_2("index_series_episodes_seriesId", false, Arrays.asList("seriesId"), Arrays.asList("ASC")));
        _indicesSeriesEpisodes.add(new d_2("index_series_episodes_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        // Unique on (seriesId, seasonNumber, episodeNumber); the other two entries are plain
        // indexes.
        _indicesSeriesEpisodes.add(new d_2("index_series_episodes_seriesId_seasonNumber_episodeNumber", true, Arrays.asList("seriesId", "seasonNumber", "episodeNumber"), Arrays.asList("ASC", "ASC", "ASC")));
        final e_2 _infoSeriesEpisodes = new e_2("series_episodes", _columnsSeriesEpisodes, _foreignKeysSeriesEpisodes, _indicesSeriesEpisodes);
        final e_2 _existingSeriesEpisodes = e_2.a(db, "series_episodes");
        if (!_infoSeriesEpisodes.equals(_existingSeriesEpisodes)) {
          return new y_2(false, "series_episodes(com.brivetor.xtreamplayer.database.SeriesEpisodeEntity).\n"
                  + " Expected:\n" + _infoSeriesEpisodes + "\n"
                  + " Found:\n" + _existingSeriesEpisodes);
        }
        final HashMap<String, i1.a_2> _columnsAgeClassifications = new HashMap<String, i1.a_2>(2);
        _columnsAgeClassifications.put("classification", new i1.a_2(1, "classification", "TEXT", null, true, 1));
        _columnsAgeClassifications.put("description", new i1.a_2(0, "description", "TEXT", null, true, 1));
        final HashSet _foreignKeysAgeClassifications = new HashSet(0);
        // Empty because age_classifications declares no index.
        final HashSet<d_2> _indicesAgeClassifications = new HashSet<d_2>(0);
        final e_2 _infoAgeClassifications = new e_2("age_classifications", _columnsAgeClassifications, _foreignKeysAgeClassifications, _indicesAgeClassifications);
        final e_2 _existingAgeClassifications = e_2.a(db, "age_classifications");
        if (!_infoAgeClassifications.equals(_existingAgeClassifications)) {
          return new y_2(false, "age_classifications(com.brivetor.xtreamplayer.database.AgeClassificationEntity).\n"
                  + " Expected:\n" + _infoAgeClassifications + "\n"
                  + " Found:\n" + _existingAgeClassifications);
        }
        final HashMap<String, i1.a_2> _columnsProviderTitleCache = new HashMap<String, i1.a_2>(5);
        // The three key columns take 1, 2 and 3 in the order of PRIMARY KEY(`providerId`,
        // `tmdbId`, `contentType`).
        _columnsProviderTitleCache.put("providerId", new i1.a_2(1, "providerId", "INTEGER", null, true, 1));
        _columnsProviderTitleCache.put("tmdbId", new i1.a_2(2, "tmdbId", "INTEGER", null, true, 1));
        _columnsProviderTitleCache.put("contentType", new i1.a_2(3, "contentType", "TEXT", null, true, 1));
        _columnsProviderTitleCache.put("subGenre", new i1.a_2(0, "subGenre", "TEXT", null, false, 1));
        _columnsProviderTitleCache.put("cachedAtMs", new i1.a_2(0, "cachedAtMs", "INTEGER", null, true, 1));
        final HashSet _foreignKeysProviderTitleCache = new HashSet(0);
        final HashSet<d_2> _indicesProviderTitleCache = new HashSet<d_2>(1);
        _indicesProviderTitleCache.add(new d_2("index_provider_title_cache_providerId", false, Arrays.asList("providerId"), Arrays.asList("ASC")));
        final e_2 _infoProviderTitleCache = new e_2("provider_title_cache", _columnsProviderTitleCache, _foreignKeysProviderTitleCache, _indicesProviderTitleCache);
        final e_2 _existingProviderTitleCache = e_2.a(db, "provider_title_cache");
        if (!_infoProviderTitleCache.equals(_existingProviderTitleCache)) {
          return new y_2(false, "provider_title_cache(com.brivetor.xtreamplayer.database.ProviderTitleCacheEntity).\n"
                  + " Expected:\n" + _infoProviderTitleCache + "\n"
                  + " Found:\n" + _existingProviderTitleCache);
        }
        final HashMap<String, i1.a_2> _columnsProviderCredentials = new HashMap<String, i1.a_2>(9);
        // Expected names use the same snake_case spelling as the create statement; renaming to
        // camelCase in only one place fails validation.
        _columnsProviderCredentials.put("server_id", new i1.a_2(1, "server_id", "INTEGER", null, true, 1));
        _columnsProviderCredentials.put("name", new i1.a_2(0, "name", "TEXT", null, true, 1));
        _columnsProviderCredentials.put("server_url", new i1.a_2(0, "server_url", "TEXT", null, true, 1));
        _columnsProviderCredentials.put("username", new i1.a_2(0, "username", "TEXT", null, true, 1));
        _columnsProviderCredentials.put("password", new i1.a_2(0, "password", "TEXT", null, true, 1));
        _columnsProviderCredentials.put("provider_type", new i1.a_2(0, "provider_type", "TEXT", null, true, 1));
        _columnsProviderCredentials.put("portal_url", new i1.a_2(0, "portal_url", "TEXT", null, false, 1));
        _columnsProviderCredentials.put("mac_address", new i1.a_2(0, "mac_address", "TEXT", null, false, 1));
        _columnsProviderCredentials.put("enabled", new i1.a_2(0, "enabled", "INTEGER", null, true, 1));
        final HashSet _foreignKeysProviderCredentials = new HashSet(0);
        // Empty because provider_credentials declares no index.
        final HashSet<d_2> _indicesProviderCredentials = new HashSet<d_2>(0);
        final e_2 _infoProviderCredentials = new e_2("provider_credentials", _columnsProviderCredentials, _foreignKeysProviderCredentials, _indicesProviderCredentials);
        final e_2 _existingProviderCredentials = e_2.a(db, "provider_credentials");
        if (!_infoProviderCredentials.equals(_existingProviderCredentials)) {
          return new y_2(false, "provider_credentials(com.brivetor.xtreamplayer.database.ProviderCredentialEntity).\n"
                  + " Expected:\n" + _infoProviderCredentials + "\n"
                  + " Found:\n" + _existingProviderCredentials);
        }
        final HashMap<String, i1.a_2> _columnsCategoryPreferences = new HashMap<String, i1.a_2>(7);
        _columnsCategoryPreferences.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsCategoryPreferences.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsCategoryPreferences.put("serverId", new i1.a_2(0, "serverId", "INTEGER", null, true, 1));
        _columnsCategoryPreferences.put("categoryName", new i1.a_2(0, "categoryName", "TEXT", null, true, 1));
        _columnsCategoryPreferences.put("isVisible", new i1.a_2(0, "isVisible", "INTEGER", null, true, 1));
        _columnsCategoryPreferences.put("sortOrder", new i1.a_2(0, "sortOrder", "INTEGER", null, true, 1));
        _columnsCategoryPreferences.put("updatedAt", new i1.a_2(0, "updatedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysCategoryPreferences = new HashSet(0);
        final HashSet<d_2> _indicesCategoryPreferences = new HashSet<d_2>(3);
        // Unique on (profileId, serverId, categoryName); the other two entries are plain indexes
        // over its leading columns.
        _indicesCategoryPreferences.add(new d_2("index_category_preferences_profileId_serverId_categoryName", true, Arrays.asList("profileId", "serverId", "categoryName"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesCategoryPreferences.add(new d_2("index_category_preferences_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        _indicesCategoryPreferences.add(new d_2("index_category_preferences_profileId_serverId", false, Arrays.asList("profileId", "serverId"), Arrays.asList("ASC", "ASC")));
        final e_2 _infoCategoryPreferences = new e_2("category_preferences", _columnsCategoryPreferences, _foreignKeysCategoryPreferences, _indicesCategoryPreferences);
        final e_2 _existingCategoryPreferences = e_2.a(db, "category_preferences");
        if (!_infoCategoryPreferences.equals(_existingCategoryPreferences)) {
          return new y_2(false, "category_preferences(com.brivetor.xtreamplayer.database.CategoryPreferenceEntity).\n"
                  + " Expected:\n" + _infoCategoryPreferences + "\n"
                  + " Found:\n" + _existingCategoryPreferences);
        }
        final HashMap<String, i1.a_2> _columnsChannelMatchPatterns = new HashMap<String, i1.a_2>(7);
        _columnsChannelMatchPatterns.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsChannelMatchPatterns.put("countryCode", new i1.a_2(0, "countryCode", "TEXT", null, true, 1));
        _columnsChannelMatchPatterns.put("countryName", new i1.a_2(0, "countryName", "TEXT", null, false, 1));
        _columnsChannelMatchPatterns.put("prefixes", new i1.a_2(0, "prefixes", "TEXT", null, true, 1));
        _columnsChannelMatchPatterns.put("suffixes", new i1.a_2(0, "suffixes", "TEXT", null, true, 1));
        _columnsChannelMatchPatterns.put("categoryPatterns", new i1.a_2(0, "categoryPatterns", "TEXT", null, true, 1));
        _columnsChannelMatchPatterns.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysChannelMatchPatterns = new HashSet(0);
        final HashSet<d_2> _indicesChannelMatchPatterns = new HashSet<d_2>(1);
        // Unique on countryCode, matching one pattern row per country.
        _indicesChannelMatchPatterns.add(new d_2("index_channel_match_patterns_countryCode", true, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        final e_2 _infoChannelMatchPatterns = new e_2("channel_match_patterns", _columnsChannelMatchPatterns, _foreignKeysChannelMatchPatterns, _indicesChannelMatchPatterns);
        final e_2 _existingChannelMatchPatterns = e_2.a(db, "channel_match_patterns");
        if (!_infoChannelMatchPatterns.equals(_existingChannelMatchPatterns)) {
          return new y_2(false, "channel_match_patterns(com.brivetor.xtreamplayer.database.ChannelMatchEntity).\n"
                  + " Expected:\n" + _infoChannelMatchPatterns + "\n"
                  + " Found:\n" + _existingChannelMatchPatterns);
        }
        final HashMap<String, i1.a_2> _columnsTv24ChannelsLocal = new HashMap<String, i1.a_2>(22);
        _columnsTv24ChannelsLocal.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsTv24ChannelsLocal.put("slug", new i1.a_2(0, "slug", "TEXT", null, true, 1));
        _columnsTv24ChannelsLocal.put("displayName", new i1.a_2(0, "displayName", "TEXT", null, true, 1));
        _columnsTv24ChannelsLocal.put("countryCode", new i1.a_2(0, "countryCode", "TEXT", null, true, 1));
        _columnsTv24ChannelsLocal.put("category", new i1.a_2(0, "category", "TEXT", null, false, 1));
        _columnsTv24ChannelsLocal.put("regionCode", new i1.a_2(0, "regionCode", "TEXT", null, false, 1));
        _columnsTv24ChannelsLocal.put("countyCode", new i1.a_2(0, "countyCode", "TEXT", null, false, 1));
        _columnsTv24ChannelsLocal.put("baseChannelId", new i1.a_2(0, "baseChannelId", "INTEGER", null, false, 1));
        _columnsTv24ChannelsLocal.put("baseSlug", new i1.a_2(0, "baseSlug", "TEXT", null, false, 1));
        _columnsTv24ChannelsLocal.put("channelNumber", new i1.a_2(0, "channelNumber", "INTEGER", null, false, 1));
        _columnsTv24ChannelsLocal.put("logoUrl", new i1.a_2(0, "logoUrl", "TEXT", null, false, 1));
        _columnsTv24ChannelsLocal.put("isHd", new i1.a_2(0, "isHd", "INTEGER", null, true, 1));
        _columnsTv24ChannelsLocal.put("aliases", new i1.a_2(0, "aliases", "TEXT", null, true, 1));
        _columnsTv24ChannelsLocal.put("sdStreamId", new i1.a_2(0, "sdStreamId", "INTEGER", null, false, 1));
        _columnsTv24ChannelsLocal.put("hdStreamId", new i1.a_2(0, "hdStreamId", "INTEGER", null, false, 1));
        _columnsTv24ChannelsLocal.put("fhdStreamId", new i1.a_2(0, "fhdStreamId", "INTEGER", null, false, 1));
        _columnsTv24ChannelsLocal.put("fourKStreamId", new i1.a_2(0, "fourKStreamId", "INTEGER", null, false, 1));
        _columnsTv24ChannelsLocal.put("epgStreamId", new i1.a_2(0, "epgStreamId", "INTEGER", null, false, 1));
        _columnsTv24ChannelsLocal.put("providerEpgChannelId", new i1.a_2(0, "providerEpgChannelId", "TEXT", null, false, 1));
        _columnsTv24ChannelsLocal.put("tvArchive", new i1.a_2(0, "tvArchive", "INTEGER", null, true, 1));
        _columnsTv24ChannelsLocal.put("tvArchiveDuration", new i1.a_2(0, "tvArchiveDuration", "INTEGER", null, true, 1));
        _columnsTv24ChannelsLocal.put("isAvailable", new i1.a_2(0, "isAvailable", "INTEGER", null, true, 1));
        final HashSet _foreignKeysTv24ChannelsLocal = new HashSet(0);
        final HashSet<d_2> _indicesTv24ChannelsLocal = new HashSet<d_2>(5);
        // Unique on slug, matching the create statement.
        _indicesTv24ChannelsLocal.add(new d_2("index_tv24_channels_local_slug", true, Arrays.asList("slug"), Arrays.asList("ASC")));
        _indicesTv24ChannelsLocal.add(new d_2("index_tv24_channels_local_countryCode", false, Arrays.asList("countryCode"), Arrays.asList("ASC")));
        _indicesTv24ChannelsLocal.add(new d_2("index_tv24_channels_local_regionCode", false, Arrays.asList("regionCode"), Arrays.asList("ASC")));
        _indicesTv24ChannelsLocal.add(new d_2("index_tv24_channels_local_countyCode", false, Arrays.asList("countyCode"), Arrays.asList("ASC")));
        _indicesTv24ChannelsLocal.add(new d_2("index_tv24_channels_local_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        final e_2 _infoTv24ChannelsLocal = new e_2("tv24_channels_local", _columnsTv24ChannelsLocal, _foreignKeysTv24ChannelsLocal, _indicesTv24ChannelsLocal);
        final e_2 _existingTv24ChannelsLocal = e_2.a(db, "tv24_channels_local");
        if (!_infoTv24ChannelsLocal.equals(_existingTv24ChannelsLocal)) {
          return new y_2(false, "tv24_channels_local(com.brivetor.xtreamplayer.database.Tv24ChannelEntity).\n"
                  + " Expected:\n" + _infoTv24ChannelsLocal + "\n"
                  + " Found:\n" + _existingTv24ChannelsLocal);
        }
        final HashMap<String, i1.a_2> _columnsTv24StreamMatches = new HashMap<String, i1.a_2>(9);
        _columnsTv24StreamMatches.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsTv24StreamMatches.put("tv24ChannelId", new i1.a_2(0, "tv24ChannelId", "INTEGER", null, true, 1));
        _columnsTv24StreamMatches.put("serverId", new i1.a_2(0, "serverId", "INTEGER", null, true, 1));
        _columnsTv24StreamMatches.put("providerName", new i1.a_2(0, "providerName", "TEXT", null, true, 1));
        _columnsTv24StreamMatches.put("streamId", new i1.a_2(0, "streamId", "INTEGER", null, true, 1));
        _columnsTv24StreamMatches.put("quality", new i1.a_2(0, "quality", "TEXT", null, true, 1));
        _columnsTv24StreamMatches.put("tvArchive", new i1.a_2(0, "tvArchive", "INTEGER", null, true, 1));
        _columnsTv24StreamMatches.put("tvArchiveDuration", new i1.a_2(0, "tvArchiveDuration", "INTEGER", null, true, 1));
        _columnsTv24StreamMatches.put("epgChannelId", new i1.a_2(0, "epgChannelId", "TEXT", null, false, 1));
        final HashSet _foreignKeysTv24StreamMatches = new HashSet(0);
        final HashSet<d_2> _indicesTv24StreamMatches = new HashSet<d_2>(2);
        _indicesTv24StreamMatches.add(new d_2("index_tv24_stream_matches_tv24ChannelId", false, Arrays.asList("tv24ChannelId"), Arrays.asList("ASC")));
        // Unique on (tv24ChannelId, streamId) without serverId, matching the create statement.
        _indicesTv24StreamMatches.add(new d_2("index_tv24_stream_matches_tv24ChannelId_streamId", true, Arrays.asList("tv24ChannelId", "streamId"), Arrays.asList("ASC", "ASC")));
        final e_2 _infoTv24StreamMatches = new e_2("tv24_stream_matches", _columnsTv24StreamMatches, _foreignKeysTv24StreamMatches, _indicesTv24StreamMatches);
        final e_2 _existingTv24StreamMatches = e_2.a(db, "tv24_stream_matches");
        if (!_infoTv24StreamMatches.equals(_existingTv24StreamMatches)) {
          return new y_2(false, "tv24_stream_matches(com.brivetor.xtreamplayer.database.Tv24StreamMatchEntity).\n"
                  + " Expected:\n" + _infoTv24StreamMatches + "\n"
                  + " Found:\n" + _existingTv24StreamMatches);
        }
        final HashMap<String, i1.a_2> _columnsFavouriteChannels = new HashMap<String, i1.a_2>(5);
        _columnsFavouriteChannels.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsFavouriteChannels.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsFavouriteChannels.put("channelName", new i1.a_2(0, "channelName", "TEXT", null, true, 1));
        _columnsFavouriteChannels.put("addedAt", new i1.a_2(0, "addedAt", "INTEGER", null, true, 1));
        _columnsFavouriteChannels.put("sortOrder", new i1.a_2(0, "sortOrder", "INTEGER", null, true, 1));
        final HashSet _foreignKeysFavouriteChannels = new HashSet(0);
        final HashSet<d_2> _indicesFavouriteChannels = new HashSet<d_2>(2);
        // Unique on (profileId, channelName).
        _indicesFavouriteChannels.add(new d_2("index_favourite_channels_profileId_channelName", true, Arrays.asList("profileId", "channelName"), Arrays.asList("ASC", "ASC")));
        _indicesFavouriteChannels.add(new d_2("index_favourite_channels_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        final e_2 _infoFavouriteChannels = new e_2("favourite_channels", _columnsFavouriteChannels, _foreignKeysFavouriteChannels, _indicesFavouriteChannels);
        final e_2 _existingFavouriteChannels = e_2.a(db, "favourite_channels");
        if (!_infoFavouriteChannels.equals(_existingFavouriteChannels)) {
          return new y_2(false, "favourite_channels(com.brivetor.xtreamplayer.database.FavouriteChannelEntity).\n"
                  + " Expected:\n" + _infoFavouriteChannels + "\n"
                  + " Found:\n" + _existingFavouriteChannels);
        }
        final HashMap<String, i1.a_2> _columnsReminders = new HashMap<String, i1.a_2>(8);
        _columnsReminders.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsReminders.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsReminders.put("channelName", new i1.a_2(0, "channelName", "TEXT", null, true, 1));
        _columnsReminders.put("programTitle", new i1.a_2(0, "programTitle", "TEXT", null, true, 1));
        _columnsReminders.put("programDescription", new i1.a_2(0, "programDescription", "TEXT", null, false, 1));
        _columnsReminders.put("programStartTimestamp", new i1.a_2(0, "programStartTimestamp", "INTEGER", null, true, 1));
        _columnsReminders.put("programEndTimestamp", new i1.a_2(0, "programEndTimestamp", "INTEGER", null, true, 1));
        _columnsReminders.put("addedAt", new i1.a_2(0, "addedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysReminders = new HashSet(0);
        final HashSet<d_2> _indicesReminders = new HashSet<d_2>(2);
        _indicesReminders.add(new d_2("index_reminders_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        // Unique on (profileId, channelName, programStartTimestamp).
        _indicesReminders.add(new d_2("index_reminders_profileId_channelName_programStartTimestamp", true, Arrays.asList("profileId", "channelName", "programStartTimestamp"), Arrays.asList("ASC", "ASC", "ASC")));
        final e_2 _infoReminders = new e_2("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders);
        final e_2 _existingReminders = e_2.a(db, "reminders");
        if (!_infoReminders.equals(_existingReminders)) {
          return new y_2(false, "reminders(com.brivetor.xtreamplayer.database.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminders + "\n"
                  + " Found:\n" + _existingReminders);
        }
        final HashMap<String, i1.a_2> _columnsRecordings = new HashMap<String, i1.a_2>(15);
        _columnsRecordings.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsRecordings.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsRecordings.put("channelName", new i1.a_2(0, "channelName", "TEXT", null, true, 1));
        _columnsRecordings.put("programTitle", new i1.a_2(0, "programTitle", "TEXT", null, true, 1));
        _columnsRecordings.put("programDescription", new i1.a_2(0, "programDescription", "TEXT", null, false, 1));
        _columnsRecordings.put("programStartTimestamp", new i1.a_2(0, "programStartTimestamp", "INTEGER", null, true, 1));
        _columnsRecordings.put("programEndTimestamp", new i1.a_2(0, "programEndTimestamp", "INTEGER", null, true, 1));
        _columnsRecordings.put("status", new i1.a_2(0, "status", "TEXT", null, true, 1));
        _columnsRecordings.put("addedAt", new i1.a_2(0, "addedAt", "INTEGER", null, true, 1));
        _columnsRecordings.put("streamId", new i1.a_2(0, "streamId", "INTEGER", null, false, 1));
        _columnsRecordings.put("streamUrl", new i1.a_2(0, "streamUrl", "TEXT", null, false, 1));
        _columnsRecordings.put("filePath", new i1.a_2(0, "filePath", "TEXT", null, false, 1));
        _columnsRecordings.put("serverUrl", new i1.a_2(0, "serverUrl", "TEXT", null, false, 1));
        _columnsRecordings.put("username", new i1.a_2(0, "username", "TEXT", null, false, 1));
        _columnsRecordings.put("password", new i1.a_2(0, "password", "TEXT", null, false, 1));
        final HashSet _foreignKeysRecordings = new HashSet(0);
        final HashSet<d_2> _indicesRecordings = new HashSet<d_2>(2);
        _indicesRecordings.add(new d_2("index_recordings_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        // Same unique key as reminders.
        _indicesRecordings.add(new d_2("index_recordings_profileId_channelName_programStartTimestamp", true, Arrays.asList("profileId", "channelName", "programStartTimestamp"), Arrays.asList("ASC", "ASC", "ASC")));
        final e_2 _infoRecordings = new e_2("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
        final e_2 _existingRecordings = e_2.a(db, "recordings");
        if (!_infoRecordings.equals(_existingRecordings)) {
          return new y_2(false, "recordings(com.brivetor.xtreamplayer.database.RecordingEntity).\n"
                  + " Expected:\n" + _infoRecordings + "\n"
                  + " Found:\n" + _existingRecordings);
        }
        final HashMap<String, i1.a_2> _columnsRecommendationImpressions = new HashMap<String, i1.a_2>(6);
        _columnsRecommendationImpressions.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsRecommendationImpressions.put("profileId", new i1.a_2(0, "profileId", "INTEGER", null, true, 1));
        _columnsRecommendationImpressions.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, true, 1));
        _columnsRecommendationImpressions.put("contentType", new i1.a_2(0, "contentType", "TEXT", null, true, 1));
        _columnsRecommendationImpressions.put("impressionCount", new i1.a_2(0, "impressionCount", "INTEGER", null, true, 1));
        _columnsRecommendationImpressions.put("lastShown", new i1.a_2(0, "lastShown", "INTEGER", null, true, 1));
        final HashSet _foreignKeysRecommendationImpressions = new HashSet(0);
        final HashSet<d_2> _indicesRecommendationImpressions = new HashSet<d_2>(1);
        // Unique on (profileId, tmdbId), without contentType.
        _indicesRecommendationImpressions.add(new d_2("index_recommendation_impressions_profileId_tmdbId", true, Arrays.asList("profileId", "tmdbId"), Arrays.asList("ASC", "ASC")));
        final e_2 _infoRecommendationImpressions = new e_2("recommendation_impressions", _columnsRecommendationImpressions, _foreignKeysRecommendationImpressions, _indicesRecommendationImpressions);
        final e_2 _existingRecommendationImpressions = e_2.a(db, "recommendation_impressions");
        if (!_infoRecommendationImpressions.equals(_existingRecommendationImpressions)) {
          return new y_2(false, "recommendation_impressions(com.brivetor.xtreamplayer.database.RecommendationImpressionEntity).\n"
                  + " Expected:\n" + _infoRecommendationImpressions + "\n"
                  + " Found:\n" + _existingRecommendationImpressions);
        }
        final HashMap<String, i1.a_2> _columnsTranslatedSynopses = new HashMap<String, i1.a_2>(6);
        // Key positions 1, 2 and 3 follow PRIMARY KEY(`tmdbId`, `contentType`, `languageCode`).
        _columnsTranslatedSynopses.put("tmdbId", new i1.a_2(1, "tmdbId", "INTEGER", null, true, 1));
        _columnsTranslatedSynopses.put("contentType", new i1.a_2(2, "contentType", "TEXT", null, true, 1));
        _columnsTranslatedSynopses.put("languageCode", new i1.a_2(3, "languageCode", "TEXT", null, true, 1));
        _columnsTranslatedSynopses.put("title", new i1.a_2(0, "title", "TEXT", null, false, 1));
        _columnsTranslatedSynopses.put("overview", new i1.a_2(0, "overview", "TEXT", null, false, 1));
        _columnsTranslatedSynopses.put("cachedAt", new i1.a_2(0, "cachedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysTranslatedSynopses = new HashSet(0);
        final HashSet<d_2> _indicesTranslatedSynopses = new HashSet<d_2>(1);
        _indicesTranslatedSynopses.add(new d_2("index_translated_synopses_languageCode", false, Arrays.asList("languageCode"), Arrays.asList("ASC")));
        final e_2 _infoTranslatedSynopses = new e_2("translated_synopses", _columnsTranslatedSynopses, _foreignKeysTranslatedSynopses, _indicesTranslatedSynopses);
        final e_2 _existingTranslatedSynopses = e_2.a(db, "translated_synopses");
        if (!_infoTranslatedSynopses.equals(_existingTranslatedSynopses)) {
          return new y_2(false, "translated_synopses(com.brivetor.xtreamplayer.database.TranslatedSynopsisEntity).\n"
                  + " Expected:\n" + _infoTranslatedSynopses + "\n"
                  + " Found:\n" + _existingTranslatedSynopses);
        }
        final HashMap<String, i1.a_2> _columnsWatchlist = new HashMap<String, i1.a_2>(11);
        // Key positions 1, 2 and 3 follow PRIMARY KEY(`profileId`, `tmdbId`, `contentType`).
        _columnsWatchlist.put("profileId", new i1.a_2(1, "profileId", "INTEGER", null, true, 1));
        _columnsWatchlist.put("tmdbId", new i1.a_2(2, "tmdbId", "INTEGER", null, true, 1));
        _columnsWatchlist.put("contentType", new i1.a_2(3, "contentType", "TEXT", null, true, 1));
        _columnsWatchlist.put("streamId", new i1.a_2(0, "streamId", "INTEGER", null, true, 1));
        _columnsWatchlist.put("seriesId", new i1.a_2(0, "seriesId", "INTEGER", null, false, 1));
        _columnsWatchlist.put("title", new i1.a_2(0, "title", "TEXT", null, false, 1));
        _columnsWatchlist.put("posterPath", new i1.a_2(0, "posterPath", "TEXT", null, false, 1));
        _columnsWatchlist.put("backdropPath", new i1.a_2(0, "backdropPath", "TEXT", null, false, 1));
        _columnsWatchlist.put("lastKnownSeason", new i1.a_2(0, "lastKnownSeason", "INTEGER", null, false, 1));
        _columnsWatchlist.put("lastKnownEpisode", new i1.a_2(0, "lastKnownEpisode", "INTEGER", null, false, 1));
        _columnsWatchlist.put("addedAt", new i1.a_2(0, "addedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysWatchlist = new HashSet(0);
        final HashSet<d_2> _indicesWatchlist = new HashSet<d_2>(3);
        _indicesWatchlist.add(new d_2("index_watchlist_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        _indicesWatchlist.add(new d_2("index_watchlist_tmdbId", false, Arrays.asList("tmdbId"), Arrays.asList("ASC")));
        _indicesWatchlist.add(new d_2("index_watchlist_contentType", false, Arrays.asList("contentType"), Arrays.asList("ASC")));
        final e_2 _infoWatchlist = new e_2("watchlist", _columnsWatchlist, _foreignKeysWatchlist, _indicesWatchlist);
        final e_2 _existingWatchlist = e_2.a(db, "watchlist");
        if (!_infoWatchlist.equals(_existingWatchlist)) {
          return new y_2(false, "watchlist(com.brivetor.xtreamplayer.database.WatchlistEntity).\n"
                  + " Expected:\n" + _infoWatchlist + "\n"
                  + " Found:\n" + _existingWatchlist);
        }
        final HashMap<String, i1.a_2> _columnsSubGenreScores = new HashMap<String, i1.a_2>(5);
        // Key positions 1, 2 and 3 follow PRIMARY KEY(`profileId`, `subGenre`, `contentType`).
        _columnsSubGenreScores.put("profileId", new i1.a_2(1, "profileId", "INTEGER", null, true, 1));
        _columnsSubGenreScores.put("subGenre", new i1.a_2(2, "subGenre", "TEXT", null, true, 1));
        _columnsSubGenreScores.put("contentType", new i1.a_2(3, "contentType", "TEXT", null, true, 1));
        _columnsSubGenreScores.put("score", new i1.a_2(0, "score", "REAL", null, true, 1));
        _columnsSubGenreScores.put("lastUpdated", new i1.a_2(0, "lastUpdated", "INTEGER", null, true, 1));
        final HashSet _foreignKeysSubGenreScores = new HashSet(0);
        // Empty because sub_genre_scores declares no index.
        final HashSet<d_2> _indicesSubGenreScores = new HashSet<d_2>(0);
        final e_2 _infoSubGenreScores = new e_2("sub_genre_scores", _columnsSubGenreScores, _foreignKeysSubGenreScores, _indicesSubGenreScores);
        final e_2 _existingSubGenreScores = e_2.a(db, "sub_genre_scores");
        if (!_infoSubGenreScores.equals(_existingSubGenreScores)) {
          return new y_2(false, "sub_genre_scores(com.brivetor.xtreamplayer.database.SubGenreScoreEntity).\n"
                  + " Expected:\n" + _infoSubGenreScores + "\n"
                  + " Found:\n" + _existingSubGenreScores);
        }
        final HashMap<String, i1.a_2> _columnsViewellaTitleCache = new HashMap<String, i1.a_2>(15);
        _columnsViewellaTitleCache.put("id", new i1.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsViewellaTitleCache.put("contentType", new i1.a_2(0, "contentType", "TEXT", null, true, 1));
        _columnsViewellaTitleCache.put("tmdbId", new i1.a_2(0, "tmdbId", "INTEGER", null, true, 1));
        _columnsViewellaTitleCache.put("title", new i1.a_2(0, "title", "TEXT", null, true, 1));
        _columnsViewellaTitleCache.put("posterPath", new i1.a_2(0, "posterPath", "TEXT", null, false, 1));
        _columnsViewellaTitleCache.put("backdropPath", new i1.a_2(0, "backdropPath", "TEXT", null, false, 1));
        _columnsViewellaTitleCache.put("year", new i1.a_2(0, "year", "TEXT", null, false, 1));
        _columnsViewellaTitleCache.put("rating", new i1.a_2(0, "rating", "REAL", null, false, 1));
        _columnsViewellaTitleCache.put("popularity", new i1.a_2(0, "popularity", "REAL", null, false, 1));
        _columnsViewellaTitleCache.put("certification", new i1.a_2(0, "certification", "TEXT", null, false, 1));
        _columnsViewellaTitleCache.put("subGenre", new i1.a_2(0, "subGenre", "TEXT", null, false, 1));
        _columnsViewellaTitleCache.put("synopsis", new i1.a_2(0, "synopsis", "TEXT", null, false, 1));
        _columnsViewellaTitleCache.put("logoPath", new i1.a_2(0, "logoPath", "TEXT", null, false, 1));
        _columnsViewellaTitleCache.put("trailerUrl", new i1.a_2(0, "trailerUrl", "TEXT", null, false, 1));
        _columnsViewellaTitleCache.put("lastSeenAt", new i1.a_2(0, "lastSeenAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysViewellaTitleCache = new HashSet(0);
        final HashSet<d_2> _indicesViewellaTitleCache = new HashSet<d_2>(2);
        // Unique on (contentType, tmdbId); the lastSeenAt entry is a plain index.
        _indicesViewellaTitleCache.add(new d_2("index_viewella_title_cache_contentType_tmdbId", true, Arrays.asList("contentType", "tmdbId"), Arrays.asList("ASC", "ASC")));
        _indicesViewellaTitleCache.add(new d_2("index_viewella_title_cache_lastSeenAt", false, Arrays.asList("lastSeenAt"), Arrays.asList("ASC")));
        final e_2 _infoViewellaTitleCache = new e_2("viewella_title_cache", _columnsViewellaTitleCache, _foreignKeysViewellaTitleCache, _indicesViewellaTitleCache);
        final e_2 _existingViewellaTitleCache = e_2.a(db, "viewella_title_cache");
        if (!_infoViewellaTitleCache.equals(_existingViewellaTitleCache)) {
          return new y_2(false, "viewella_title_cache(com.brivetor.xtreamplayer.database.ViewellaTitleCacheEntity).\n"
                  + " Expected:\n" + _infoViewellaTitleCache + "\n"
                  + " Found:\n" + _existingViewellaTitleCache);
        }
        final HashMap<String, i1.a_2> _columnsSeriesVersionCache = new HashMap<String, i1.a_2>(4);
        // tmdbId is the sole key column, hence 1.
        _columnsSeriesVersionCache.put("tmdbId", new i1.a_2(1, "tmdbId", "INTEGER", null, true, 1));
        _columnsSeriesVersionCache.put("versionIdsJson", new i1.a_2(0, "versionIdsJson", "TEXT", null, true, 1));
        _columnsSeriesVersionCache.put("versionsJson", new i1.a_2(0, "versionsJson", "TEXT", null, true, 1));
        _columnsSeriesVersionCache.put("cachedAt", new i1.a_2(0, "cachedAt", "INTEGER", null, true, 1));
        final HashSet _foreignKeysSeriesVersionCache = new HashSet(0);
        // Empty because series_version_cache declares no index.
        final HashSet<d_2> _indicesSeriesVersionCache = new HashSet<d_2>(0);
        final e_2 _infoSeriesVersionCache = new e_2("series_version_cache", _columnsSeriesVersionCache, _foreignKeysSeriesVersionCache, _indicesSeriesVersionCache);
        final e_2 _existingSeriesVersionCache = e_2.a(db, "series_version_cache");
        if (!_infoSeriesVersionCache.equals(_existingSeriesVersionCache)) {
          return new y_2(false, "series_version_cache(com.brivetor.xtreamplayer.database.SeriesVersionCacheEntity).\n"
                  + " Expected:\n" + _infoSeriesVersionCache + "\n"
                  + " Found:\n" + _existingSeriesVersionCache);
        }
        // Reached only when every one of the 39 tables matched its expected description.
        return new y_2(true, null);
      }
    };
    // Filled from the callback's version field, the caller's config and the callback itself. Any
    // change to the schema above reaches the helper only through this object.
    final z_2 _config = new z_2();
    _config.a_3 = _openCallback.version;
    _config.b = config;
    _config.c = _openCallback;
    final Context context = config.a;
    // The database name is a fixed literal, so every helper built by this method uses the same
    // name.
    return new h(context, "iptv_database", _config);
  }

}
