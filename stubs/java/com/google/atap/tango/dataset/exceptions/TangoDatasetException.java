// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
package com.google.atap.tango.dataset.exceptions;

public class TangoDatasetException extends Exception {
    public TangoDatasetException() {
        super("Tango dataset operation failed");
    }

    protected TangoDatasetException(String message) {
        super(message);
    }
}
