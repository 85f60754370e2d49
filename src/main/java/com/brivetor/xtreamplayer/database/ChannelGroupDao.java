package com.brivetor.xtreamplayer.database;

import d9.c_2;

import h8.d_2;

import java.util.List;

/**
 * Data-access contract for channel groups. Lookup and count update both address a group by
 * normalizedGroupId together with serverId.
 */
public interface ChannelGroupDao {

    Object insert(ChannelGroupEntity group, d_2 continuation);

    Object insertAll(List<ChannelGroupEntity> groups, d_2 continuation);

    Object getById(String normalizedGroupId, int serverId, d_2 continuation);

    Object getCount(d_2 continuation);

    Object deleteAll(d_2 continuation);

    c_2 observeAll();

    Object getAll(d_2 continuation);

    // ── Provider-ID scoped queries ──────────────────────────────────────────

    Object getAllForEnabledServers(List<Integer> serverIds, d_2 continuation);

    Object deleteByServerId(int serverId, d_2 continuation);

    Object updateChannelCount(String normalizedGroupId, int serverId, int channelCount, d_2 continuation);
}
