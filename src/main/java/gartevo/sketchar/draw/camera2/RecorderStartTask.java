/*
 * Starts the prepared MediaRecorder on the UI thread and records in startSuccess whether start
 * returned or threw; any exception is caught.
 */
package gartevo.sketchar.draw.camera2;

class RecorderStartTask implements Runnable {
    final RecordSessionCallback session;

    public RecorderStartTask(RecordSessionCallback sessionCallback) {
        session = sessionCallback;
    }

    @Override
    public void run() {
        try {
            session.recorder.start();
            session.controller.startSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            session.controller.startSuccess = false;
        }
    }
}
