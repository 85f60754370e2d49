package com.brivetor.xtreamplayer.database;

import d9.c_2;

import h8.d_2;

public interface FavouriteChannelDao {
    Object delete(int profileId, String channelId, d_2 continuation);

    Object deleteAll(d_2 continuation);

    Object deleteAllForProfile(int profileId, d_2 continuation);

    Object getAllForProfile(int profileId, d_2 continuation);

    Object getFavouriteNames(int profileId, d_2 continuation);

    Object insert(FavouriteChannelEntity favouriteChannelEntity, d_2 continuation);

    Object isFavourite(int profileId, String channelId, d_2 continuation);

    /**
     * Unlike the other methods, this takes no continuation and returns its declared type directly
     * instead of Object.
     */
    c_2 observeAllForProfile(int profileId);

    Object updateSortOrder(int profileId, String channelId, int sortOrder, d_2 continuation);
}
