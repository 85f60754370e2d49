package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.a0_2;
import androidx.room.u_2;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.CommonUtils;

import cursors.CursorHelper;

import listeners.SpinnerClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads filtered_series rows into FilteredSeriesEntity objects. The three queries share one row
 * mapping and differ only in their WHERE filters and placeholder layout.
 */
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  /**
   * Shared by every query. Each method call builds its own _statement against it.
   */
  private final u_2 __db;

  /**
   * Returns at most limit series that have a tmdbId and whose genres text contains genre, one per
   * tmdbId, most popular first.
   */
  @Override
  public Object getByGenre(final String genre, final int limit,
      final SpinnerClickListener $completion) {
    // The genre match is a substring test, so a genres value containing the argument anywhere
    // matches. SQLite LIKE ignores ASCII case, so "drama" also matches "Drama". A % or _ inside
    // genre acts as a wildcard. An empty genre matches every non-null genres value, and a row
    // whose genres is NULL never matches. GROUP BY tmdbId with SELECT * and no aggregate makes
    // SQLite take the other columns from an arbitrary row of each group. When several rows share a
    // tmdbId, which seriesId, providerId or providerCover comes back is therefore not fixed. ORDER
    // BY popularity DESC puts rows with NULL popularity last.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final a0_2 _statement = a0_2.i(2, _sql);
    // Placeholders are 1-based and are bound in the order they appear in _sql: genre at 1, limit
    // at 2. Reordering the SQL without rebinding sends values to the wrong filter.
    int _argIndex = 1;
    _statement.h(_argIndex, genre);
    // limit fills the last placeholder, position 2 in this query. SQLite treats a negative limit
    // as no limit, and 0 returns an empty list. If a placeholder is added before LIMIT, the index
    // passed here must move with it.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLong(_statement, 2, limit);
    // The statement is built and bound here, outside the Callable, and read inside call(). The
    // CancellationSignal returned by bindLong travels with it.
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          // Columns are looked up by name once, before the loop, because SELECT * does not fix
          // their order. Every name here must match a column of filtered_series.
          final int _cursorIndexOfSeriesId = CursorHelper.columnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorHelper.columnIndex(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorHelper.columnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorHelper.columnIndex(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorHelper.columnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorHelper.columnIndex(_cursor, "name");
          final int _cursorIndexOfOverview = CursorHelper.columnIndex(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorHelper.columnIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorHelper.columnIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorHelper.columnIndex(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorHelper.columnIndex(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorHelper.columnIndex(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorHelper.columnIndex(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorHelper.columnIndex(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorHelper.columnIndex(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorHelper.columnIndex(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorHelper.columnIndex(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorHelper.columnIndex(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorHelper.columnIndex(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorHelper.columnIndex(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorHelper.columnIndex(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorHelper.columnIndex(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorHelper.columnIndex(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorHelper.columnIndex(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorHelper.columnIndex(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorHelper.columnIndex(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorHelper.columnIndex(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorHelper.columnIndex(_cursor, "lastUpdated");
          // The initial capacity is the row count, which is at most limit when limit is
          // non-negative.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          // An empty result leaves _result empty, so call() returns an empty list rather than
          // null.
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            // seriesId, providerId, baseTitle and lastUpdated are read with no isNull check, so
            // these columns are expected to hold values in every row.
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            // Each nullable column is guarded by isNull so SQL NULL reaches the entity as null.
            // For the Integer and Double columns this keeps NULL apart from whatever getInt or
            // getDouble would yield for it.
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
              // The query keeps only rows with tmdbId IS NOT NULL, so the null branch above is
              // never taken for these rows. The boxed type follows the entity field.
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
            // toGenreList, toCastList, toProviderList and toStringList all receive null when their
            // column is NULL, so each converter has to accept null.
            _tmpGenres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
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
            // Arguments are positional and must follow the FilteredSeriesEntity constructor's
            // parameter order. A new column needs its read added here at the matching position.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This runs whether the mapping finished or threw, so the cursor is closed on every
          // path. The close happens before _statement.m() is called.
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  /**
   * This works like getByGenre with an exact subGenre filter added. The comparison uses =, so case
   * and spacing must match exactly, and rows with NULL subGenre are excluded.
   */
  @Override
  public Object getByGenreAndSubGenre(final String genre, final String subGenre, final int limit,
      final SpinnerClickListener $completion) {
    // Placeholders are genre at 1, subGenre at 2 and limit at 3.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' AND subGenre = ? GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final a0_2 _statement = a0_2.i(3, _sql);
    int _argIndex = 1;
    _statement.h(_argIndex, genre);
    _argIndex = 2;
    _statement.h(_argIndex, subGenre);
    // limit goes to position 3, after genre and subGenre. This index must track the placeholder
    // count of _sql.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLong(_statement, 3, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          // This row mapping is the same as in getByGenre. A column change must be made in all
          // three copies.
          final int _cursorIndexOfSeriesId = CursorHelper.columnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorHelper.columnIndex(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorHelper.columnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorHelper.columnIndex(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorHelper.columnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorHelper.columnIndex(_cursor, "name");
          final int _cursorIndexOfOverview = CursorHelper.columnIndex(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorHelper.columnIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorHelper.columnIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorHelper.columnIndex(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorHelper.columnIndex(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorHelper.columnIndex(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorHelper.columnIndex(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorHelper.columnIndex(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorHelper.columnIndex(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorHelper.columnIndex(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorHelper.columnIndex(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorHelper.columnIndex(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorHelper.columnIndex(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorHelper.columnIndex(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorHelper.columnIndex(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorHelper.columnIndex(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorHelper.columnIndex(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorHelper.columnIndex(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorHelper.columnIndex(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorHelper.columnIndex(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorHelper.columnIndex(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorHelper.columnIndex(_cursor, "lastUpdated");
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            _tmpGenres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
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

  /**
   * This adds a countryCode IN (...) filter with one placeholder per entry of countryCodes. Rows
   * whose countryCode is NULL never match.
   */
  @Override
  public Object getByGenreAndSubGenreByCountry(final String genre, final String subGenre,
      final int limit, final List<String> countryCodes, final SpinnerClickListener $completion) {
    // The SQL is assembled at call time because the number of IN placeholders depends on
    // countryCodes.size().
    final StringBuilder _stringBuilder = strings.QueryStrings.newBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND genres LIKE '%' || ? || '%' AND subGenre = ? AND countryCode IN (");
    final int _inputSize = countryCodes.size();
    com.bumptech.glide.d_2.b(_inputSize, _stringBuilder);
    // The IN list between the parentheses must hold exactly _inputSize placeholders, or the
    // positions counted in _argCount no longer line up with the SQL.
    _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Two fixed placeholders come first, then one per country code, then one for limit. With 3
    // codes, _argCount is 6, the codes bind at 3 to 5 and limit binds at 6. With an empty list it
    // is 3, and limit binds at 3.
    final int _argCount = 2 + _inputSize + 1;
    final a0_2 _statement = a0_2.i(_argCount, _sql);
    int _argIndex = 1;
    _statement.h(_argIndex, genre);
    _argIndex = 2;
    _statement.h(_argIndex, subGenre);
    _argIndex = 3;
    // Codes bind in list order starting at position 3. A duplicate code only repeats a value
    // inside IN and does not duplicate result rows.
    for (String _item : countryCodes) {
      _statement.h(_argIndex, _item);
      _argIndex++;
    }
    // limit binds at _argCount, which is its position only while the LIMIT placeholder stays last
    // in the string.
    final CancellationSignal _cancellationSignal = CommonUtils.bindLong(_statement, _argCount, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() {
        final Cursor _cursor = c_2.O(__db, _statement);
        try {
          // Same row mapping as the other two queries; keep all three in step.
          final int _cursorIndexOfSeriesId = CursorHelper.columnIndex(_cursor, "seriesId");
          final int _cursorIndexOfProviderId = CursorHelper.columnIndex(_cursor, "providerId");
          final int _cursorIndexOfBaseTitle = CursorHelper.columnIndex(_cursor, "baseTitle");
          final int _cursorIndexOfCountryCode = CursorHelper.columnIndex(_cursor, "countryCode");
          final int _cursorIndexOfTmdbId = CursorHelper.columnIndex(_cursor, "tmdbId");
          final int _cursorIndexOfName = CursorHelper.columnIndex(_cursor, "name");
          final int _cursorIndexOfOverview = CursorHelper.columnIndex(_cursor, "overview");
          final int _cursorIndexOfPosterPath = CursorHelper.columnIndex(_cursor, "posterPath");
          final int _cursorIndexOfBackdropPath = CursorHelper.columnIndex(_cursor, "backdropPath");
          final int _cursorIndexOfLogoPath = CursorHelper.columnIndex(_cursor, "logoPath");
          final int _cursorIndexOfFirstAirDate = CursorHelper.columnIndex(_cursor, "firstAirDate");
          final int _cursorIndexOfVoteAverage = CursorHelper.columnIndex(_cursor, "voteAverage");
          final int _cursorIndexOfPopularity = CursorHelper.columnIndex(_cursor, "popularity");
          final int _cursorIndexOfGenres = CursorHelper.columnIndex(_cursor, "genres");
          final int _cursorIndexOfCastMembers = CursorHelper.columnIndex(_cursor, "castMembers");
          final int _cursorIndexOfCreatedBy = CursorHelper.columnIndex(_cursor, "createdBy");
          final int _cursorIndexOfTrailerUrl = CursorHelper.columnIndex(_cursor, "trailerUrl");
          final int _cursorIndexOfNumberOfSeasons = CursorHelper.columnIndex(_cursor, "numberOfSeasons");
          final int _cursorIndexOfNumberOfEpisodes = CursorHelper.columnIndex(_cursor, "numberOfEpisodes");
          final int _cursorIndexOfOriginalLanguage = CursorHelper.columnIndex(_cursor, "originalLanguage");
          final int _cursorIndexOfFlatrateProviders = CursorHelper.columnIndex(_cursor, "flatrateProviders");
          final int _cursorIndexOfCertification = CursorHelper.columnIndex(_cursor, "certification");
          final int _cursorIndexOfKeywords = CursorHelper.columnIndex(_cursor, "keywords");
          final int _cursorIndexOfSubGenre = CursorHelper.columnIndex(_cursor, "subGenre");
          final int _cursorIndexOfContentVector = CursorHelper.columnIndex(_cursor, "contentVector");
          final int _cursorIndexOfProviderCover = CursorHelper.columnIndex(_cursor, "providerCover");
          final int _cursorIndexOfCategoryId = CursorHelper.columnIndex(_cursor, "categoryId");
          final int _cursorIndexOfLastUpdated = CursorHelper.columnIndex(_cursor, "lastUpdated");
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item_1;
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
            _tmpGenres = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCastMembers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
            }
            final List<CastMember> _tmpCastMembers;
            _tmpCastMembers = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toCastList(_tmp_1);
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
            _tmpFlatrateProviders = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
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
            _tmpKeywords = FilteredSeriesDao_Impl.getConverters(FilteredSeriesDao_Impl.this).toStringList(_tmp_3);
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
}
