/*
 * Exposes the current canvas transform matrix as a function object that reads the State again on
 * every call.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import androidx.compose.runtime.State

internal class CanvasMatrixGetter(private val canvasMatrix: State<Matrix>) : () -> Matrix {
    override fun invoke(): Matrix {
        return canvasMatrix.value
    }
}
