package com.brivetor.xtreamplayer.data

import com.google.gson.reflect.TypeToken

// Gson type tokens
class ProfileListTypeToken : TypeToken<List<Profile>>()
