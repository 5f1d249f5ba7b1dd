/*
 * Feeds timestamped altitude, speed and distance samples to a native elevation processor and wraps
 * its five-value reply in an immutable result object. Each calculate call writes the inputs as CSV
 * cells and then the outputs, so one sample makes one CSV row; the row ends on the last output
 * cell or on the error marker. CSV logging is optional: startCsvLogging opens a logger with nine
 * fixed columns and stopCsvLogging closes it. While mCsv is null every cell write is skipped. The
 * native object is made in the constructor and released through onDestroyCppObj.
 */
package com.ralrevio.crux.processors;

import com.ralrevio.common.log.CsvLogger;
import com.ralrevio.crux.CruxObject;

import java.io.File;
import java.io.IOException;

public class CruxProcessorElevation extends CruxObject {

    public final static String TAG = "CruxProcessorElevation";

    // ==============================================================================================
    public CsvLogger mCsv;

    @Override
    public String TAG() {
        return TAG;
    }

    public CruxProcessorElevation() {
        // When CRUX_OK is false, no native object is created here.
        if (CRUX_OK) {
            initCppObj(create_cpp_obj());
        }
    }

    /**
     * Writes one cell of the current row and, when newLine is true, closes the row. It does
     * nothing while logging is off, so calculate needs no null checks of its own.
     */
    private void setCsvCell(String key, Object value, boolean newLine) {
        if (mCsv == null) return;
        mCsv.setCell(key, value);
        if (newLine) mCsv.newLine();
    }

    public CruxProcessorElevationResult calculate(long elapsedRealtimeMs, double altitudeM,
                                                  double speedMps, double distanceM) {
        setCsvCell("timeMs", elapsedRealtimeMs, false);
        setCsvCell("elevationM", altitudeM, false);
        setCsvCell("speedMps", speedMps, false);
        setCsvCell("distanceM", distanceM, false);
        // The native reply is null on failure. Otherwise its slots are read by fixed position:
        // grade, vertical speed, elapsed time, ascent, descent.
        double[] res = calculate_elevation(mCppObj, elapsedRealtimeMs, altitudeM, speedMps, distanceM);

        if (res == null) {
            // The error marker ends the row, so the next sample starts a fresh line even though
            // the output columns stay empty.
            setCsvCell("result", "error-in-crux_processor_elevation", true);
            return null;
        }

        double gradeDeg     = res[0];
        double vertSpeedMps = res[1];
        // Elapsed time comes back as a double and the cast truncates it toward zero, so 999.7
        // becomes 999.
        long   deltaMs      = (long) res[2];
        double deltaAscentM = res[3];
        double deltaDescentM= res[4];

        setCsvCell("gradeDeg", gradeDeg, false);
        setCsvCell("deltaAscentM", deltaAscentM, false);
        setCsvCell("deltaDescentM", deltaDescentM, false);
        // vertSpeedMps is written last because its cell is the one that ends the row.
        setCsvCell("vertSpeedMps", vertSpeedMps, true);

        // The constructor takes its arguments in a different order from the array slots, so they
        // are matched here by the local names.
        return new CruxProcessorElevationResult(deltaMs, deltaAscentM, deltaDescentM, gradeDeg, vertSpeedMps);
    }

    @Override
    public void onDestroyCppObj(long cObj) {
        destroy_cpp_obj(cObj);
    }

    // ==============================================================================================
    // STATIC

    public static class CruxProcessorElevationResult {
        public final long   deltaMs;
        public final double deltaAscentM;
        public final double deltaDescentM;
        public final double gradeDeg;
        public final double vertSpeedMps;

        private CruxProcessorElevationResult(long deltaMs, double deltaAscentM, double deltaDescentM, double gradeDeg, double vertSpeedMps) {
            this.gradeDeg = gradeDeg;
            this.vertSpeedMps = vertSpeedMps;
            this.deltaMs = deltaMs;
            this.deltaAscentM = deltaAscentM;
            this.deltaDescentM = deltaDescentM;
        }

        public double getDeltaAscentM() {
            return deltaAscentM;
        }

        public double getDeltaDescentM() {
            return deltaDescentM;
        }

        public long getDeltaMs() {
            return deltaMs;
        }

        public double getGradeDeg() {
            return gradeDeg;
        }

        public double getVertSpeedMps() {
            return vertSpeedMps;
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    public void startCsvLogging(File file) {
        // A second start while logging is already on is ignored, and the open file keeps being
        // written.
        if (mCsv != null)
            return;

        // These column names must match the keys that calculate passes to setCsvCell.
        CsvLogger.Builder builder = new CsvLogger.Builder(file, true);
        builder.addColumn("timeMs");
        builder.addColumn("elevationM");
        builder.addColumn("speedMps");
        builder.addColumn("distanceM");
        builder.addColumn("result");
        builder.addColumn("gradeDeg");
        builder.addColumn("deltaAscentM");
        builder.addColumn("deltaDescentM");
        builder.addColumn("vertSpeedMps");

        try {
            mCsv = builder.build();
        } catch (IOException e) {
            // If build throws, mCsv stays null and calculate silently skips all logging.
            e.printStackTrace();
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    public void stopCsvLogging() {
        if (mCsv == null)
            return;

        mCsv.close();
        // Clearing the field lets a later startCsvLogging open a new file.
        mCsv = null;
    }

    //region JNI
    private native long create_cpp_obj();
    private native void destroy_cpp_obj(long cppObj);

    private native double[] calculate_elevation(long cppObj, long elapsedRealtimeMs, double elevationM, double speedMps, double distanceM);
    //endregion
}
