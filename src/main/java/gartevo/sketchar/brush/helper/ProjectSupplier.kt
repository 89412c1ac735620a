/*
 * Returns the timelapse of the helper's save/load project helper, which may be null.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.projects.projects.TimelapseManager

class ProjectSupplier(private val surfaceViewHelper: SurfaceViewHelper) : Function0<TimelapseManager?> {
    override fun invoke(): TimelapseManager? = surfaceViewHelper.saveLoadProjectHelper.timelapse
}
