/*
 * Defines integer codes for a fixed set of small display icons and converts each code into a name,
 * an embedded Base64 pixel string, or an Android Bitmap. toBitmap decodes the string from encode
 * into 2-bit colour indexes, one for each pixel of an 18 by 12 grid, and paints them through
 * DisplayColor. The sized overload then scales that bitmap with DisplayBitmapHelper. The
 * DisplayIconEnum annotation lets lint restrict callers to the listed codes, and VALUES lists them
 * in numeric order.
 */
package com.ralrevio.common.display;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DisplayIcon {

    public static final int BATTERY = 0;
    public static final int CLOCK = 1;
    public static final int HEART = 2;
    public static final int HILL = 3;
    public static final int LAP = 4;
    public static final int LIGHTNING = 5;
    public static final int MAP_ARROW = 6;
    public static final int MOUNTAIN = 7;
    public static final int MUSIC = 8;
    public static final int PEDAL = 9;
    public static final int QUESTION_MARK = 10;
    public static final int SPEEDO = 11;
    public static final int THERMOSTAT = 12;
    public static final int UP_ARROW = 13;
    public static final int WORKOUT = 14;
    public static final int EXCLAMATION = 15;
    public static final int NONE = 16;

    /**
     * Holds all 17 codes in ascending order, so each entry equals its own index; for example,
     * VALUES[5] is LIGHTNING, which is 5.
     */
    public static final int[] VALUES = {BATTERY, CLOCK, HEART, HILL, LAP, LIGHTNING, MAP_ARROW, MOUNTAIN, MUSIC, PEDAL, QUESTION_MARK, SPEEDO, THERMOSTAT, UP_ARROW, WORKOUT, EXCLAMATION, NONE};

    /**
     * Gives the constant's name for logs. A code outside 0 to 16 is reported to Logger.assert_ and
     * then yields "ERR" instead of throwing.
     */
    @NonNull
    public static String toString(@DisplayIconEnum int icon) {
        switch (icon) {
            case BATTERY:
                return "BATTERY";
            case CLOCK:
                return "CLOCK";
            case HEART:
                return "HEART";
            case HILL:
                return "HILL";
            case LAP:
                return "LAP";
            case LIGHTNING:
                return "LIGHTNING";
            case MAP_ARROW:
                return "MAP_ARROW";
            case MOUNTAIN:
                return "MOUNTAIN";
            case MUSIC:
                return "MUSIC";
            case PEDAL:
                return "PEDAL";
            case QUESTION_MARK:
                return "QUESTION_MARK";
            case SPEEDO:
                return "SPEEDO";
            case THERMOSTAT:
                return "THERMOSTAT";
            case UP_ARROW:
                return "UP_ARROW";
            case WORKOUT:
                return "WORKOUT";
            case EXCLAMATION:
                return "EXCLAMATION";
            case NONE:
                return "NONE";
            default:
                Logger.assert_(icon);
                return "ERR";
        }
    }

    /**
     * Each string is Base64 text that toBitmap decodes into packed 2-bit pixel indexes. Codes
     * outside the enum go to Logger.assert_ and return null, so callers must handle a missing
     * icon.
     */
    @Nullable
    public static String encode(@DisplayIconEnum int icon) {
        switch (icon) {
            case BATTERY:
                return "////////////AwAAwD/////A8///zzz////M8///zzz////M8///DzwAAAD8////////////";
            case CLOCK:
                return "/w8A//8PAAD/P8A/wP/ADz/wA//wDzz8D//Dw/8APzzw/8DAD/z/A/8D/AP8/wAA8P//APD/";
            case HEART:
                return "P8AP8P8AMAD8AwAAAD8AAADwAwAAAP8AAAD8PwAA8P8PAMD//wMA////APz//z/w////z///";
            case HILL:
                return "//////////8/////P/D//z8A////8PD//8AP///A//D/wP8P/8P///AD//8PA////wAAAAAA";
            case LAP:
                return "/z//////w///DwDw/z8AAAzwAwDwADz8w//Dwz//Pzz8///Dw///PzwAAADADwAAAP//////";
            case LIGHTNING:
                return "//8P////P/z////w////A////w/8//8/APz//z8A/P//P/D////A////D////z/8////8P//";
            case MAP_ARROW:
                return "////8P///wD///8A/P//AMD//wMA//8DAPD/DwDA////A/z////w////D//////8////////";
            case MOUNTAIN:
                return "/////////w////8/wP///zD8/8MPD/8DAPzwD//wP/zw///Dw////wD///8PAAAAAPD/////";
            case MUSIC:
                return "////////AADw/w8AAP//8P/w/w//D///8P/w/w//D///8A/w/wAPAP8A8AP/P/D/////////";
            case PEDAL:
                return "//8A////8A///8P/8/8///z8//PDz/8/D/z8/zPw8///ww///w8D/////P//PwD8////////";
            case QUESTION_MARK:
                return "VVVVVVVV/19VVX/VX1X1V/1VVVXVX1VV1V9VVVV/VVVV9VVVVVVVVVVV/VdVVdV/VVVVVVVV";
            case SPEEDO:
                return "////////A/z//wD/8//D/w//D/8/PD/8/8DD8P8D/wD/D/wP8D/A/wD/D/8P////////////";
            case THERMOSTAT:
                return "/w/8////DPz//8/8////wP///w/A////wP///w/8////wP///wPw//8PAPz//wDA//8/AP//";
            case UP_ARROW:
                return "/z/A//8/AMD//8Aw8P8DDw/8D//wD///D//////w////D//////w////D//////w////D///";
            case WORKOUT:
                return "//////8/APD/P/z/8P/wADz8wwMADz8PAMDz8wAAPD88APDwDw/Aw//D/w///wMA////////";
            case EXCLAMATION:
                return "////////APD/PwAPwP8A8ADwAwAPADwA8ADAAwAPADwAAADADwAPAP8D8AD8/wMA/P//////";
            case NONE:
                return "////////////////////////////////////////////////////////////////////////";
            default:
                Logger.assert_(icon);
                return null;
        }
    }

    @Nullable
    public static Bitmap toBitmap(@DisplayIconEnum int icon) {
        // The loops below read 216 pixels at 2 bits each, so the decoded data must hold at least
        // 54 bytes.
        byte[] data = Base64.decode(encode(icon), Base64.DEFAULT);

        // Returns null rather than indexing into empty data.
        if (data == null || data.length == 0) {
            return null;
        }

        // Decode bytes into color map

        int[][] colourMap = new int[ICON_WIDTH][ICON_HEIGHT];
        for (int y = 0; y < ICON_HEIGHT; y++) {
            for (int x = 0; x < ICON_WIDTH; x++) {
                // Pixels are numbered row by row, so row is really the linear pixel number. Each
                // pixel takes two bits, packed from the low bits of a byte upward. Example: x=5,
                // y=1 gives pixel 23, bit offset 46, byte 5 and shift 6, so the value is bits 6
                // and 7 of data[5].
                int row = x + (ICON_WIDTH * y);
                int colorIndex = 2 * row;
                int byteIx = colorIndex >> 3;
                int relativeIx = (colorIndex & 7);
                // The byte is promoted to int before masking, so the result stays in 0 to 3 even
                // when the Java byte is negative.
                colourMap[x][y] = (data[byteIx] & (3 << relativeIx)) >> relativeIx;
            }
        }

        // Set bitmap pixel colors from colormap

        Bitmap bitmap = Bitmap.createBitmap(ICON_WIDTH, ICON_HEIGHT, Bitmap.Config.ARGB_8888);
        // Maps each index through DisplayColor to an ARGB value. The map is indexed [x][y], which
        // matches setPixel's x, y order.
        for (int x = 0; x < ICON_WIDTH; x++) {
            for (int y = 0; y < ICON_HEIGHT; y++) {
                int systemColorIx = colourMap[x][y];
                // color index 3 is transparent and leaves the pixel unset
                if (systemColorIx != 3) {
                    int color = DisplayColor.getAndroidColorCode(systemColorIx);
                    bitmap.setPixel(x, y, color);
                }
            }
        }

        return bitmap;
    }

    /**
     * Builds the native 18 by 12 bitmap first and then scales it. The parameters arrive as height
     * then width, but resize receives width first.
     */
    @Nullable
    public static Bitmap toBitmap(@DisplayIconEnum int icon, int height, int width) {
        Bitmap bitmap = toBitmap(icon);
        if (bitmap == null) {
            return null;
        }
        return DisplayBitmapHelper.resize(bitmap, width, height);
    }

    /**
     * Native icon size in pixels. The bit layout in toBitmap depends on these values, so changing
     * them changes how every string from encode is read.
     */
    public static final int ICON_WIDTH = 18;
    public static final int ICON_HEIGHT = 12;

    /**
     * Source retention means the annotation only guides lint checks. At run time any int can still
     * be passed, so the switches keep default branches.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            BATTERY, CLOCK, HEART, HILL, LAP, LIGHTNING,
            MAP_ARROW, MOUNTAIN, MUSIC, PEDAL, QUESTION_MARK,
            SPEEDO, THERMOSTAT, UP_ARROW, WORKOUT, EXCLAMATION,
            NONE
    })
    public @interface DisplayIconEnum {
    }
}
