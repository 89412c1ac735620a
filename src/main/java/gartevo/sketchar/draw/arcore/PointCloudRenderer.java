package gartevo.sketchar.draw.arcore;

/**
 * Plain stand-in for the ARCore sample's point-cloud renderer (a renderer, not rebuilt): the AR screen
 * only constructs it; it draws nothing.
 */
public class PointCloudRenderer {
}
