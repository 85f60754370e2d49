package com.brivetor.xtreamplayer.database;

import h8.Continuation;

/**
 * Rows of sync_size_log, looked up and deleted by content type.
 */
public interface SyncSizeLogDao {

    Object insert(SyncSizeLogEntity entity, Continuation cont);

    Object getByType(String contentType, Continuation cont);

    Object deleteByType(String contentType, Continuation cont);

    Object deleteAll(Continuation cont);
}
