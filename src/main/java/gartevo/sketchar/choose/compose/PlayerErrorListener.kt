package gartevo.sketchar.choose.compose

import com.google.android.exoplayer2.f0
import com.google.android.exoplayer2.i0

class PlayerErrorListener(
    private val onError: () -> Unit
) : i0.d {
    /**
     * Ignores the error value; every call of v just runs onError.
     */
    override fun v(error: f0) = onError()
}
