package com.brivetor.xtreamplayer.data

// Builds one "name LIKE ?" condition per channel name
private fun allProviderChannels(names: List<String>) = names.joinToString(" OR ") { "name LIKE ?" }
