package com.brivetor.xtreamplayer.database

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.regex.Pattern

/**
 * Builds a SQLite FTS4 MATCH query for the given title.
 *
 * FTS4 special characters are replaced with spaces, the result is split on
 * whitespace and tokens shorter than two characters are dropped.  The remaining
 * tokens are joined with a space, which FTS4 treats as an implicit AND.  If no
 * token is left, the title without its double quotes is matched as a phrase.
 */
fun buildFtsTitleQuery(
    title: String,
    contentType: ProviderStreamEntity.ContentType
): SupportSQLiteQuery {
    // Replace FTS4 special characters with spaces, then keep tokens of two or more characters
    val sanitised = Pattern.compile("[\"*^(){}\\[\\]!]").matcher(title).replaceAll(" ")
    // Example: "Tom & Jerry (1940)" gives Tom, Jerry, 1940; the one-character "&" and the empty
    // strings left by extra spaces are dropped.
    val tokens = sanitised.split(Regex("\\s+")).filter { it.length >= 2 }

    // Only double quotes are stripped, so the title cannot close the phrase early.
    val matchExpr = if (tokens.isEmpty()) {
        // Fall back to a phrase query for very short or all-special titles
        "\"" + title.replace("\"", "") + "\""
    } else {
        // A space is an implicit AND: every token must appear, in any order.
        tokens.joinToString(" ")
    }

    // Ordering by providerId first makes the deduplication below keep, for each streamId, the row
    // from the lowest enabled providerId.
    return SimpleSQLiteQuery(
        """
        SELECT ps.* FROM provider_streams ps
        WHERE ps.rowid IN (
            SELECT docid FROM provider_streams_fts WHERE provider_streams_fts MATCH ?
        )
        AND ps.contentType = ?
        AND ps.providerId IN (SELECT server_id FROM provider_credentials WHERE enabled = 1)
        ORDER BY ps.providerId ASC, ps.streamId ASC
        """.trimIndent(),
        arrayOf(matchExpr, contentType.name)
    )
}

/**
 * Extension function on the DAO that wires buildFtsTitleQuery into findByTitleFTSRaw.
 * Falls back to findByTitleAndType if the FTS query throws.
 */
suspend fun ProviderStreamDao.findByTitleFTS(
    title: String,
    contentType: ProviderStreamEntity.ContentType
): List<ProviderStreamEntity> {
    // Only the empty string returns early; a blank title still reaches the phrase fallback.
    if (title.isEmpty()) return emptyList()
    return try {
        val query = buildFtsTitleQuery(title, contentType)
        val raw = findByTitleFTSRaw(query)
        // Deduplicate by streamId
        raw.distinctBy { it.streamId }
    } catch (e: Exception) {
        // FTS query failed — fall back to the plain title/type query
        findByTitleAndType(title, contentType).distinctBy { it.streamId }
    }
}
