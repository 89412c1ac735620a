package gartevo.sketchar.account.compose

import android.database.Cursor
import android.opengl.GLES20
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.LocalSketcharColors
import gartevo.sketchar.navigation.content.NavContentLocals
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Small shared helpers: debug log lines built from parts, cursor reads and the GL quad draw.
 */
object ComposeHelpers {

    @JvmStatic
    fun logConcatenated(first: String?, second: String?, third: String?, fourth: String?, tag: String) {
        TimberLogger.logDebug(tag, "$first$second$third$fourth")
    }

    @JvmStatic
    fun logConcat(first: String?, second: String?, third: String?, fourth: String?, tag: String) {
        logConcatenated(first, second, third, fourth, tag)
    }

    @JvmStatic
    fun logWarning(first: String?, second: String?, third: String?, fourth: String?, tag: String) {
        TimberLogger.logWarning(tag, "$first$second$third$fourth")
    }

    @JvmStatic
    fun logPrefixed(prefix: String, message: String?, tag: String) {
        TimberLogger.logDebug(tag, prefix + message)
    }

    @JvmStatic
    fun logMessage(prefix: String, message: String?, tag: String) {
        logPrefixed(prefix, message, tag)
    }

    @JvmStatic
    fun log(prefix: String, message: String?, tag: String) {
        logPrefixed(prefix, message, tag)
    }

    @JvmStatic
    fun logCountedMessage(count: Any?, message: String, tag: String) {
        TimberLogger.logDebug(tag, message + count)
    }

    @JvmStatic
    fun logAppended(value: Any?, tag: String, prefix: CharSequence) {
        TimberLogger.logDebug(tag, "$prefix$value")
    }

    @JvmStatic
    fun appendAndLog(value: Any?, tag: String, prefix: CharSequence) {
        logAppended(value, tag, prefix)
    }

    @JvmStatic
    fun appendCountAndLog(value: Any?, tag: String, prefix: CharSequence) {
        logAppended(value, tag, prefix)
    }

    /**
     * The column's value, or null when the cursor has no such column or the value is NULL.
     */
    @JvmStatic
    fun getLongFromCursor(cursor: Cursor, column: String): Long? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getLong(index)
    }

    /**
     * Fills the direct buffer (native order) with the values and rewinds it to position.
     */
    @JvmStatic
    fun toFloatBuffer(buffer: ByteBuffer, values: FloatArray, position: Int): FloatBuffer {
        buffer.order(ByteOrder.nativeOrder())
        val floats = buffer.asFloatBuffer()
        floats.put(values)
        floats.position(position)
        return floats
    }

    @JvmStatic
    fun fillFloatBuffer(buffer: ByteBuffer, values: FloatArray, position: Int): FloatBuffer =
        toFloatBuffer(buffer, values, position)

    /**
     * Enables both vertex attributes, then draws count vertices from first in the given mode.
     */
    @JvmStatic
    fun drawArrays(aPosition: Int, aTexPosition: Int, mode: Int, first: Int, count: Int) {
        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glEnableVertexAttribArray(aTexPosition)
        GLES20.glDrawArrays(mode, first, count)
    }

    /**
     * Clips the modifier's content to a rounded rectangle of the given corner radius in dp.
     */
    @JvmStatic
    fun roundedClip(radius: Float, modifier: Modifier): Modifier = modifier.clip(RoundedCornerShape(radius.dp))

    @Composable
    @JvmStatic
    fun themeColor(locals: NavContentLocals): Color = locals.themeColor()

    /** The same color read through a composer outside a composable body. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun themeColor(locals: NavContentLocals, composer: Composer): Color =
        composer.consume(LocalSketcharColors).labelPrimary

    @Composable
    @JvmStatic
    fun themeColorFromEditor(locals: NavContentLocals): Color = locals.themeColorFromEditor()

    @Composable
    @JvmStatic
    fun themeOnSurfaceColor(locals: NavContentLocals): Color = locals.themeOnSurfaceColor()

    @Composable
    @JvmStatic
    fun themeSurfaceColor(locals: NavContentLocals): Color = locals.themeSurfaceColor()

    /**
     * Sets a layout node's composite key hash when it is new or changed, then reconciles the node
     * with the given assertion (run on a node that is being reused). T is the layout node type.
     */
    @JvmStatic
    fun <T> updateKeyHash(
        keyHash: Int,
        composer: Composer,
        setKeyHash: T.(Int) -> Unit,
        nodeComposer: Composer,
        nodeAssertion: T.() -> Unit,
    ) {
        Updater<T>(composer).set(keyHash, setKeyHash)
        Updater<T>(nodeComposer).reconcile(nodeAssertion)
    }

    @JvmStatic
    fun <T> updateKeyHashAndReuse(
        keyHash: Int,
        composer: Composer,
        setKeyHash: T.(Int) -> Unit,
        nodeComposer: Composer,
        onReuse: T.() -> Unit,
    ) {
        updateKeyHash(keyHash, composer, setKeyHash, nodeComposer, onReuse)
    }

    @JvmStatic
    fun enableAttribsAndDraw(aPosition: Int, aTexPosition: Int, mode: Int, first: Int, count: Int) {
        drawArrays(aPosition, aTexPosition, mode, first, count)
    }
}

fun logConcatenated(first: String?, second: String?, third: String?, fourth: String?, tag: String) =
    ComposeHelpers.logConcatenated(first, second, third, fourth, tag)

fun logCountedMessage(count: Any?, message: String, tag: String) =
    ComposeHelpers.logCountedMessage(count, message, tag)

@JvmName("logCountedMessageOf") fun Any?.logCountedMessage(message: String, tag: String) =
    ComposeHelpers.logCountedMessage(this, message, tag)

fun appendCountAndLog(value: Any?, tag: String, prefix: CharSequence) =
    ComposeHelpers.appendCountAndLog(value, tag, prefix)

fun logPrefixed(prefix: String, message: String?, tag: String) =
    ComposeHelpers.logPrefixed(prefix, message, tag)

fun Cursor.getLongFromCursor(column: String): Long? = ComposeHelpers.getLongFromCursor(this, column)

fun countedMessage(count: Any?, message: String, tag: String) =
    ComposeHelpers.logCountedMessage(count, message, tag)

/** Clips the modifier's content to a rounded rectangle of the given corner radius. */
fun roundedClip(radius: Dp, modifier: Modifier): Modifier = modifier.clip(RoundedCornerShape(radius))

object DebugLog {
    @JvmStatic
    fun appendAndLog(value: Any?, tag: String, prefix: CharSequence) =
        ComposeHelpers.appendAndLog(value, tag, prefix)
}

object LogHelper {
    /** Logs prefix followed by the value under the tag. */
    @JvmStatic
    fun logWithValue(value: Any?, prefix: String, tag: String) =
        ComposeHelpers.logPrefixed(prefix, value?.toString(), tag)
}
