package com.brivetor.xtreamplayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.a0_2;
import androidx.room.u_2;

import com.bumptech.glide.c_2;

import coroutine.Continuation;

import dbutil.CursorColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements FilteredSeriesDao over the filtered_series table. Every query binds its arguments in
 * the method body, then maps each row to a FilteredSeriesEntity inside a Callable. All three
 * methods read the same 28 columns in the same order.
 */
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  private final u_2 __db;

  /**
   * Looks up one series by seriesId and providerId. Only the first matching row is mapped, and no
   * match gives null, never an exception.
   */
  @Override
  public Object getBySeriesIdAndProvider(final int seriesId, final int providerId,
      final Continuation $completion) {
    // seriesId binds to placeholder 1 and providerId to placeholder 2. The 2 passed on the next
    // line is the placeholder count and must match the two ? marks in this text.
    final String _sql = "SELECT * FROM filtered_series WHERE seriesId = ? AND providerId = ?";
    final a0_2 _statement = a0_2.i(2, _sql);
    _statement.x(1, seriesId);
    // Binds the last argument and creates the signal used to cancel the query.
    final CancellationSignal _cancellationSignal = com.brivetor.xtreamplayer.QueryBindings.bindLongAndSignal(_statement, 2, providerId);
    // The Callable captures the already bound _statement and reads rows only when it is invoked.
    // __db, the cancellation signal and $completion are passed along with it, so binding has
    // finished before any reading starts.
    return c_2.z(__db, _cancellationSignal,
        new Callable<FilteredSeriesEntity>() {
          @Override
          public FilteredSeriesEntity call() {
            final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.accessDatabase(FilteredSeriesDao_Impl.this), _statement);
            try {
              // Each column is located by name once per query, not once per row, so the mapping
              // does not depend on the column order SELECT * returns. All 28 lookups happen before
              // any row is read, even when no row matches.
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
              final FilteredSeriesEntity _result;
              // moveToFirst returns false on an empty cursor, which is the only path that yields a
              // null result.
              if (_cursor.moveToFirst()) {
                final int _tmpSeriesId;
                // seriesId, providerId and lastUpdated are read into primitives with no isNull
                // check. Every row is therefore expected to hold a value in these columns.
                // baseTitle is likewise read without a check, unlike the nullable text columns
                // after it.
                _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                final int _tmpProviderId;
                _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
                final String _tmpBaseTitle;
                _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
                final String _tmpCountryCode;
                // Every nullable column is checked with isNull before it is read. This keeps an
                // absent value as null instead of whatever the typed getter would produce for SQL
                // NULL.
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                  _tmpCountryCode = null;
                } else {
                  _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                final Integer _tmpTmdbId;
                // tmdbId is boxed as Integer so an absent id stays null and cannot be confused
                // with a real id of 0. numberOfSeasons and numberOfEpisodes use the same pattern.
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
                // getDouble returns a primitive and cannot express SQL NULL. Without the check, a
                // missing rating would read as a number and sort or display as if it were real.
                // popularity is guarded the same way.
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
                // The genres text is read first, and is null when the column is NULL. Only then is
                // it converted. The converter receives that null unchanged, so the converter alone
                // decides what an absent list becomes.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfGenres);
                }
                final List<Genre> _tmpGenres;
                _tmpGenres = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCastMembers)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
                }
                // castMembers, flatrateProviders and keywords follow the same two-step pattern as
                // genres, each with its own converter. Changing how a list is stored means
                // changing both the column text and the matching converter.
                final List<CastMember> _tmpCastMembers;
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
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
                }
                final List<Integer> _tmpFlatrateProviders;
                _tmpFlatrateProviders = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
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
                // lastUpdated is read with getLong, so values beyond int range are kept whole.
                final long _tmpLastUpdated;
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                // Arguments are positional and must follow the FilteredSeriesEntity constructor
                // order: 28 values, from seriesId to lastUpdated. Many neighbouring values are
                // Strings. Swapping two of them would still compile but would silently put data
                // into the wrong field.
                _result = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
              } else {
                _result = null;
              }
              return _result;
            } finally {
              // The cursor is closed before _statement.m() runs. Both run on every path, including
              // when a converter or the entity constructor throws partway through a row.
              _cursor.close();
              _statement.m();
            }
          }
        }, $completion);
  }

  /**
   * Returns up to limit series in the given sub-genre, one per tmdbId, most popular first. Rows
   * without a tmdbId are never returned.
   */
  @Override
  public Object getBySubGenre(final String subGenre, final int limit, final Continuation $completion) {
    // GROUP BY tmdbId keeps one row per tmdbId, so a series listed under several providers appears
    // once. SQLite fills the other selected columns from one row of each group without saying
    // which row. So seriesId, providerId, countryCode and the rest may come from any matching row.
    // Rows with a NULL tmdbId are filtered out first, so they never collapse into a group of their
    // own. ORDER BY then sorts the grouped rows by the popularity of each group's chosen row.
    // SQLite treats NULL as the smallest value, so groups with no popularity come last. Example:
    // five matching rows sharing two tmdbIds with limit 10 give two entities. A limit of 0 gives
    // an empty list, and in SQLite a negative limit removes the upper bound.
    final String _sql = "SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre = ? GROUP BY tmdbId ORDER BY popularity DESC LIMIT ?";
    final a0_2 _statement = a0_2.i(2, _sql);
    _statement.h(1, subGenre);
    // Binds the limit as the last argument and creates the signal used to cancel the query.
    final CancellationSignal _cancellationSignal = com.brivetor.xtreamplayer.QueryBindings.bindLongAndSignal(_statement, 2, limit);
    return c_2.z(__db, _cancellationSignal,
        new Callable<List<FilteredSeriesEntity>>() {
          @Override
          public List<FilteredSeriesEntity> call() {
            final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.accessDatabase(FilteredSeriesDao_Impl.this), _statement);
            try {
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
              // The list is sized from the cursor's row count up front. A query with no matches
              // returns an empty list, never null.
              final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
              // The cursor starts before the first row, so the first moveToNext lands on row one.
              // The loop ends as soon as rows run out.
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
                _tmpGenres = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCastMembers)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
                }
                final List<CastMember> _tmpCastMembers;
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
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
                }
                final List<Integer> _tmpFlatrateProviders;
                _tmpFlatrateProviders = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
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
                // A new entity is built for each row from values read in that iteration. Nothing
                // carries over from the previous row.
                _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
                _result.add(_item);
              }
              return _result;
            } finally {
              // As in the other queries, the cursor is closed first and _statement.m() follows,
              // whether the loop finished or threw.
              _cursor.close();
              _statement.m();
            }
          }
        }, $completion);
  }

  /**
   * Same as getBySubGenre, restricted to rows whose countryCode appears in countryCodes. Rows with
   * a NULL countryCode never match the IN list.
   */
  @Override
  public Object getBySubGenreByCountry(final String subGenre, final int limit,
      final List<String> countryCodes, final Continuation $completion) {
    // Only placeholders are written into the SQL text. subGenre, every country code and the limit
    // are bound as arguments. countryCodes must not be null, because its size is read before any
    // value is bound.
    StringBuilder _stringBuilder = sqlutil.QueryText.newBuilder("SELECT * FROM filtered_series WHERE tmdbId IS NOT NULL AND subGenre = ? AND countryCode IN (");
    // _inputSize sets both the number of placeholders in the text and the bind count. The list
    // therefore must not change size between here and the binding loop, or the slots and the
    // values drift apart.
    final int _inputSize = countryCodes.size();
    com.bumptech.glide.d_2.b(_inputSize, _stringBuilder);
    // The limit is appended as a placeholder rather than as text, so it always takes the final
    // bind slot after the last country code.
    _stringBuilder.append(") GROUP BY tmdbId ORDER BY popularity DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Placeholders are numbered from 1. subGenre takes slot 1, the country codes take slots 2
    // through _inputSize + 1, and the limit takes the last slot. With three codes, subGenre is at
    // 1, the codes are at 2, 3 and 4, the limit is at 5, and _argCount is 5. With an empty list,
    // _argCount is 2. This count is only right if the IN list written above holds exactly
    // _inputSize placeholders.
    final int _argCount = 1 + _inputSize + 1;
    final a0_2 _statement = a0_2.i(_argCount, _sql);
    _statement.h(1, subGenre);
    int _argIndex = 2;
    // Codes are bound in list order, starting right after subGenre. A repeated code only repeats a
    // value inside the IN list; it does not duplicate rows in the result.
    for (String _countryCode : countryCodes) {
      _statement.h(_argIndex, _countryCode);
      _argIndex++;
    }
    // Binds the limit as the last argument and creates the signal used to cancel the query.
    final CancellationSignal _cancellationSignal = com.brivetor.xtreamplayer.QueryBindings.bindLongAndSignal(_statement, _argCount, limit);
    return c_2.z(__db, _cancellationSignal,
        new Callable<List<FilteredSeriesEntity>>() {
          @Override
          public List<FilteredSeriesEntity> call() {
            final Cursor _cursor = c_2.O(FilteredSeriesDao_Impl.accessDatabase(FilteredSeriesDao_Impl.this), _statement);
            try {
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
              // Each row is mapped exactly as in getBySeriesIdAndProvider, so a column added to
              // the entity must be read in all three methods.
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
                _tmpGenres = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toGenreList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCastMembers)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfCastMembers);
                }
                final List<CastMember> _tmpCastMembers;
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
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFlatrateProviders)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfFlatrateProviders);
                }
                final List<Integer> _tmpFlatrateProviders;
                _tmpFlatrateProviders = FilteredSeriesDao_Impl.accessConverters(FilteredSeriesDao_Impl.this).toProviderList(_tmp_2);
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
}
