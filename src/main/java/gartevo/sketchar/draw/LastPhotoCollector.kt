/*
 * Reacts to each emitted last-photo state: a visible state shows the taken-photo area and puts its
 * bitmap into the GPU layout's last-photo view, otherwise the area is hidden.
 */
package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.databinding.ActivityDrawGpuBinding

class LastPhotoCollector(private val activity: DrawBaseActivity) : FlowCollector<DrawViewModel.LastPhotoState> {
    override suspend fun emit(value: DrawViewModel.LastPhotoState) {
        if (value.visibility) {
            activity.showTakenPhoto()
            (activity.binding as ActivityDrawGpuBinding).iCameracppPort.lastPhoto.setImageBitmap(value.bitmap)
        } else {
            activity.hideTakenPhoto()
        }
    }

}
