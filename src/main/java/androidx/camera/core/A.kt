/*
 * Builds a use-case adapter for a camera id: it resolves the camera through the repository in a,
 * then wraps it together with the coordinator b, the stream-spec calculator d and the config
 * factory c in a new androidx.camera.core.internal.f.
 */
package androidx.camera.core

import androidx.camera.core.impl.n1

/**
 * Creates a use-case adapter for the camera with the given id.
 */
class A(
    cameraRepository: androidx.camera.core.impl.W,
    cameraCoordinator: androidx.camera.core.concurrent.a_2,
    useCaseConfigFactory: n1,
    streamSpecsCalculator: androidx.camera.core.internal.m
) : z {

    @JvmField
    val a: androidx.camera.core.impl.W = cameraRepository

    @JvmField
    val b: androidx.camera.core.concurrent.a_2 = cameraCoordinator

    @JvmField
    val c: n1 = useCaseConfigFactory

    @JvmField
    val d: androidx.camera.core.internal.m = streamSpecsCalculator

    override fun a(cameraId: String): androidx.camera.core.internal.f {
        val camera: androidx.camera.core.impl.N = a.f(cameraId)
        // Each call builds a fresh adapter. The third argument pairs camera.k() with H.a, and the
        // constant H.d fills two slots.
        return androidx.camera.core.internal.f(
            camera,
            null,
            androidx.camera.core.impl.d(camera.k(), androidx.camera.core.impl.H.a),
            null,
            H.d,
            H.d,
            b,
            d,
            c
        )
    }
}
