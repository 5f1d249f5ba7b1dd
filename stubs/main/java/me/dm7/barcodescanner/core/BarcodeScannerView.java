package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for dm7 barcodescanner's BarcodeScannerView (me.dm7.barcodescanner:core, not served;
 * the camera is a device). A frame holding the camera preview (f) and a view finder (g) over all
 * of it; h caches the finder's rect in preview coordinates and i is the camera thread, the names
 * the app's ZXingScannerView and ActivityQRScanner use. Frames reach onPreviewFrame.
 */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {

    public CameraPreview f;
    public ViewFinderView g;
    public Rect h;
    public CameraHandlerThread i;

    private boolean flash;
    private boolean autoFocus = true;
    private float aspectTolerance = 0.1f;

    public BarcodeScannerView(Context context) {
        super(context);
        g = new ViewFinderView(context);
        addView(g);
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = new ViewFinderView(context);
        addView(g);
    }

    /** Called on the main thread with the camera the handler thread opened. */
    public void setupCameraPreview(Camera camera) {
        f = new CameraPreview(camera, this);
        camera.setOneShotPreviewCallback(this);
    }

    /** Stops the preview and frees the camera. */
    public void stopCamera() {
        if (f != null) {
            f.stopCameraPreview();
            f.camera.release();
            f = null;
        }
        h = null;
        if (i != null) {
            i.quit();
            i = null;
        }
    }

    /** Quarter turns from the camera's frames to the display (0 to 3). */
    public int getRotationCount() {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        return ((360 - degrees) % 360) / 90;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
        if (f != null) {
            Camera.Parameters parameters = f.camera.getParameters();
            parameters.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            f.camera.setParameters(parameters);
        }
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setAspectTolerance(float aspectTolerance) {
        this.aspectTolerance = aspectTolerance;
    }
}
