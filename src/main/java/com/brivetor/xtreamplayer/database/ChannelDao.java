package com.brivetor.xtreamplayer.database;

import d9.c_2;

import h8.d_2;

import java.util.List;

/**
 * Data-access contract for channels. Every member except observeAll takes a continuation as its
 * last argument and returns Object; observeAll returns a c_2 directly.
 */
public interface ChannelDao {

    Object insert(ChannelEntity channel, d_2 continuation);

    Object insertAll(List<ChannelEntity> channels, d_2 continuation);

    Object getByCategory(String categoryName, d_2 continuation);

    Object getAllStreamIds(d_2 continuation);

    Object getAllChannelsOrdered(d_2 continuation);

    Object getByStreamIds(List<Integer> streamIds, d_2 continuation);

    Object getAllEpgInfo(d_2 continuation);

    Object getAllDistinctCategories(d_2 continuation);

    Object getUniqueEpgChannelIds(d_2 continuation);

    Object getEpgChannelIdsByStreamIds(List<Integer> streamIds, d_2 continuation);

    Object getUnmatchedCount(List<Integer> streamIds, d_2 continuation);

    Object getUnmatchedChannels(List<Integer> streamIds, d_2 continuation);

    Object getByEpgChannelIds(List<String> epgChannelIds, d_2 continuation);

    Object getCount(d_2 continuation);

    Object getByStreamId(int streamId, d_2 continuation);

    Object getByNamePrefixesRaw(l1.d_2 query, d_2 continuation);

    Object getByCategoryKeywordsRaw(l1.d_2 query, d_2 continuation);

    Object searchByName(String query, d_2 continuation);

    Object delete(ChannelEntity channel, d_2 continuation);

    Object deleteAll(d_2 continuation);

    c_2 observeAll();

    Object getAll(d_2 continuation);

    // ── Provider-ID scoped queries ──────────────────────────────────────────

    Object getAllByServerId(int serverId, d_2 continuation);

    Object getStreamIdsByServerId(int serverId, d_2 continuation);

    Object getCountByServerId(int serverId, d_2 continuation);

    Object getLoadedProviderCount(d_2 continuation);

    Object deleteByServerId(int serverId, d_2 continuation);

    /**
     * Takes serverId alongside categoryName, whereas getByCategory takes the name alone.
     */
    Object getByCategoryAndServer(String categoryName, int serverId, d_2 continuation);

    /**
     * Takes a list of server ids rather than one, unlike the other server-scoped members.
     */
    Object getDistinctCategoriesByServerIds(List<Integer> serverIds, d_2 continuation);
}
