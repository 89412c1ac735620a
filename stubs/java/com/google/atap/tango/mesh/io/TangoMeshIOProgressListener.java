// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
package com.google.atap.tango.mesh.io;

public interface TangoMeshIOProgressListener {
    void onProgress(long currentStep, long totalSteps);
}
