// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
package com.google.atap.tango.reconstruction.exceptions;

public class TangoMeshProcessingException extends RuntimeException {
    public final int status;

    public TangoMeshProcessingException(int status) {
        super("Tango 3D reconstruction failed with status " + status);
        this.status = status;
    }

    /** Any status other than 0 (success) is thrown as a TangoMeshProcessingException. */
    public static void throwTangoExceptionIfNeeded(int status) {
        if (status != 0) {
            throw new TangoMeshProcessingException(status);
        }
    }
}
