/*
 * Empty marker interface with no methods.
 */
package com.belrorix.corekit.networking;

public interface NetworkMarker {
}
