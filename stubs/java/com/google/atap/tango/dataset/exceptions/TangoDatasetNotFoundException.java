// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
package com.google.atap.tango.dataset.exceptions;

public class TangoDatasetNotFoundException extends TangoDatasetException {
    public TangoDatasetNotFoundException() {
        super("Tango dataset not found");
    }
}
