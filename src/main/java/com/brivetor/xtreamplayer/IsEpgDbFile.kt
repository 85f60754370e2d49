/*
 * Tells whether a file name has the epg_p prefix and .db suffix.
 */
package com.brivetor.xtreamplayer

import java.io.File

internal fun isEpgDbFile(file: File) =
    file.name.startsWith("epg_p") && file.name.endsWith(".db")
