/*
 * Upper-cases the first character of any text it is given before handing it on, and each
 * constructor requires a non-null context.
 */
package gartevo.sketchar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import java.util.Locale

class FirstUpperCaseTextView : AppCompatTextView {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // Converting to String drops any spans, so styled text is shown plain; empty text passes
        // through unchanged.
        var ret = text.toString()
        if (ret.length > 0) {
            ret = ret[0].toString().uppercase(Locale.ROOT) + ret.substring(1)
        }

        super.setText(ret, type)
    }


}
