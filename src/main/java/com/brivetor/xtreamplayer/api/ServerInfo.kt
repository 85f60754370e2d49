package com.brivetor.xtreamplayer.api

/**
 * The "server_info" part of the Xtream auth reply; nothing in the app reads its fields.
 */
class ServerInfo
