/*
 * Defines the kinds of entries a feed can hold as one sealed hierarchy, so code that branches on
 * an entry's kind must handle every subclass. Most kinds carry a numeric id and a position, and
 * stableId reduces every kind to one Long key. Only SyncItem and TimestampedItem have mutable
 * fields, the selection flags, and only the data classes get value equality.
 */
package gartevo.sketchar.base

sealed class FeedItem {
    data class PublicEntry(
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
        val isAuthorPro: Boolean = false
    ) : FeedItem() {
        companion object {
            /**
             * Rebuilds the entry field by field with only authorFollowed replaced, which matches
             * source.copy(authorFollowed = authorFollowed); a field added to PublicEntry but not
             * passed here silently falls back to its default.
             */
            fun withAuthorFollowed(
                source: PublicEntry,
                authorFollowed: Boolean?
            ): PublicEntry =
                PublicEntry(
                    id = source.id,
                    imageUl = source.imageUl,
                    fullImageUrl = source.fullImageUrl,
                    isVideo = source.isVideo,
                    isWinner = source.isWinner,
                    isNft = source.isNft,
                    isAchievement = source.isAchievement,
                    isLiked = source.isLiked,
                    isCurrentUsers = source.isCurrentUsers,
                    likesCount = source.likesCount,
                    viewsCount = source.viewsCount,
                    authorUserName = source.authorUserName,
                    authorImage = source.authorImage,
                    authorVerification = source.authorVerification,
                    authorFollowed = authorFollowed,
                    position = source.position,
                    isAuthorPro = source.isAuthorPro
                )
        }
    }

    data class LikeData(
        val id: Long,
        val imageUrl: Any,
        val name: String,
        val isAuthorPro: Boolean = false
    ) : FeedItem()

    data class Set(
        val id: Long,
        val imageUl: String?,
        val title: String,
        val isCurrentUsers: Boolean,
        val count: Int,
        val position: Int
    ) : FeedItem()

    /**
     * Being plain classes rather than data classes, this and the following item types compare by
     * identity, so two instances with equal fields are still unequal.
     */
    class SelectionItem(
        val id: Long,
        val imageUl: String?,
        val position: Int,
        val selected: Boolean
    ) : FeedItem()

    /**
     * selected and readyToSelect are vars, so the same instance can change after it is placed in a
     * list.
     */
    class SyncItem(
        val id: Long,
        private val serverId: Long,
        val imageUl: String?,
        val syncStatus: Int,
        var selected: Boolean = false,
        var readyToSelect: Boolean = false,
        val position: String
    ) : FeedItem()

    class TimestampedItem(
        val id: Long,
        private val serverId: Long,
        val imageUl: String?,
        val syncStatus: Int,
        var selected: Boolean = false,
        var readyToSelect: Boolean = false,
        val updated_at: String,
        val debugInfo: String? = null
    ) : FeedItem()

    class RoomItem(
        val roomId: String,
        val name: String,
        val position: Int,
        val roomData: Any
    ) : FeedItem()

    data class Contest(
        val id: Long,
        val position: Int,
        val name: String,
        val type: ContestKind,
        val endDate: Long?,
        val imageUrl: String,
        val previewList: List<Pair<Long, String>>,
        val isForPro: Boolean = false,
        val color: Int? = 0xffcccccc.toInt(),
        val likesCount: Int? = null,
        val participantsCount: Int? = null,
        val authorName: String? = null,
        val isAuthorPro: Boolean = false
    ) : FeedItem()

    enum class ContestKind {
        CONTEST, CHALLENGE, COLLAB;

        // The when has no else branch, so adding a ContestKind constant will not compile until it
        // gets a name here.
        fun toWireName(): String = when (this) {
            CONTEST -> "contest"
            CHALLENGE -> "challenge"
            COLLAB -> "collab"
        }
    }

    class EmptyItem : FeedItem()

    // Rooms have no numeric id, so the hash of their room id stands in for one.
    fun stableId(): Long {
        /**
         * As an exhaustive when over the sealed subclasses, this needs no else, and a new subclass
         * fails to compile until listed. The room hash is a 32-bit value sign-extended, so it may
         * be negative and may equal another entry's id or EmptyItem's -1.
         */
        return when (this) {
            is PublicEntry -> this.id
            is SyncItem -> this.id
            is TimestampedItem -> this.id
            is Set -> this.id
            is Contest -> this.id
            is SelectionItem -> this.id
            is EmptyItem -> -1L
            is LikeData -> this.id
            is RoomItem -> this.roomId.hashCode().toLong()
        }
    }
}
