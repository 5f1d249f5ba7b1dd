/*
 * Tests that ActivityQRScanner decodes a QR code from a camera preview frame and returns its text
 * to the caller under scan_qr_code_data with RESULT_OK. frame paints a ZXing code into the
 * luminance plane of a synthetic NV21 buffer. openScanner registers a back camera, waits until the
 * scanner view's f is set, then sizes the view and the preview to match the frame. The second test
 * first feeds a blank frame and expects no result, then fires the camera's preview callback to
 * show that scanning goes on.
 */
package com.jalrilia.trainingapps.helper.remotedisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * The scanner decodes a camera frame holding a generated QR code and returns its text to the
 * caller; the camera is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityQRScannerTest {

    /**
     * Side in pixels of the QR image, the view and the camera preview; all three must agree for
     * the frame bytes to line up with the preview size.
     */
    private static final int SIZE = 240;

    /** The code's image as the luminance plane of an NV21 preview frame. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes:
        // 240*240*3/2 = 86400, of which the first 57600 are the Y plane. The chroma part stays
        // zero.
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become luminance 0 and light ones 255. Row y starts at offset
                // y*SIZE, so pixel (5, 2) is byte 485.
                frame[y * SIZE + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private static ActivityQRScanner openScanner() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera at index 0 gives the scanner a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        ActivityQRScanner activity = Robolectric.buildActivity(ActivityQRScanner.class).setup().get();
        // Polls up to 200 times, 10 ms apart, idling the main looper each time, until the view's f
        // is non-null. If it never is, the accesses below fail.
        for (int i = 0; i < 200 && activity.scannerView.f == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ZXingScannerView view = activity.scannerView;
        // The view is measured and laid out at 240x240, and the preview size is set to the same,
        // so the frame built above matches what the camera reports.
        view.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, SIZE, SIZE);
        Camera.Parameters parameters = view.f.camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        view.f.camera.setParameters(parameters);
        return activity;
    }

    @Test
    public void scannedCodeIsReturnedToTheCaller() throws Exception {
        ActivityQRScanner activity = openScanner();
        activity.scannerView.onPreviewFrame(frame("482913"), activity.scannerView.f.camera);
        // Idling the main looper runs any work posted to the main thread before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("482913", shadowOf(activity).getResultIntent().getStringExtra("scan_qr_code_data"));
    }

    @Test
    public void frameWithoutCodeRearmsTheCameraForTheNextFrame() throws Exception {
        ActivityQRScanner activity = openScanner();
        byte[] blank = new byte[SIZE * SIZE * 3 / 2];
        // All-255 luminance is a uniformly light image with no code in it.
        java.util.Arrays.fill(blank, (byte) 255);
        activity.scannerView.onPreviewFrame(blank, activity.scannerView.f.camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getResultIntent());
        // invokePreviewCallback delivers to whatever callback is set on the camera now. Decoding
        // this frame therefore shows the scanner set one again after the blank frame.
        shadowOf(activity.scannerView.f.camera).invokePreviewCallback(frame("482913"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", shadowOf(activity).getResultIntent().getStringExtra("scan_qr_code_data"));
    }
}
