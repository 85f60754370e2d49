/*
 * Fills in missing now and next synopses on the info card by fetching each program's description
 * on the IO dispatcher, one after the other, and showing it HTML-decoded.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.data.EpgRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveTvFragment.updateInfoCardDescriptions(
    capturedNow: EpgListing?,
    infoNowId: String?,
    capturedNext: EpgListing?,
    infoNextId: String?
) {
    if (capturedNow != null && capturedNow.description == null && !infoNowId.isNullOrEmpty()) {
        // A missing start timestamp here, or a null description below, returns early and skips the
        // next program's synopsis as well.
        val ts = capturedNow.startTimestamp ?: return
        val desc = withContext(Dispatchers.IO) {
            EpgRepository.fetchProgramDescription(requireContext(), infoNowId, ts)
        } ?: return
        // Re-checked because the fragment may detach while the fetch is suspended.
        if (isAdded) fsNowSynopsis?.text = decodeHtml(desc)
    }

    if (capturedNext != null && capturedNext.description == null && !infoNextId.isNullOrEmpty()) {
        val ts = capturedNext.startTimestamp
        if (ts != null) {
            val desc = withContext(Dispatchers.IO) {
                EpgRepository.fetchProgramDescription(requireContext(), infoNextId, ts)
            }
            if (desc != null && isAdded) fsNextSynopsis?.text = decodeHtml(desc)
        }
    }
}
