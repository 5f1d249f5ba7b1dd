package com.ralrevio.crux.plan;

import androidx.annotation.NonNull;

import com.ralrevio.crux.CruxObject;

import java.io.File;

/**
 * Class providing access to utility methods for testing if a file is in ERG or MRC format
 * and performing conversion from that format to Crux JSON plan format.
 */
@SuppressWarnings("WeakerAccess")
public class CruxPlanConverterErgMrc extends CruxObject {

    public static final String TAG = "CruxPlanConverterErgMrc";

    /**
     * Convert an ERG/MRC file to a 'plan' JSON file that can be subsequently loaded
     *
     * @param ergMrc  Workout plan in ERG/MRC format
     * @param planJson Workout plan in Crux JSON format
     * @return Conversion result
     */
    public static CruxPlanErgMrcConversionResult convertToPlan(@NonNull File ergMrc, @NonNull File planJson) {
        int code = convert_to_plan(ergMrc.getAbsolutePath(), planJson.getAbsolutePath());
        // Any code that CruxPlanErgMrcConversionResult does not know is reported as FILE_ERROR.
        return CruxPlanErgMrcConversionResult.fromCode(code, CruxPlanErgMrcConversionResult.FILE_ERROR);
    }

    /**
     * Determine if File is in ERG or MRC format
     *
     * @param file File to check
     * @return Is a ERG/MRC File?
     */
    public static boolean isFormat(@NonNull File file) {
        return is_format(file.getAbsolutePath());
    }

    @Override
    public String TAG() {
        return TAG;
    }

    /**
     * Both methods are static and never create a native object, so there is nothing to destroy.
     */
    @Override
    public void onDestroyCppObj(long cppObj) {
    }

    /**
     * Receives the absolute path built by isFormat().
     */
    public static native boolean is_format(String path);

    public static native int convert_to_plan(String ergMrcPath, String planJsonPath);
}
