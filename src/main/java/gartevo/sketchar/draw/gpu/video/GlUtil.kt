package gartevo.sketchar.draw.gpu.video

import android.opengl.GLES20

object GlUtil {
    /** Throws when GL reports an error, naming the operation op. */
    @JvmStatic
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException(op + ": glError 0x" + Integer.toHexString(error))
        }
    }
}
