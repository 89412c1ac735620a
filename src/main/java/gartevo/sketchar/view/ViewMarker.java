package gartevo.sketchar.view;

/**
 * Marker interface without members.
 */
public interface ViewMarker {}
