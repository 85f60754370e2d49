/*
 * Delegates to buildContinueWatchingItems and returns its result unchanged.
 */
package com.brivetor.xtreamplayer.fragments

private fun WhatToWatchFragment.buildContinueWatchingItemsOnResume() = buildContinueWatchingItems()
