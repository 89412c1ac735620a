// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
// The texture of a TangoMesh: width x height pixels in data.
package com.google.atap.tango.mesh;

import java.nio.ByteBuffer;

public class TangoTexture {
    public int width;
    public int height;
    public ByteBuffer data;
}
