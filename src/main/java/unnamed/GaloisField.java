/*
 * Finite-field arithmetic modulo size, built from exponent and logarithm tables so that multiply
 * and inverse become table lookups. add and subtract work directly modulo size, and buildMonomial
 * together with the zero and one constants creates GaloisPoly values tied to this field.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField DEFAULT_FIELD = new GaloisField(929, 3);
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly one;
    public final int size;
    public final GaloisPoly zero;

    public GaloisField(int size, int primitive) {
        this.size = size;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        // expTable[i] is primitive^i mod size; for example, size 7 and primitive 3 give
        // 1,3,2,6,4,5,1. The two tables only invert each other if primitive reaches every nonzero
        // residue.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = (x * primitive) % size;
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[(expTable[i])] = i;
        }
        // logTable[0] == 0 but this should never be used
        zero = new GaloisPoly(this, new int[]{0});
        one = new GaloisPoly(this, new int[]{1});
    }

    /**
     * @return the monomial representing coefficient * x^degree
     */
    public GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        // The coefficient sits at index 0 followed by degree zeros, so the array length is degree
        // + 1.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }

    public int inverse(int i) {
        if (i == 0) {
            throw new ArithmeticException();
        }
        // Uses a^-1 = primitive^(size-1-log a); with size 7 and primitive 3, inverse(3) =
        // expTable[5] = 5, and 3*5 = 15, which is 1 mod 7.
        return expTable[size - logTable[i] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size-1, the order of the nonzero elements; with size 7 and
        // primitive 3, multiply(3,4) adds logs 1 and 4 to get expTable[5] = 5, which is 12 mod 7.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int add(int a, int b) {
        return (a + b) % size;
    }

    public int subtract(int a, int b) {
        return (size + a - b) % size;
    }
}
