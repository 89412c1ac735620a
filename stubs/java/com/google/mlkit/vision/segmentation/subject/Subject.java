// Stand-in for ML Kit segmentation (com.google.mlkit:segmentation-selfie / subject-segmentation), which no registry serves.
// One segmented subject: its box in the input image and its confidence mask over that box.
package com.google.mlkit.vision.segmentation.subject;

import java.nio.FloatBuffer;

public class Subject {
    private final FloatBuffer confidenceMask;
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;

    Subject(FloatBuffer confidenceMask, int startX, int startY, int width, int height) {
        this.confidenceMask = confidenceMask;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    /** Null unless the confidence mask was enabled. */
    public FloatBuffer getConfidenceMask() {
        return confidenceMask;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
