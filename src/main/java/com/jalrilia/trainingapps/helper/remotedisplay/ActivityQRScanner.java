/*
 * Full-screen scanner screen that reads only QR codes through a ZXingScannerView and keeps the
 * camera open only while it is in front. onCreate builds the view, adds it to the layout and
 * configures it. onResume then checks the camera permission on API 23 and later and calls
 * startCamera when it is held, and onRequestPermissionsResult continues that path after the
 * permission dialog. onPause and onStop stop the camera. The caller gets RESULT_CANCELED on back,
 * or the decoded text, which the view sets on this activity. Two toggle buttons keep the flash and
 * autofocus flags, the scanner settings and the shown icons in step.
 */
package com.jalrilia.trainingapps.helper.remotedisplay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraHandlerThread;
import me.dm7.barcodescanner.core.OpenCameraTask;

import unnamed.R;
import unnamed.ViewIds;

public class ActivityQRScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Request code that comes back in onRequestPermissionsResult; the switch there acts only on
     * this value.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 5678;

    public ZXingScannerView scannerView;
    public ImageView flashlightOnView;
    public ImageView flashlightOffView;

    public ImageView autoFocusOnView;
    public ImageView autoFocusOffView;

    /**
     * Initial states pushed to the scanner in onCreate; after that the toggle handlers flip them
     * together with the view.
     */
    public boolean flashlightEnabled = false;
    public boolean autoFocusEnabled = true;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_qrscanner);
        // The view is built in code and added to the root RelativeLayout, filling it in both
        // directions.
        scannerView = new ZXingScannerView(this);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        scannerView.setLayoutParams(lParams);
        ((RelativeLayout) findViewById(ViewIds.scannerViewRootLayout)).addView(scannerView);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Limiting the list to QR_CODE rebuilds the view's decoder, so no other barcode types are
        // tried.
        scannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        scannerView.setAspectTolerance(0.5f);
        scannerView.setAutoFocus(autoFocusEnabled);
        scannerView.setFlash(flashlightEnabled);
        flashlightOnView = findViewById(ViewIds.button_flashlight_on);
        flashlightOffView = findViewById(ViewIds.button_flashlight_off);
        autoFocusOnView = findViewById(ViewIds.button_autofocus_on);
        autoFocusOffView = findViewById(ViewIds.button_autofocus_off);
    }

    /**
     * Registers this activity as result handler before opening, since the view ignores frames
     * while its handler is null. With camera 0 facing front and camera 1 facing back, the loop
     * stops at 1. With only a front camera it ends on that camera, and with no cameras the id
     * stays -1.
     */
    public final void startCamera() {
        scannerView.setResultHandler(this);
        BarcodeScannerView view = scannerView;
        // Prefer the back-facing camera, otherwise use the last camera checked.
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = -1;
        for (int id = 0; id < numberOfCameras; id++) {
            Camera.getCameraInfo(id, cameraInfo);
            cameraId = id;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        // The thread object is created on the first call and reused later, so repeated resumes do
        // not create new ones.
        if (view.i == null) {
            view.i = new CameraHandlerThread(view);
        }
        CameraHandlerThread handlerThread = view.i;
        // The OpenCameraTask is posted to that thread's looper and runs there, not on the caller's
        // thread.
        new Handler(handlerThread.getLooper()).post(new OpenCameraTask(handlerThread, cameraId));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The caller receives RESULT_CANCELED with an empty Intent, which tells a back press apart
        // from a successful scan.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied: a toast is shown and the screen closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(this, R.string.qr_no_camera_permission, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the camera permission is granted at install time, so the camera starts
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped whenever the screen leaves the foreground; onResume starts it
        // again.
        scannerView.stopCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        scannerView.stopCamera();
    }

    /**
     * Each click flips the flag, applies the new value to the scanner and shows only the icon that
     * matches it.
     */
    public void onButtonFlashlightClick(View v) {
        if (flashlightEnabled) {
            flashlightEnabled = false;
            scannerView.setFlash(false);
            flashlightOnView.setVisibility(View.GONE);
            flashlightOffView.setVisibility(View.VISIBLE);
        } else {
            flashlightEnabled = true;
            scannerView.setFlash(true);
            flashlightOffView.setVisibility(View.GONE);
            flashlightOnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle pattern as the flashlight: turning off hides the on icon and shows the off icon,
     * turning on does the reverse.
     */
    public void onButtonAutofocusClick(View v) {
        if (autoFocusEnabled) {
            autoFocusEnabled = false;
            scannerView.setAutoFocus(false);
            autoFocusOnView.setVisibility(View.GONE);
            autoFocusOffView.setVisibility(View.VISIBLE);
        } else {
            autoFocusEnabled = true;
            scannerView.setAutoFocus(true);
            autoFocusOffView.setVisibility(View.GONE);
            autoFocusOnView.setVisibility(View.VISIBLE);
        }
    }
}
