/*
 * For each school state, decodes its bitmap as the new template and, outside exam lessons, selects
 * the brush given by the state's instrument.
 */
package gartevo.sketchar.brush

import android.graphics.BitmapFactory

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.brush.helper.SchoolState

class SchoolStateCollector(private val model: BrushViewModel) : FlowCollector<SchoolState> {
    override suspend fun emit(value: SchoolState) {
        // Requests a mutable bitmap whose pixels keep non-premultiplied alpha.
        val options = BitmapFactory.Options().apply {
            inMutable = true
            inPremultiplied = false
        }

        val bitmap = model.decodeItemBitmap(value, options)
        model.surfaceViewHelper.updateTemplate(bitmap)

        if (!model.saveLoadProjectHelper.isExamLesson)
            // A null instrument leaves the brush unchanged; otherwise its toInt value is used as
            // the brush id.
            value.instrument?.let {
                model.brushesHelper.clickOnBrush(it.toInt()) { brush ->
                    model.setSliderFractionExternally(brush)
                }
            }
    }
}
