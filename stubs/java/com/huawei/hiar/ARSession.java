// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
// A session needs the AR Engine service, which is not here: creating one fails with
// ARUnavailableServiceNotInstalledException, as on a device without the service.
package com.huawei.hiar;

import android.content.Context;

import com.huawei.hiar.exceptions.ARUnavailableServiceNotInstalledException;

import java.util.Collection;

public class ARSession {
    public ARSession(Context context) {
        throw new ARUnavailableServiceNotInstalledException();
    }

    public void configure(ARConfigBase config) {
        throw noSession();
    }

    public void resume() {
        throw noSession();
    }

    public void pause() {
        throw noSession();
    }

    public void stop() {
        throw noSession();
    }

    public ARFrame update() {
        throw noSession();
    }

    public void setCameraTextureName(int textureId) {
        throw noSession();
    }

    public <T extends ARTrackable> Collection<T> getAllTrackables(Class<T> filterType) {
        throw noSession();
    }

    public ARAnchor createAnchor(ARPose pose) {
        throw noSession();
    }

    private static IllegalStateException noSession() {
        return new IllegalStateException("no AR Engine session");
    }
}
