/*
 * Holds a single shared set of numeric tables and mutable state: a static factor derived at class
 * load, a 33-entry coefficient array, a 33-row by 11-column table, and public cadence, gearIndex,
 * speed, power and sampleRate fields. getInstance creates the one instance lazily on first call
 * and returns it after that. No method here reads the tables or the state fields. Callers index
 * them directly and share them without locking.
 */
package unnamed;

public class PhysicsModel {
    public static double baseFactor = 0.0019812000000000002d;
    public static PhysicsModel instance;
    /**
     * Static initializers run in order, so this is fixed once at class load: 0.0019812 × π × 1.0 ≈
     * 0.0062241. Later assignments to baseFactor do not change it or scaledPerMinute.
     */
    public static double scaledFactor = (baseFactor * 3.141592653589793d * 1.0d);
    /**
     * The derived factor times 60 gives about 0.0062241 × 60 ≈ 0.37345, also computed only once.
     */
    public static double scaledPerMinute = (scaledFactor * 60.0d);
    public int cadence = 32;
    /**
     * The array has 33 entries with valid indices 0 to 32. The first two entries are equal at
     * 0.072, and the values rise to 1.105.
     */
    public double[] gradeCoefficients = new double[]{0.072d, 0.072d, 0.084d, 0.096d, 0.118d, 0.136d, 0.162d, 0.185d, 0.21d, 0.23d, 0.253d, 0.278d, 0.305d, 0.33d, 0.36d, 0.391d, 0.433d, 0.475d, 0.517d, 0.559d, 0.601d, 0.643d, 0.685d, 0.727d, 0.769d, 0.811d, 0.853d, 0.895d, 0.937d, 0.979d, 1.021d, 1.063d, 1.105d};
    public int gearIndex = 1;
    /**
     * The table has 33 rows of 11 columns, and every row starts with 0.0. Rows 0 and 1 are
     * identical. A row index above 32 or a column index above 10 throws
     * ArrayIndexOutOfBoundsException.
     */
    public double[][] powerTable = new double[][]{new double[]{0.0d, 7.1d, 13.5d, 25.0d, 28.5d, 39.5d, 51.5d, 65.5d, 78.5d, 92.0d, 105.6d}, new double[]{0.0d, 7.1d, 13.5d, 25.0d, 28.5d, 39.5d, 51.5d, 65.5d, 78.5d, 92.0d, 105.6d}, new double[]{0.0d, 7.6d, 14.0d, 26.0d, 29.0d, 40.0d, 52.3d, 66.0d, 79.0d, 92.5d, 106.3d}, new double[]{0.0d, 8.1d, 14.5d, 27.0d, 29.6d, 40.5d, 53.0d, 66.8d, 80.3d, 94.1d, 107.7d}, new double[]{0.0d, 8.7d, 15.0d, 27.8d, 30.1d, 41.3d, 54.0d, 67.6d, 82.6d, 97.5d, 111.4d}, new double[]{0.0d, 9.1d, 15.5d, 28.7d, 31.0d, 42.6d, 55.7d, 70.7d, 85.7d, 100.5d, 115.4d}, new double[]{0.0d, 9.6d, 16.0d, 29.0d, 31.7d, 44.4d, 57.5d, 73.0d, 88.3d, 103.8d, 119.3d}, new double[]{0.0d, 10.2d, 16.5d, 30.0d, 33.5d, 45.9d, 60.6d, 75.8d, 92.1d, 108.0d, 124.0d}, new double[]{0.0d, 10.8d, 17.0d, 30.5d, 35.0d, 47.3d, 62.2d, 79.1d, 96.0d, 113.0d, 129.6d}, new double[]{0.0d, 11.3d, 17.5d, 32.0d, 35.5d, 48.8d, 64.2d, 81.5d, 99.1d, 116.0d, 134.0d}, new double[]{0.0d, 11.9d, 18.0d, 33.0d, 36.2d, 50.6d, 66.4d, 88.2d, 102.8d, 120.5d, 138.7d}, new double[]{0.0d, 12.3d, 18.5d, 34.0d, 38.5d, 52.3d, 68.8d, 91.1d, 107.3d, 125.0d, 144.0d}, new double[]{0.0d, 12.9d, 19.1d, 35.2d, 39.0d, 54.4d, 71.7d, 95.6d, 111.1d, 130.7d, 150.0d}, new double[]{0.0d, 13.4d, 19.6d, 37.0d, 40.6d, 59.5d, 75.1d, 99.7d, 114.8d, 136.0d, 157.0d}, new double[]{0.0d, 14.1d, 20.2d, 38.5d, 42.6d, 62.2d, 78.5d, 104.7d, 121.5d, 138.0d, 158.0d}, new double[]{0.0d, 14.8d, 20.8d, 40.0d, 45.0d, 65.5d, 82.5d, 105.6d, 122.0d, 143.2d, 164.2d}, new double[]{0.0d, 15.4d, 21.8d, 41.5d, 45.9d, 68.9d, 86.5d, 111.2d, 124.0d, 150.8d, 172.7d}, new double[]{0.0d, 16.2d, 22.5d, 44.0d, 46.5d, 72.3d, 90.1d, 117.1d, 128.5d, 158.6d, 181.5d}, new double[]{0.0d, 17.1d, 23.5d, 45.5d, 47.3d, 74.5d, 92.5d, 124.1d, 135.2d, 165.5d, 189.8d}, new double[]{0.0d, 17.9d, 23.9d, 47.2d, 49.0d, 76.8d, 97.1d, 131.5d, 142.0d, 176.5d, 201.0d}, new double[]{0.0d, 18.5d, 24.1d, 49.7d, 51.0d, 82.5d, 102.7d, 140.7d, 150.8d, 185.0d, 212.0d}, new double[]{0.0d, 19.1d, 24.8d, 53.8d, 54.4d, 84.6d, 109.7d, 151.0d, 159.0d, 198.0d, 226.3d}, new double[]{0.0d, 20.1d, 26.0d, 56.2d, 57.0d, 87.8d, 117.8d, 165.0d, 169.9d, 205.5d, 241.0d}, new double[]{0.0d, 21.4d, 27.5d, 57.0d, 58.5d, 92.9d, 125.4d, 188.0d, 181.5d, 212.3d, 256.0d}, new double[]{0.0d, 22.3d, 29.5d, 60.8d, 62.5d, 101.6d, 135.9d, 199.0d, 193.8d, 225.4d, 274.0d}, new double[]{0.0d, 23.5d, 31.5d, 64.8d, 66.2d, 109.6d, 147.5d, 223.2d, 209.0d, 241.5d, 293.5d}, new double[]{0.0d, 24.7d, 33.5d, 70.0d, 71.5d, 119.7d, 159.9d, 245.9d, 224.4d, 256.5d, 312.8d}, new double[]{0.0d, 26.6d, 36.5d, 75.3d, 77.8d, 133.1d, 174.3d, 278.3d, 239.0d, 276.4d, 348.5d}, new double[]{0.0d, 28.1d, 40.0d, 84.8d, 83.9d, 144.2d, 192.5d, 306.9d, 267.5d, 308.5d, 381.0d}, new double[]{0.0d, 29.7d, 44.5d, 92.1d, 93.5d, 163.8d, 219.7d, 334.1d, 295.4d, 365.7d, 422.2d}, new double[]{0.0d, 31.6d, 50.0d, 105.8d, 103.5d, 181.6d, 242.8d, 358.7d, 330.0d, 420.0d, 465.0d}, new double[]{0.0d, 33.1d, 57.0d, 117.5d, 114.8d, 207.4d, 280.4d, 375.2d, 367.2d, 470.4d, 528.7d}, new double[]{0.0d, 36.7d, 62.0d, 125.1d, 126.9d, 239.8d, 320.2d, 406.4d, 425.0d, 520.2d, 600.0d}};
    public double speed = 0.0d;
    public double power = 0.0d;
    public int sampleRate = 1;

    /**
     * The static synchronized modifier and the inner block both lock PhysicsModel.class.
     * Concurrent first calls therefore see one check and create one instance.
     */
    public static synchronized PhysicsModel getInstance() {
        PhysicsModel physicsModel;
        synchronized (PhysicsModel.class) {
            if (instance == null) {
                instance = new PhysicsModel();
            }
            physicsModel = instance;
        }
        return physicsModel;
    }
}
