/*
 * Decides whether a camera setup on one specific phone model needs special handling. The public
 * entry i checks the device through h, which delegates to g, and only on a match runs j against
 * the camera id and the use cases the app has bound. Nothing is cached: every call reads the Build
 * fields again and scans the collection.
 */
package androidx.camera.core.internal.compat.quirk

import android.annotation.SuppressLint
import android.os.Build
import androidx.camera.core.H0
import androidx.camera.core.g1
import androidx.camera.core.impl.I1
import androidx.camera.core.impl.J1
import androidx.camera.core.impl.h1

/**
 * Applies to the Motorola moto e20 when camera "0" runs exactly two use cases, one of them a
 * video capture.
 */
@SuppressLint("CameraXQuirksClassDetector")
public object PreviewGreenTintQuirk : h1 {

    private fun g(): Boolean {
        return ("motorola".equals(Build.BRAND, ignoreCase = true) &&
                "moto e20".equals(Build.MODEL, ignoreCase = true))
    }

    @JvmStatic
    public fun i(cameraId: String, appUseCases: Collection<g1>): Boolean {
        return if (h()) {
            j(cameraId, appUseCases)
        } else false
    }

    /**
     * Checks that camera "0" runs exactly two use cases, one of them an H0 and one configured
     * for video capture.
     */
    private fun j(cameraId: String, appUseCases: Collection<g1>): Boolean {
        // Cheap rejections come first: any id other than "0" or any count other than two returns
        // false without inspecting a use case.
        if (cameraId != "0" || appUseCases.size != 2) {
            return false
        }

        // The two any() checks are independent, so one element that is an H0 and also passes the
        // video check satisfies both.
        val hasRequiredUseCase = appUseCases.any { useCase -> useCase is H0 }
        // Because && short-circuits, U() is compared only for configs where b(I1.G) returned true.
        val hasVideo = appUseCases.any { useCase ->
            useCase.l().b(I1.G) &&
                    (useCase.l().U() ==
                            J1.b_2.VIDEO_CAPTURE)
        }

        return hasRequiredUseCase && hasVideo
    }

    /**
     * Checks whether the device is a Motorola moto e20.
     */
    @JvmStatic
    public fun h(): Boolean {
        return (g())
    }
}
