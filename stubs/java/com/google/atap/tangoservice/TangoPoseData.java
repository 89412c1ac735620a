// Stand-in for the Tango SDK (com.google.atap.tango*), which no registry serves (Tango was withdrawn);
// the tree holds parts of it, which call its native libraries, absent here.
// Data handed to the Tango native library; the tree's Java code only passes it through.
package com.google.atap.tangoservice;

public class TangoPoseData {
}
