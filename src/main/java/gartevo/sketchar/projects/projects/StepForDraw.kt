/*
 * A drawing step (id, online path, local path, text and an instrument code) that Android can pass
 * between components as a Parcelable. writeToParcel writes the five fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. equals and hashCode both use all
 * five fields, so two steps are equal only when every value matches. The strings are private and
 * are read through the explicit componentN operators and getters.
 */
package gartevo.sketchar.projects.projects

import android.os.Parcel
import android.os.Parcelable

class StepForDraw(
        private val stepId: Int,
        private val pathOnline: String,
        private val pathLocal: String,
        private val text: String,
        val instrument: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order is id, three strings, then instrument; createFromParcel must read in exactly
        // this order or the fields shift.
        parcel.writeInt(stepId)
        parcel.writeString(pathOnline)
        parcel.writeString(pathLocal)
        parcel.writeString(text)
        parcel.writeInt(instrument)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepForDraw) return false

        if (stepId != other.stepId) return false
        if (pathOnline != other.pathOnline) return false
        if (pathLocal != other.pathLocal) return false
        if (text != other.text) return false
        if (instrument != other.instrument) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stepId.hashCode()
        // Standard 31-multiplier combination over the same fields equals checks, so equal steps
        // always hash alike.
        result = 31 * result + pathOnline.hashCode()
        result = 31 * result + pathLocal.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + instrument.hashCode()
        return result
    }

    override fun toString(): String {
        return "StepForDraw(Id=$stepId, pathOnline=$pathOnline, pathLocal=$pathLocal, text=$text, instrument=$instrument)"
    }

    /**
     * Destructuring positions 2 to 4 map to pathOnline, pathLocal and text.
     */
    operator fun component2() : String{
        return pathOnline
    }

    operator fun component3() : String{
        return pathLocal
    }

    operator fun component4() : String{
        return text
    }

    fun getPathOnline() : String{
        return pathOnline
    }

    fun getPathLocal() : String{
        return pathLocal
    }

    fun getTextContent() : String{
        return text
    }

    companion object CREATOR : Parcelable.Creator<StepForDraw> {
        override fun createFromParcel(parcel: Parcel): StepForDraw {
            return StepForDraw(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<StepForDraw?> {
            // Returns an all-null array of the requested size.
            return arrayOfNulls(size)
        }
    }
}
