package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.a0_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.brivetor.xtreamplayer.CommonUtils;

import cursors.CursorColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import listeners.SpinnerClickListener;

import util.StringBuilders;

/**
 * Room DAO implementation for the filtered_series table. All three queries use SELECT * and build
 * a full FilteredSeriesEntity from columns found by name. A column added to the table must
 * therefore be read in each of the three mapping blocks and passed to the constructor in each
 * place.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  // One instance is shared by every mapping in this class to turn stored text columns into lists.
  // It holds no per-query state that the shown code sets.
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  // Returns up to limit series in subGenre whose countryCode is among preferredLanguages. There is
  // one row per tmdbId, ordered by popularity, highest first.
  @Override
  public Object getBySubGenreByLanguage(final String subGenre, final int limit,
      final List<String> preferredLanguages, final SpinnerClickListener $completion) {
    // A row with no countryCode is compared as the literal '__untagged__'. Untagged series come
    // back only when the caller puts that exact string in preferredLanguages. Rows with a null
    // tmdbId are dropped before grouping, so they never appear here.
    final StringBuilder _stringBuilder = StringBuilders.of("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre = ? AND COALESCE(countryCode, '__untagged__') IN (");
    // When preferredLanguages is empty, no placeholder is written. SQLite treats an empty IN list
    // as false, so the query then returns no rows instead of failing.
    final int _inputSize = preferredLanguages.size();
    // one placeholder per language
    d_2.b(_inputSize, _stringBuilder);
    // GROUP BY tmdbId folds rows that share a tmdbId into one result row. With SELECT *, SQLite
    // fills the other columns from one row of the group and does not define which one. So
    // seriesId, providerId and popularity may come from any matching duplicate. In SQLite a DESC
    // sort puts null popularity last, and ties have no defined order. The LIMIT placeholder must
    // stay at the end because the limit is bound at the highest index.
    _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The placeholder order is subGenre, then one per language, then the limit. With three
    // languages, _argCount is 5: subGenre at 1, the languages at 2 to 4, and the limit at 5.
    final int _argCount = 2 + _inputSize;
    final a0_2 _statement = a0_2.i(_argCount, _sql);
    int _argIndex = 1;
    _statement.h(_argIndex, subGenre);
    // Languages start right after subGenre. A duplicate language is bound twice but matches the
    // same rows, so it does not change the result.
    _argIndex = 2;
    for (String _item : preferredLanguages) {
      _statement.h(_argIndex, _item);
      _argIndex++;
    }
    // The limit goes to index _argCount, which is the trailing LIMIT ?. All binding happens here,
    // before the Callable runs, so the statement is complete when the query executes. In SQLite a
    // negative limit means no upper bound.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLong(_statement, _argCount,limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        // Nothing is read from the database until call() runs. The statement built above is
        // executed here exactly once.
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          // Columns are looked up by name, not position, so the column order of SELECT * does not
          // matter. Every name here must exist in the table and match what the constructor below
          // expects.
          final int _cursorIndexOfSeriesId = CursorColumns.indexOf(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.indexOf(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.indexOf(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.indexOf(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.indexOf(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.indexOf(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.indexOf(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.indexOf(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.indexOf(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.indexOf(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.indexOf(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.indexOf(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.indexOf(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.indexOf(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.indexOf(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.indexOf(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.indexOf(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOf(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOf(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOf(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOf(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.indexOf(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.indexOf(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.indexOf(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.indexOf(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.indexOf(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.indexOf(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.indexOf(_cursor, "lastUpdated");
          // The list is sized from getCount. Because of the LIMIT, that is never more than limit
          // rows.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item_1;
            // seriesId, providerId and lastUpdated are read into primitives, and baseTitle is read
            // without a null branch. Every other column maps SQL NULL to Java null before it
            // reaches the entity.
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
            // tmdbId keeps a null branch even though the WHERE clause excludes null tmdbId. This
            // keeps the mapping identical to the one in getByTmdbId and getByTmdbIdSync.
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
            // genres, castMembers, flatrateProviders and keywords are stored as text and turned
            // into lists by __converters. A null column is passed to the converter as null, so the
            // converter decides what a missing value becomes.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            _tmpGenres = __converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = __converters.toCastList(_tmp_1);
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
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _tmpFlatrateProviders;
            _tmpFlatrateProviders = __converters.toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _tmpKeywords;
            _tmpKeywords = __converters.toStringList(_tmp_3);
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
            // Arguments are positional and must follow the FilteredSeriesEntity constructor order
            // exactly. Many neighbouring parameters share a type: most are Strings, two are
            // Doubles and three are Integers. A swap between them would still compile and silently
            // put values in the wrong fields.
            _item_1 = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  // Looks up one series by tmdbId, or gives null when no row matches.
  @Override
  public Object getByTmdbId(final int tmdbId, final SpinnerClickListener $completion) {
    // The grouping in getBySubGenreByLanguage implies several rows can share a tmdbId. LIMIT 1
    // without an ORDER BY leaves undefined which of those rows is returned.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId = ? LIMIT 1";
    final a0_2 _statement = a0_2.i(1, _sql);
    // tmdbId is bound at index 1, the only placeholder. It uses the same helper that binds the
    // limit in getBySubGenreByLanguage.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLong(_statement, 1,tmdbId);
    return c_2.z(__db, _cancellationSignal, new Callable<FilteredSeriesEntity>() {
      @Override
      public FilteredSeriesEntity call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          final int _cursorIndexOfSeriesId = CursorColumns.indexOf(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorColumns.indexOf(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorColumns.indexOf(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorColumns.indexOf(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorColumns.indexOf(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorColumns.indexOf(_cursor, "name");
          final int _cursorIndexOfOverview = CursorColumns.indexOf(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorColumns.indexOf(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorColumns.indexOf(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorColumns.indexOf(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorColumns.indexOf(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorColumns.indexOf(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorColumns.indexOf(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorColumns.indexOf(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorColumns.indexOf(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorColumns.indexOf(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorColumns.indexOf(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOf(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOf(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOf(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOf(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorColumns.indexOf(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorColumns.indexOf(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorColumns.indexOf(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorColumns.indexOf(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorColumns.indexOf(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorColumns.indexOf(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorColumns.indexOf(_cursor, "lastUpdated");
          final FilteredSeriesEntity _result;
          // moveToFirst is false on an empty cursor, and that case yields null. Only the first row
          // is mapped even if more were present.
          if (_cursor.moveToFirst()) {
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            _tmpGenres = __converters.toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = __converters.toCastList(_tmp_1);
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
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
            }
            final List<Integer> _tmpFlatrateProviders;
            _tmpFlatrateProviders = __converters.toProviderList(_tmp_2);
            final String _tmpCertification;
            if (_cursor.isNull(_cursorIndexOfCertification)) {
              _tmpCertification = null;
            } else {
              _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
            }
            final List<String> _tmpKeywords;
            _tmpKeywords = __converters.toStringList(_tmp_3);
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
            _result = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  // Blocking counterpart of getByTmdbId. It runs the query on the calling thread and returns the
  // row or null directly. It uses the same SQL, so the same undefined choice among duplicate
  // tmdbIds applies.
  @Override
  public FilteredSeriesEntity getByTmdbIdSync(final int tmdbId) {
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId = ? LIMIT 1";
    final a0_2 _statement = a0_2.i(1, _sql);
    int _argIndex = 1;
    // The single placeholder is bound before the cursor is opened.
    _statement.x(_argIndex, tmdbId);
    // Room rejects a blocking query made inside a suspending transaction. The check runs before
    // any cursor is opened, so nothing needs closing if it throws.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.O(__db, _statement);
    try {
      final int _cursorIndexOfSeriesId = CursorColumns.indexOf(_cursor, "seriesId");
      final int _cursorIndexOfProviderId = CursorColumns.indexOf(_cursor, "providerId");
      final int _cursorIndexOfBaseTitle = CursorColumns.indexOf(_cursor, "baseTitle");
      final int _cursorIndexOfCountryCode = CursorColumns.indexOf(_cursor, "countryCode");
      final int _cursorIndexOfTmdbId = CursorColumns.indexOf(_cursor, "tmdbId");
      final int _cursorIndexOfName = CursorColumns.indexOf(_cursor, "name");
      final int _cursorIndexOfOverview = CursorColumns.indexOf(_cursor, "overview");
      final int _cursorIndexOfPosterPath = CursorColumns.indexOf(_cursor, "posterPath");
      final int _cursorIndexOfBackdropPath = CursorColumns.indexOf(_cursor, "backdropPath");
      final int _cursorIndexOfLogoPath = CursorColumns.indexOf(_cursor, "logoPath");
      final int _cursorIndexOfFirstAirDate = CursorColumns.indexOf(_cursor, "firstAirDate");
      final int _cursorIndexOfVoteAverage = CursorColumns.indexOf(_cursor, "voteAverage");
      final int _cursorIndexOfPopularity = CursorColumns.indexOf(_cursor, "popularity");
      final int _cursorIndexOfGenres = CursorColumns.indexOf(_cursor, "genres");
      final int _cursorIndexOfCastMembers = CursorColumns.indexOf(_cursor, "castMembers");
      final int _cursorIndexOfCreatedBy = CursorColumns.indexOf(_cursor, "createdBy");
      final int _cursorIndexOfTrailerUrl = CursorColumns.indexOf(_cursor, "trailerUrl");
      final int _cursorIndexOfNumberOfSeasons = CursorColumns.indexOf(_cursor, "numberOfSeasons");
      final int _cursorIndexOfNumberOfEpisodes = CursorColumns.indexOf(_cursor, "numberOfEpisodes");
      final int _cursorIndexOfOriginalLanguage = CursorColumns.indexOf(_cursor, "originalLanguage");
      final int _cursorIndexOfFlatrateProviders = CursorColumns.indexOf(_cursor, "flatrateProviders");
      final int _cursorIndexOfCertification = CursorColumns.indexOf(_cursor, "certification");
      final int _cursorIndexOfKeywords = CursorColumns.indexOf(_cursor, "keywords");
      final int _cursorIndexOfSubGenre = CursorColumns.indexOf(_cursor, "subGenre");
      final int _cursorIndexOfContentVector = CursorColumns.indexOf(_cursor, "contentVector");
      final int _cursorIndexOfProviderCover = CursorColumns.indexOf(_cursor, "providerCover");
      final int _cursorIndexOfCategoryId = CursorColumns.indexOf(_cursor, "categoryId");
      final int _cursorIndexOfLastUpdated = CursorColumns.indexOf(_cursor, "lastUpdated");
      final FilteredSeriesEntity _result;
      // The empty-cursor case returns null, matching the async variant, so callers handle a
      // missing series the same way on both paths.
      if (_cursor.moveToFirst()) {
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGenres);
        }
        final List<Genre> _tmpGenres;
        _tmpGenres = __converters.toGenreList(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCastMembers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
        }
        final List<CastMember> _tmpCastMembers;
        _tmpCastMembers = __converters.toCastList(_tmp_1);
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
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
        }
        final List<Integer> _tmpFlatrateProviders;
        _tmpFlatrateProviders = __converters.toProviderList(_tmp_2);
        final String _tmpCertification;
        if (_cursor.isNull(_cursorIndexOfCertification)) {
          _tmpCertification = null;
        } else {
          _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfKeywords)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfKeywords);
        }
        final List<String> _tmpKeywords;
        _tmpKeywords = __converters.toStringList(_tmp_3);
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
        _result = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.m();
    }
  }
}
