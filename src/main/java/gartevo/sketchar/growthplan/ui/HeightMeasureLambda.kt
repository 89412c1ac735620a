/*
 * Writes each layout's height into the MutableState held by the shared Ref, so readers of that
 * state always get the latest measurement.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref

// Stores the measured height in pixels.
internal class HeightMeasureLambda(private val height: Ref.ObjectRef<MutableState<Int>>) :
    Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        this.height.element.value = coordinates.size.height
    }
}
