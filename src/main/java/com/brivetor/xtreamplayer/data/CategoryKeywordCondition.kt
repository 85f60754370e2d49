package com.brivetor.xtreamplayer.data

/** SQL condition emitted for each category keyword. */
internal val categoryKeywordCondition: (String) -> CharSequence = { "UPPER(categoryName) LIKE ?" }
