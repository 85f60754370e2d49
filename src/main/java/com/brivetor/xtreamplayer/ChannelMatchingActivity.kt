package com.brivetor.xtreamplayer

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.services.matchTv24Lineup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/// Full-screen loading screen that runs the channel matching flow
/// (fetch canonical list → match provider channels → the location's TV24 lineup → reinitialize) and shows
/// % progress back to the user. Closes itself when done.
class ChannelMatchingActivity : ScaleAwareActivity() {

    companion object {
        private const val TAG = "ChannelMatching"
        /**
         * Equals Activity.RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and RESULT_CANCELED
         * (0).
         */
        const val RESULT_MATCHED = 1
    }

    private lateinit var progressBar: ProgressBar
    private lateinit var tvPercent: TextView
    private lateinit var tvStatus: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_matching)

        progressBar = findViewById(R.id.progressBar)
        tvPercent = findViewById(R.id.tvPercent)
        tvStatus = findViewById(R.id.tvStatus)

        startMatching()
    }

    // Prevent accidental cancellation while matching is running
    override fun onBackPressed() { /* no-op — let the user wait */ }

    private fun startMatching() {
        lifecycleScope.launch {
            try {
                // Falls back to "GB" when no country is saved. The region may be null.
                val country = CanonicalChannelRepository.getSelectedCountry(this@ChannelMatchingActivity)
                    ?: "GB"
                val region = CanonicalChannelRepository.getSelectedRegion(this@ChannelMatchingActivity)

                // Step 1: Fetch canonical list — 0–5 %
                updateUI(0, "Fetching channel list…")
                val pairs = withContext(Dispatchers.IO) {
                    CanonicalChannelRepository.fetchCanonicalChannels(this@ChannelMatchingActivity, country, region)
                }
                Log.d(TAG, "Fetched ${pairs.size} canonical channels")

                if (pairs.isEmpty()) {
                    // Nothing to match — bail out gracefully
                    updateUI(100, "No channels found for your location")
                    finishWithDelay()
                    return@launch
                }

                // Step 2: Match against user streams — 5–95 %
                updateUI(5, "Matching channels…")
                withContext(Dispatchers.IO) {
                    CanonicalChannelRepository.matchProviderChannels(
                        this@ChannelMatchingActivity,
                        country
                    ) { matched, total ->
                        val pct = (5 + matched * 90 / total.coerceAtLeast(1))
                        // The callback runs on the IO thread, but views may only be touched on
                        // Main. These child launches belong to withContext, so step 3 starts only
                        // after they have run.
                        launch(Dispatchers.Main) {
                            updateUI(pct, "Matching channels… ($matched/$total)")
                        }
                    }
                }
                // The location's TV24 lineup, matched to the same streams, gives the Live TV tab its categories.
                matchTv24Lineup(this@ChannelMatchingActivity, country)

                // Step 3: Clear cache + initialize — 96–100 %
                updateUI(96, "Finishing up…")
                withContext(Dispatchers.IO) {
                    // The cache is cleared before initialize runs.
                    CanonicalChannelRepository.invalidateCache()
                    CanonicalChannelRepository.initialize(this@ChannelMatchingActivity)
                }

                // Notify the app's own receivers that matching has finished
                val refreshIntent = Intent("com.brivetor.xtreamplayer.CHANNELS_MATCHED")
                // Limits delivery to receivers inside this app's package.
                refreshIntent.setPackage(packageName)
                sendBroadcast(refreshIntent)

                updateUI(100, "Done!")
                Log.d(TAG, "Channel matching complete")
                // Set only on success. The empty-list and failure paths leave the default
                // RESULT_CANCELED.
                setResult(RESULT_MATCHED)
                finishWithDelay()

            } catch (e: Exception) {
                Log.e(TAG, "Channel matching failed", e)
                updateUI(0, "Something went wrong. Please try again.")
                finishWithDelay(2000)
            }
        }
    }

    /**
     * Must run on the main thread.
     */
    fun updateUI(percent: Int, message: String) {
        progressBar.progress = percent
        tvPercent.text = "$percent%"
        tvStatus.text = message
    }

    private fun finishWithDelay(delayMs: Long = 600) {
        // Small delay so user can register the 100 % before the screen disappears
        progressBar.postDelayed({ finish() }, delayMs)
    }
}
