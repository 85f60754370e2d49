package com.brivetor.xtreamplayer.database;

import a.a_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.c_2;

import com.brivetor.xtreamplayer.CommonUtils;

import h8.d_2;

import d8.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import l1.e_2;

/**
 * Room DAO over the filtered_series table. Both searches read every column into a
 * FilteredSeriesEntity. Each of the three updates binds its values onto an acquired statement and
 * runs it in its own write transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  private final RoomDatabase __db;

  // Returns at most limit series whose name or baseTitle contains the query, one per tmdbId, or
  // one per seriesId when tmdbId is NULL. For example, three rows with tmdbId 1399 from providers
  // 1, 2 and 5 come back as one entity. SQLite fills that entity's other columns from one row of
  // the group, and which row it picks is not guaranteed. LIMIT counts these groups, not raw rows,
  // and a negative limit means no limit in SQLite.
  @Override
  public Object searchByTitle(final String query, final int limit, final d_2 $completion) {
    // The same text fills both placeholders, so either column may match. The wildcards are added
    // in SQL, so any % or _ in the query also acts as a wildcard. An empty query matches every row
    // whose name or baseTitle is non-null. SQLite's LIKE ignores case only for ASCII letters.
    final String _sql = "SELECT * FROM filtered_series WHERE name LIKE '%' || ? || '%' OR baseTitle LIKE '%' || ? || '%' GROUP BY COALESCE(tmdbId, seriesId) LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(3, _sql);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    _argIndex = 2;
    _statement.bindString(_argIndex, query);
    _argIndex = 3;
    // binds the LIMIT argument and obtains the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindLongWithCancellationSignal(_statement, _argIndex, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final int _cursorIndexOfSeriesId = a_2.z(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = a_2.z(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = a_2.z(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = a_2.z(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = a_2.z(_cursor, "tmdbId");
          final int _cursorIndexOfName = a_2.z(_cursor, "name");
          final int _cursorIndexOfOverview = a_2.z(_cursor, "overview");
          final int _cursorIndexOfPosterPath = a_2.z(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = a_2.z(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = a_2.z(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = a_2.z(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = a_2.z(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = a_2.z(_cursor, "popularity");
          final int _cursorIndexOfGenres = a_2.z(_cursor, "genres");
          final int _cursorIndexOfCastMembers = a_2.z(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = a_2.z(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = a_2.z(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = a_2.z(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = a_2.z(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = a_2.z(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = a_2.z(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = a_2.z(_cursor, "certification");
          final int _cursorIndexOfKeywords = a_2.z(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = a_2.z(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = a_2.z(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = a_2.z(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = a_2.z(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = a_2.z(_cursor, "lastUpdated");
          // This presizes the list to the cursor's row count. After grouping, that is one row per
          // group, not one per matching source row.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            final int _tmpSeriesId;
            // seriesId, providerId and lastUpdated are read with no isNull test and go into
            // primitive int and long slots, which cannot hold null.
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            // Nullable columns are tested with isNull first because the numeric cursor getters
            // give no null. Without the check, a missing tmdbId would read as 0 and look like a
            // real id.
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _tmpPosterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _tmpPosterPath = null;
            } else {
              _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _tmpBackdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _tmpBackdropPath = null;
            } else {
              _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _tmpLogoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmpLogoPath = null;
            } else {
              _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _tmpFirstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _tmpFirstAirDate = null;
            } else {
              _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _tmpVoteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _tmpVoteAverage = null;
            } else {
              _tmpVoteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final List<Genre> _tmpGenres;
            // List columns are stored as text. A NULL cell is passed to the converter as null
            // rather than skipped, so the converter decides what the entity receives.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            _tmpGenres = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
            final String _tmpCreatedBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null;
            } else {
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _tmpTrailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _tmpTrailerUrl = null;
            } else {
              _tmpTrailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _tmpNumberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _tmpNumberOfSeasons = null;
            } else {
              _tmpNumberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _tmpNumberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _tmpNumberOfEpisodes = null;
            } else {
              _tmpNumberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _tmpOriginalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _tmpOriginalLanguage = null;
            } else {
              _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final List<Integer> _tmpFlatrateProviders;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final List<String> _tmpKeywords;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            _tmpKeywords = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _tmpContentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _tmpContentVector = null;
            } else {
              _tmpContentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _tmpProviderCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _tmpProviderCover = null;
            } else {
              _tmpProviderCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Arguments are positional and follow the entity's constructor order. Many
            // neighbouring parameters are String or Integer, so a swapped pair still compiles and
            // puts values into the wrong fields.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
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
  public Object searchByYear(final String year, final d_2 $completion) {
    // This is a prefix match on the stored firstAirDate text. A year of "2019" matches
    // "2019-03-14", and it matches any other value that begins with those characters. There is no
    // LIMIT, so every matching group is returned, grouped as in searchByTitle. A NULL firstAirDate
    // never matches, and an empty year matches every non-NULL date.
    final String _sql = "SELECT * FROM filtered_series WHERE firstAirDate LIKE ? || '%' GROUP BY COALESCE(tmdbId, seriesId)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(1, _sql);
    int _argIndex = 1;
    // binds the year prefix and obtains the query's cancellation signal
    final CancellationSignal _cancellationSignal = CommonUtils.bindStringWithCancellationSignal(_statement, _argIndex, year);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this), _statement);
        try {
          final int _cursorIndexOfSeriesId = a_2.z(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = a_2.z(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = a_2.z(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = a_2.z(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = a_2.z(_cursor, "tmdbId");
          final int _cursorIndexOfName = a_2.z(_cursor, "name");
          final int _cursorIndexOfOverview = a_2.z(_cursor, "overview");
          final int _cursorIndexOfPosterPath = a_2.z(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = a_2.z(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = a_2.z(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = a_2.z(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = a_2.z(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = a_2.z(_cursor, "popularity");
          final int _cursorIndexOfGenres = a_2.z(_cursor, "genres");
          final int _cursorIndexOfCastMembers = a_2.z(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = a_2.z(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = a_2.z(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = a_2.z(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = a_2.z(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = a_2.z(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = a_2.z(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = a_2.z(_cursor, "certification");
          final int _cursorIndexOfKeywords = a_2.z(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = a_2.z(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = a_2.z(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = a_2.z(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = a_2.z(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = a_2.z(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final Integer _tmpTmdbId;
            if (_cursor.isNull(_cursorIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = _cursor.getInt(_cursorIndexOfTmdbId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            final String _tmpPosterPath;
            if (_cursor.isNull(_cursorIndexOfPosterPath)) {
              _tmpPosterPath = null;
            } else {
              _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
            }
            final String _tmpBackdropPath;
            if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
              _tmpBackdropPath = null;
            } else {
              _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
            }
            final String _tmpLogoPath;
            if (_cursor.isNull(_cursorIndexOfLogoPath)) {
              _tmpLogoPath = null;
            } else {
              _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
            }
            final String _tmpFirstAirDate;
            if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
              _tmpFirstAirDate = null;
            } else {
              _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
            }
            final Double _tmpVoteAverage;
            if (_cursor.isNull(_cursorIndexOfVoteAverage)) {
              _tmpVoteAverage = null;
            } else {
              _tmpVoteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
            }
            final Double _tmpPopularity;
            if (_cursor.isNull(_cursorIndexOfPopularity)) {
              _tmpPopularity = null;
            } else {
              _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
            }
            final List<Genre> _tmpGenres;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            _tmpGenres = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final List<CastMember> _tmpCastMembers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            _tmpCastMembers = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
            final String _tmpCreatedBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null;
            } else {
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _tmpTrailerUrl;
            if (_cursor.isNull(_cursorIndexOfTrailerUrl)) {
              _tmpTrailerUrl = null;
            } else {
              _tmpTrailerUrl = _cursor.getString(_cursorIndexOfTrailerUrl);
            }
            final Integer _tmpNumberOfSeasons;
            if (_cursor.isNull(_cursorIndexOfNumberOfSeasons)) {
              _tmpNumberOfSeasons = null;
            } else {
              _tmpNumberOfSeasons = _cursor.getInt(_cursorIndexOfNumberOfSeasons);
            }
            final Integer _tmpNumberOfEpisodes;
            if (_cursor.isNull(_cursorIndexOfNumberOfEpisodes)) {
              _tmpNumberOfEpisodes = null;
            } else {
              _tmpNumberOfEpisodes = _cursor.getInt(_cursorIndexOfNumberOfEpisodes);
            }
            final String _tmpOriginalLanguage;
            if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
              _tmpOriginalLanguage = null;
            } else {
              _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
            }
            final List<Integer> _tmpFlatrateProviders;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final List<String> _tmpKeywords;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            _tmpKeywords = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
            final String _tmpSubGenre;
            if (_cursor.isNull(_cursorIndexOfSubGenre)) {
              _tmpSubGenre = null;
            } else {
              _tmpSubGenre = _cursor.getString(_cursorIndexOfSubGenre);
            }
            final String _tmpContentVector;
            if (_cursor.isNull(_cursorIndexOfContentVector)) {
              _tmpContentVector = null;
            } else {
              _tmpContentVector = _cursor.getString(_cursorIndexOfContentVector);
            }
            final String _tmpProviderCover;
            if (_cursor.isNull(_cursorIndexOfProviderCover)) {
              _tmpProviderCover = null;
            } else {
              _tmpProviderCover = _cursor.getString(_cursorIndexOfProviderCover);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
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
  public Object updateFlatrateProviders(final int tmdbId, final List<Integer> providers,
      final d_2 $completion) {
    return c_2.A(__db, new Callable<j_2>() {
      @Override
      public j_2 call() throws Exception {
        final e_2 _stmt = FilteredSeriesDao_Impl.accessUpdateFlatrateProvidersStatement(FilteredSeriesDao_Impl.this).acquire();
        int _argIndex = 1;
        final String _tmp = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).fromProviderList(providers);
        // The converter's output can be null. It is bound as SQL NULL rather than passed to the
        // string binder.
        if (_tmp == null) {
          _stmt.M(_argIndex);
        } else {
          _stmt.h(_argIndex, _tmp);
        }
        // Bind positions must follow the placeholder order of the prepared update statement: the
        // provider text first, then tmdbId.
        _argIndex = 2;
        _stmt.x(_argIndex, tmdbId);
        // The outer finally hands the statement back even if beginTransaction itself throws.
        // Inside, endTransaction without setTransactionSuccessful rolls the update back, so a
        // failure while executing leaves the table unchanged.
        try {
          FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).beginTransaction();
          try {
            _stmt.k();
            // This is reached only when execution did not throw, and it is what makes
            // endTransaction commit rather than roll back.
            FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).setTransactionSuccessful();
            return j_2.a;
          } finally {
            FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).endTransaction();
          }
        } finally {
          FilteredSeriesDao_Impl.accessUpdateFlatrateProvidersStatement(FilteredSeriesDao_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePopularityBySeriesId(final int seriesId, final int providerId,
      final Double popularity, final long updatedAt, final d_2 $completion) {
    return c_2.A(__db, new Callable<j_2>() {
      @Override
      public j_2 call() throws Exception {
        final e_2 _stmt = FilteredSeriesDao_Impl.accessUpdatePopularityBySeriesIdStatement(FilteredSeriesDao_Impl.this).acquire();
        int _argIndex = 1;
        // A null popularity is bound as SQL NULL, not as 0.
        if (popularity == null) {
          _stmt.M(_argIndex);
        } else {
          _stmt.p(_argIndex, popularity);
        }
        // The bind order is popularity, updatedAt, seriesId, providerId, and it must match the
        // statement's placeholders. updatedAt is bound exactly as the caller passed it.
        _argIndex = 2;
        _stmt.x(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.x(_argIndex, seriesId);
        _argIndex = 4;
        _stmt.x(_argIndex, providerId);
        try {
          FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).beginTransaction();
          try {
            _stmt.k();
            FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).setTransactionSuccessful();
            return j_2.a;
          } finally {
            FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).endTransaction();
          }
        } finally {
          FilteredSeriesDao_Impl.accessUpdatePopularityBySeriesIdStatement(FilteredSeriesDao_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }

  // This uses the same null handling and transaction pattern as updatePopularityBySeriesId, with
  // tmdbId bound as the only key value.
  @Override
  public Object updatePopularityByTmdbId(final int tmdbId, final Double popularity,
      final long updatedAt, final d_2 $completion) {
    return c_2.A(__db, new Callable<j_2>() {
      @Override
      public j_2 call() throws Exception {
        final e_2 _stmt = FilteredSeriesDao_Impl.accessUpdatePopularityByTmdbIdStatement(FilteredSeriesDao_Impl.this).acquire();
        int _argIndex = 1;
        if (popularity == null) {
          _stmt.M(_argIndex);
        } else {
          _stmt.p(_argIndex, popularity);
        }
        // The positions are popularity, updatedAt, then tmdbId, in the statement's placeholder
        // order.
        _argIndex = 2;
        _stmt.x(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.x(_argIndex, tmdbId);
        try {
          FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).beginTransaction();
          try {
            _stmt.k();
            FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).setTransactionSuccessful();
            return j_2.a;
          } finally {
            FilteredSeriesDao_Impl.accessDb(FilteredSeriesDao_Impl.this).endTransaction();
          }
        } finally {
          FilteredSeriesDao_Impl.accessUpdatePopularityByTmdbIdStatement(FilteredSeriesDao_Impl.this).release(_stmt);
        }
      }
    }, $completion);
  }
}
