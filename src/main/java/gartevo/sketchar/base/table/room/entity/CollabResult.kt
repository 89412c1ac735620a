/*
 * Holds one collaboration result record and flattens it into an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order with the
 * same encoding. Each nullable number or list is preceded by an int flag, 0 for null and 1 for
 * present, while strings rely on writeString and readString carrying null themselves. Any field
 * added or moved must change both sides together, or every later read lands on the wrong bytes.
 */
package gartevo.sketchar.base.table.room.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class CollabResult(
        @Expose
        var id: Long? = null,
        @Expose
        var contest_id: Long? = null,

        @Expose
        var authors: String? = null,

        @Expose
        var artworks: String? = null,

        @Expose
        var artwork_ids: List<Long>? = null,

        @Expose
        var author: String? = null,
        @Expose
        var author_id: Long? = null,

        @Expose
        var views: Int? = null,
        @Expose
        var likes: Int? = null,
        @Expose
        var liked: Boolean = false,

        @Expose
        var video_url: String? = null,
        @Expose
        var image_url: String? = null,
        @Expose
        var share_url: String? = null,
        @Expose
        var created_at: String? = null,
        @Expose
        var updated_at: String? = null,
        @Expose
        var position: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For id set to 42 the parcel gets 1 then 42L; for null it gets only 0, so the reader
        // checks the flag before reading a long.
        this.id?.let {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        } ?: kotlin.run { parcel.writeInt(0) }

        this.contest_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(contest_id!!)
        } ?: kotlin.run { parcel.writeInt(0) }

        parcel.writeString(this.authors)
        parcel.writeString(this.artworks)

        // The list goes out as flag 1, its size, then each long, so [5, 9] becomes 1, 2, 5, 9, an
        // empty list becomes 1, 0 and a null list becomes the single int 0.
        this.artwork_ids?.let {
            parcel.writeInt(1)
            parcel.writeInt(artwork_ids!!.size)
            for (item in artwork_ids!!) {
                parcel.writeLong(item)
            }
        } ?: kotlin.run { parcel.writeInt(0) }

        parcel.writeString(this.author)
        this.author_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(author_id!!)
        } ?: kotlin.run { parcel.writeInt(0) }

        this.views?.let {
            parcel.writeInt(1)
            parcel.writeInt(views!!)
        } ?: kotlin.run { parcel.writeInt(0) }

        this.likes?.let {
            parcel.writeInt(1)
            parcel.writeInt(likes!!)
        } ?: kotlin.run { parcel.writeInt(0) }

        // liked is not nullable, so it takes one int with no flag, 1 for true and 0 for false.
        parcel.writeInt(if (liked) 1 else 0)

        parcel.writeString(this.video_url)
        parcel.writeString(this.image_url)
        parcel.writeString(this.share_url)
        parcel.writeString(this.created_at)
        parcel.writeString(this.updated_at)

        // position uses the same flag scheme; the reader tests the flag with != 0, which gives the
        // same result.
        this.position?.let {
            parcel.writeInt(1)
            parcel.writeInt(position!!)
        } ?: kotlin.run { parcel.writeInt(0) }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabResult> = object : Parcelable.Creator<CollabResult> {
            override fun createFromParcel(parcel: Parcel): CollabResult {

                // Named arguments are evaluated in the order written here, which is what keeps the
                // reads in step with writeToParcel; reordering them changes the read sequence.
                return CollabResult(
                        id = if (parcel.readInt() == 0) null else parcel.readLong(),// id
                        contest_id = if (parcel.readInt() == 0) null else parcel.readLong(),// contest_id
                        authors = parcel.readString(), // authors
                        artworks = parcel.readString(), // artworks
                        artwork_ids = if (parcel.readInt() == 0) null else {
                            val list = arrayListOf<Long>()
                            // The size int is read once when the range is built, then that many
                            // longs are read into an ArrayList.
                            for (i in 0 until parcel.readInt()) {
                                list.add(parcel.readLong())
                            }
                            list
                        }, // artwork_ids
                        author = parcel.readString(), // author
                        author_id = if (parcel.readInt() == 0) null else parcel.readLong(), // author_id
                        views = if (parcel.readInt() == 0) null else parcel.readInt(), // views
                        likes = if (parcel.readInt() == 0) null else parcel.readInt(), // likes
                        liked = parcel.readInt() != 0,// liked
                        video_url = parcel.readString(), // video_url
                        image_url = parcel.readString(), // image_url
                        share_url = parcel.readString(), // share_url
                        created_at = parcel.readString(), // created_at
                        updated_at = parcel.readString(), // updated_at
                        position = if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            // Gives the framework an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<CollabResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
