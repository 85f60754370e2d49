package com.brivetor.xtreamplayer

import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

// Small helpers of the VOD screen tests (issue 16), beside BehindGate.

/** This view laid out at [w] x [h] px, as a layout pass does, so list rows get their view holders (wide: whole rows). */
internal fun <T : View> T.laidOut(w: Int = 8000, h: Int = 6000): T = apply {
    measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
    layout(0, 0, w, h)
}

/** This view and every view under it, shown or not, in layout order. */
internal fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** The first view under [root] that is a text reading [text]. */
internal fun withText(root: View, text: String): View = views(root).first { (it as? TextView)?.text?.toString() == text }

/** Every shown text under this view, in layout order. */
internal fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Clicks the card or row that shows [text] (or, if none, a text holding it), as a tap on it does. */
internal fun View.clickText(text: String) {
    fun find(v: View, exact: Boolean): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && (v.text.toString() == text || !exact && text in v.text) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), exact) }
        else -> null
    }
    var view: View = find(laidOut(), true) ?: find(this, false) ?: throw AssertionError("no \"$text\" among ${texts()}")
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}

/** The next activity the app started, after [action]. */
internal fun startedBy(action: () -> Unit): Intent {
    val app = shadowOf(BehindGate.app)
    while (app.nextStartedActivity != null) Unit
    action()
    BehindGate.settle(1)
    return app.nextStartedActivity ?: throw AssertionError("no activity started")
}

/** Taps card [index] of the row whose heading starts with [row] in this list of rows (cards that show a title logo carry no text). */
internal fun View.clickCard(row: String, index: Int) {
    val rows = laidOut() as RecyclerView
    val item = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.texts().any { t -> t.startsWith(row) } }
        ?: throw AssertionError("no row \"$row\" among ${texts()}")
    val cards = views(item).filterIsInstance<RecyclerView>().first().apply { scrollToPosition(index) }.laidOut(8000, 1000)
    (cards.findViewHolderForAdapterPosition(index) ?: throw AssertionError("row \"$row\" has no card $index")).itemView.performClick()
}

/** The texts of each item of this list, scrolled to in turn (a row of full-width items shows one at a time). */
internal fun RecyclerView.itemTexts(): List<List<String>> = (0 until (adapter?.itemCount ?: 0)).map {
    scrollToPosition(it)
    laidOut().findViewHolderForAdapterPosition(it)?.itemView?.texts() ?: emptyList()
}

/** Taps the first item of this list that shows a text holding [text]. */
internal fun RecyclerView.clickItem(text: String) {
    val index = itemTexts().indexOfFirst { item -> item.any { text in it } }
    assertTrue("no item \"$text\"", index >= 0)
    scrollToPosition(index)
    laidOut().findViewHolderForAdapterPosition(index)!!.itemView.performClick()
}

/** The activity [button] starts, tapped again while the page still looks its title up (a tap then does nothing yet). */
internal fun startedByTapping(button: View): Intent {
    val app = shadowOf(BehindGate.app)
    while (app.nextStartedActivity != null) Unit
    var started: Intent? = null
    assertTrue("nothing started", BehindGate.settleUntil(20) { button.performClick(); app.nextStartedActivity?.also { started = it } != null })
    return started!!
}

/** The item count this adapter's change notices add up to, from now on (a list told otherwise than itemCount is out of step). */
internal fun RecyclerView.Adapter<*>.notifiedCount(): () -> Int {
    var count = itemCount
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() { count = this@notifiedCount.itemCount }
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { count += itemCount }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { count -= itemCount }
    })
    return { count }
}
