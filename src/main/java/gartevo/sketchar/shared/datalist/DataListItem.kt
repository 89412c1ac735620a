/*
 * Models the rows of a data list as a sealed hierarchy, one subclass per kind of entry, each
 * carrying only the fields that row needs. The profileId property maps any row to a Long key, and
 * ContestType supplies the lowercase string for a contest kind.
 */
package gartevo.sketchar.shared.datalist

import androidx.compose.ui.graphics.Color

/**
 * Being sealed lets the when in profileId cover every subclass without an else, so adding a
 * subclass needs a new branch there or compilation fails.
 */
sealed class DataListItem {
    class Empty : DataListItem()

    /**
     * selected and readyToSelect are var, so selection can change on an existing instance; as a
     * plain class, equality is by reference.
     */
    class Media(
        val id: Long,
        val serverId: Long,
        val imageUl: String?,
        val syncStatus: Int,
        var selected: Boolean = false,
        var readyToSelect: Boolean = false,
        val position: String
    ) : DataListItem()

    class Project(
        val id: Long,
        val serverId: Long,
        val imageUl: String?,
        val syncStatus: Int,
        var selected: Boolean = false,
        var readyToSelect: Boolean = false,
        val updated_at: String
    ) : DataListItem()

    /**
     * As a data class, two Sets are equal when all six fields match.
     */
    data class Set(
        val id: Long,
        val imageUl: String?,
        val title: String,
        val isCurrentUsers: Boolean,
        val count: Int,
        val position: Int,
    ) : DataListItem()

    class SelectablePublicEntry(
        val id: Long,
        val imageUl: String?,
        val position: Int,
        val selected: Boolean,
    ) : DataListItem()

    class PublicEntry(
        val id: Long,
        val imageUl: String?,
        val fullImageUrl: String? = null,
        val isVideo: Boolean,
        val isWinner: Boolean,
        val isNft: Boolean,
        val isAchievement: Boolean,
        val isLiked: Boolean,
        val isCurrentUsers: Boolean,
        val likesCount: Int,
        val viewsCount: Int,
        val authorUserName: String,
        val authorImage: String? = null,
        val authorVerification: Boolean? = null,
        val authorFollowed: Boolean? = null,
        val position: Int,
    ) : DataListItem()

    class Contest(
        val id: Long,
        val position: Int,
        val name: String,
        val type: ContestType,
        val endDate: Long?,
        val imageUrl: String,
        val previewList: List<Pair<Long, String>>,
        val isForPro: Boolean = false,
        val color: Color? = Color.LightGray,
    ) : DataListItem()

    data class LikeData(
        val id: Long,
        val imageUrl: Any,
        val name: String,
    ) : DataListItem()

    /**
     * Returns each row's own id, so rows of different kinds can share a value, and Empty always
     * yields -1L; for example, Set(id = 7, ...) gives 7.
     */
    val profileId: Long
        get() {
            return when (this) {
                is Project -> {
                    this.id
                } is Media -> {
                    this.id
                } is PublicEntry -> {
                    this.id
                } is Set -> {
                    this.id
                } is Contest -> {
                    this.id
                } is SelectablePublicEntry -> {
                    this.id
                } is Empty -> {
                    -1L
                } is LikeData -> {
                    this.id
                }
            }
        }

    enum class ContestType {
        CONTEST, CHALLENGE, COLLAB;

        /**
         * Written out per constant, so renaming a constant leaves the string unchanged.
         */
        val serverName get() = when (this) {
            CONTEST -> "contest"
            CHALLENGE -> "challenge"
            COLLAB -> "collab"
        }
    }
}
