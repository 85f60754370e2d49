package com.brivetor.xtreamplayer.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Cached recommendations are grouped by profile id and content type. Reads and targeted deletes
 * must match both.
 */
public interface CachedRecommendationDao {
    Object deleteAll(Continuation<? super Unit> continuation);

    Object deleteByProfileAndType(int profileId, String contentType, Continuation<? super Unit> continuation);

    Object getRecommendations(int profileId, String contentType, Continuation<? super List<CachedRecommendationEntity>> continuation);

    Object insertAll(List<CachedRecommendationEntity> recommendations, Continuation<? super Unit> continuation);
}
