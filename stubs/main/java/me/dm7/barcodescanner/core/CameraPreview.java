package me.dm7.barcodescanner.core;

import android.hardware.Camera;

/** Stand-in for dm7 barcodescanner's CameraPreview (not served; the camera is a device). */
public class CameraPreview {

    public final Camera camera;
    private final Camera.PreviewCallback callback;

    public CameraPreview(Camera camera, Camera.PreviewCallback callback) {
        this.camera = camera;
        this.callback = callback;
        camera.startPreview();
    }

    /** Stops the preview; frames stop reaching the callback. */
    public void stopCameraPreview() {
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
    }
}
