package com.ralrevio.crux.plan;

import androidx.annotation.NonNull;

import com.ralrevio.crux.CruxObject;

import java.io.File;

/**
 * Class providing access to conversion from FIT format to a Crux JSON plan.
 */
@SuppressWarnings("WeakerAccess")
public class CruxPlanConverterFit extends CruxObject {

    public static final String TAG = "CruxPlanConverterFit";

    /**
     * Convert an FIT file to a 'plan' JSON file that can be subsequently loaded
     *
     * @param fit      Workout plan in FIT format
     * @param planJson Workout plan in Crux JSON format
     * @return Conversion result
     */
    public static CruxPlanFitConversionResult convertToPlan(@NonNull File fit, @NonNull File planJson) {
        int code = convert_to_plan(fit.getAbsolutePath(), planJson.getAbsolutePath());
        // Any code that CruxPlanFitConversionResult does not know is reported as FILE_ERROR.
        return CruxPlanFitConversionResult.fromCode(code, CruxPlanFitConversionResult.FILE_ERROR);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    /**
     * Conversion is static and never creates a native object, so there is nothing to destroy.
     */
    @Override
    public void onDestroyCppObj(long cppObj) {
    }

    public static native int convert_to_plan(String fitPath, String planJsonPath);
}
