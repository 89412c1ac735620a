/*
 * Holds one contest leaderboard entry that Gson fills from JSON, with snake_case keys mapped
 * through SerializedName, and that can be passed between Android components as a Parcelable.
 * writeToParcel and ChallengeLeaderCreator must agree on one exact layout: the five numeric fields
 * in declaration order, each written as an int presence flag (0 for null, or 1 followed by the
 * value), then the five strings in order. Reordering, adding or retyping a field means changing
 * both sides together, or every later read is shifted.
 */
package gartevo.sketchar.contests.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChallengeLeader(
        @Expose
        var id: Long? = null,

        @SerializedName("user_id")
        @Expose
        var userId: Long? = null,

        @SerializedName("artwork_id")
        @Expose
        var artworkId: Long? = null,

        @SerializedName("contest_id")
        @Expose
        var contestId: Long? = null,

        @Expose
        var likes: Int? = 0,

        @SerializedName("username")
        @Expose
        var userName: String? = null,

        @SerializedName("name")
        @Expose
        var name: String? = null,

        @SerializedName("artwork_thumb")
        @Expose
        var artworkThumb: String? = null,

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null,

        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
) : Parcelable {
    /**
     * Rebuilds an entry by reading the parcel in exactly the order writeToParcel wrote it.
     */
    class ChallengeLeaderCreator : Parcelable.Creator<ChallengeLeader> {
        override fun createFromParcel(parcel: Parcel): ChallengeLeader {
            // Each numeric field reads its flag first, and a 0 flag gives null without reading a
            // value. This keeps later reads aligned, because a null field was written as a single
            // int.
            return ChallengeLeader(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChallengeLeader?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: id = 5 writes 1 and then 5L, while a null id writes only 0.
        id.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        userId.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        artworkId.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        contestId.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        // likes defaults to 0 but may still be set to null, so it gets the same flag. Its value is
        // written with writeInt to match the readInt in createFromParcel.
        likes.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        // Strings need no flag, because Parcel.writeString accepts null and readString returns it.
        out.writeString(userName)
        out.writeString(name)
        out.writeString(artworkThumb)
        out.writeString(createdAt)
        out.writeString(updatedAt)
    }
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeLeader> = ChallengeLeaderCreator()
    }


}
