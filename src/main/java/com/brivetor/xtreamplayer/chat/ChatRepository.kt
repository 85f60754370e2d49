package com.brivetor.xtreamplayer.chat

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.chat.ChatRepositoryKt.planTypeToSubBadge
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.ServerValue
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

object ChatRepository {

    private const val TAG         = "ChatRepository"
    private const val DB_URL      = "https://chat-db.firebaseio.example"

    // Realtime Database instance for the chat, created on first use with persistence disabled.
    private val db: FirebaseDatabase by lazy {
        // setPersistenceEnabled must be called before any other use of the instance, and doing it
        // inside lazy makes it the first call.
        FirebaseDatabase.getInstance(DB_URL).apply { setPersistenceEnabled(false) }
    }

    /**
     * Caps both the live window and the prune read. With 250 stored messages, only the newest 200
     * are loaded.
     */
    private const val MAX_MESSAGES = 200

    /**
     * Emits the last MAX_MESSAGES messages of a channel each time they change; blank
     * messages are skipped. The listener is removed when the collector is cancelled,
     * and a cancelled listener closes the flow with an error.
     */
    fun messagesFlow(channelKey: String): Flow<List<ChatMessage>> = callbackFlow {
        val ref = db.getReference("chat/$channelKey/messages")
            .limitToLast(MAX_MESSAGES)

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Stored fields use short keys (u, m, t, s), and each missing one falls back to
                // the ChatMessage default.
                val list = snapshot.children.mapNotNull { child: DataSnapshot ->
                    val key  = child.key ?: ""
                    val uid  = child.child("uid").getValue(String::class.java) ?: ""
                    val u    = child.child("u").getValue(String::class.java)   ?: ""
                    val m    = child.child("m").getValue(String::class.java)   ?: ""
                    val t    = child.child("t").getValue(Long::class.java)     ?: 0L
                    val s    = child.child("s").getValue(String::class.java)   ?: "free"
                    // Blank messages are dropped, so an emitted list can hold fewer than
                    // MAX_MESSAGES entries.
                    if (m.isBlank()) null else ChatMessage(key, uid, u, m, t, s)
                }
                // trySend: push the snapshot without blocking the Firebase callback thread
                trySend(list)
            }

            override fun onCancelled(error: DatabaseError) {
                // close() with an exception ends the flow with a failure instead of
                // leaving the collector waiting.
                Log.e(TAG, "Chat listener cancelled: ${error.message}")
                close(DatabaseException("Firebase Database error: ${error.message}"))
            }
        }

        ref.addValueEventListener(listener)
        // awaitClose keeps the callbackFlow open until cancellation. Without it the builder would
        // end at once and throw.
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * Runs a one-shot read of the newest key, then a one-shot read of the last
     * MAX_MESSAGES messages. The results are not used; nothing is deleted.
     */
    fun pruneOldMessages(channelKey: String) {
        val ref = db.getReference("chat/$channelKey/messages")
        val query = ref.orderByKey().limitToLast(1)
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                ref.orderByKey().limitToLast(MAX_MESSAGES)
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snap: DataSnapshot) {}
                        override fun onCancelled(e: DatabaseError) {}
                    })
            }
            override fun onCancelled(e: DatabaseError) {}
        })
    }

    /**
     * Writes a single message under a new push key and reports the outcome through onResult.
     * The 't' field is set by the server timestamp.
     */
    fun sendMessage(
        channelKey: String,
        userId: String,
        username: String,
        message: String,
        planType: String,
        onResult: (Boolean) -> Unit
    ) {
        val ref = db.getReference("chat/$channelKey/messages")

        // push() creates a client-generated key that sorts by creation time, so orderByKey reads
        // messages oldest first.
        val msgRef = ref.push()

        // These keys must match the ones read in messagesFlow, or that field would be read back as
        // its default.
        val data = mapOf(
            "uid" to userId,
            "u" to username,
            "m" to message,
            "t" to ServerValue.TIMESTAMP,
            "s" to planTypeToSubBadge(planType).name.lowercase()
        )

        msgRef.setValue(data)
            .addOnSuccessListener { onResult(true) }
            .addOnFailureListener { e ->
                Log.e(TAG, "sendMessage failed", e)
                onResult(false)
            }
    }

    /** How long a username read may take before the answer counts as unknown. */
    private const val USERNAME_TIMEOUT_MS = 8000L

    /** Claimed names live under chat_usernames, keyed by the lower-case name with '.' as ','. */
    private fun usernameRef(username: String) =
        db.getReference("chat_usernames/" + username.trim().lowercase().replace('.', ','))

    /** The user id that claimed the name, "" when it is free, or null when the read failed or timed out. */
    private suspend fun usernameOwner(username: String): String? = withTimeoutOrNull(USERNAME_TIMEOUT_MS) {
        suspendCancellableCoroutine<String?> { cont ->
            usernameRef(username).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (cont.isActive) cont.resume(if (snapshot.exists()) snapshot.getValue(String::class.java) ?: "?" else "")
                }
                override fun onCancelled(error: DatabaseError) {
                    if (cont.isActive) cont.resume(null)
                }
            })
        }
    }

    /** True when nobody holds the name, false when it is taken, null when it could not be checked. */
    suspend fun checkUsernameAvailable(username: String): Boolean? = usernameOwner(username)?.isEmpty()

    /** Records the name for this user unless another user holds it; true once it is stored. */
    suspend fun claimUsername(context: Context, username: String): Boolean {
        val userId = SecurePrefs.getUserId(context)
        val owner = usernameOwner(username) ?: return false
        if (owner.isNotEmpty() && owner != userId) {
            Log.w(TAG, "Username $username is already held by another user")
            return false
        }
        return suspendCancellableCoroutine { cont ->
            usernameRef(username).runTransaction(object : Transaction.Handler {
                override fun doTransaction(currentData: MutableData): Transaction.Result {
                    val current = currentData.value
                    if (current != null && current != userId) return Transaction.abort()
                    currentData.value = userId
                    return Transaction.success(currentData)
                }
                override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
                    if (error != null) Log.e(TAG, "claimUsername failed: ${error.message}")
                    if (cont.isActive) cont.resume(error == null && committed)
                }
            })
        }
    }

    /** A task's result goes to the callback unchanged. */
    @JvmStatic
    fun onTaskSuccess(continuation: Function1<Any?, Any?>, result: Any?) {
        continuation.invoke(result)
    }

    /** A task's failure reaches the callback as its exception. */
    @JvmStatic
    fun onTaskFailure(continuation: Function1<Any?, Any?>, e: Exception) {
        Log.e(TAG, "Chat task failed", e)
        continuation.invoke(e)
    }
}
