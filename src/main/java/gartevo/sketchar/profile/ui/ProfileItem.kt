/*
 * Models the kinds of entry a profile list can hold as one sealed hierarchy, and profileId gives
 * every kind a Long key, so callers need not check the subtype.
 */
package gartevo.sketchar.profile.ui

sealed class ProfileItem {
    /**
     * Empty has no id and reports -1; the when needs no else branch because the sealed class lists
     * all five subtypes.
     */
    val profileId: Long
        get() = when (this) {
            is Empty -> -1
            is Media -> id
            is Project -> id
            is PublicEntry -> id
            is Set -> id
        }


    class Empty : ProfileItem()

    /**
     * Here and in Project, selected and readyToSelect are vars, so selection state can change on
     * an existing instance.
     */
    class Media(
        val id: Long,
        val serverId: Long,
        val imageUl: String?,
        val syncStatus: Int,
        var selected: Boolean = false,
        var readyToSelect: Boolean = false,
        val position: String,
    ) : ProfileItem()

    class Project(
        val id: Long,
        val serverId: Long,
        val imageUl: String?,
        val syncStatus: Int,
        var selected: Boolean = false,
        var readyToSelect: Boolean = false,
        val updated_at: String,
    ) : ProfileItem()

    class PublicEntry(
        val id: Long,
        val imageUl: String?,
        val isVideo: Boolean,
        val isWinner: Boolean,
        val isNft: Boolean,
        val isAchievement: Boolean,
        val isLiked: Boolean,
        val isCurrentUsers: Boolean,
        val likesCount: Int,
        val viewsCount: Int,
        val authorUserName: String,
        val position: Int,
    ) : ProfileItem()

    /**
     * Only Set is a data class, so only its instances compare by value.
     */
    data class Set(
        val id: Long,
        val imageUl: String?,
        val title: String,
        val isCurrentUsers: Boolean,
        val count: Int,
        val position: Int
    ) : ProfileItem()
}
