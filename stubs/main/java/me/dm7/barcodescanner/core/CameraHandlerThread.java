package me.dm7.barcodescanner.core;

import android.os.HandlerThread;

/** Stand-in for dm7 barcodescanner's CameraHandlerThread (not served): opens the camera off the main thread. */
public class CameraHandlerThread extends HandlerThread {

    final BarcodeScannerView scannerView;

    public CameraHandlerThread(BarcodeScannerView scannerView) {
        super("CameraHandlerThread");
        this.scannerView = scannerView;
        start();
    }
}
