// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
package com.google.atap.tangoservice;

public class TangoInvalidException extends RuntimeException {
    public TangoInvalidException() {
        super("Tango: invalid argument or state");
    }
}
