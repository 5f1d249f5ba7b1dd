package me.dm7.barcodescanner.core;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the camera opening dm7 barcodescanner runs on its CameraHandlerThread (not
 * served): opens the camera, then hands it to the scanner view on the main thread.
 */
public class OpenCameraTask implements Runnable {

    private final CameraHandlerThread thread;
    private final int cameraId;

    public OpenCameraTask(CameraHandlerThread thread, int cameraId) {
        this.thread = thread;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        final Camera camera = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
        if (camera == null) return;
        new Handler(Looper.getMainLooper()).post(() -> thread.scannerView.setupCameraPreview(camera));
    }
}
