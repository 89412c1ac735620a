package gartevo.sketchar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import java.util.Locale

/** Shows its text lowercased, in the root locale so the device language has no effect. */
class LowerCaseTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text?.toString()?.lowercase(Locale.ROOT), type)
    }
}
