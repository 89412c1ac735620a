/*
 * Describes one sketchify request: the photo path, the crop values, a style name, a face index and
 * an intensity. It is Parcelable so it can travel in Intents and Bundles. equals and hashCode are
 * written by hand so that two requests with the same crop contents count as equal.
 */
package gartevo.sketchar.base

import android.os.Parcel
import android.os.Parcelable

data class SketchifySource(
    val photoPath: String, // Путь к оригинальному спсику, пока без разреза
    val crop: FloatArray,
    val style: String,
    val faceIndex: Int,
    val intensity: Float
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel: string, float array, string,
     * int, float.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(photoPath)
        dest.writeFloatArray(crop)
        dest.writeString(style)
        dest.writeInt(faceIndex)
        dest.writeFloat(intensity)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SketchifySource) return false

        if (photoPath != other.photoPath) return false
        // contentEquals compares the crop elements; the default data-class equality would compare
        // the array references.
        if (!crop.contentEquals(other.crop)) return false
        if (style != other.style) return false
        if (faceIndex != other.faceIndex) return false
        // compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with intensity.hashCode.
        if (intensity.compareTo(other.intensity) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = photoPath.hashCode()
        result = 31 * result + crop.contentHashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + faceIndex
        result = 31 * result + intensity.hashCode()
        return result
    }

    /**
     * Android looks up the static field named CREATOR, which this named companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<SketchifySource> {
        override fun createFromParcel(parcel: Parcel): SketchifySource = SketchifySource(
            parcel.readString()!!,
            parcel.createFloatArray()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readFloat()
        )

        override fun newArray(size: Int): Array<SketchifySource?> = arrayOfNulls(size)
    }
}
