package gartevo.sketchar.application

import kotlin.jvm.internal.Ref

/** Finishes the VR upload; it counts as successful when at least one image was uploaded. */
internal fun BaseBaseActivity.finishVrUploadContinuation(
    successCount: Ref.IntRef,
    firstImagePath: String
) {
    // Any count above zero counts as success; the path is passed on even when only later images
    // uploaded.
    finishVRUpload(successCount.element > 0, firstImagePath)
}
