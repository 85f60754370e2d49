/*
 * Maps any string to a single SQL "?" so ids become an IN placeholder list.
 */
package com.brivetor.xtreamplayer.data

internal val QUESTION_MARK_PLACEHOLDER = { _: String -> "?" }
