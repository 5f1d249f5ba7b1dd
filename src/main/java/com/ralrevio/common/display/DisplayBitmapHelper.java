/*
 * Loads bitmaps from files, rescales them to exact pixel sizes, and writes them out as PNG files.
 * Each load and save is logged through one class-level logger. The methods are separate static
 * helpers and share no other state.
 */
package com.ralrevio.common.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.ralrevio.common.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DisplayBitmapHelper {
	
	public static final String TAG = "DisplayBitmapHelper";
	public static final Logger L = new Logger(TAG);
	
	public static Bitmap load(File file) {
		return load(file.getAbsolutePath());
	}
	
	public static Bitmap load(String path) {
		L.d("load", path);
		return BitmapFactory.decodeFile(path);
	}
	
	/**
	 * Takes height before width. Each axis gets its own factor, so aspect ratio is not kept: a
	 * 200x100 bitmap resized to height 25 and width 100 uses scales 0.5 and 0.25.
	 */
	public static Bitmap resize(Bitmap bitmap, int newHeight, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	}
	
	public static boolean save(Bitmap bitmap, File file) {
		L.d("save", file);
		
		// Refuses to overwrite an existing file and returns false without touching it.
		if (file.exists()) {
			L.e("save cannot save, file exists", file);
			return false;
		}
		
		boolean success = true;

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {
			L.e("save", e.getMessage());
			e.printStackTrace();
			success = false;	
			if (!file.delete()) {
				L.e("save delete FAILED", file);
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					L.e("save", e.getMessage());
					e.printStackTrace();
				}
			}
		}

		return success;
	}

}
