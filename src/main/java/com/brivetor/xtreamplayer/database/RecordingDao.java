package com.brivetor.xtreamplayer.database;

import coroutine.Completion;

import stream.DataStream;

/**
 * Every method except observeAllForProfile takes a Completion and returns Object.
 * observeAllForProfile instead returns a DataStream and takes no Completion.
 */
public interface RecordingDao {
    Object insert(RecordingEntity recording, Completion continuation);

    Object getAllForProfile(int profileId, Completion continuation);

    DataStream observeAllForProfile(int profileId);

    Object getScheduledForProfile(int profileId, Completion continuation);

    Object getById(long id, Completion continuation);

    Object updateStatus(long id, String status, Completion continuation);

    Object updateFilePath(long id, String filePath, Completion continuation);

    Object deleteById(long id, Completion continuation);

    Object deleteAll(Completion continuation);

    Object exists(int profileId, String channelStreamId, long startTime, Completion continuation);
}
