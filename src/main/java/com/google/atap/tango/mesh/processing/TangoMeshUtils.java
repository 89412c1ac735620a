package com.google.atap.tango.mesh.processing;

import com.google.atap.tango.mesh.TangoMesh;

import java.nio.ByteBuffer;

import javax.vecmath.Color4f;
import javax.vecmath.Vector3f;

/**
 * Miscellaneous utility methods.
 */
public class TangoMeshUtils {
  /**
   * Initializes the underlying native code.
   */
  static {
    // The same library is loaded by the other classes. Loading it again does nothing.
    System.loadLibrary("tango_java_3d_reconstruction_api");
  }

  /**
   * Computes the average color for the given mesh.
   * @param mesh Input {@code TangoMesh} to compute the average color.
   * @return Average color as {@code Color4f}.
   */
  public static Color4f getAverageColor(TangoMesh mesh) {
    Color4f res;
    // A mesh without colors gives opaque black (alpha 1) without calling native code.
    if (!mesh.hasColors) {
      return new Color4f(0, 0, 0, 1);
    }
    float[] nativeAvgColor = getNativeAvgColor(mesh);
    // The native result is read as r, g, b, a.
    res = new Color4f(nativeAvgColor);
    return res;
  }

  /**
   * Returns mesh bounding box.
   * @param mesh Input {@code TangoMesh}.
   * @return Array of two 3d points that represent the minimum and maximum corners of the
   *         bounding box.
   */
  public static Vector3f[] getMeshBoundingBox(TangoMesh mesh) {
    Vector3f res[];
    // This avoids the native call for an empty mesh. Both corners are then at the origin.
    if (mesh.numVertices == 0) {
      // Return zero-size bbox if mesh is empty.
      res = new Vector3f[2];
      res[0] = new Vector3f(0, 0, 0);
      res[1] = new Vector3f(0, 0, 0);
    } else {
      res = new Vector3f[2];
      float[] nativeBBox = getNativeMeshBbx(mesh);
      // Native layout: min x, y, z, then max x, y, z.
      res[0] = new Vector3f(nativeBBox[0], nativeBBox[1], nativeBBox[2]);
      res[1] = new Vector3f(nativeBBox[3], nativeBBox[4], nativeBBox[5]);
    }
    return res;
  }

  /**
   * Given a TangoMesh, convert the RGB texture to RGBA, and return a ByteBuffer
   * for consuming the results.
   * @param mesh the mesh to convert the texture.
   * @return the RGBA ByteBuffer or null if no texture is present.
   */
  public static ByteBuffer convertRGBtoRGBA(TangoMesh mesh) {
    // A missing texture, or one with zero width or height, returns null without calling native
    // code.
    if ((mesh.texture == null) || (mesh.texture.width * mesh.texture.height) == 0) {
      return null;
    } else {
      return convertNativeRGBtoRGBA(mesh);
    }
  }

  private static native float[] getNativeAvgColor(TangoMesh mesh);

  private static native float[] getNativeMeshBbx(TangoMesh mesh);

  private static native ByteBuffer convertNativeRGBtoRGBA(TangoMesh mesh);
}
