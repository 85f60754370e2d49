package com.brivetor.xtreamplayer.database;

import core.UnitValue;

import coroutines.SuspendContinuation;

import flow.DataFlow;

import java.util.List;

/**
 * Reminder storage in suspend style: each Object-returning method delivers its result through the
 * continuation, while observeAllForProfile returns a flow.
 */
public interface ReminderDao {
    Object deleteAll(SuspendContinuation<? super UnitValue> continuation);

    Object deleteById(long id, SuspendContinuation<? super UnitValue> continuation);

    Object deleteExpired(int profileId, long timestamp, SuspendContinuation<? super UnitValue> continuation);

    Object exists(int profileId, String name, long timestamp, SuspendContinuation<? super Boolean> continuation);

    Object getAllForProfile(int profileId, SuspendContinuation<? super List<ReminderEntity>> continuation);

    Object getById(long id, SuspendContinuation<? super ReminderEntity> continuation);

    Object insert(ReminderEntity reminderEntity, SuspendContinuation<? super Long> continuation);

    DataFlow<List<ReminderEntity>> observeAllForProfile(int profileId);
}
