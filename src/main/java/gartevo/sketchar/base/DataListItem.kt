/*
 * Models every kind of row a list can show as one sealed hierarchy. Each variant holds only the
 * fields its row needs, and profileId gives all of them a single Long key. Project and Media keep
 * mutable selection flags that callers flip in place. ContestType maps each contest kind to its
 * server string.
 */
package gartevo.sketchar.base

sealed class DataListItem{
    class PublicEntry(

        val id:Long,
        val imageUl:String?,
        val fullImageUrl: String? = null,
        val isVideo:Boolean,
        val isWinner:Boolean,
        val isNft: Boolean,
        val isAchievement:Boolean,
        val isLiked:Boolean,
        val isCurrentUsers:Boolean,
        val likesCount:Int,
        val viewsCount:Int,
        val authorUserName:String,
        val authorImage:String? = null,
        val authorVerification:Boolean? = null,
        val authorFollowed:Boolean? = null,
        val position:Int,
        val isAuthorPro: Boolean = false
    ):DataListItem()

    /**
     * selected and readyToSelect are vars, so selection changes the shared instance. Project is
     * not a data class, so equality is by reference.
     */
    class Project(
        val id:Long,
        val serverId:Long,
        val imageUl:String?,
        val syncStatus:Int,
        var selected:Boolean = false,
        var readyToSelect:Boolean = false,
        val updated_at:String
    ):DataListItem()

    class Media(
        val id:Long,
        val serverId:Long,
        val imageUl:String?,
        val syncStatus:Int,
        var selected:Boolean = false,
        var readyToSelect:Boolean = false,
        val position:String
    ):DataListItem()

    class SelectablePublicEntry(
        val id:Long,
        val imageUl:String?,
        val position:Int,
        val selected:Boolean,
    ):DataListItem()

    /**
     * Set, LikeData and Contest are data classes, so equals and hashCode compare fields, unlike
     * the other variants.
     */
    data class Set(
        val id:Long,
        val imageUl:String?,
        val title: String,
        val isCurrentUsers:Boolean,
        val count:Int,
        val position:Int
    ):DataListItem()

    data class LikeData(
        val id:Long,
        val imageUrl: Any,
        val name: String,
        val isAuthorPro: Boolean = false
    ):DataListItem()

    data class Contest(
        val id:Long,
        val position:Int,
        val name:String,
        val type: ContestType,
        val endDate:Long?,
        val imageUrl:String,
        val previewList:List<Pair<Long,String>>,
        val isForPro:Boolean = false,
        val color:Int? = 0XFFCCCCCC.toInt(),
        val likesCount:Int? = null,
        val participantsCount:Int? = null,
        val authorName:String? = null,
        val isAuthorPro: Boolean = false
    ):DataListItem()

    class Room(
        val roomId:String,
        val name:String,
        val position:Int,
        val roomData: Any
    ):DataListItem()

    class Empty:DataListItem()

    enum class ContestType{
        CONTEST,
        CHALLENGE,
        COLLAB;

        // The when covers every constant, so adding a constant forces a new mapping here.
        val serverName:String
            get() = when(this){
                CONTEST -> "contest"
                CHALLENGE -> "challenge"
                COLLAB -> "collab"
            }
    }

    /**
     * Sealed subclasses make this when exhaustive without else. Empty always yields -1, and Room
     * hashes its String id, so different rooms can share a key.
     */
    val profileId:Long
        get() = when(this){
            is PublicEntry -> id
            is Media -> id
            is Project -> id
            is Set -> id
            is Contest -> id
            is SelectablePublicEntry -> id
            is Empty -> -1
            is LikeData -> id
            is Room -> roomId.hashCode().toLong()
        }
}
