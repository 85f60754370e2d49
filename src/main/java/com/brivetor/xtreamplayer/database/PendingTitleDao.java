package com.brivetor.xtreamplayer.database;

import coroutines.Continuation;
import stdlib.Unit;

import java.util.List;

/**
 * Access to titles waiting to be handled. Every method is asynchronous: it takes a Continuation
 * and returns Object.
 */
public interface PendingTitleDao {

    // --- Insert a batch of pending titles ---
    Object insertAll(List<PendingTitleEntity> titles, Continuation<? super Unit> continuation);

    // --- Get all pending titles ---
    Object getAll(Continuation<? super List<PendingTitleEntity>> continuation);

    // --- Delete all pending ---
    Object deleteAll(Continuation<? super Unit> continuation);

    // --- Get count ---
    Object getCount(Continuation<? super Integer> continuation);

    // --- Get count by content type ---
    Object getCountByType(String type, Continuation<? super Integer> continuation);

    // --- Get pending stream IDs ---
    Object getAllStreamIds(Continuation<? super List<Integer>> continuation);

    /**
     * List counterpart of getCountByType, filtered by the same content type string.
     */
    Object getByContentType(String type, Continuation<? super List<PendingTitleEntity>> continuation);

}
