/*
 * Keeps one app-wide list of in-app notifications, with at most one item per type. After each
 * post, clear or successful dismiss, it pushes a copy of the list to registered listeners on the
 * main thread. notifyListeners takes that copy and posts the delivery through a main-looper
 * Handler.
 */
package com.brivetor.xtreamplayer.notifications

import android.os.Handler
import android.os.Looper

object NotificationCenter {

    enum class Type { MOVIES_PROCESSING, SHOWS_PROCESSING, APP_UPDATE, NEW_EPISODE }

    data class Item(
        val type: Type,
        val title: String,
        val subtitle: String? = null,
        val progress: Int? = null,
        val extra: String? = null,
    )

    interface Listener {
        fun onNotificationsChanged(notifications: List<Item>)
    }

    /**
     * Newly posted types go to the front, while reposting an existing type keeps its old position.
     */
    private val items = mutableListOf<Item>()
    private val listeners = mutableListOf<Listener>()
    private val handler = Handler(Looper.getMainLooper())

    // Replaces an existing item of the same type, otherwise inserts at the front
    fun post(item: Item) {
        synchronized(items) {
            val idx = items.indexOfFirst { it.type == item.type }
            if (idx >= 0) items[idx] = item else items.add(0, item)
        }
        notifyListeners()
    }

    fun dismiss(type: Type) {
        var changed = false
        synchronized(items) {
            val idx = items.indexOfFirst { it.type == type }
            if (idx >= 0) { items.removeAt(idx); changed = true }
        }
        if (changed) notifyListeners()
    }

    fun clear() {
        synchronized(items) { items.clear() }
        notifyListeners()
    }

    fun snapshot(): List<Item> = synchronized(items) { items.toList() }

    val count: Int
        get() = items.size

    fun addListener(l: Listener) { synchronized(listeners) { listeners.add(l) } }
    fun removeListener(l: Listener) { synchronized(listeners) { listeners.remove(l) } }

    // Delivers a snapshot to every listener on the main thread
    private fun notifyListeners() {
        // The copy is taken now, so each delivery shows the list at this change, even if later
        // changes land before the handler runs.
        val snap = snapshot()
        handler.post {
            // Listeners are copied under the lock, so a callback may add or remove listeners
            // without disturbing this loop.
            synchronized(listeners) { listeners.toList() }.forEach {
                it.onNotificationsChanged(snap)
            }
        }
    }
}
