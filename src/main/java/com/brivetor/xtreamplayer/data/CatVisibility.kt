/*
 * Holds a category's visibility flag, sort position and database id.
 */
package com.brivetor.xtreamplayer.data

data class CatVisibility(val isVisible: Boolean, val sortOrder: Int, val dbId: Int = 0)
