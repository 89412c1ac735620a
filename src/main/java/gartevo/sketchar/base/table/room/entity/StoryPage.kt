/*
 * Holds one page of a story banner, exposed to Gson and passed between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel work as a pair: fields are written and
 * read in the same fixed order, and the nullable id travels as a presence flag followed by its
 * value.
 */
package gartevo.sketchar.base.table.room.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class StoryPage(
    @Expose
    var id: Long? = null,

    /**
     * Story Banner ID
     */
    @Expose
    var parent_id: Long = 0,

    @Expose
    var position: Int = 0,

    @Expose
    var header: String? = null,

    @Expose
    var description: String? = null,

    @Expose
    var buttonText: String? = null,

    @Expose
    var image: String? = null,

    @Expose
    var video: String? = null,

    @Expose
    var buttonLink: String? = null,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flag 0 means a null id and nothing follows it; flag 1 is followed by the long, so id 7
        // writes 1 then 7.
        if (id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(id!!)
        }
        out.writeLong(parent_id)
        out.writeInt(position)
        out.writeString(header)
        out.writeString(description)
        out.writeString(buttonText)
        out.writeString(image)
        out.writeString(video)
        out.writeString(buttonLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoryPage> {
        override fun createFromParcel(parcel: Parcel): StoryPage {
            // The arguments are positional, so they must match both the constructor's parameter
            // order and the write order; a mismatch would assign values to the wrong fields.
            return StoryPage(
                parcel.run { if (readInt() == 0) null else readLong() },
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<StoryPage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on the class, which is where Android's Parcelable
         * handling looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPage> = Creator()
    }
}
