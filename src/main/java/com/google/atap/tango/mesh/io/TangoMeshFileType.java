package com.google.atap.tango.mesh.io;

import java.util.ArrayList;

/**
 * Utility class for querying mesh file types.
 *
 */
public final class TangoMeshFileType {
    public static final int UNSUPPORTED_EXTENSION = -1;
    public static final int DEFAULT = 0;
    public static final int OBJ = 1;
    public static final int PLY = 2;

    private TangoMeshFileType() {}

    /**
     * True for ids 0 through 2 (DEFAULT, OBJ, PLY). A new type needs the next id, and this upper
     * bound must move with it.
     */
    static boolean isMeshFileType(int fileType) {
        return fileType >= DEFAULT && fileType <= PLY;
    }

    /**
     * Convert the given extension to its corresponding file type.
     *
     * @param extension The extension, including the dot, to convert to file type.
     * @return The corresponding file type id for the provided extension;
     *         <code>-1</code> if the given extension is not supported
     */
    public static int getFileExtension(String extension) {
        int fileExtention = UNSUPPORTED_EXTENSION;

        // The match is exact and case-sensitive, dot included, so ".PLY" or "ply" give -1. A null
        // argument throws NullPointerException.
        if (extension.equals(".srb")) {
            fileExtention = DEFAULT;
        } else if (extension.equals(".ply")) {
            fileExtention = PLY;
        } else if (extension.equals(".obj")) {
            fileExtention = OBJ;
        }

        return fileExtention;
    }

    /**
     * Converts the provided file type to its corresponding extension.
     * @param fileType A file type, for example: TangoMeshFileType.OBJ
     * @return The corresponding extension, including the dot.
     */
    public static String getFileExtension(int fileType) {
        String fileExtention;

        switch (fileType) {
            case DEFAULT:
                fileExtention = ".srb";
                break;
            case PLY:
                fileExtention = ".ply";
                break;
            case OBJ:
                fileExtention = ".obj";
                break;
            default:
                // Ids outside the known types give null, not an exception.
                fileExtention = null;
        }

        return fileExtention;
    }

    /**
     * Returns the extensions of supported file types.
     * @return An array of supported file extensions.
     */
    public static String[] getSupportedFileTypeExtensions(){
        ArrayList<String> supportedFileTypes = new ArrayList<>();

        // Walks ids upward from 0 until the first non-mesh id, so ids must stay contiguous.
        // DEFAULT (.srb) is left out, giving {".obj", ".ply"}.
        for (int i = 0; TangoMeshFileType.isMeshFileType(i); i++){
            if (i != DEFAULT) {
                supportedFileTypes.add(TangoMeshFileType.getFileExtension(i));
            }
        }

        return supportedFileTypes.toArray(new String[supportedFileTypes.size()]);
    }
}
