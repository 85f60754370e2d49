package com.brivetor.xtreamplayer.database;

import coroutine.Completion;

import java.util.List;

/**
 * Every method takes a trailing Completion and returns a plain Object.
 */
public interface ProviderCredentialDao {

    Object getEnabled(Completion continuation);

    Object getAll(Completion continuation);

    Object getByServerId(int serverId, Completion continuation);

    Object insertAll(List<ProviderCredentialEntity> credentials, Completion continuation);

    Object deleteAll(Completion continuation);

    /**
     * Given a list of server ids to keep.
     */
    Object deleteNotIn(List<Integer> keepServerIds, Completion continuation);

    Object setEnabled(int serverId, boolean isEnabled, Completion continuation);

    Object getFirstEnabled(Completion continuation);

    Object getCount(Completion continuation);

    Object getEnabledCount(Completion continuation);
}
