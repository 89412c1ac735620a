/*
 * OpenGL helpers that copy floats into an array region, wrap an array in a native-order direct
 * buffer, and bind a buffer of 2D float pairs to a named shader attribute.
 */
package gartevo.sketchar.game.bubblepicker

import android.opengl.GLES20.*
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun FloatBuffer.bindAttribute(program: Int, name: String) {
    // Rewinds so GL reads from the first float.
    position(0)
    val position = glGetAttribLocation(program, name)
    glVertexAttribPointer(
        position,
        2,
        GL_FLOAT,
        false,
        GlConstants.FLOAT_SIZE * 2,
        this
    )
    glEnableVertexAttribArray(position)
}

fun FloatArray.copyInto(offset: Int, another: FloatArray) {
    // Copies all of another starting at offset, and throws if it runs past this array's end.
    var j = offset
    for (i in another.indices) {
        this[j++] = another[i]
    }
}

fun FloatArray.toFloatBuffer(): FloatBuffer? {
    return ByteBuffer.allocateDirect(
            GlConstants.FLOAT_SIZE * size
        ).order(ByteOrder.nativeOrder()).asFloatBuffer()?.put(this)
}
