/*
 * Wraps a native JSON decoder object: the constructor creates it through create_cpp_obj and passes
 * the pointer to initCppObj, and onDestroyCppObj releases it through destroy_cpp_obj.
 */
package com.ralrevio.crux.codecs.json;

import com.ralrevio.crux.CruxObject;

/**
 * JSON decoder.
 * 
 */
@SuppressWarnings("javadoc")
public class CruxJsonDecoder extends CruxObject {

	public CruxJsonDecoder() {
		long ptr = create_cpp_obj();
		initCppObj(ptr);
	}

	@Override
	public void onDestroyCppObj(long ptr) {
		destroy_cpp_obj(ptr);
	}

	private native long create_cpp_obj();

	private native void destroy_cpp_obj(long ptr);

	public static final String TAG = "CruxJsonDecoder";

	@Override
	public String TAG() {
		return TAG;
	}
}
