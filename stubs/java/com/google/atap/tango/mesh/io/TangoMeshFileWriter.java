// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
package com.google.atap.tango.mesh.io;

import com.google.atap.tango.mesh.TangoMesh;

import java.io.IOException;

public interface TangoMeshFileWriter {
    void writeMesh(TangoMesh mesh, String filePath, TangoMeshIOProgressListener ioProgressListener) throws IOException;

    long calculateMeshFileSizeInBytes(TangoMesh mesh);
}
