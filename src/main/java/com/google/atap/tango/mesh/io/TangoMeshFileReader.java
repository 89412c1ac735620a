package com.google.atap.tango.mesh.io;

import com.google.atap.tango.mesh.TangoMesh;

import java.io.IOException;

/** TangoMeshFileReader is an interface definition for mesh file readers being used in {@link TangoMeshIO#loadMesh}.
 *
 */
public interface TangoMeshFileReader {
    /**
     * Loads a {@link TangoMesh} from a given path in file system.
     * @param filePath filepath of the mesh file.
     * @param ioProgressListener {@link TangoMeshIOProgressListener} implementation receiving
     *                           progress notifications. Can be null if no listener is available.
     * @return {@link TangoMesh} if the loading finished without error code.
     * @exception IOException if any error occurs during the file loading.
     */
    TangoMesh loadMesh(String filePath, TangoMeshIOProgressListener ioProgressListener) throws IOException;
}
