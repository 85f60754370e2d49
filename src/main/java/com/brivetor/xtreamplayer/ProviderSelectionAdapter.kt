/*
 * Shows each provider as a checkbox row and writes every toggle straight into the caller's
 * enabledMap, keyed by serverId. A provider with no entry in the map shows unchecked. Tapping the
 * row and tapping the checkbox both go through the same listener.
 */
package com.brivetor.xtreamplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

/**
 * Checkbox adapter for choosing which providers are enabled.
 * Shows the warning banner while more than one provider is enabled.
 */
class ProviderSelectionAdapter(
    private val providers: List<ProviderCredentialEntity>,
    private val enabledMap: MutableMap<Int, Boolean>,
    private val warningBanner: View
) : RecyclerView.Adapter<ProviderSelectionAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_provider_checkbox, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val provider = providers[position]
        holder.name.text = provider.name
        // Stalker providers show their portalUrl; every other providerType shows serverUrl.
        holder.url.text = if (provider.providerType == "stalker") provider.portalUrl else provider.serverUrl
        // A recycled holder still carries the previous row's listener, so clearing it first stops
        // isChecked from writing that state under the old serverId.
        holder.cb.setOnCheckedChangeListener(null)
        holder.cb.isChecked = enabledMap[provider.serverId] == true
        holder.cb.setOnCheckedChangeListener { _, checked ->
            enabledMap[provider.serverId] = checked
            // Show banner only while more than one provider is enabled
            val enabledCount = enabledMap.values.count { it }
            // Counts the whole map, so {1:true, 2:false, 3:true} gives 2 and the banner shows;
            // before the first toggle the banner keeps whatever visibility it had.
            warningBanner.visibility = if (enabledCount <= 1) View.GONE else View.VISIBLE
        }
        // Row taps toggle the checkbox, which fires the listener above.
        holder.itemView.setOnClickListener { holder.cb.toggle() }
    }

    override fun getItemCount() = providers.size

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val cb: CheckBox = v.findViewById(R.id.cbProvider)
        val name: TextView = v.findViewById(R.id.tvProviderName)
        val url: TextView = v.findViewById(R.id.tvProviderUrl)
    }
}
