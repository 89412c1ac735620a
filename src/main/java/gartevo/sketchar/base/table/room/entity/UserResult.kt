/*
 * Describes an item with a title, image, link and availability state, exposed to Gson and
 * parcelled for Android. Parcel writes and reads follow the same field order, with booleans stored
 * as ints and the nullable seen flag stored behind a presence marker.
 */
package gartevo.sketchar.base.table.room.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class UserResult(
    @Expose
    var id: Long = -1,

    @Expose
    var title: String? = null,

    @Expose
    var image: String? = null,

    @Expose
    var link: String? = null,

    @Expose
    var available: Boolean = false,

    @Expose
    var available_from: Long = 0L,

    @Expose
    var seen: Boolean? = null,
) : Parcelable {

    /**
     * Sets only the id, so the other fields keep their defaults: available is false,
     * available_from is 0 and seen is null.
     */
    constructor(page_id: Long) : this() {
        this.id = page_id
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(image)
        out.writeString(link)
        out.writeInt(if (available) 1 else 0)
        out.writeLong(available_from)
        // seen has three states: null writes 0; true writes 1 then 1; false writes 1 then 0.
        if (seen == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (seen!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserResult> {
        override fun createFromParcel(parcel: Parcel): UserResult {
            // Reads in the exact order writeToParcel wrote, and decodes the seen marker the same
            // way.
            return UserResult(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.run { if (readInt() == 0) null else readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<UserResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserResult> = Creator()
    }
}
