/*
 * Declares the Java side of a native support library. A static initializer loads the shared
 * library, and every method here is a static native call. Every method except initialize returns
 * an int and takes plain arrays or pose, point-cloud or matrix-holder objects. Most geometric
 * operations come as a float and a double pair with the same parameter order.
 */
package com.selmebex.tangosupport;

import com.google.atap.tangoservice.TangoPointCloudData;
import com.google.atap.tangoservice.TangoPoseData;

import java.nio.ByteBuffer;

class TangoSupportJNIInterface {
    static {
        // Runs once when the class is first initialized, so the library is loaded before any
        // native method can be reached. If the library cannot be found, loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("tango_support_java_lib");
    }

public static native void initialize();


// region JNI Native Methods

public static native int getPoseAtTime(
        double timestamp,
        int baseFrame,
        int baseFrameId,
        int relativeToFrame,
        int relativeToFrameId,
        TangoPoseData poseData);

/**
 * Unlike getPoseAtTime, each side gets its own timestamp and frame, and there are no frame ids.
 */
public static native int calculateRelativePose(
        double baseTimestamp, int baseFrame,
        double relativeTimestamp, int relativeFrame,
        TangoPoseData poseData);

public static native int transformPose(
        float[] pose,
        float[] translation,
        float[] orientation,
        float[] transformedTranslation,
        float[] transformedOrientation);

public static native int doubleTransformPose(
        double[] pose,
        double[] translation,
        double[] orientation,
        double[] transformedTranslation,
        double[] transformedOrientation);

public static native int transformPoint(
        float[] pose,
        float[] point,
        float[] transformedPoint);

public static native int doubleTransformPoint(
        double[] pose,
        double[] point,
        double[] transformedPoint);

public static native int transformPointCloud(
        float[] pose,
        TangoPointCloudData pointCloud,
        TangoPointCloudData transformedPointCloud);

public static native int doubleTransformPointCloud(
        double[] pose,
        TangoPointCloudData pointCloud,
        TangoPointCloudData transformedPointCloud);

/**
 * Takes the same timestamp and frame/id arguments as getPoseAtTime but fills a matrix holder
 * instead of a TangoPoseData. The double variant below differs only in the holder type.
 */
public static native int  getMatrixTransformAtTime(
        double timestamp,
        int baseFrame,
        int baseFrameId,
        int relativeToFrame,
        int relativeToFrameId,
        TangoSupport.TangoMatrixTransformData transform);

public static native int getDoubleMatrixTransformAtTime(
        double timestamp,
        int baseFrame,
        int baseFrameId,
        int relativeToFrame,
        int relativeToFrameId,
        TangoSupport.TangoDoubleMatrixTransformData transform);

public static native int findCorrespondenceSimilarityTransform(
        double[][] src, double[][] dest, double[] outputTransform);

public static native int getDepthAtPointNearestNeighbor(
        TangoPointCloudData pointCloud,
        TangoPoseData pointCloudPose,
        float u,
        float v,
        float[] positionXYZ,
        int[] abc);

public static native int fitPlaneModelNearPoint(
        TangoPointCloudData pointCloud,
        TangoPoseData pointCloudPose,
        float u,
        float v,
        double[] planeModel,
        double[] planeOrigin);

/**
 * Plain mutable holder for a depth image: a ByteBuffer plus its width and height, handed to
 * upsampleImageNearestNeighbor.
 */
static class ByteDepthBuffer {
    public ByteBuffer depths;
    public int width;
    public int height;
}

public static native int upsampleImageNearestNeighbor(
        TangoPointCloudData pointCloud,
        int width,
        int height,
        TangoPoseData pointCloudPose,
        ByteDepthBuffer depthBuffer);

}
