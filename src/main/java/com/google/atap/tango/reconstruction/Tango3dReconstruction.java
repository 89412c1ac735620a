package com.google.atap.tango.reconstruction;

import com.google.atap.tango.mesh.TangoMesh;
import com.google.atap.tango.reconstruction.exceptions.TangoMeshProcessingException;
import com.google.atap.tangoservice.TangoCameraIntrinsics;
import com.google.atap.tangoservice.TangoPointCloudData;
import com.google.atap.tangoservice.TangoPoseData;
import com.google.atap.tangoservice.experimental.TangoImageBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * Wrapper class for the 3d Reconstruction API.
 */
public class Tango3dReconstruction {
  /**
   * 200 slots of three ints each, so 200 * 12 = 2400 bytes. This buffer is shared by update and
   * getActiveIndices.
   */
  private static final int INDEX_BUFFER_SIZE = 200;
  private static final int SIZE_OF_INT = 4;
  private static final int SIZE_OF_INDEX = SIZE_OF_INT * 3;
  // native context handle
  private long mContextHandle = -1;

  // buffer for all 3D index passing.
  private ByteBuffer mIndexBuffer = null;
  static {
    System.loadLibrary("tango_java_3d_reconstruction_api");
  }

  /**
   * Basic constructor which creates the context handle and also initializes the index buffer.
   */
  public Tango3dReconstruction() {
    // It is a direct buffer so native code can write into it. The int views made later inherit
    // this little-endian order.
    mIndexBuffer = ByteBuffer.allocateDirect(
      INDEX_BUFFER_SIZE * SIZE_OF_INDEX).order(ByteOrder.LITTLE_ENDIAN);
    // The handle must be positive. -1 means no context, and release() sets it back to -1.
    mContextHandle = createContext();
    // make sure the native context was created.
    Assert.assertTrue(mContextHandle > 0);
  }

  /**
   * Explicitly release the context.
   * @throws com.google.atap.tango.reconstruction.exceptions.TangoMeshProcessingException
   */
  public void release() {
    // Repeated calls are harmless because the handle becomes -1 after the first one. If the native
    // call reports an error, the exception is thrown before the reset, so the handle stays set.
    if (mContextHandle > 0) {
      TangoMeshProcessingException.throwTangoExceptionIfNeeded(destroyContext(mContextHandle));
      mContextHandle = -1;
    }
  }

  /**
   * Clear the 3D reconstruction (removing ALL data).
   */
  public void clear() {
    // On a released context this silently does nothing.
    if (mContextHandle > 0) {
      TangoMeshProcessingException.throwTangoExceptionIfNeeded(clear(mContextHandle));
    }
  }

  /**
   * Set the color camera calibration (should be done once).
   * @param intrinsics the camera intrinsics of the color camera.
   */
  public void setColorCameraCalibration(TangoCameraIntrinsics intrinsics) {
    TangoMeshProcessingException.throwTangoExceptionIfNeeded(
      setColorCalibration(mContextHandle, intrinsics));
  }

  /**
   * Set the depth camera calibration (should be done once).
   * @param intrinsics the camera intrinsics of the depth camera.
   */
  public void setDepthCameraCalibration(TangoCameraIntrinsics intrinsics) {
    TangoMeshProcessingException.throwTangoExceptionIfNeeded(
      setDepthCalibration(mContextHandle, intrinsics));
  }

  /**
   * Update the reconstruction with new pointcloud and optional image.
   * You must provide a pointcloud and the depth camera tango pose.
   * You can also optionally provide additional color information with a colorcamera tango pose.
   * @param pointcloud TangoPointCloudData containing the depth information.
   * @param pcTango TangoPoseData of the depth camera at point cloud time.
   * @param image TangoImageBuffer containing the color information.
   * @param imageTango TangoPoseData of the color camera at image time.
   * @return A list of integer grid indices which were updated and need to be re-extracted.
   */
  public List<int[]> update(TangoPointCloudData pointcloud,
                            TangoPoseData pcTango,
                            TangoImageBuffer image,
                            TangoPoseData imageTango) {
    // Each call overwrites the previous results in the shared buffer. The returned int[] triples
    // are copies, so earlier lists stay valid.
    mIndexBuffer.position(0);
    TangoMeshProcessingException.throwTangoExceptionIfNeeded(update(mContextHandle,
      pointcloud,
      pcTango,
      image,
      imageTango,
      mIndexBuffer));
    // asIntBuffer() starts at the current position, so it must be rewound to read from byte 0.
    mIndexBuffer.position(0);
    IntBuffer indexArray = mIndexBuffer.asIntBuffer();
    // The first int counts the ints that follow, three per grid index. For example, a count of 6
    // means two indices, stored in ints 1-3 and 4-6.
    int indexSize = indexArray.get(0);
    List<int[]> indexList = new ArrayList<>(indexSize / 3);
    for (int i = 1; i < indexSize + 1; i += 3) {
      int[] index = {indexArray.get(i), indexArray.get(i + 1), indexArray.get(i + 2)};
      indexList.add(index);
    }
    return indexList;
  }

  /**
   * Get list of 3d grid indices that have been allocated.
   * @return a list of integer 3d grid indices.
   */
  public List<int[]> getActiveIndices() {
    mIndexBuffer.position(0);
    TangoMeshProcessingException.throwTangoExceptionIfNeeded(getActiveIndices(mContextHandle,
      mIndexBuffer));
    // Same layout as in update(): a count of ints, then x, y, z triples.
    mIndexBuffer.position(0);
    IntBuffer indexArray = mIndexBuffer.asIntBuffer();
    int indexSize = indexArray.get(0);
    List<int[]> indexList = new ArrayList<>(indexSize / 3);
    for (int i = 1; i < indexSize + 1; i += 3) {
      int[] index = {indexArray.get(i), indexArray.get(i + 1), indexArray.get(i + 2)};
      indexList.add(index);
    }
    return indexList;
  }

  /**
   * Extracts the mesh for one 3d grid index.
   * @param gridIndex the index of the 3d grid to extract the mesh for.
   * @return the extracted TangoMesh for this grid index.
   */
  public TangoMesh extractMeshSegment(int[] gridIndex) {
    TangoMesh tangoMesh = new TangoMesh();
    TangoMeshProcessingException.throwTangoExceptionIfNeeded(extractMeshSegment(mContextHandle,
      gridIndex, tangoMesh));
    buildMesh(tangoMesh);
    // gridIndex needs at least three entries. It is also passed to the native call above.
    tangoMesh.index[0] = gridIndex[0];
    tangoMesh.index[1] = gridIndex[1];
    tangoMesh.index[2] = gridIndex[2];
    return tangoMesh;
  }

  /**
   * Extracts the mesh for an array of 3d grid indices.
   * @param gridIndices a list of 3d grid indices to extract the mesh for.
   * @return the extracted TangoMesh for this list of grid indices.
   */
  public TangoMesh extractMesh(List<int[]> gridIndices) {
    TangoMesh tangoMesh = new TangoMesh();
    TangoMeshProcessingException.throwTangoExceptionIfNeeded(extractMesh(mContextHandle,
      gridIndices.toArray(), tangoMesh));
    buildMesh(tangoMesh);
    return tangoMesh;
  }

  /**
   * Extracts the mesh for all 3d grid indices that have been allocated.
   * @return the extracted TangoMesh for all grid indices.
   */
  public TangoMesh extractFullMesh() {
    TangoMesh tangoMesh = new TangoMesh();
    TangoMeshProcessingException.throwTangoExceptionIfNeeded(extractFullMesh(mContextHandle,
      tangoMesh));
    buildMesh(tangoMesh);
    return tangoMesh;
  }

  /**
   * Release mesh data from native.
   * Just call this after mesh is no longer needed.
   * @param tangoMesh Mesh to release.
   */
  public static void releaseMesh(TangoMesh tangoMesh) {
    // This is static and uses only the mesh's own native handle, so it does not need this context.
    releaseTangoMesh(tangoMesh.getNativeHandle());
  }

  /**
   * Any buffer may be null, and only the non-null ones get typed views. Native order is set before
   * each view is made, because a view keeps the byte order of its source.
   */
  private void buildMesh(TangoMesh tangoMesh) {
    if (tangoMesh.verticesByteBuffer != null) {
      tangoMesh.verticesByteBuffer.order(ByteOrder.nativeOrder());
      tangoMesh.vertices = tangoMesh.verticesByteBuffer.asFloatBuffer();
    }
    if (tangoMesh.normalsByteBuffer != null) {
      tangoMesh.normalsByteBuffer.order(ByteOrder.nativeOrder());
      tangoMesh.normals = tangoMesh.normalsByteBuffer.asFloatBuffer();
    }
    if (tangoMesh.texCoordsByteBuffer != null) {
      tangoMesh.texCoordsByteBuffer.order(ByteOrder.nativeOrder());
      tangoMesh.texCoords = tangoMesh.texCoordsByteBuffer.asFloatBuffer();
    }
    if (tangoMesh.facesByteBuffer != null) {
      tangoMesh.facesByteBuffer.order(ByteOrder.nativeOrder());
      tangoMesh.faces = tangoMesh.facesByteBuffer.asIntBuffer();
    }
  }

  /**
   * Returns the context handle. The other natives return a status code for
   * throwTangoExceptionIfNeeded.
   */
  private static native long createContext();

  private static native int destroyContext(long contextHandle);

  private static native int clear(long contextHandle);

  private static native int setColorCalibration(long contextHandle,
                                                TangoCameraIntrinsics intrinsics);

  private static native int setDepthCalibration(long contextHandle,
                                                TangoCameraIntrinsics intrinsics);

  private static native int update(long contextHandle,
                                   TangoPointCloudData pointcloud,
                                   TangoPoseData pcTango,
                                   TangoImageBuffer image,
                                   TangoPoseData imageTango,
                                   ByteBuffer indexBuffer);

  private static native int getActiveIndices(long contextHandle, ByteBuffer indexBuffer);

  private static native int extractMeshSegment(long contextHandle, int[] index, TangoMesh tangoMesh);

  private static native int extractMesh(long contextHandle, Object[] indexBuffer, TangoMesh mesh);

  private static native int extractFullMesh(long contextHandle, TangoMesh mesh);

  private static native int releaseTangoMesh(long meshHandle);
}
