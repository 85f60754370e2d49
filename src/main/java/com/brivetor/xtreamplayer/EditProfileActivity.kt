/*
 * Fills a profile form from intent extras, lets the user change the name, kids flag and avatar,
 * then sends the result to ProfileRepository: a create when no profile id came in, an update
 * otherwise. onCreate reads the extras into profileId, selectedAvatarUrl and isKids, then starts
 * an avatar list fetch whose result, or a fixed fallback list, builds the grid adapter. The
 * adapter highlights one tile and reports clicks through a callback that rewrites
 * selectedAvatarUrl and refreshes the preview. Save reads these shared fields at click time, so
 * whatever the grid and the kids row last set is what gets stored.
 */
package com.brivetor.xtreamplayer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.card.MaterialCardView
import com.brivetor.xtreamplayer.data.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * EditProfileActivity — Create or edit a profile.
 * Fetches available avatars from the server.
 * Supports avatar selection, name entry, and kids mode toggle.
 */
class EditProfileActivity : ScaleAwareActivity() {

    companion object {
        /**
         * Used only by the Log.e call when the avatar fetch fails.
         */
        private const val TAG = "EditProfile"

        /** Cancel, as onCreate wires it. */
        @JvmStatic
        fun onCancelClick(activity: EditProfileActivity, view: View) = activity.finish()

        /** The kids row: flips the local flag only; Save stores it. */
        @JvmStatic
        fun onKidsToggleClick(activity: EditProfileActivity, view: View) {
            // Same two steps as the kidsToggleRow listener set up in onCreate.
            activity.isKids = !activity.isKids
            activity.updateKidsDisplay()
        }
    }

    /**
     * Large preview image, redrawn by updateAvatarPreview at start and after each grid click.
     */
    private lateinit var imgCurrentAvatar: ImageView

    private lateinit var editName: EditText
    private lateinit var tvKidsStatus: TextView
    private lateinit var recyclerAvatars: RecyclerView
    private lateinit var progressBar: View
    private lateinit var tvTitle: TextView

    // Profile data
    private var profileId: Int = -1
    /**
     * Null or empty means the placeholder drawable is shown; the value is passed to the repository
     * unchanged on save.
     */
    private var selectedAvatarUrl: String? = null
    /**
     * Starts from the profile_kids extra and afterwards changes only through the kids row.
     */
    private var isKids: Boolean = false

    // Used when the server returns no avatars or the fetch fails
    private val fallbackAvatars = listOf(
        "https://media.example/assets/avatars/avatar_blue.png",
        "https://media.example/assets/avatars/avatar_green.png",
        "https://media.example/assets/avatars/avatar_purple.png",
        "https://media.example/assets/avatars/avatar_orange.png",
        "https://media.example/assets/avatars/avatar_red.png",
        "https://media.example/assets/avatars/avatar_yellow.png",
        "https://media.example/assets/avatars/avatar_pink.png",
        "https://media.example/assets/avatars/avatar_teal.png"
    )

    // Available avatars fetched from server (empty until the fetch completes)
    private var availableAvatars: List<String> = emptyList()
    /**
     * Assigned only once the avatar fetch finishes, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var avatarAdapter: AvatarGridAdapter

    /**
     * One client per activity instance; with 10 second connect and read limits, a slow server
     * delays the grid by up to that long before the fallback list is used.
     */
    private val httpClient = okhttp3.OkHttpClient.Builder()
        .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .build()

    /**
     * Views must be bound before the extras are read, because the display helpers called below
     * write into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        imgCurrentAvatar = findViewById(R.id.imgCurrentAvatar)
        editName = findViewById(R.id.editProfileName)
        tvKidsStatus = findViewById(R.id.tvKidsStatus)
        recyclerAvatars = findViewById(R.id.recyclerAvatars)
        progressBar = findViewById(R.id.progressBar)
        tvTitle = findViewById(R.id.tvTitle)

        // Get profile data from intent
        profileId = intent.getIntExtra("profile_id", -1)
        // A missing name becomes an empty string, so a new profile opens with a blank field.
        val name = intent.getStringExtra("profile_name") ?: ""
        selectedAvatarUrl = intent.getStringExtra("profile_avatar")
        isKids = intent.getBooleanExtra("profile_kids", false)

        // The -1 default from getIntExtra marks create mode; for example, an extra profile_id of 7
        // gives edit mode and routes Save to saveProfile.
        val isNewProfile = profileId == -1
        tvTitle.text = getString(if (isNewProfile) R.string.add_profile else R.string.edit_profile)
        editName.setText(name)
        // These helpers run after the fields are filled so the first frame shows the incoming kids
        // state and avatar.
        updateKidsDisplay()
        updateAvatarPreview()

        // Kids toggle
        findViewById<LinearLayout>(R.id.kidsToggleRow).setOnClickListener {
            isKids = !isKids
            updateKidsDisplay()
        }

        // Save button
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            // Trimming makes a name of only spaces count as empty, so a toast is shown and nothing
            // is sent.
            val profileName = editName.text.toString().trim()
            if (profileName.isEmpty()) {
                Toast.makeText(this, "Please enter a name", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // isNewProfile is fixed at onCreate, so one screen never switches between create and
            // update.
            if (isNewProfile) {
                createProfile(profileName)
            } else {
                saveProfile(profileName)
            }
        }

        // Cancel button
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            // Leaves without saving; edits to the fields are discarded.
            finish()
        }

        // Setup avatar grid
        recyclerAvatars.layoutManager = GridLayoutManager(this, 5)

        // Fetch available avatars from server
        fetchAvatarsFromServer()
    }

    /* =======================
       SERVER AVATAR FETCH
       ======================= */

    private fun fetchAvatarsFromServer() {
        // Runs in lifecycleScope, so it is cancelled with the activity; the request runs on the IO
        // dispatcher and the grid is built back on the main thread.
        lifecycleScope.launch {
            try {
                val urls = withContext(Dispatchers.IO) {
                    val request = okhttp3.Request.Builder()
                        .url("https://media.example/api/avatars.php?action=list")
                        .get()
                        .build()
                    val response = httpClient.newCall(request).execute()
                    // A null body returns an empty list, which leads to the fallback avatars
                    // below.
                    val body = response.body?.string() ?: return@withContext emptyList<String>()
                    val json = JSONObject(body)
                    // URLs are taken only when success is true and a urls array exists; for
                    // example, {"success":true,"urls":["a","b"]} yields [a, b], and any other
                    // shape yields an empty list.
                    if (json.optBoolean("success", false)) {
                        val arr = json.optJSONArray("urls")
                        if (arr != null) {
                            (0 until arr.length()).map { arr.getString(it) }
                        } else emptyList()
                    } else emptyList()
                }
                // An empty server list also switches to the fallback, so the grid always has
                // tiles.
                if (urls.isNotEmpty()) {
                    availableAvatars = urls
                } else {
                    availableAvatars = fallbackAvatars
                }
            } catch (e: Exception) {
                // Any exception here, such as a network error or a body that is not JSON, falls
                // back to the built-in list.
                Log.e(TAG, "Failed to fetch avatars", e)
                availableAvatars = fallbackAvatars
            }
            // Reached after either branch, so the grid is built exactly once per fetch.
            setupAvatarGrid()
        }
    }

    /* =======================
       PROFILE ACTIONS
       ======================= */

    private fun createProfile(name: String) {
        // The progress bar is shown before the repository call and hidden once it returns,
        // whatever the outcome.
        progressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            // A null return is treated as failure.
            val profile = ProfileRepository.createProfile(
                context = this@EditProfileActivity,
                name = name,
                avatarUrl = selectedAvatarUrl,
                isKids = isKids
            )

            progressBar.visibility = View.GONE

            if (profile != null) {
                Toast.makeText(this@EditProfileActivity, "Profile created!", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                // Show the repository's last error if available
                val errorMsg = ProfileRepository.lastCreateProfileError 
                    ?: "Failed to create profile"
                
                // On failure the screen stays open with its fields intact, so the user can retry;
                // the repository's lastCreateProfileError is preferred over the generic text.
                Toast.makeText(
                    this@EditProfileActivity,
                    errorMsg,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun saveProfile(name: String) {
        progressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            // A false result keeps the activity open with the current form values.
            val success = ProfileRepository.updateProfile(
                context = this@EditProfileActivity,
                profileId = profileId,
                name = name,
                avatarUrl = selectedAvatarUrl,
                isKids = isKids
            )

            progressBar.visibility = View.GONE

            if (success) {
                Toast.makeText(this@EditProfileActivity, "Profile updated!", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this@EditProfileActivity, "Failed to update profile", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /* =======================
       AVATAR GRID
       ======================= */

    private fun setupAvatarGrid() {
        // The adapter starts from the current selectedAvatarUrl so an existing avatar appears
        // highlighted; each click updates the field and the preview.
        avatarAdapter = AvatarGridAdapter(availableAvatars, selectedAvatarUrl) { url ->
            selectedAvatarUrl = url
            updateAvatarPreview()
        }
        recyclerAvatars.adapter = avatarAdapter
    }

    /* =======================
       UI HELPERS
       ======================= */

    private fun updateAvatarPreview() {
        // isNullOrEmpty covers both a missing extra and an empty string.
        if (!selectedAvatarUrl.isNullOrEmpty()) {
            // Corner radius is 8 dp in pixels: at density 2.0 that is 16 px.
            Glide.with(this)
                .load(selectedAvatarUrl)
                .transform(CenterCrop(), RoundedCorners((8 * resources.displayMetrics.density).toInt()))
                .placeholder(R.drawable.square_background)
                .into(imgCurrentAvatar)
        } else {
            imgCurrentAvatar.setImageResource(R.drawable.ic_profile_placeholder)
        }
    }

    private fun updateKidsDisplay() {
        // Label and colour both follow isKids, so this must run after every change to it.
        tvKidsStatus.text = if (isKids) "On" else "Off"
        tvKidsStatus.setTextColor(
            if (isKids) 0xFF4FC3F7.toInt() else 0xFF888888.toInt()
        )
    }

    /* =======================
       AVATAR GRID ADAPTER
       ======================= */

    inner class AvatarGridAdapter(
        private val avatars: List<String>,
        selectedUrl: String?,
        private val onAvatarClick: (String) -> Unit
    ) : RecyclerView.Adapter<AvatarGridAdapter.VH>() {

        /**
         * indexOf returns -1 when the URL is null or not in the list, leaving no tile highlighted.
         */
        private var selectedPosition = avatars.indexOf(selectedUrl)

        /** A tile's click, as a router calls it: moves the highlight, then tells the activity. */
        fun onAvatarItemClick(holder: VH, avatarUrl: String, v: View) {
            // Same highlight-and-notify sequence as the tile listener in VH.bind.
            val prevPosition = selectedPosition
            selectedPosition = holder.adapterPosition
            // The old tile is redrawn only if one was highlighted; moving from tile 2 to tile 5
            // redraws 2 without its stroke and 5 with it.
            if (prevPosition >= 0) notifyItemChanged(prevPosition)
            notifyItemChanged(selectedPosition)
            onAvatarClick(avatarUrl)
        }

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imgAvatar: ImageView = itemView.findViewById(R.id.imgAvatar)
            private val cardAvatar: MaterialCardView = itemView.findViewById(R.id.cardAvatar)

            fun bind(avatarUrl: String, isSelected: Boolean) {
                // Density turns the 8 dp corner radius into pixels, matching the preview.
                val density = itemView.resources.displayMetrics.density
                Glide.with(itemView.context)
                    .load(avatarUrl)
                    .transform(CenterCrop(), RoundedCorners((8 * density).toInt()))
                    .into(imgAvatar)

                // Highlight selected avatar
                cardAvatar.strokeWidth = if (isSelected) 4 else 0
                // strokeWidth is in raw pixels; selected tiles get 4, others none.
                cardAvatar.strokeColor = if (isSelected)
                    itemView.context.getColor(R.color.colorAccent) else 0

                // Holders are reused, so the listener is replaced on every bind to capture this
                // item's URL.
                cardAvatar.setOnClickListener {
                    val prevPosition = selectedPosition
                    selectedPosition = adapterPosition
                    if (prevPosition >= 0) notifyItemChanged(prevPosition)
                    notifyItemChanged(selectedPosition)
                    onAvatarClick(avatarUrl)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_avatar, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Selection is compared by position, not by URL.
            holder.bind(avatars[position], position == selectedPosition)
        }

        /**
         * The list is fixed at construction; a new list needs a new adapter, as setupAvatarGrid
         * does.
         */
        override fun getItemCount(): Int = avatars.size
    }
}
