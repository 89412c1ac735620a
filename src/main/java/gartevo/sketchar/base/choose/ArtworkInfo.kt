/*
 * Parcelable holder for one artwork's address, id, type, media type and publishing fields such as
 * title, tags, price and wallet address, so it can travel between Android components.
 * writeToParcel and createFromParcel must keep exactly the same field order, with a presence flag
 * written before each nullable number. The secondary constructors fill the primary one from fewer
 * or differently typed arguments.
 */
package gartevo.sketchar.base.choose

import android.os.Parcel
import android.os.Parcelable

data class ArtworkInfo(
    var artworkUrl: String = "",
    var artworkId: Long? = null,
    var artworkType: Int? = null,
    var mediaType: String? = null,
    var nftOn: Boolean = false,
    var title: String = "",
    var description: String = "",
    var tags: String = "",
    var price: String = "",
    var walletAddress: String = ""
) : Parcelable {
    /**
     * The id argument is not read. Every object built here has artworkId -1, and all other fields
     * keep their defaults.
     */
    constructor(id : Int) : this() {
        artworkId = -1
    }

    /**
     * Sets nftOn to false and title, description and tags to empty strings; price and
     * walletAddress keep their empty defaults.
     */
    constructor(url : String, id : Long, typeFromProjects : Int, mediaType_ : String?) : this(url, id, typeFromProjects, mediaType_, nftOn = false,title = "", description = "", tags = "")

    /**
     * Widens the Int id to Long, for example 42 becomes 42L.
     */
    constructor(path_: String, contentEntryId_: Int, type_: Int, mediaType_: String, nftOn_: Boolean, title_: String, description_: String, tags_: String) :
            this(path_, contentEntryId_.toLong(), type_, mediaType_, nftOn_, title_, description_, tags_)

    override fun toString(): String {
        return "ArtworkInfo(artworkUrl='$artworkUrl',  title='$title' , mediaType=$mediaType )"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(artworkUrl)
        // Writes 1 or 0 ahead of each nullable number so the reader knows whether a value follows.
        // For example, a null artworkId writes only 0 and no long.
        parcel.writeInt(
            if (artworkId == null) 0 else 1
        )
        artworkId?.let { parcel.writeLong(it) }
        parcel.writeInt(
            if (artworkType == null) 0 else 1
        )
        artworkType?.let { parcel.writeInt(it) }
        parcel.writeString(mediaType)
        parcel.writeInt(if (nftOn) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(tags)
        parcel.writeString(price)
        parcel.writeString(walletAddress)
    }

    companion object CREATOR : Parcelable.Creator<ArtworkInfo> {
        override fun createFromParcel(parcel: Parcel): ArtworkInfo {
            // Reads the values in the same order that writeToParcel wrote them. Each !! read
            // relies on the writer having stored a non-null string, and mediaType is read without
            // !! because it may be null.
            return ArtworkInfo(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ArtworkInfo?> {
            return arrayOfNulls(size)
        }
    }
}
