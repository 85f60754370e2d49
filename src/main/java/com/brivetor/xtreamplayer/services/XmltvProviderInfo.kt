/*
 * Holds one provider's connection details; portal URL and MAC address may be null.
 */
package com.brivetor.xtreamplayer.services

data class ProviderInfo(
    val serverId: Int,
    val name: String,
    val serverUrl: String,
    val username: String,
    val password: String,
    val providerType: String,
    val portalUrl: String?,
    val macAddress: String?
)
