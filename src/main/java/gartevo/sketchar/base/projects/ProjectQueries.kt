/*
 * Builds SQL text that links media rows to projects and selects a project's media. Names are
 * compared after one known extension is removed, in SQL by stripExtensionSql and in Kotlin by
 * stripKnownExtension. buildMediaQuery picks the strongest identifier given (local id, then server
 * id, then filename key) and returns a selection whose args follow its placeholders.
 */
package gartevo.sketchar.base.projects

object ProjectQueries {

    const val NO_SERVER_ID = -1L
    const val NO_LOCAL_ID = -1L
    const val NO_KEY = ""

    private val KNOWN_EXTENSIONS = listOf(".sketchar", ".png", ".jpg", ".jpeg", ".mp4")

    // SQL expression yielding the column value without a known extension
    fun stripExtensionSql(column: String): String {
        val branches = KNOWN_EXTENSIONS.joinToString(" ") { ext ->
            "WHEN lower(substr($column, -${ext.length})) = '$ext' THEN substr($column, 1, length($column) - ${ext.length})"
        }
        return "CASE $branches ELSE $column END"
    }

    /**
     * For example, " Clip.MP4" gives "Clip", while a name without a known extension comes back
     * trimmed.
     */
    fun stripKnownExtension(s: String?): String {
        val trimmed = s?.trim().orEmpty()
        if (trimmed.isEmpty()) return ""
        val matched = KNOWN_EXTENSIONS.firstOrNull { trimmed.endsWith(it, ignoreCase = true) }
            ?: return trimmed
        return trimmed.dropLast(matched.length)
    }

    /**
     * Sets local_project_id on unlinked media rows to the lowest projects_zip _id whose stripped
     * name equals the media's stripped name. The subquery is repeated in WHERE because a subquery
     * with no row yields NULL, so rows without a match keep their value. The <> '' check stops
     * names such as ".sketchar", which strip to nothing, from matching.
     */
    fun buildProjectIdUpdateSql(): String {
        val stripMedia = stripExtensionSql("medias.filename")
        val stripProject = stripExtensionSql("p.filename")
        val subquery =
            "SELECT p._id FROM projects_zip p WHERE $stripProject <> '' AND $stripProject = $stripMedia ORDER BY p._id LIMIT 1"
        return "UPDATE medias " +
                "SET local_project_id = ($subquery) " +
                "WHERE (local_project_id IS NULL OR local_project_id <= 0) " +
                "AND medias.filename IS NOT NULL " +
                "AND ($subquery) IS NOT NULL"
    }

    data class Query(val selection: String, val args: List<String>)

    /**
     * For example, localId -1, serverId 42 and key "abc" give "(project_id = ? OR filename IN
     * (?,?,?,?,?,?))" with args 42, abc, abc.sketchar, abc.png, abc.jpg, abc.jpeg, abc.mp4.
     * Returns null when no identifier is usable.
     */
    fun buildMediaQuery(localId: Long, serverId: Long, projectKey: String): Query? {
        val hasLocalId = localId > 0
        val hasServerId = serverId > 0
        val hasKey = projectKey.isNotBlank()

    val filenameAlternatives = if (projectKey.isNotBlank()) buildList {
        add(projectKey)
        KNOWN_EXTENSIONS.forEach { add("$projectKey$it") }
    } else emptyList()
    val filenameClause = "filename IN (${filenameAlternatives.joinToString(",") { "?" }})"

        return when {
            hasLocalId -> {
                buildLocalIdQuery(localId, serverId, projectKey, hasServerId, hasKey, filenameClause, filenameAlternatives)
            }
            hasServerId -> Query(
                "(project_id = ?" +
                        (if (hasKey) " OR $filenameClause" else "") +
                        ")",
                buildList {
                    add(serverId.toString())
                    if (hasKey) addAll(filenameAlternatives)
                }
            )
            hasKey -> Query("($filenameClause)", filenameAlternatives)
            else -> null
        }
    }

    /**
     * Matches rows already linked to localId, plus unlinked rows that match the server id or a
     * filename. A row linked to another local project is excluded even when its server id matches.
     * Args run local id, then server id, then filenames.
     */
    private fun buildLocalIdQuery(
        localId: Long,
        serverId: Long,
        projectKey: String,
        hasServerId: Boolean,
        hasKey: Boolean,
        filenameClause: String,
        filenameAlternatives: List<String>,
    ): Query {
        val serverOrKeyParts = mutableListOf<String>()
        val serverOrKeyArgs = mutableListOf<String>()
        if (hasServerId) {
            serverOrKeyParts.add("project_id = ?")
            serverOrKeyArgs.add(serverId.toString())
        }
        if (hasKey) {
            serverOrKeyParts.add(filenameClause)
            serverOrKeyArgs.addAll(filenameAlternatives)
        }
        if (serverOrKeyParts.isEmpty()) {
            return Query("local_project_id = ?", listOf(localId.toString()))
        }
        val serverOrKey = serverOrKeyParts.joinToString(" OR ")
        return Query(
            "((local_project_id = ?) OR " +
                    "((local_project_id IS NULL OR local_project_id <= 0) AND ($serverOrKey)))",
            buildList {
                add(localId.toString())
                addAll(serverOrKeyArgs)
            }
        )
    }
}
