package com.google.atap.tango.mesh.io.ply;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.atap.tango.mesh.TangoMesh;
import com.google.atap.tango.mesh.io.TangoMeshFileType;
import com.google.atap.tango.mesh.io.TangoMeshFileWriter;
import com.google.atap.tango.mesh.io.TangoMeshIOProgressListener;
import com.google.atap.tango.mesh.processing.TangoMeshUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Saves data in a mesh to a binary PLY file. The vertices with their colors, normals and texture
 * coords if available are written first, followed by the faces. The header is first generated,
 * then data is written in binary.
 */
public class TangoMeshPlyWriter implements TangoMeshFileWriter {

    private static final String TAG = "TangoMeshPlyWriter";

    /**
     * Progress is reported against a fixed total of 100 steps.
     */
    private static final int MAX_STEPS = 100;
    private static final int SIZE_OF_FLOAT = Float.BYTES;
    private static final int SIZE_OF_INT = Integer.BYTES;

    // When writing data to file, we want to notify the progress listener every so often with the
    // progress made.
    private int mElementsWritten;
    private int mElementsPerUpdate;

    private TangoMeshIOProgressListener mListener;
    private int mCurrentStep = 0;

    @Override
    public void writeMesh(TangoMesh mesh, String filepath,
                          TangoMeshIOProgressListener listener) throws IOException {
        mListener = listener;
        saveMeshToFile(filepath, mesh);
    }

    private void reportProgress() {
        if (mListener != null) {
            // Fires once every mElementsPerUpdate elements, starting with the first. Elements are
            // counted only when a listener is set.
            if (mElementsWritten % mElementsPerUpdate == 0) {
                mCurrentStep++;
                mListener.onProgress(mCurrentStep, 100L);
            }
            mElementsWritten++;
        }
    }

    /**
     * Use Java NIO to save the mesh to disk in binary format.
     * If the mesh has a texture, it is saved as a PNG image and a comment with the filename
     * is included in the header.
     */
    private void saveMeshToFile(String filepath, TangoMesh mesh) throws IOException {
        File file = new File(filepath);

        if (file.exists()) {
            // RandomAccessFile in "rw" mode does not truncate, so a longer old file would leave
            // stale bytes after the new data.
            file.delete();
        }

        mElementsPerUpdate = calculateElementsPerUpdate(mesh);
        mElementsWritten = 0;
        mCurrentStep = 0;

        // Open the file and map the byte buffer so memory is managed by OS.
        RandomAccessFile rwFile = new RandomAccessFile(file, "rw");
        FileChannel fileChannel = rwFile.getChannel();

        try {
            // The texture name is the last path component without its extension. The header refers
            // to it with .png appended.
            String[] fileSplit = filepath.split(File.separator);
            String textureName = fileSplit[fileSplit.length - 1];
            textureName = textureName.substring(0, textureName.length()
                    - TangoMeshFileType.getFileExtension(2).length());

            String header = buildHeader(mesh, textureName);
            rwFile.write(header.getBytes());

            // Mapping READ_WRITE past the current end grows the file to header plus data size. The
            // size is cast to int, so the data must stay within Integer.MAX_VALUE bytes.
            MappedByteBuffer mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, header.getBytes().length,  // Start the buffer after the header string.
                    (int) calculateMeshFileSizeInBytesWithoutHeader(mesh));
            // Must match the "format binary_big_endian" header line and the reader's
            // DataInputStream.
            mappedBuffer.order(ByteOrder.BIG_ENDIAN);

            int i;
            // Write out each vertex with the correct ordering as specified by the header.
            Log.d(TAG, "Writting " + mesh.numVertices + " vertices");
            // Fields are written in the order buildHeader declares them, and the reader parses
            // them in that same order.
            for (i = 0; i < mesh.numVertices; i++) {
                int baseIndex = 3 * i;
                mappedBuffer.putFloat(mesh.vertices.get(baseIndex));
                mappedBuffer.putFloat(mesh.vertices.get(baseIndex + 1));
                mappedBuffer.putFloat(mesh.vertices.get(baseIndex + 2));

                if (mesh.hasColors) {
                    mappedBuffer.put(mesh.colors.get(mesh.numColorChannels * i));
                    mappedBuffer.put(mesh.colors.get(mesh.numColorChannels * i + 1));
                    mappedBuffer.put(mesh.colors.get(mesh.numColorChannels * i + 2));
                    if (mesh.numColorChannels > 3) {
                        mappedBuffer.put(mesh.colors.get(mesh.numColorChannels * i + 3));
                    }
                    reportProgress();
                }

                if (mesh.hasNormals) {
                    mappedBuffer.putFloat(mesh.normals.get(baseIndex));
                    mappedBuffer.putFloat(mesh.normals.get(baseIndex + 1));
                    mappedBuffer.putFloat(mesh.normals.get(baseIndex + 2));
                    reportProgress();
                }

                if (mesh.hasTexCoords) {
                    Log.d(TAG, "Adding texture coordinates.");
                    mappedBuffer.putFloat(mesh.texCoords.get(i * 2));
                    mappedBuffer.putFloat(mesh.texCoords.get(i * 2 + 1));
                    reportProgress();
                }

                reportProgress();
            }

            reportProgress();

            Log.d(TAG, "Adding " + mesh.numFaces + " faces");
            for (i = 0; i < mesh.numFaces; i++) {
                int baseIndex = i * 3;
                // This is the list length required by "property list uchar int vertex_indices";
                // the reader accepts only 3.
                mappedBuffer.put((byte) 3);
                mappedBuffer.putInt(mesh.faces.get(baseIndex));
                mappedBuffer.putInt(mesh.faces.get(baseIndex + 1));
                mappedBuffer.putInt(mesh.faces.get(baseIndex + 2));
                reportProgress();
            }

            ((Buffer) mappedBuffer).flip();
            reportProgress();

            // If the mesh has a non-empty texture, save it as a PNG.
            if (mesh.texture != null && mesh.texture.data.capacity() > 0) {
                Log.d(TAG, "Starting to save texture.");
                String textureFilepath = filepath.substring(0, filepath.length() - ".ply".length());
                textureFilepath = textureFilepath + ".png";

                // An existing PNG at this path is replaced by the new texture.
                new File(textureFilepath).delete();
                if (!new File(textureFilepath).exists()) {
                    Bitmap bitmap = Bitmap.createBitmap(mesh.texture.width, mesh.texture.height,
                            Bitmap.Config.ARGB_8888);
                    // ARGB_8888 holds 4 bytes per pixel, and copyPixelsFromBuffer needs at least
                    // width * height * 4 bytes in the buffer.
                    ByteBuffer paddedTexture = TangoMeshUtils.convertRGBtoRGBA(mesh);
                    bitmap.copyPixelsFromBuffer(paddedTexture);

                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(textureFilepath);

                        // Use PNG to avoid compression losses.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            }
            Log.d(TAG, "Done writing to file.");
        } finally {
            rwFile.close();
            fileChannel.close();
        }
        reportProgress();
    }

    /**
     * Splits the work into about MAX_STEPS updates. E.g. 10,000 vertices with colors and normals
     * plus 20,000 faces give 50,000 elements, so one update per 500. The minimum of 1 keeps the
     * modulo in reportProgress from dividing by zero for meshes under 100 elements.
     */
    private int calculateElementsPerUpdate(TangoMesh mesh) {
        int totalNumberOfElements = mesh.numVertices + mesh.numFaces;
        if (mesh.hasNormals) {
            totalNumberOfElements += mesh.numVertices;
        }
        if (mesh.hasColors) {
            totalNumberOfElements += mesh.numVertices;
        }
        if (mesh.hasTexCoords) {
            totalNumberOfElements += mesh.numVertices;
        }

        int elementsPerUpdate = totalNumberOfElements / MAX_STEPS;
        return Math.max(1, elementsPerUpdate);
    }

    /**
     * Generates a header respecting the PLY file format. This function will add colors, normals
     * and texture coordinates if they are present in the mesh. Will also denote the name of the
     * corresponding texture file if the mesh has a texture.
     */
    private String buildHeader(TangoMesh mesh, String textureName) {
        StringBuilder header = new StringBuilder();
        header.append("ply\n");
        header.append("format binary_big_endian 1.0\n");

        // Add the texture file name that corresponds to the mesh.
        if (mesh.texture != null) {
            // The reader ignores comment lines but still counts their bytes toward the header
            // offset.
            header.append("comment TextureFile " + textureName + ".png\n");
        }

        header.append("element vertex " + mesh.numVertices + "\n");
        header.append("property float x\n");
        header.append("property float y\n");
        header.append("property float z\n");

        if (mesh.hasColors) {
            header.append("property uchar red\n");
            header.append("property uchar green\n");
            header.append("property uchar blue\n");
            if (mesh.numColorChannels > 3) {
                header.append("property uchar alpha\n");
            }
        }

        if (mesh.hasNormals) {
            header.append("property float normal_x\n");
            header.append("property float normal_y\n");
            header.append("property float normal_z\n");
        }

        if (mesh.hasTexCoords) {
            header.append("property float texture_u\n");
            header.append("property float texture_v\n");
        }

        header.append("element face " + mesh.numFaces + "\n");
        header.append("property list uchar int vertex_indices\n");
        //-- This is the end of the header.
        header.append("end_header\n");
        return header.toString();
    }

    /**
     * Returns the size (in bytes) of the binary data of this mesh in a PLY file, without the header.
     */
    private long calculateMeshFileSizeInBytesWithoutHeader(TangoMesh mesh) {
        // 4 bytes for each vertex coordinate and face index, 1 byte per color channel value.
        // Also there is 1 byte for every face (that would be the "3" before every list of 3 integers).
        long bytesRequired = SIZE_OF_FLOAT * mesh.vertices.capacity() + SIZE_OF_INT * mesh.faces.capacity() + mesh.numFaces;
        // Relies on each buffer's capacity matching the element counts: 3 floats per vertex, 3
        // ints per face, numColorChannels bytes per vertex. E.g. 2 bare vertices and 1 face take
        // 24 + 12 + 1 = 37 bytes.
        if (mesh.hasColors) {
            bytesRequired += mesh.colors.capacity();
        }
        if (mesh.hasNormals) {
            bytesRequired += SIZE_OF_FLOAT * mesh.normals.capacity();
        }
        if (mesh.hasTexCoords) {
            bytesRequired += SIZE_OF_FLOAT * mesh.texCoords.capacity();
        }
        return bytesRequired;
    }

    /**
     * Returns the total size (in bytes) that this mesh would have if saved into a PLY file.
     */
    @Override
    public long calculateMeshFileSizeInBytes(TangoMesh mesh) {
        // The placeholder name changes the count only when the mesh has a texture, the only case
        // in which the comment line is written.
        String header = buildHeader(mesh, "dummy_texture_name");
        return calculateMeshFileSizeInBytesWithoutHeader(mesh) + header.getBytes().length;
    }
}
