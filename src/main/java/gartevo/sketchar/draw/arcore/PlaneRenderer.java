package gartevo.sketchar.draw.arcore;

import android.content.Context;

import com.google.ar.core.Plane;
import com.google.ar.core.Pose;

import java.io.IOException;
import java.util.Collection;

/**
 * Plain stand-in for the ARCore sample's plane renderer (a renderer, not rebuilt; its grid texture is
 * not in the assets): it keeps the texture name and draws no planes.
 */
public class PlaneRenderer {
    private String gridTextureName;

    public void createOnGlThread(Context context, String gridTextureName) throws IOException {
        this.gridTextureName = gridTextureName;
    }

    public void drawPlanes(Collection<Plane> planes, Pose cameraPose, float[] cameraPerspective) {
    }
}
