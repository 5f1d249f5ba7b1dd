/*
 * Decodes barcodes from camera preview frames and hands the first result back to the scanning
 * activity. Each frame is rotated in portrait when the rotation count is odd, cropped to the
 * framing area scaled to preview size, and decoded by a MultiFormatReader limited to the
 * configured formats. If that fails, the inverted image is tried. A success is posted to the main
 * looper, which clears resultHandler, stops the preview and finishes the activity with the text. A
 * failure asks the camera for one more frame. resultHandler must be set before frames arrive, and
 * setFormats rebuilds the decoder.
 */
package com.jalrilia.trainingapps.helper.remotedisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.DisplayUtils;

public class ZXingScannerView extends BarcodeScannerView {

    /**
     * Default list used whenever formats is null; the static block below fills it with 17 formats.
     */
    public static final List<BarcodeFormat> SUPPORTED_FORMATS = new ArrayList<>();
    
    public MultiFormatReader decoder;

    /**
     * Acts as a gate: frames are decoded only while it is non-null, and it is cleared when a
     * result is delivered.
     */
    public ResultHandler resultHandler;

    public List<BarcodeFormat> formats;

    /**
     * Has no methods; the result code later casts the handler to ActivityQRScanner, so any handler
     * set here must be that activity.
     */
    public interface ResultHandler {
    }

    static {
        SUPPORTED_FORMATS.add(BarcodeFormat.AZTEC);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODABAR);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_39);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_93);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_128);
        SUPPORTED_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_8);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_13);
        SUPPORTED_FORMATS.add(BarcodeFormat.ITF);
        SUPPORTED_FORMATS.add(BarcodeFormat.MAXICODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.PDF_417);
        SUPPORTED_FORMATS.add(BarcodeFormat.QR_CODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_14);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_A);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_E);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
    }

    public ZXingScannerView(Context context) {
        super(context);
        initDecoderHints();
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDecoderHints();
    }
    
    /**
     * Builds a fresh reader whose POSSIBLE_FORMATS hint is the current getFormats() list. The
     * constructors call it while formats is still null, so every supported format applies until
     * setFormats narrows it.
     */
    public final void initDecoderHints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        decoder = new MultiFormatReader();
        decoder.setHints(hints);
    }

    public Collection<BarcodeFormat> getFormats() {
        if(formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    /**
     * Returns a luminance source covering only the framing area of the frame, or null when that
     * area cannot be worked out yet.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect;
        synchronized (this) {
            // Scale the viewfinder frame to the preview size once and cache it.
            if (h == null) {
                Rect framingRect = g.getFramingRect();
                int viewFinderWidth = g.getWidth();
                int viewFinderHeight = g.getHeight();
                // A missing framing rect or a zero-sized view yields null, which also keeps the
                // scaling below from dividing by zero; the caller then asks for another frame.
                if (framingRect == null || viewFinderWidth == 0 || viewFinderHeight == 0) {
                    return null;
                }
                Rect scaledRect = new Rect(framingRect);
                // Scaling maps the rect from view size to preview size. A framing left of 100 and
                // right of 500 in a 1000-wide view with an 800-wide preview becomes 80 and 400. A
                // wider preview scales the rect up the same way.
                if (width != viewFinderWidth) {
                    scaledRect.left = scaledRect.left * width / viewFinderWidth;
                    scaledRect.right = scaledRect.right * width / viewFinderWidth;
                }
                if (height != viewFinderHeight) {
                    scaledRect.top = scaledRect.top * height / viewFinderHeight;
                    scaledRect.bottom = scaledRect.bottom * height / viewFinderHeight;
                }
                // Once stored, this rect is reused for every later frame without being scaled
                // again.
                h = scaledRect;
            }
            rect = h;
        }

        if (rect == null) {
            return null;
        }

        // Go ahead and assume it's YUV rather than die.
        PlanarYUVLuminanceSource source = null;
        // If the crop does not fit the frame the constructor throws; the exception is dropped and
        // null is returned, so the frame is skipped.
        try {
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        } catch(Exception e) {}
        return source;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Returning here registers no new one-shot callback, so the frame loop stops while no
        // handler is set.
        if(resultHandler == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;

            // In portrait, rotate the frame data to match the display.
            if (DisplayUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                int rotationCount = getRotationCount();
                // For a quarter or three-quarter turn the crop uses swapped width and height,
                // matching the rotated data.
                if (rotationCount == 1 || rotationCount == 3) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }

                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                int width1 = previewSize.width;
                int height1 = previewSize.height;
                int rotations = getRotationCount();
                if (rotations == 1 || rotations == 3) {
                    // Each pass turns the luminance plane 90 degrees clockwise and swaps the
                    // dimensions, so three passes give 270 degrees. Pixel (x, y) moves to index x
                    // * height1 + height1 - y - 1. With width1 4 and height1 3, pixel (0, 0) lands
                    // at index 2, the end of the first row of the 3-wide result. Bytes past width1
                    // * height1 stay zero in the copy.
                    for (int r = 0; r < rotations; r++) {
                        // Rotate clockwise
                        byte[] rotatedData = new byte[data.length];
                        for (int y = 0; y < height1; y++) {
                            for (int x = 0; x < width1; x++) {
                                rotatedData[x * height1 + height1 - y - 1] = data[y * width1 + x];
                            }
                        }
                        data = rotatedData;
                        // Invert the width and height
                        int tmp = height1;
                        height1 = width1;
                        width1 = tmp;
                    }
                }
            }
        
            PlanarYUVLuminanceSource source = buildLuminanceSource(data, width, height);
            Result rawResult = null;
        
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    // decodeWithState keeps the hints from initDecoderHints.
                    rawResult = decoder.decodeWithState(bitmap);
                } catch (ReaderException | NullPointerException | ArrayIndexOutOfBoundsException e) {
                } finally {
                    // Reset runs whether or not decoding succeeded, so the reader starts clean on
                    // the next attempt.
                    decoder.reset();
                }

                // A second try on the inverted image covers light codes on dark backgrounds. Only
                // ReaderException is swallowed here; other runtime errors reach the outer catch
                // and are logged.
                if (rawResult == null) {
                    InvertedLuminanceSource invertedSource = new InvertedLuminanceSource(source);
                    bitmap = new BinaryBitmap(new HybridBinarizer(invertedSource));
                    try {
                        rawResult = decoder.decodeWithState(bitmap);
                    } catch (ReaderException e) {} finally {
                        decoder.reset();
                    }
                }
            }

            if (rawResult != null) {
                // The result is handed over on the main looper, so stopping the preview and
                // finishing run on the main thread, not the frame thread.
                Handler handler = new Handler(Looper.getMainLooper());
                final Result finalRawResult = rawResult;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reading the handler and nulling it together on the main thread means a
                        // second posted result finds null and does nothing, so the caller gets
                        // exactly one result.
                        ResultHandler tmpResultHandler = resultHandler;
                        resultHandler = null;

                        CameraPreview preview = f;
                        if (preview != null) {
                            preview.stopCameraPreview();
                        }
                        if(tmpResultHandler != null) {
                            // The decoded text goes back with RESULT_OK under the extra key
                            // scan_qr_code_data, and then the activity closes.
                            Activity activity = (ActivityQRScanner) tmpResultHandler;
                            Log.v("ActivityQRScanner", finalRawResult.getText());
                            Log.v("ActivityQRScanner", finalRawResult.getBarcodeFormat().toString());
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("scan_qr_code_data", finalRawResult.getText());
                            Log.d("SAMQR", "raw result " + finalRawResult.getText());
                            activity.setResult(Activity.RESULT_OK, resultIntent);
                            activity.finish();
                        }
                    }
                });
            } else {
                // No code was found, so exactly one more preview frame is requested; frames are
                // pulled one at a time rather than streamed.
                camera.setOneShotPreviewCallback(this);
            }
        } catch(RuntimeException e) {
            Log.e("ZXingScannerView", e.toString(), e);
        }
    }

    /**
     * Replacing the list rebuilds the decoder so the new formats take effect; null falls back to
     * SUPPORTED_FORMATS.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        initDecoderHints();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
