package com.brivetor.xtreamplayer.database;

import coroutine.Completion;

import flow.ValueStream;

import java.util.List;

/**
 * Profile access. The observe methods return a ValueStream. All other methods take a trailing
 * Completion and return a plain Object.
 */
public interface ProfileDao {

    ValueStream observeActiveProfile();

    Object getActiveProfile(Completion continuation);

    Object updateChatUsername(int id, String chatUsername, Completion continuation);

    Object updateAppLanguage(int id, String appLanguage, Completion continuation);

    Object updateVodLanguage(int id, String vodLanguage, Completion continuation);

    Object updateCountryCode(int id, String countryCode, Completion continuation);

    Object updateEpgTimeshiftMinutes(int id, int minutes, Completion continuation);

    ValueStream observeByUserId(int userId);

    Object getByUserId(int userId, Completion continuation);

    /**
     * Takes a long id, while the update and setActiveProfile methods take int ids.
     */
    Object getById(long id, Completion continuation);

    Object insert(ProfileEntity profile, Completion continuation);

    Object insertAll(List<ProfileEntity> profiles, Completion continuation);

    Object update(ProfileEntity profile, Completion continuation);

    Object delete(ProfileEntity profile, Completion continuation);

    /**
     * Clearing and setting the active profile are separate calls. A switch needs both, in that
     * order, if only one profile should stay active.
     */
    Object clearActiveProfile(Completion continuation);

    Object setActiveProfile(int id, Completion continuation);

    Object deleteByUserId(int userId, Completion continuation);

    Object getCountByUserId(int userId, Completion continuation);

    Object getByServerId(int serverId, Completion continuation);

    Object getActiveChatUsername(Completion continuation);

    Object deleteAll(Completion continuation);
}
