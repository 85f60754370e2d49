package com.brivetor.xtreamplayer.data

import android.content.Context

/**
 * Initialize profile data from Room database.
 */
suspend fun initializeFromRoom(context: Context) {
    // Thin wrapper; all loading logic lives in loadFromRoom.
    ProfileRepository.loadFromRoom(context)
}
