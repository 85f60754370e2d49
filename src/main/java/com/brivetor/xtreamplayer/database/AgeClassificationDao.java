package com.brivetor.xtreamplayer.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Suspending access to age classifications; each Continuation receives the call's result.
 */
public interface AgeClassificationDao {
    Object insertAll(List<AgeClassificationEntity> items, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<AgeClassificationEntity>> continuation);

    Object getByClassification(String classification, Continuation<? super AgeClassificationEntity> continuation);
}
