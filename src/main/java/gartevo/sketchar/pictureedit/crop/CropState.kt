/*
 * Writes a crop, its rotation, flips and optional locked aspect ratio into a Parcel and reads them
 * back. The creator must read the fields in exactly the order writeToParcel writes them, with the
 * nested crop first.
 */
package gartevo.sketchar.pictureedit.crop

import android.os.Parcel
import android.os.Parcelable

data class CropState(
    val crop: SketchCrop,
    val fineAngle: Float,
    val quarterTurns: Int,
    val flipX: Boolean,
    val flipY: Boolean,
    val lockedRatio: Float?,
) : Parcelable {

    class CropStateCreator : Parcelable.Creator<CropState> {
        /**
         * Booleans come back as ints, where any nonzero value means true; a leading 0 marks a
         * missing ratio, so no float follows it.
         */
        override fun createFromParcel(parcel: Parcel) =
            CropState(
                SketchCrop.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
            )

        override fun newArray(size: Int): Array<CropState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropState> =
            CropStateCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        crop.writeToParcel(out, flags)
        out.writeFloat(fineAngle)
        out.writeInt(quarterTurns)
        out.writeInt(if (flipX) 1 else 0)
        out.writeInt(if (flipY) 1 else 0)
        // The return leaves writeToParcel entirely, so nothing may be written after the ratio.
        lockedRatio
            .let {
                if (it == null) {
                    out.writeInt(0)
                    return
                }
                out.writeInt(1)
                out.writeFloat(it)
            }
    }
}
