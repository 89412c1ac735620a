/*
 * Room entity for the challenge_leaders table that also serves as a Gson model. Each field carries
 * @Expose, and where needed @SerializedName maps it to a snake_case JSON key. The id is the
 * primary key.
 */
package gartevo.sketchar.base.table.room.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Entity(
    tableName = "challenge_leaders"
)
@Parcelize
data class ChallengeLeader(
    @Expose
    @PrimaryKey
    var id: Long? = null,

    @Expose
    @SerializedName("user_id")
    var userId: Long? = null,

    @Expose
    @SerializedName("artwork_id")
    var artworkId: Long? = null,

    @Expose
    @SerializedName("contest_id")
    var contestId: Long? = null,

    @Expose
    var likes: Int? = 0,

    @Expose
    @SerializedName("username")
    var userName: String? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("artwork_thumb")
    var artworkThumb: String? = null,

    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null,

    @Expose
    @SerializedName("updated_at")
    var updatedAt: String? = null,

    @Expose
    @SerializedName("access_level")
    var accessLevel: Int? = null,
): Parcelable
