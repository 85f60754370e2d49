package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.database.SearchRepository

/** Initializes the search repository with this fragment's context. */
internal fun SearchFragment.initializeSearchRepository() {
    // requireContext throws IllegalStateException when the fragment is not attached, so call this
    // only while attached.
    SearchRepository.initialize(requireContext())
}
