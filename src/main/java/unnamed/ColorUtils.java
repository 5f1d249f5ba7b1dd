/*
 * Colour maths on packed ARGB ints: HSL conversion, relative luminance through the sRGB-to-XYZ
 * transform, alpha compositing and contrast ratios. contrastRatio composites a translucent
 * foreground onto an opaque background and compares the two luminances. minAlphaForContrast
 * repeats that with withAlpha inside a binary search. luminance reuses a per-thread scratch array
 * from TEMP_XYZ, so it allocates only once per thread.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils {
    public static final ThreadLocal<double[]> TEMP_XYZ = new ThreadLocal<>();

    /**
     * Takes components in 0–255. For example, (255, 0, 128) has r as its max, giving hue (0 -
     * 0.502) / 1 = -0.502; times 60 this is -30.1, which wraps to 329.9, with saturation 1 and
     * lightness 0.5.
     */
    public static void rgbToHsl(int red, int green, int blue, float[] outHsl) {
        float r = ((float) red) / 255.0f;
        float g = ((float) green) / 255.0f;
        float b = ((float) blue) / 255.0f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float lightness = (max + min) / 2.0f;
        float hue;
        float saturation;
        // Grey has no hue or saturation, and taking this branch also avoids dividing by a zero
        // delta.
        if (max == min) {
            hue = 0.0f;
            saturation = 0.0f;
        } else {
            if (max == r) {
                hue = ((g - b) / delta) % 6.0f;
            } else if (max == g) {
                hue = ((b - r) / delta) + 2.0f;
            } else {
                hue = 4.0f + ((r - g) / delta);
            }
            saturation = delta / (1.0f - Math.abs(2.0f * lightness - 1.0f));
        }
        hue = (hue * 60.0f) % 360.0f;
        // The modulo can leave a negative hue, so 360 is added to bring it into 0–360.
        outHsl[0] = clamp(hue < 0.0f ? hue + 360.0f : hue, 0.0f, 360.0f);
        outHsl[1] = clamp(saturation, 0.0f, 1.0f);
        outHsl[2] = clamp(lightness, 0.0f, 1.0f);
    }

    public static double contrastRatio(int foreground, int background) {
        // Throws unless the background is fully opaque; a translucent foreground is first
        // composited onto that background.
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
        }
        if (Color.alpha(foreground) < 255) {
            foreground = compositeColors(foreground, background);
        }
        // The ratio is the lighter luminance plus 0.05 over the darker plus 0.05, so white on
        // black gives 1.05 / 0.05 = 21 and equal colours give 1.
        double luminance = luminance(foreground) + 0.05d;
        double luminance2 = luminance(background) + 0.05d;
        return Math.max(luminance, luminance2) / Math.min(luminance, luminance2);
    }

    /**
     * Linearises each channel, dividing below 0.04045 and applying the power curve above it, then
     * stores XYZ scaled by 100 in the scratch array and returns Y / 100, which lies in 0–1.
     */
    public static double luminance(int color) {
        double[] xyz = TEMP_XYZ.get();
        if (xyz == null) {
            xyz = new double[3];
            TEMP_XYZ.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        double r = ((double) red) / 255.0d;
        r = r < 0.04045d ? r / 12.92d : Math.pow((r + 0.055d) / 1.055d, 2.4d);
        double g = ((double) green) / 255.0d;
        g = g < 0.04045d ? g / 12.92d : Math.pow((g + 0.055d) / 1.055d, 2.4d);
        double b = ((double) blue) / 255.0d;
        b = b < 0.04045d ? b / 12.92d : Math.pow((b + 0.055d) / 1.055d, 2.4d);
        xyz[0] = 100.0d * ((((0.4124d * r) + (0.3576d * g)) + (0.1805d * b)));
        xyz[1] = 100.0d * ((((0.2126d * r) + (0.7152d * g)) + (0.0722d * b)));
        xyz[2] = 100.0d * ((((r * 0.0193d) + (g * 0.1192d)) + (b * 0.9505d)));
        return xyz[1] / 100.0d;
    }

    /**
     * Returns -1 when even the opaque foreground misses minContrast. Otherwise it keeps low
     * failing or untested and high passing until the two are adjacent, which takes at most 8 of
     * the 11 allowed steps over 0–255, and returns high.
     */
    public static int minAlphaForContrast(int foreground, int background, float minContrast) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
        } else if (contrastRatio(withAlpha(foreground, 255), background) >= ((double) minContrast)) {
            // Binary search for the lowest alpha that still meets the contrast
            int low = 0;
            int high = 255;
            for (int iteration = 0; iteration <= 10 && high - low > 1; iteration++) {
                int mid = (low + high) / 2;
                if (contrastRatio(withAlpha(foreground, mid), background) < ((double) minContrast)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            return high;
        } else {
            return -1;
        }
    }

    public static void colorToHsl(int color, float[] outHsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), outHsl);
    }

    public static int compositeColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        // The combined alpha is 255 minus the product of both transparencies over 255. For
        // example, alpha 128 on an opaque background gives 255, and each channel becomes (127 × bg
        // + 128 × fg) / 255.
        int alpha = 255 - (((255 - foregroundAlpha) * (255 - backgroundAlpha)) / 255);
        return Color.argb(alpha, compositeComponent(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha), compositeComponent(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha), compositeComponent(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
    }

    public static int compositeComponent(int foreground, int foregroundAlpha, int background, int backgroundAlpha, int alpha) {
        // Zero combined alpha occurs only when both inputs are fully transparent; returning 0
        // avoids dividing by zero.
        if (alpha == 0) {
            return 0;
        }
        return (((255 - foregroundAlpha) * (background * backgroundAlpha)) + ((foreground * 255) * foregroundAlpha)) / (alpha * 255);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the low 24 RGB bits and puts alpha in the top byte.
        return (16777215 & color) | (alpha << 24);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }
}
