package com.brivetor.xtreamplayer.database;

import a.a_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.a0_2;

import com.bumptech.glide.c_2;
import com.brivetor.xtreamplayer.StatementHelper;

import h8.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Series search queries (by actor, by creator and by genre); each result row is mapped
// to a FilteredSeriesEntity.
public final class FilteredSeriesDao_Impl implements FilteredSeriesDao {
  /**
   * Every query reads through this database; the same instance serves all three search methods.
   */
  private final RoomDatabase __db;

  /**
   * Finds series whose castMembers text contains the given actor string. Rows are grouped so that
   * one series shared by several providers comes back once, and at most limit groups are returned.
   */
  @Override
  public Object searchByActor(final String actor, final int limit, final d_2 $completion) {
    // LIKE is matched against the stored text of the column, not against decoded cast entries, so
    // a term can hit any part of that text. SQLite's LIKE ignores case for ASCII letters by
    // default. If actor is "", the pattern becomes '%%' and every row with a non-null castMembers
    // matches. If actor is null, the concatenation is NULL and no row matches. A % or _ inside the
    // term acts as a wildcard. COALESCE(tmdbId, seriesId) groups rows by tmdbId when it is set and
    // falls back to seriesId otherwise. For example, two rows with tmdbId 1399 from providers 1
    // and 2 give one result, while a row with a NULL tmdbId forms a group keyed by its own
    // seriesId. The query has no ORDER BY, so SQLite decides which row stands for each group and
    // which groups fall within the limit. A limit of 0 returns nothing, and SQLite treats a
    // negative limit as no limit.
    final String _sql = "SELECT * FROM filtered_series WHERE castMembers LIKE '%' || ? || '%' GROUP BY COALESCE(tmdbId, seriesId) LIMIT ?";
    final a0_2 _stmt = a0_2.i(2, _sql);
    // SQLite parameters are numbered from 1. The search term fills the first ? and the limit fills
    // the second. Adding a placeholder to _sql means changing the index passed below and the 2
    // used above.
    int _argIndex = 1;
    _stmt.h(_argIndex, actor);
    // Binds the limit as the second argument and returns the query's cancellation signal
    final CancellationSignal _cancellationSignal = StatementHelper.bindAndCreateSignal(_stmt, 2, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _stmt);
        try {
          // These name-based lookups run once per query, before the loop, so the table's column
          // order does not matter for SELECT *.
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
          // The list is sized from the cursor's row count, so it does not need to grow while rows
          // are added.
          final List<FilteredSeriesEntity> _result = new ArrayList<FilteredSeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilteredSeriesEntity _item;
            // seriesId and providerId are read without a null check, so these columns are expected
            // never to be NULL.
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final int _tmpProviderId;
            _tmpProviderId = _cursor.getInt(_cursorIndexOfProviderId);
            // baseTitle has no isNull check. The value returned by getString is passed on
            // unchanged.
            final String _tmpBaseTitle;
            _tmpBaseTitle = _cursor.getString(_cursorIndexOfBaseTitle);
            // Each nullable column is checked with isNull first, so a NULL arrives in the entity
            // as null rather than as a value read from the cursor.
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            // tmdbId is boxed. Without the isNull check, a NULL would not reach the entity as
            // null, and the grouping above depends on NULL meaning "no tmdbId".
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
            // voteAverage and popularity stay boxed Doubles, so a missing score is null and never
            // becomes 0.0.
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
            // The genres text is read raw, including NULL, and handed to the converter. The same
            // applies to castMembers, flatrateProviders and keywords below.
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
            // lastUpdated is read as a primitive long with no null check.
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // The arguments follow the entity constructor's parameter order, which is the order of
            // the column lookups above. Inserting a column means changing both places, and
            // neighbouring fields of the same type would be swapped silently.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This runs in finally, so the cursor is closed even when a converter or getter throws
          // part way through the rows.
          _cursor.close();
          _stmt.m();
        }
      }
    }, $completion);
  }

  /**
   * Same as searchByActor, but matches the creator string against the createdBy column. Rows come
   * back one per COALESCE(tmdbId, seriesId) group, up to limit groups.
   */
  @Override
  public Object searchByCreator(final String creator, final int limit, final d_2 $completion) {
    // createdBy is matched as plain text. An empty creator string matches every row where
    // createdBy is not NULL, and a null creator matches none. Grouping, the missing ORDER BY and
    // the limit rules are the same as in searchByActor.
    final String _sql = "SELECT * FROM filtered_series WHERE createdBy LIKE '%' || ? || '%' GROUP BY COALESCE(tmdbId, seriesId) LIMIT ?";
    final a0_2 _stmt = a0_2.i(2, _sql);
    int _argIndex = 1;
    // The creator term is parameter 1 and the limit is parameter 2, matching the two ?
    // placeholders in _sql.
    _stmt.h(_argIndex, creator);
    // Binds the limit as the second argument and returns the query's cancellation signal
    final CancellationSignal _cancellationSignal = StatementHelper.bindAndCreateSignal(_stmt, 2, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _stmt);
        try {
          // The column lookups and the row mapping below are the same as in searchByActor. A
          // change to the entity's columns has to be made in all three methods.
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
          // This list is also sized from the cursor's row count.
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
            // The argument order must match the FilteredSeriesEntity constructor, exactly as in
            // searchByActor.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally here too, so a failure while mapping rows does not
          // leave it open.
          _cursor.close();
          _stmt.m();
        }
      }
    }, $completion);
  }

  /**
   * Same as searchByActor, but matches against the stored text of the genres column. Rows come
   * back one per COALESCE(tmdbId, seriesId) group, up to limit groups.
   */
  @Override
  public Object searchByGenre(final String genre, final int limit, final d_2 $completion) {
    // The term is matched as a substring of the stored genre text, so a short term can also match
    // a longer genre name that contains it. An empty genre string matches every row where genres
    // is not NULL, and a null genre matches none.
    final String _sql = "SELECT * FROM filtered_series WHERE genres LIKE '%' || ? || '%' GROUP BY COALESCE(tmdbId, seriesId) LIMIT ?";
    final a0_2 _stmt = a0_2.i(2, _sql);
    int _argIndex = 1;
    // The genre term is parameter 1 and the limit is parameter 2.
    _stmt.h(_argIndex, genre);
    // Binds the limit as the second argument and returns the query's cancellation signal
    final CancellationSignal _cancellationSignal = StatementHelper.bindAndCreateSignal(_stmt, 2, limit);
    return c_2.z(__db, _cancellationSignal, new Callable<List<FilteredSeriesEntity>>() {
      @Override
      public List<FilteredSeriesEntity> call() throws Exception {
        final Cursor _cursor = c_2.O(__db, _stmt);
        try {
          // The column lookups and the row mapping below are the same as in searchByActor.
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGenres);
            }
            final List<Genre> _tmpGenres;
            // The converter receives null when the genres column is NULL. Rows can only reach this
            // point with a NULL genres value if the LIKE above matched, and a NULL never matches
            // LIKE, so here the input is always non-null.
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
            // The argument order must match the FilteredSeriesEntity constructor, exactly as in
            // searchByActor.
            _item = new FilteredSeriesEntity(_tmpSeriesId,_tmpProviderId,_tmpBaseTitle,_tmpCountryCode,_tmpTmdbId,_tmpName,_tmpOverview,_tmpPosterPath,_tmpBackdropPath,_tmpLogoPath,_tmpFirstAirDate,_tmpVoteAverage,_tmpPopularity,_tmpGenres,_tmpCastMembers,_tmpCreatedBy,_tmpTrailerUrl,_tmpNumberOfSeasons,_tmpNumberOfEpisodes,_tmpOriginalLanguage,_tmpFlatrateProviders,_tmpCertification,_tmpKeywords,_tmpSubGenre,_tmpContentVector,_tmpProviderCover,_tmpCategoryId,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failure while mapping rows does not leave it
          // open.
          _cursor.close();
          _stmt.m();
        }
      }
    }, $completion);
  }
}
