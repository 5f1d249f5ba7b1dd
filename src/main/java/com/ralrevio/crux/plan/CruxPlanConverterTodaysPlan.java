/*
 * Converts a Todays Plan summary file and details file into a CruxPlan output file by delegating
 * to native code. The constructor stores the three files and creates the native object, whose
 * handle it registers with the base class. convertSync passes that handle and the three paths to
 * the native convert call, and onDestroyCppObj releases the handle through destroy_cpp_obj.
 */
package com.ralrevio.crux.plan;

import com.ralrevio.crux.CruxObject;

import java.io.File;

/**
 * Converts a Todays Plan (series of files) to CruxPlan
 */
public class CruxPlanConverterTodaysPlan extends CruxObject {

    public static final String TAG = "CruxPlanConverterTodaysPlan";

    @Override
    public String TAG() {
        return TAG;
    }

    public final File mSummaryFile;

    public final File mDetailsFile;

    public final File mOutFile;

    public CruxPlanConverterTodaysPlan(File summaryFile, File detailsFile, File outFile) {
        mSummaryFile = summaryFile;
        mDetailsFile = detailsFile;
        mOutFile = outFile;
        initCppObj(create_cpp_obj());
    }

    /**
     * Blocks until the native call returns its boolean result; getAbsolutePath resolves a relative
     * File against the process working directory before native code sees it.
     */
    public boolean convertSync() {
        return convert(mCppObj, mSummaryFile.getAbsolutePath(), mDetailsFile.getAbsolutePath(), mOutFile.getAbsolutePath());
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
    private native boolean convert(long cpp_obj, String todaysPlanSummary, String todaysPlanDetails, String cruxPlan);

}
