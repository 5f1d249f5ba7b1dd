/*
 * Fits y = a·x² + b·x + c to the collected points by least squares and reports R² for the fit.
 * Points are appended in order by addPointWithXValue. computeCurveParameterAOut builds the three
 * normal equations from power sums of x and x-weighted sums of y, and the three coefficient
 * methods solve them by Cramer's rule. It then compares the residual sum of squares with the total
 * sum of squares around the mean. Every sum is recomputed from the point list on each call, and
 * the result comes back as an immutable CurveParams.
 */
package com.ralrevio.connector.util;

import java.util.ArrayList;
import java.util.List;

public class QuadraticCurveFitter {

    public static class CurveParams {

        public final double mA;
        public final double mB;
        public final double mC;
        public final double mRsq;

        public CurveParams(double mA, double mB, double mC, double mRsq) {
            this.mA = mA;
            this.mB = mB;
            this.mC = mC;
            this.mRsq = mRsq;
        }

        public double getA() {
            return mA;
        }

        public double getB() {
            return mB;
        }

        public double getC() {
            return mC;
        }

        public double getRsq() {
            return mRsq;
        }

        /**
         * Evaluates the fitted quadratic at key, using the same formula as getPredictedYForX.
         */
        public double getY(double key) {
            return (mA * key * key) + (mB * key) + mC;
        }

        @Override
        public String toString() {
            return "CurveParams [mA=" + mA + ", mB=" + mB + ", mC=" + mC + ", mRsq=" + mRsq + "]";
        }
    }

    public static class XYPoint {
        public final double x;
        public final double y;

        private XYPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Nothing in this class clears the list, so each fit uses every point added so far.
     */
    public final List<XYPoint> points = new ArrayList<XYPoint>();

    public void addPointWithXValue(double x, double y) {
        points.add(new XYPoint(x, y));
    }

    /*
     * y = ax2 + bx +c
     */
    public CurveParams computeCurveParameterAOut() {
        final CurveParams curveParams;
        // With fewer than three points the system is underdetermined, so all four values come back
        // as 0.
        if (points.size() < 3) {
            curveParams = new CurveParams(0.0f, 0.0f, 0.0f, 0.0f);

        } else {
            double a = computeCurveParameterA();
            double b = computeCurveParameterB();
            double c = computeCurveParameterC();
            // R² = 1 − SSerr/SStot. Example: points (0,1), (1,2), (2,5) give a = 1, b = 0, c = 1,
            // SSerr = 0 and R² = 1. If every y is equal, SStot is 0 and the division follows IEEE
            // rules, giving NaN or an infinity.
            double rsqc = 1 - getSSerrWithCurveParamsA(a, b, c) / getSStot();

            curveParams = new CurveParams(a, b, c, rsqc);
        }
        return curveParams;
    }

    // problem: y = ax^2 + bx + c
    private double computeCurveParameterA() {
        double cda = 0.0f;
        if (points.size() >= 3) {
            double s4 = getSx4();
            double s3 = getSx3();
            double s2 = getSx2();
            double s1 = getSx();
            int s0 = points.size();
            double s2y = getSx2y();
            double s1y = getSxy();
            double s0y = getSy();
            // The normal equations are [s4 s3 s2; s3 s2 s1; s2 s1 s0]·[a b c] = [s2y s1y s0y].
            // cup1 is the determinant with the first column replaced by the right-hand side,
            // expanded along that column. For the example, s0..s4 = 3, 3, 5, 9, 17 and s0y, s1y,
            // s2y = 8, 12, 22, so cup1 = 4 and a = 1.
            double cup1 = (s2y * (s2 * s0 - s1 * s1)) - (s1y * (s3 * s0 - s1 * s2)) + (s0y * (s3 * s1 - s2 * s2));
            // Determinant of the coefficient matrix, shared by all three solvers; it is 4 in the
            // example, and it is mathematically 0 when the points have fewer than three distinct x
            // values, which makes the quotient NaN or infinite.
            double cup2 = (s4 * (s2 * s0 - s1 * s1)) - (s3 * (s3 * s0 - s1 * s2)) + (s2 * (s3 * s1 - s2 * s2));
            cda = cup1 / cup2;
        }

        return cda;
    }

    private double computeCurveParameterB() {
        double cdb = 0.0f;
        if (points.size() >= 3) {
            double s4 = getSx4();
            double s3 = getSx3();
            double s2 = getSx2();
            double s1 = getSx();
            int s0 = points.size();
            double s2y = getSx2y();
            double s1y = getSxy();
            double s0y = getSy();
            // Second column replaced by the right-hand side; in the example cup1 = 0, so b = 0.
            double cup1 = (s4 * (s1y * s0 - s0y * s1)) - (s3 * (s2y * s0 - s0y * s2)) + (s2 * (s2y * s1 - s1y * s2));
            double cup2 = (s4 * (s2 * s0 - s1 * s1)) - (s3 * (s3 * s0 - s1 * s2)) + (s2 * (s3 * s1 - s2 * s2));
            cdb = cup1 / cup2;
        }
        return (cdb);
    }

    private double computeCurveParameterC() {
        double cdc = 0.0;
        if (points.size() >= 3) {
            double s4 = getSx4();
            double s3 = getSx3();
            double s2 = getSx2();
            double s1 = getSx();
            int s0 = points.size();
            double s2y = getSx2y();
            double s1y = getSxy();
            double s0y = getSy();
            // Third column replaced by the right-hand side; in the example cup1 = 4, so c = 1.
            double cup1 = (s4 * (s2 * s0y - s1 * s1y)) - (s3 * (s3 * s0y - s1 * s2y)) + (s2 * (s3 * s1y - s2 * s2y));
            double cup2 = (s4 * (s2 * s0 - s1 * s1)) - (s3 * (s3 * s0 - s1 * s2)) + (s2 * (s3 * s1 - s2 * s2));
            cdc = cup1 / cup2;
        }
        return cdc;
    }

    // Sum of x
    private double getSx() {
        double sum = 0.0f;
        for (XYPoint state : points) {
            sum += state.x;
        }
        return sum;
    }

    // Sum of x^2
    private double getSx2() {
        double sum = 0.0f;
        for (XYPoint state : points) {
            sum += Math.pow(state.x, 2.0f);
        }
        return sum;
    }

    // Sum of x^3
    private double getSx3() {
        double sum = 0.0f;
        for (XYPoint state : points) {
            sum += Math.pow(state.x, 3.0f);
        }
        return sum;
    }

    // Sum of x^4
    private double getSx4() {
        double sum = 0.0f;
        for (XYPoint state : points) {
            sum += Math.pow(state.x, 4.0f);
        }
        return sum;
    }

    // Sum of y
    private double getSy() {
        double sum = 0.0f;
        for (XYPoint state : points) {
            sum += state.y;
        }
        return sum;
    }

    // Sum of x*y
    private double getSxy() {
        double sum = 0.0f;
        for (XYPoint state : points) {
            sum += state.x * state.y;
        }
        return sum;
    }

    // Sum of x^2*y
    private double getSx2y() {
        double sum = 0;
        for (XYPoint state : points) {
            sum += Math.pow(state.x, 2) * state.y;
        }
        return sum;
    }

    // Residual sum of squares for the given curve parameters
    private double getSSerrWithCurveParamsA(double cda, double cdb, double cdc) {
        double serr = 0.0f;
        for (XYPoint state : points) {
            double serrSeg = state.y - getPredictedYForX(state.x, cda, cdb, cdc);
            double serrSegSq = Math.pow(serrSeg, 2.0f);
            serr += serrSegSq;
        }
        return serr;
    }

    // Calculation of y from segment x0 for the quadratic model
    private double getPredictedYForX(double x0, double a, double b, double c) {
        return a * Math.pow(x0, 2.0) + b * x0 + c;
    }

    // Y mean value on the points
    private double getYMean() {
        double sum = this.getSy();
        // With no points this would be 0/0, but getSStot is reached only after the three-point
        // check.
        return sum / this.points.size();
    }

    // Total sum of squares around the y mean
    private double getSStot() {
        double stot = 0.0f;
        for (XYPoint state : points) {
            double sstotSeg = state.y - this.getYMean();
            double sstotSegSq = Math.pow(sstotSeg, 2.0f);
            stot += sstotSegSq;
        }
        return stot;
    }

}
