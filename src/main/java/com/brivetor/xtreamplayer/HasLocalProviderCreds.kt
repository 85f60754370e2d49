/*
 * Reports whether the local database holds at least one stored provider credential.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun hasLocalProviderCreds(activity: LoginActivity): Boolean {
    val dao = AppDatabase.getInstance(activity).providerCredentialDao()
    return dao.getCount() > 0
}
