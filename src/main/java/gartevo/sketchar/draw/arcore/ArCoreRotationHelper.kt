package gartevo.sketchar.draw.arcore

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.WindowManager
import com.google.ar.core.Session

/**
 * Follows the display rotation and the size of the GL surface, and hands both to the ARCore
 * session before a frame is updated, so the camera image matches the screen orientation.
 */
class ArCoreRotationHelper(context: Context) : DisplayManager.DisplayListener {
    private var viewportChanged = false
    private var viewportWidth = 0
    private var viewportHeight = 0
    private val display: Display =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    private val displayManager =
        context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

    /** Call from the activity's onResume. */
    fun onResume() {
        displayManager.registerDisplayListener(this, null)
    }

    /** Call from the activity's onPause. */
    fun onPause() {
        displayManager.unregisterDisplayListener(this)
    }

    /** Call when the GL surface changes size; the session is updated on the next frame. */
    fun onSurfaceChanged(width: Int, height: Int) {
        viewportWidth = width
        viewportHeight = height
        viewportChanged = true
    }

    /** Sets the display geometry of the session when the rotation or surface size changed. */
    fun updateSessionIfNeeded(session: Session) {
        if (viewportChanged) {
            session.setDisplayGeometry(display.rotation, viewportWidth, viewportHeight)
            viewportChanged = false
        }
    }

    /** Current display rotation, one of Surface.ROTATION_*. */
    fun getRotation(): Int = display.rotation

    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}

    override fun onDisplayChanged(displayId: Int) {
        viewportChanged = true
    }
}
