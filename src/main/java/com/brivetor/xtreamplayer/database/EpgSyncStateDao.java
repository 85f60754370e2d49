package com.brivetor.xtreamplayer.database;

import h8.d_2;

/**
 * Single-row lookups and deletes both match on the channelId string.
 */
public interface EpgSyncStateDao {
    Object deleteAll(d_2 continuation);

    Object deleteByChannel(String channelId, d_2 continuation);

    Object getAll(d_2 continuation);

    Object getByChannel(String channelId, d_2 continuation);

    Object insert(EpgSyncStateEntity epgSyncStateEntity, d_2 continuation);
}
