/*
 * Loads missing descriptions for the current and next programs into the detail views, fetching
 * each on the IO dispatcher in turn; a failed lookup for one never stops the other's.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.data.EpgRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveTvFragment.updateProgramDescriptions(
    program: EpgListing,
    channelId: String,
    capturedNext: EpgListing?
) {
    // Skip the current program's fetch when it already carries a description.
    if (program.description == null) {
        // A missing start timestamp skips only the current program's fetch.
        val ts = program.startTimestamp
        if (ts != null) {
            val desc = withContext(Dispatchers.IO) {
                EpgRepository.fetchProgramDescription(requireContext(), channelId, ts)
            }
            // After the suspended fetch, isAdded guards against a detached fragment; a null result
            // leaves the existing text unchanged.
            if (desc != null && isAdded) tvShowDescription.text = decodeHtml(desc)
        }
    }

    if (capturedNext != null && capturedNext.description == null) {
        // The listing's own channel id wins, with the caller's channelId as fallback.
        val nextChanId = capturedNext.channelId ?: channelId
        val nextTs = capturedNext.startTimestamp
        if (nextTs != null) {
            val nextDesc = withContext(Dispatchers.IO) {
                EpgRepository.fetchProgramDescription(requireContext(), nextChanId, nextTs)
            }
            if (nextDesc != null && isAdded) tvNextDescription.text = decodeHtml(nextDesc)
        }
    }
}
