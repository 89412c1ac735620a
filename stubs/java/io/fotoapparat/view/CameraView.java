// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat), which no registry serves.
// The view a camera preview is drawn into. Nothing here opens a camera, so it stays empty; the app's
// live camera screens use CameraX and OpenCV views.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
