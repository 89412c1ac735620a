// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves.
// A detected face; this stand-in detects none, so no Face is ever built.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;

public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final SparseArray<FaceContour> contours;
    private final SparseArray<FaceLandmark> landmarks;

    Face(Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ,
         SparseArray<FaceContour> contours, SparseArray<FaceLandmark> landmarks) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.contours = contours;
        this.landmarks = landmarks;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    /** The contour of the given FaceContour type, or null if it was not detected. */
    public FaceContour getContour(int contourType) {
        return contours.get(contourType);
    }

    /** The landmark of the given FaceLandmark type, or null if it was not detected. */
    public FaceLandmark getLandmark(int landmarkType) {
        return landmarks.get(landmarkType);
    }
}
