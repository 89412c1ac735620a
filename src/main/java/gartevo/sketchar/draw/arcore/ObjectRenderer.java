/*
 * Keeps whatever the AR screen passes in as private fields: blend mode, model name, texture id,
 * opacity, texture index, shift and width-to-height proportion. The three createOnGlThread
 * overloads keep only the model name, plus the texture id in the int form. They declare
 * IOException, but nothing here throws it.
 */
package gartevo.sketchar.draw.arcore;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;

import java.io.IOException;

/**
 * Plain stand-in for the AR screen's object renderer (the ARCore sample's, customised: a renderer,
 * not rebuilt; its .obj models and textures are not in the assets): it keeps what it is given and
 * draws nothing.
 */
public class ObjectRenderer {
    /**
     * Grid is the only blend mode.
     */
    public enum BlendMode { Grid }

    private BlendMode blendMode;
    private String objName;
    private int textureId;
    /**
     * Opacity and proportion start at 1. The other fields keep their zero or null defaults until
     * set.
     */
    private float opacity = 1f;
    private int currentTexture;
    private float shiftX, shiftY, shiftZ;
    private float proportion = 1f;

    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    public void createOnGlThread(Context context, String objName, int textureId) throws IOException {
        this.objName = objName;
        this.textureId = textureId;
    }

    public void createOnGlThread(Context context, String objName, String textureName) throws IOException {
        this.objName = objName;
    }

    public void createOnGlThread(Context context, String objName, String textureName, String secondTextureName,
                                 String thirdTextureName) throws IOException {
        this.objName = objName;
    }

    public void setMaterialProperties(float ambient, float diffuse, float specular, float specularPower) {
    }

    /** The sketch's width to height, from its bitmap. */
    public void setProportion(Bitmap bitmap) {
        // A null bitmap or a zero height leaves the previous proportion unchanged and avoids
        // dividing by zero. For example, a 1200 by 800 bitmap gives 1.5.
        if (bitmap != null && bitmap.getHeight() > 0) proportion = (float) bitmap.getWidth() / bitmap.getHeight();
    }

    public void setShift(float x, float y, float z) {
        shiftX = x;
        shiftY = y;
        shiftZ = z;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setCurrentTexture(int index) {
        currentTexture = index;
    }

    /**
     * The draw overloads differ only in rotation: this one takes an anchor and no rotation, the
     * next adds X and Y rotation, and the last takes X, Y and Z with a pose.
     */
    public void draw(float[] viewMatrix, float[] projectionMatrix, float lightIntensity, float scale, Anchor anchor) {
    }

    public void draw(float[] viewMatrix, float[] projectionMatrix, float lightIntensity, float scale,
                     double rotateX, double rotateY, Anchor anchor) {
    }

    public void draw(float[] viewMatrix, float[] projectionMatrix, float lightIntensity, float scale,
                     double rotateX, double rotateY, double rotateZ, Pose pose) {
    }
}
