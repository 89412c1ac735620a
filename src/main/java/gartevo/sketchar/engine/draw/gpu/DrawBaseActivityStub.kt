package gartevo.sketchar.engine.draw.gpu

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

abstract class DrawBaseActivityStub : AppCompatActivity() {
    @JvmField
    var errorGroup: View? = null

    /** Режим рисования для левой руки. */
    @JvmField
    var isLeftMode = false

    @JvmField
    var screenRotation: Float = 0f

    /** Режим школы. */
    @JvmField
    var schoolMode: Boolean = false

    /** Вью подсказки школы. */
    @JvmField
    var schoolText: TextView? = null

    /** Handler главного потока. */
    @JvmField
    var mainHandler = Handler(Looper.getMainLooper())
}
