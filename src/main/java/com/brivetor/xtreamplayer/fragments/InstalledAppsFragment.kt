/*
 * Shows the installed apps in a seven-column grid and launches the one tapped. onViewCreated wires
 * the views and the adapter, then loadApps queries the apps on the IO dispatcher and passes the
 * result to the adapter back on the main thread, hiding the spinner. onResume runs the same load
 * again.
 */
package com.brivetor.xtreamplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.launcher.InstalledAppsAdapter
import com.brivetor.xtreamplayer.launcher.InstalledAppsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstalledAppsFragment : Fragment() {

    private lateinit var appsRecyclerView: RecyclerView
    private var loadingSpinner: View? = null
    private lateinit var adapter: InstalledAppsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_installed_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        appsRecyclerView = view.findViewById(R.id.appsRecyclerView)
        loadingSpinner = view.findViewById(R.id.appsLoadingSpinner)

        // The adapter starts with an empty list so the grid can be attached at once; a tap casts
        // the item to AppInfo and launches it by its package name.
        adapter = InstalledAppsAdapter(emptyList()) { app ->
            InstalledAppsProvider.INSTANCE.launchApp(requireContext(), (app as com.brivetor.xtreamplayer.launcher.AppInfo).packageName)
        }

        // Each row holds seven apps.
        appsRecyclerView.layoutManager = GridLayoutManager(requireContext(), 7)
        appsRecyclerView.adapter = adapter

        loadApps()
    }

    override fun onResume() {
        super.onResume()
        // Refresh on resume once the adapter has been set up
        if (::adapter.isInitialized) {
            loadApps()
        }
    }

    private fun loadApps() {
        loadingSpinner.apply{
            this?.visibility = View.VISIBLE
        }
        // The job is tied to the view lifecycle, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val apps = withContext(Dispatchers.IO) {
                InstalledAppsProvider.INSTANCE.getInstalledApps(requireContext())
            }
            // The adapter is not updated if the fragment was detached while the query ran.
            if (isAdded) {
                adapter.updateItems(apps)
                loadingSpinner.apply {
                    this?.visibility = View.GONE
                }
            }
        }
    }
}
