/*
 * Loads server series sections by delegating to loadServerSeriesSections.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun ShowsFragment.loadServerSections() = loadServerSeriesSections()
