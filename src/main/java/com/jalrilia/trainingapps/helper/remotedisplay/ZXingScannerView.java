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

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;

import unnamed.Binarizer;
import unnamed.BarcodeFormat;
import unnamed.CodeReader;
import unnamed.CollectionUtils;
import unnamed.DecodeException;
import unnamed.HintKey;
import unnamed.ImageBitmap;
import unnamed.InvertedSource;
import unnamed.PreallocatedException;
import unnamed.ScanResult;
import unnamed.YuvLuminanceSource;

/**
 * Decodes camera preview frames and finishes the handler's activity with the first text read.
 */
public class ZXingScannerView extends BarcodeScannerView {

    public static final List<BarcodeFormat> SUPPORTED_FORMATS = new ArrayList<>();
    
    public CodeReader decoder;

    public ResultHandler resultHandler;

    public List<BarcodeFormat> formats;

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
     * Runs from both constructors, so a decoder exists before the first frame. A null formats list
     * means all of SUPPORTED_FORMATS.
     */
    public final void initDecoderHints() {
        Map<HintKey, Object> hints = new EnumMap<>(HintKey.class);
        hints.put(HintKey.POSSIBLE_FORMATS, getFormats());
        decoder = new CodeReader();
        decoder.setHints(hints);
    }

    public Collection<BarcodeFormat> getFormats() {
        if(formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect;
        // Each frame retries until a scaled rect is stored in h. A null framing rect or a
        // zero-sized viewfinder returns null, which also avoids dividing by zero, and that frame
        // is skipped.
        synchronized (this) {
            // Scale the viewfinder frame to the preview size once and cache it.
            if (h == null) {
                Rect framingRect = g.getFramingRect();
                int viewFinderWidth = g.getWidth();
                int viewFinderHeight = g.getHeight();
                if (framingRect == null || viewFinderWidth == 0 || viewFinderHeight == 0) {
                    return null;
                }
                Rect scaledRect = new Rect(framingRect);
                // Scaling only ever shrinks the rect. A framing left of 100 and right of 500 in a
                // 1000-wide view with an 800-wide preview becomes 80 and 400. A wider preview
                // keeps view coordinates.
                if (width < viewFinderWidth) {
                    scaledRect.left = scaledRect.left * width / viewFinderWidth;
                    scaledRect.right = scaledRect.right * width / viewFinderWidth;
                }
                if (height < viewFinderHeight) {
                    scaledRect.top = scaledRect.top * height / viewFinderHeight;
                    scaledRect.bottom = scaledRect.bottom * height / viewFinderHeight;
                }
                h = scaledRect;
            }
            rect = h;
        }

        if (rect == null) {
            return null;
        }

        // Go ahead and assume it's YUV rather than die.
        YuvLuminanceSource source = null;
        try {
            source = new YuvLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        } catch(Exception e) {}
        return source;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive before setResultHandler, or after a result has been taken, are
        // ignored.
        if(resultHandler == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;

            // In portrait, rotate the frame data to match the display.
            if (CollectionUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                int rotationCount = getRotationCount();
                // A quarter or three-quarter turn swaps the frame's dimensions.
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
                    // Each pass is one clockwise quarter turn. Only the first width1*height1 bytes
                    // are moved. For example, with width1 4 and height1 3, pixel (0,0) lands at
                    // index 2.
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
        
            YuvLuminanceSource source = buildLuminanceSource(data, width, height);
            ScanResult rawResult = null;
        
            if (source != null) {
                ImageBitmap bitmap = new ImageBitmap(new Binarizer(source));
                try {
                    // setHints(null) runs only while readers is still null, so otherwise the hints
                    // from initDecoderHints stay in place.
                    if (decoder.readers == null) {
                        decoder.setHints(null);
                    }
                    rawResult = decoder.decodeInternal(bitmap);
                } catch (DecodeException | NullPointerException | ArrayIndexOutOfBoundsException e) {
                } finally {
                    // Reset runs after every attempt, including one that throws.
                    decoder.reset();
                }

                // A second attempt is made on the inverted image, for codes printed light on dark.
                if (rawResult == null) {
                    InvertedSource invertedSource = new InvertedSource(source);
                    bitmap = new ImageBitmap(new Binarizer(invertedSource));
                    try {
                        if (decoder.readers == null) {
                            decoder.setHints(null);
                        }
                        rawResult = decoder.decodeInternal(bitmap);
                    } catch (PreallocatedException e) {} finally {
                        decoder.reset();
                    }
                }
            }

            if (rawResult != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                final ScanResult finalRawResult = rawResult;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is cleared before finishing, so frames still in flight
                        // return early at the null check in onPreviewFrame.
                        ResultHandler tmpResultHandler = resultHandler;
                        resultHandler = null;

                        CameraPreview preview = f;
                        if (preview != null) {
                            preview.e();
                        }
                        if(tmpResultHandler != null) {
                            // The handler must be an ActivityQRScanner, or this cast throws
                            // ClassCastException.
                            Activity activity = (ActivityQRScanner) tmpResultHandler;
                            Log.v("ActivityQRScanner", finalRawResult.text);
                            Log.v("ActivityQRScanner", finalRawResult.format.toString());
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("scan_qr_code_data", finalRawResult.text);
                            Log.d("SAMQR", "raw result " + finalRawResult.text);
                            activity.setResult(Activity.RESULT_OK, resultIntent);
                            activity.finish();
                        }
                    }
                });
            } else {
                // The callback is one-shot, so it is re-armed after every frame without a result.
                // Without this, scanning stops after the first miss.
                camera.setOneShotPreviewCallback(this);
            }
        } catch(RuntimeException e) {
            Log.e("ZXingScannerView", e.toString(), e);
        }
    }

    /**
     * Rebuilds the decoder so the new list takes effect. Null restores all supported formats.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        initDecoderHints();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
