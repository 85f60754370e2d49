package com.brivetor.xtreamplayer.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Key-value metadata with a timestamp per key; lookups and deletes address one key at a time.
 */
public interface CacheMetadataDao {
    Object delete(String key, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object get(String key, Continuation<? super String> continuation);

    Object getTimestamp(String key, Continuation<? super Long> continuation);

    Object set(CacheMetadataEntity metadata, Continuation<? super Unit> continuation);
}
