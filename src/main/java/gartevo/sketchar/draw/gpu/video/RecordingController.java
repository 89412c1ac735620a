package gartevo.sketchar.draw.gpu.video;

/** Switches the recording of the render thread on and off. */
public interface RecordingController {
    void changeRecordingState(boolean enabled);
}
