/*
 * Converts a TrainingPeaks summary file and details file into a CruxPlan output file through
 * native code. The constructor stores the files and registers a freshly created native handle with
 * the base class. convertSync hands that handle and the three paths to the native convert call,
 * and onDestroyCppObj frees the handle with destroy_cpp_obj.
 */
package com.ralrevio.crux.plan;

import com.ralrevio.crux.CruxObject;

import java.io.File;

/**
 * Converts a TrainingPeaks plan (series of files) to CruxPlan
 */
public class CruxPlanConverterTrainingPeaks extends CruxObject {

    public static final String TAG = "CruxPlanConverterTrainingPeaks";

    @Override
    public String TAG() {
        return TAG;
    }

    public final File mSummaryFile;

    public final File mDetailsFile;

    public final File mOutFile;

    public CruxPlanConverterTrainingPeaks(File summaryFile, File detailsFile, File outFile) {
        mSummaryFile = summaryFile;
        mDetailsFile = detailsFile;
        mOutFile = outFile;
        initCppObj(create_cpp_obj());
    }

    public boolean convertSync() {
        // getPath passes each path exactly as the File was built, so a relative path reaches
        // native code unresolved, unlike the Todays Plan converter.
        return convert(mCppObj, mSummaryFile.getPath(), mDetailsFile.getPath(), mOutFile.getPath());
    }

    // ************************************************************************
    //
    // JNI Factory & C++ wrapper
    //
    // ************************************************************************

    @Override
    public void onDestroyCppObj(long cpp_obj) {
        destroy_cpp_obj(cpp_obj);
    }

    private native long create_cpp_obj();
    private native void destroy_cpp_obj(long cpp_obj);
    private native boolean convert(long cpp_obj, String summary, String details, String cruxPlan);

}
