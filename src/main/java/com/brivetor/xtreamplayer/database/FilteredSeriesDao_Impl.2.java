package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.a0_2;
import androidx.room.u_2;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.CommonUtils;

import cursor.CursorColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import listeners.SpinnerClickListener;

import text.StringBuilders;

/**
 * Implements FilteredSeriesDao over the filtered_series table. Each method builds its SQL and
 * binds its values before the query runs. The cursor is read inside a Callable, which maps rows to
 * entities or plain values and closes the cursor in a finally block.
 */
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  private final u_2 __db;

  @Override
  public Object getAllByGenre(final String genre,
      SpinnerClickListener $completion) {
    // '%' on both sides matches genre anywhere inside the stored genres text. For example, 'Drama'
    // also matches text containing 'Docudrama', because SQLite LIKE ignores ASCII case; % and _
    // inside genre act as wildcards. A null genre makes the whole pattern NULL, so no rows come
    // back. An empty genre gives '%%', which matches every row whose genres is not NULL. GROUP BY
    // tmdbId keeps one row per tmdbId, and the query does not fix which of the grouped rows
    // supplies the other columns. ORDER BY popularity DESC puts NULL popularity last, since SQLite
    // sorts NULL below every value.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' GROUP BY tmdbId ORDER BY popularity DESC";
    final a0_2 _statement = a0_2.i(1, _sql);
    // The query has a single placeholder, index 1, and it takes genre.
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringWithSignal(_statement, 1, genre);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        // The cursor is opened inside call(), so it is created and closed within the same
        // invocation.
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDatabase(FilteredSeriesDao_Impl.this), _statement);
        try {
          // Column indexes are looked up by name once, before the loop, so the column order
          // produced by SELECT * does not matter to the mapping.
          final int _cursorIndexOfSeriesId = CursorColumns.indexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.indexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.indexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.indexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.indexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.indexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.indexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.indexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.indexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.indexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.indexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.indexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.indexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.indexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.indexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.indexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.indexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.indexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.indexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.indexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.indexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.indexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.indexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.indexOrThrow(_cursor, "lastUpdated");
          // The list is pre-sized to the row count so it does not grow while rows are added.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item_seriesId;
            // seriesId, providerId, baseTitle and lastUpdated are read without an isNull check, so
            // these columns are expected never to be NULL. For the primitive ones, a NULL could
            // not come back as null.
            _item_seriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _item_providerId;
            _item_providerId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _item_baseTitle;
            _item_baseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _item_countryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item_countryCode = null;
            } else {
              _item_countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _item_tmdbId;
            // getInt cannot return null, so isNull is checked first to keep a missing tmdbId apart
            // from 0. The same holds for the Integer and Double fields below.
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _item_tmdbId = null;
            } else {
              _item_tmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _item_name;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_name = null;
            } else {
              _item_name = _cursor.getString(_cursorIndexOfName);
            }
            final String _item_overview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _item_overview = null;
            } else {
              _item_overview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _item_posterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _item_posterPath = null;
            } else {
              _item_posterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _item_backdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _item_backdropPath = null;
            } else {
              _item_backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _item_logoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _item_logoPath = null;
            } else {
              _item_logoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _item_firstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _item_firstAirDate = null;
            } else {
              _item_firstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _item_voteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _item_voteAverage = null;
            } else {
              _item_voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _item_popularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _item_popularity = null;
            } else {
              _item_popularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            // The converter receives null when the column is NULL, and toGenreList decides what
            // the entity then holds. The cast, provider and keyword lists below follow the same
            // rule.
            final List<Genre> _item_genres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _item_castMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
            final String _item_createdBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _item_createdBy = null;
            } else {
              _item_createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _item_trailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _item_trailerUrl = null;
            } else {
              _item_trailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _item_numberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _item_numberOfSeasons = null;
            } else {
              _item_numberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _item_numberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _item_numberOfEpisodes = null;
            } else {
              _item_numberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _item_originalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _item_originalLanguage = null;
            } else {
              _item_originalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _item_flatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
            final String _item_certification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _item_certification = null;
            } else {
              _item_certification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _item_keywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
            final String _item_subGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _item_subGenre = null;
            } else {
              _item_subGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _item_contentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _item_contentVector = null;
            } else {
              _item_contentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _item_providerCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _item_providerCover = null;
            } else {
              _item_providerCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _item_categoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_categoryId = null;
            } else {
              _item_categoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _item_lastUpdated;
            _item_lastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Arguments are positional and must stay in the order of the FilteredSeriesEntity
            // constructor. Neighbouring fields often share a type (many String, two Double, three
            // Integer), so a swap would still compile.
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_item_seriesId,_item_providerId,_item_baseTitle,_item_countryCode,_item_tmdbId,_item_name,_item_overview,_item_posterPath,_item_backdropPath,_item_logoPath,_item_firstAirDate,_item_voteAverage,_item_popularity,_item_genres,_item_castMembers,_item_createdBy,_item_trailerUrl,_item_numberOfSeasons,_item_numberOfEpisodes,_item_originalLanguage,_item_flatrateProviders,_item_certification,_item_keywords,_item_subGenre,_item_contentVector,_item_providerCover,_item_categoryId,_item_lastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllByLanguage(final List<String> codes,
      SpinnerClickListener $completion) {
    // A NULL countryCode is replaced by '__untagged__' before the IN test, so including
    // '__untagged__' in codes also selects rows that have no country code. GROUP BY
    // COALESCE(tmdbId, seriesId) folds rows that share a tmdbId into one row. Rows without a
    // tmdbId are grouped by their seriesId instead.
    final StringBuilder _stringBuilder = StringBuilders.create("SELECT * FROM filtered_series WHERE COALESCE(countryCode, '__untagged__') IN (");
    // The returned count sizes the statement below. It must equal codes.size(), because the loop
    // binds exactly one value per code, starting at index 1.
    final int _argCount = CommonUtils.appendPlaceholdersWithSuffix(") GROUP BY COALESCE(tmdbId, seriesId)", _stringBuilder, codes);
    final String _sql = _stringBuilder.toString();
    final a0_2 _statement = a0_2.i(_argCount, _sql);
    // Placeholders are 1-based, and codes are bound in list order. A duplicate code only repeats a
    // value inside IN and does not duplicate rows.
    int _argIndex = 1;
    for (String _item : codes) {
      _statement.h(_argIndex, _item);
      _argIndex++;
    }
    // This signal is created here, not returned by a binding helper as in the genre and provider
    // queries.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDatabase(FilteredSeriesDao_Impl.this), _statement);
        try {
          // The row mapping here is identical to the one in getAllByGenre. A column added to or
          // removed from filtered_series has to be reflected in all three copies.
          final int _cursorIndexOfSeriesId = CursorColumns.indexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.indexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.indexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.indexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.indexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.indexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.indexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.indexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.indexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.indexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.indexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.indexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.indexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.indexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.indexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.indexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.indexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.indexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.indexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.indexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.indexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.indexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.indexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.indexOrThrow(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item_seriesId;
            _item_seriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _item_providerId;
            _item_providerId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _item_baseTitle;
            _item_baseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _item_countryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item_countryCode = null;
            } else {
              _item_countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _item_tmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _item_tmdbId = null;
            } else {
              _item_tmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _item_name;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_name = null;
            } else {
              _item_name = _cursor.getString(_cursorIndexOfName);
            }
            final String _item_overview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _item_overview = null;
            } else {
              _item_overview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _item_posterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _item_posterPath = null;
            } else {
              _item_posterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _item_backdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _item_backdropPath = null;
            } else {
              _item_backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _item_logoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _item_logoPath = null;
            } else {
              _item_logoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _item_firstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _item_firstAirDate = null;
            } else {
              _item_firstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _item_voteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _item_voteAverage = null;
            } else {
              _item_voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _item_popularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _item_popularity = null;
            } else {
              _item_popularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _item_genres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _item_castMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
            final String _item_createdBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _item_createdBy = null;
            } else {
              _item_createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _item_trailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _item_trailerUrl = null;
            } else {
              _item_trailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _item_numberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _item_numberOfSeasons = null;
            } else {
              _item_numberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _item_numberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _item_numberOfEpisodes = null;
            } else {
              _item_numberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _item_originalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _item_originalLanguage = null;
            } else {
              _item_originalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _item_flatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
            final String _item_certification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _item_certification = null;
            } else {
              _item_certification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _item_keywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
            final String _item_subGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _item_subGenre = null;
            } else {
              _item_subGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _item_contentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _item_contentVector = null;
            } else {
              _item_contentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _item_providerCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _item_providerCover = null;
            } else {
              _item_providerCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _item_categoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_categoryId = null;
            } else {
              _item_categoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _item_lastUpdated;
            _item_lastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_item_seriesId,_item_providerId,_item_baseTitle,_item_countryCode,_item_tmdbId,_item_name,_item_overview,_item_posterPath,_item_backdropPath,_item_logoPath,_item_firstAirDate,_item_voteAverage,_item_popularity,_item_genres,_item_castMembers,_item_createdBy,_item_trailerUrl,_item_numberOfSeasons,_item_numberOfEpisodes,_item_originalLanguage,_item_flatrateProviders,_item_certification,_item_keywords,_item_subGenre,_item_contentVector,_item_providerCover,_item_categoryId,_item_lastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllDistinctTmdbIds(
      SpinnerClickListener $completion) {
    // Rows with a NULL tmdbId are filtered out, so getInt(0) never reads a NULL. DISTINCT leaves
    // one entry per id even when several series share it.
    final String _sql = "SELECT DISTINCT tmdbId FROM filtered_series WHERE tmdbId IS NOT NULL";
    final a0_2 _statement = a0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDatabase(FilteredSeriesDao_Impl.this), _statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is the only column selected.
            final int _item = _cursor.getInt(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllNames(SpinnerClickListener $completion) {
    // Only non-NULL names are returned, so the list holds no null entries. Duplicate names are
    // kept.
    final String _sql = "SELECT name FROM filtered_series WHERE name IS NOT NULL";
    final a0_2 _statement = a0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDatabase(FilteredSeriesDao_Impl.this), _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllSeriesIds(SpinnerClickListener $completion) {
    // With no filter and no ORDER BY, the list covers every row, in whatever order SQLite returns
    // them.
    final String _sql = "SELECT seriesId FROM filtered_series";
    final a0_2 _statement = a0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return c_2.z(__db, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDatabase(FilteredSeriesDao_Impl.this), _statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item = _cursor.getInt(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByFlatrateProviderId(final int providerId,
      SpinnerClickListener $completion) {
    // Matches providerId as one whole element of a list stored as text, whether the number is
    // written bare or in quotes. Each bare pattern anchors the number between '[' or ',' (with an
    // optional single space) on the left and ',' or ']' on the right, so only a whole number
    // matches. For providerId 8, "[337,8,15]" matches through '%,8,%' and "[8, 9]" matches through
    // '[8,%'. "[18]" and "[80,5]" match none of the bare patterns. The last pattern accepts the
    // quoted number anywhere in the text, e.g. "[\"8\",\"9\"]". SQLite turns the bound integer
    // into its decimal text when it is joined with ||. GROUP BY tmdbId returns one row per tmdbId,
    // and rows with NULL tmdbId are already excluded.
    final String _sql = "\n"
            + "        SELECT * FROM filtered_series\n"
            + "        WHERE tmdbId IS NOT NULL\n"
            + "            AND flatrateProviders IS NOT NULL\n"
            + "            AND (\n"
            + "                flatrateProviders = '[' || ? || ']'\n"
            + "                OR flatrateProviders = '[\"' || ? || '\"]'\n"
            + "                OR flatrateProviders LIKE '[' || ? || ',%'\n"
            + "                OR flatrateProviders LIKE '[ ' || ? || ',%'\n"
            + "                OR flatrateProviders LIKE '%,' || ? || ',%'\n"
            + "                OR flatrateProviders LIKE '%, ' || ? || ',%'\n"
            + "                OR flatrateProviders LIKE '%,' || ? || ']'\n"
            + "                OR flatrateProviders LIKE '%, ' || ? || ']'\n"
            + "                OR flatrateProviders LIKE '%\"' || ? || '\"%'\n"
            + "            )\n"
            + "        GROUP BY tmdbId\n"
            + "    ";
    // The 9 here is the number of ? placeholders in the SQL above, and every one of them takes the
    // same providerId. Adding or dropping a pattern means changing this count and the index
    // sequence below together.
    final a0_2 _statement = a0_2.i(9, _sql);
    int _argIndex = 1;
    // Indexes 1 to 8 follow the order of the ? in the SQL: exact bare, exact quoted, first element
    // without and with a space, middle without and with, last without and with.
    _statement.x(_argIndex, providerId);
    _argIndex = 2;
    _statement.x(_argIndex, providerId);
    _argIndex = 3;
    _statement.x(_argIndex, providerId);
    _argIndex = 4;
    _statement.x(_argIndex, providerId);
    _argIndex = 5;
    _statement.x(_argIndex, providerId);
    _argIndex = 6;
    _statement.x(_argIndex, providerId);
    _argIndex = 7;
    _statement.x(_argIndex, providerId);
    _argIndex = 8;
    _statement.x(_argIndex, providerId);
    _argIndex = 9;
    // The ninth and last placeholder is the quoted-anywhere pattern. It goes through this helper,
    // which also returns the signal handed on with the query. _argIndex is 9 at this point.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongWithSignal(_statement, _argIndex, providerId);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.getDatabase(FilteredSeriesDao_Impl.this), _statement);
        try {
          // Same row mapping as getAllByGenre and getAllByLanguage, and it must be kept in step
          // with both.
          final int _cursorIndexOfSeriesId = CursorColumns.indexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.indexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.indexOrThrow(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.indexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.indexOrThrow(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.indexOrThrow(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.indexOrThrow(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.indexOrThrow(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.indexOrThrow(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.indexOrThrow(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.indexOrThrow(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.indexOrThrow(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.indexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.indexOrThrow(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.indexOrThrow(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.indexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.indexOrThrow(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOrThrow(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOrThrow(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOrThrow(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOrThrow(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.indexOrThrow(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.indexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.indexOrThrow(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.indexOrThrow(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.indexOrThrow(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.indexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.indexOrThrow(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item_seriesId;
            _item_seriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _item_providerId;
            _item_providerId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _item_baseTitle;
            _item_baseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _item_countryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item_countryCode = null;
            } else {
              _item_countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _item_tmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _item_tmdbId = null;
            } else {
              _item_tmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _item_name;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_name = null;
            } else {
              _item_name = _cursor.getString(_cursorIndexOfName);
            }
            final String _item_overview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _item_overview = null;
            } else {
              _item_overview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _item_posterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _item_posterPath = null;
            } else {
              _item_posterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _item_backdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _item_backdropPath = null;
            } else {
              _item_backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _item_logoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _item_logoPath = null;
            } else {
              _item_logoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _item_firstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _item_firstAirDate = null;
            } else {
              _item_firstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _item_voteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _item_voteAverage = null;
            } else {
              _item_voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _item_popularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _item_popularity = null;
            } else {
              _item_popularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _item_genres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _item_castMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
            final String _item_createdBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _item_createdBy = null;
            } else {
              _item_createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _item_trailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _item_trailerUrl = null;
            } else {
              _item_trailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _item_numberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _item_numberOfSeasons = null;
            } else {
              _item_numberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _item_numberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _item_numberOfEpisodes = null;
            } else {
              _item_numberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _item_originalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _item_originalLanguage = null;
            } else {
              _item_originalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _item_flatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
            final String _item_certification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _item_certification = null;
            } else {
              _item_certification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _item_keywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
            final String _item_subGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _item_subGenre = null;
            } else {
              _item_subGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _item_contentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _item_contentVector = null;
            } else {
              _item_contentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _item_providerCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _item_providerCover = null;
            } else {
              _item_providerCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _item_categoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _item_categoryId = null;
            } else {
              _item_categoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _item_lastUpdated;
            _item_lastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final FilteredSeriesEntity _item = new FilteredSeriesEntity(_item_seriesId,_item_providerId,_item_baseTitle,_item_countryCode,_item_tmdbId,_item_name,_item_overview,_item_posterPath,_item_backdropPath,_item_logoPath,_item_firstAirDate,_item_voteAverage,_item_popularity,_item_genres,_item_castMembers,_item_createdBy,_item_trailerUrl,_item_numberOfSeasons,_item_numberOfEpisodes,_item_originalLanguage,_item_flatrateProviders,_item_certification,_item_keywords,_item_subGenre,_item_contentVector,_item_providerCover,_item_categoryId,_item_lastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

}
