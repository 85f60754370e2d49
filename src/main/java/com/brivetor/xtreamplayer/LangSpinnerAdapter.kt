/*
 * Supplies a list of strings to a spinner and builds both the closed view and the dropdown rows
 * from the item_dropdown_spinner layout.
 */
package com.brivetor.xtreamplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** Spinner adapter that shows each name in a dropdown item view. */
internal class LangSpinnerAdapter(private val names: List<String>, private val activity: ProfileSelectionActivity) : BaseAdapter() {
    override fun getCount() = names.size
    override fun getItem(position: Int) = names[position]
    override fun getItemId(position: Int) = position.toLong()
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is reused only when it is already a TextView. Otherwise a new row is
        // inflated and cast, so the layout's root must be a TextView.
        val tv = (convertView as? TextView)
            ?: (LayoutInflater.from(activity).inflate(R.layout.item_dropdown_spinner, parent, false) as TextView)
        tv.text = names[position]
        return tv
    }
    /**
     * Builds rows exactly as getView does, so dropdown entries match the closed spinner's text
     * view.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val tv = (convertView as? TextView)
            ?: (LayoutInflater.from(activity).inflate(R.layout.item_dropdown_spinner, parent, false) as TextView)
        tv.text = names[position]
        return tv
    }
}
