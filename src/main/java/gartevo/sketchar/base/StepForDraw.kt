/*
 * Holds one drawing step: an id, an online path, a local path, a text and an instrument code. It
 * is Parcelable, and the nested creator rebuilds steps in the same field order that writeToParcel
 * uses. equals and hashCode cover all five fields, so two steps match only when every field
 * matches.
 */
package gartevo.sketchar.base

import android.os.Parcel
import android.os.Parcelable

class StepForDraw(private val Id : Int, internal val pathOnline : String, internal val pathLocal : String, internal val text : String, val instrument : Int) :
    Parcelable {

    /**
     * These getters expose the non-null internal fields under nullable types.
     */
    val textValue : String?
        get() = text
    val pathOnlineValue : String?
        get() = pathOnline
    val pathLocalValue : String?
        get() = pathLocal

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepForDraw) return false

        if (Id != other.Id) return false
        if (pathOnline != other.pathOnline) return false
        if (pathLocal != other.pathLocal) return false
        if (text != other.text) return false
        if (instrument != other.instrument) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Id
        result = 31 * result + pathOnline.hashCode()
        result = 31 * result + pathLocal.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + instrument
        return result
    }

    override fun toString(): String {
        return "StepForDraw(Id=$Id, pathOnline=$pathOnline, pathLocal=$pathLocal, text=$text, instrument=$instrument)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must stay in step with createFromParcel: int, three strings, int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(Id)
        out.writeString(pathOnline)
        out.writeString(pathLocal)
        out.writeString(text)
        out.writeInt(instrument)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StepForDraw> = StepForDrawCreator()
    }

    class StepForDrawCreator : Parcelable.Creator<StepForDraw> {
        override fun createFromParcel(parcel: Parcel): StepForDraw {
            // A null string in the parcel throws from the !! operator instead of building a step.
            return StepForDraw(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<StepForDraw?> {
            return arrayOfNulls(size)
        }
    }


}
