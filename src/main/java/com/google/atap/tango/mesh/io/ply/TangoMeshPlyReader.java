/*
 * Parses the text header of a binary PLY mesh file and then reads its vertex and face data into a
 * new TangoMesh. The file is opened twice: setupMesh reads the header line by line to get element
 * counts, the optional colour, normal and texture-coordinate properties and the header's byte
 * length, then allocates the mesh buffers. loadMesh reopens the file as a DataInputStream, skips
 * that many bytes and fills the buffers. A progress listener, if given, receives one step per
 * vertex record, per optional vertex attribute and per face.
 */
package com.google.atap.tango.mesh.io.ply;

import android.util.Log;

import com.google.atap.tango.mesh.TangoMesh;
import com.google.atap.tango.mesh.io.TangoMeshFileReader;
import com.google.atap.tango.mesh.io.TangoMeshIOProgressListener;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import junit.framework.Assert;

/**
 * Reads binary PLY files.
 */
public class TangoMeshPlyReader implements TangoMeshFileReader {

    private static final String TAG = "TangoMeshPlyReader";

    /**
     * State shared by the public loadMesh, calculateTotalSteps and reportProgress. It lives on the
     * instance, so each load resets the step counters before reading.
     */
    private TangoMeshIOProgressListener mListener;
    private int totalSteps = 0;
    private int currentStep = 0;

    /**
     * Stores the listener, which may be null, so reportProgress can reach it, then delegates to
     * the private loadMesh.
     */
    @Override
    public TangoMesh loadMesh(String filepath, TangoMeshIOProgressListener listener) throws IOException {
        mListener = listener;
        TangoMesh mesh = loadMesh(filepath);
        return mesh;
    }


    /**
     * The step counter only advances while a listener is set. With no listener, currentStep stays
     * at 0.
     */
    private void reportProgress() {
        if (mListener != null) {
            currentStep++;
            mListener.onProgress(currentStep, totalSteps);
        }
    }

    private TangoMesh loadMesh(String filepath) throws IOException {
        TangoMesh mesh = new TangoMesh();

        // setupMesh must run first because it sets the counts and flags that both the step total
        // and the read loops depend on.
        int headerByteCount = setupMesh(filepath, mesh);
        totalSteps = calculateTotalSteps(mesh);
        currentStep = 0;

        FileInputStream inputStream = new FileInputStream(filepath);
        DataInputStream dis = new DataInputStream(inputStream);
        try {
            Log.d(TAG, "Reading vertices.");
            // The binary data starts right after the end_header line, so the header bytes counted
            // by setupMesh are skipped. DataInputStream reads multi-byte values as big-endian, and
            // put stores them in the native-order buffers.
            dis.skipBytes(headerByteCount);
            int i;

            // Each vertex record is read in a fixed order: x, y, z, then the colour bytes, normal
            // floats and texture u, v when present. This holds whatever order the header lists
            // those properties in.
            for (i = 0; i < mesh.numVertices; i++) {
                mesh.vertices.put(dis.readFloat());
                mesh.vertices.put(dis.readFloat());
                mesh.vertices.put(dis.readFloat());
                reportProgress();

                if (mesh.hasColors) {
                    mesh.colors.put(dis.readByte());
                    mesh.colors.put(dis.readByte());
                    mesh.colors.put(dis.readByte());
                    // A fourth byte is read only when the header declared an alpha property.
                    if (mesh.numColorChannels > 3) {
                        mesh.colors.put(dis.readByte());
                    }
                    reportProgress();
                }

                if (mesh.hasNormals) {
                    mesh.normals.put(dis.readFloat());
                    mesh.normals.put(dis.readFloat());
                    mesh.normals.put(dis.readFloat());
                    reportProgress();
                }
                if (mesh.hasTexCoords) {
                    mesh.texCoords.put(dis.readFloat());
                    mesh.texCoords.put(dis.readFloat());
                    reportProgress();
                }
            }

            Log.d(TAG, "Reading faces.");
            for (i = 0; i < mesh.numFaces; i++) {
                // Each face is a uchar count followed by that many ints. Only triangles are
                // accepted; any other count is rejected as an invalid file.
                if (dis.readByte() != 3) {
                    throw new IOException("Invalid file format.");
                }
                mesh.faces.put(dis.readInt());
                mesh.faces.put(dis.readInt());
                mesh.faces.put(dis.readInt());
                reportProgress();
            }

            ((Buffer) mesh.vertices).position(0);
            // The puts above advanced each buffer's position, so each one is rewound to 0 and
            // consumers read from the start. A buffer whose attribute the header lacked stays
            // null.
            if (mesh.normals != null) {
                ((Buffer) mesh.normals).position(0);
            }
            if (mesh.colors != null) {
                ((Buffer) mesh.colors).position(0);
            }
            if (mesh.texCoords != null) {
                ((Buffer) mesh.texCoords).position(0);
            }
            ((Buffer) mesh.faces).position(0);

            Log.d(TAG, "Done reading mesh.");
        } finally {
            inputStream.close();
            dis.close();
        }
        return mesh;
    }

    /**
     * Returns the header's length in bytes and fills the mesh's counts and flags. It also
     * allocates empty direct buffers sized for those counts.
     */
    private int setupMesh(String filepath, TangoMesh mesh) throws IOException {
        FileInputStream inputStream = new FileInputStream(filepath);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);

        String line;
        try {
            line = reader.readLine();
            if (line == null || !line.equals("ply")) {
                Log.e(TAG, "Not a ply file.");
                throw new IOException("Invalid file format.");
            }
            // The offset of the file to the end of the header
            int byteCount = line.getBytes().length + 1;

            line = reader.readLine();
            while (line != null) {
                // readLine strips the newline, so one byte is added back for it. The line's length
                // in bytes, not characters, keeps the offset right for multibyte text.
                byteCount += line.getBytes().length + 1;

                String[] tokens = line.split(" ");
                if (tokens.length >= 2 && tokens[0].equals("element")) {
                    if (tokens[1].equals("vertex")) {
                        mesh.numVertices = Integer.parseInt(tokens[2]);
                    } else if (tokens[1].equals("face")) {
                        mesh.numFaces = Integer.parseInt(tokens[2]);
                    }
                }

                // A red property turns colours on with 3 channels, and a later alpha property
                // raises the count to 4. Normals and texture coordinates count only when declared
                // as float.
                if (tokens.length >= 2 && tokens[0].equals("property")) {
                    if (tokens[2].equals("red")) {
                        mesh.hasColors = true;
                        mesh.numColorChannels = 3;
                    } else if (tokens[2].equals("alpha")) {
                        mesh.numColorChannels = 4;
                    } else if (tokens[1].equals("float") && tokens[2].equals("normal_x")) {
                        mesh.hasNormals = true;
                    } else if (tokens[1].equals("float") && tokens[2].equals("texture_u")) {
                        mesh.hasTexCoords = true;
                    }
                }

                // This line's bytes were already added above, so the returned offset points just
                // past end_header.
                if (tokens[0].equals("end_header")) {
                    break;
                }

                line = reader.readLine();
            }

            // The element counts must fit both in the data following the header and in a buffer.
            long vertexByteCount = 3L * Float.BYTES;
            if (mesh.hasColors) {
                vertexByteCount += mesh.numColorChannels;
            }
            if (mesh.hasNormals) {
                vertexByteCount += 3L * Float.BYTES;
            }
            if (mesh.hasTexCoords) {
                vertexByteCount += 2L * Float.BYTES;
            }
            long faceByteCount = 1L + 3L * Integer.BYTES;
            // The number of bytes that follow the header in the file.
            long dataByteCount = inputStream.getChannel().size() - byteCount;
            // Example: 100 vertices with RGBA and normals need 12 + 4 + 12 = 28 bytes each. 50
            // faces need 13 bytes each. That makes 2800 + 650 = 3450 bytes, which must not exceed
            // dataByteCount. The per-count limits keep every allocation size below an int
            // overflow.
            if (mesh.numVertices < 0 || mesh.numFaces < 0
                    || mesh.numVertices > Integer.MAX_VALUE / (3 * Float.BYTES)
                    || mesh.numFaces > Integer.MAX_VALUE / (3 * Integer.BYTES)
                    || mesh.numVertices * vertexByteCount + mesh.numFaces * faceByteCount
                    > dataByteCount) {
                Log.e(TAG, "Element counts do not match the file size.");
                throw new IOException("Invalid file format.");
            }

            // Direct buffers in native byte order; the float, int and byte buffers are views over
            // them.
            mesh.verticesByteBuffer =
                    ByteBuffer.allocateDirect(mesh.numVertices * 3 * Float.BYTES)
                            .order(ByteOrder.nativeOrder());
            mesh.vertices = mesh.verticesByteBuffer.asFloatBuffer();

            if (mesh.hasColors) {
                mesh.colors = ByteBuffer.allocateDirect(mesh.numVertices * mesh.numColorChannels)
                        .order(ByteOrder.nativeOrder());
            }

            if (mesh.hasNormals) {
                mesh.normalsByteBuffer = ByteBuffer.allocateDirect(mesh.numVertices * 3 * Float.BYTES)
                        .order(ByteOrder.nativeOrder());
                mesh.normals = mesh.normalsByteBuffer.asFloatBuffer();
            }

            if (mesh.hasTexCoords) {
                // We assume 2D texture coordinates.
                mesh.texCoordsByteBuffer = ByteBuffer.allocateDirect(mesh.numVertices * 2 * Float.BYTES)
                        .order(ByteOrder.nativeOrder());
                mesh.texCoords = mesh.texCoordsByteBuffer.asFloatBuffer();
            }

            mesh.facesByteBuffer = ByteBuffer.allocateDirect(mesh.numFaces * 3 * Integer.BYTES)
                    .order(ByteOrder.nativeOrder());
            mesh.faces = mesh.facesByteBuffer.asIntBuffer();


            // The stream is then closed, so loadMesh's own stream starts again at byte 0.
            return byteCount;
        } finally {
            inputStream.close();
            inputStreamReader.close();
            reader.close();
        }
    }

    /**
     * Total for onProgress: one step per vertex and per face, plus one per vertex each for normals
     * colors and texture coordinates.
     */
    private int calculateTotalSteps(TangoMesh mesh) {
        // Mirrors the reportProgress calls in loadMesh. Example: 100 vertices and 50 faces with
        // colours and normals give 100 + 50 + 100 + 100 = 350 steps.
        int totalSteps = mesh.numVertices + mesh.numFaces;
        if (mesh.hasNormals) {
            totalSteps += mesh.numVertices;
        }
        if (mesh.hasColors) {
            totalSteps += mesh.numVertices;
        }
        if (mesh.hasTexCoords) {
            totalSteps += mesh.numVertices;
        }
        return totalSteps;
    }
}
