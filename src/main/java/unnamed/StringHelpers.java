/*
 * Static helpers that build text with StringBuilder or string concatenation and hand it to Android
 * Log, TextViews, menus, bundles, preferences, Glide or an Encoder, plus a few small integer and
 * float formulas. Many methods wrap Kotlin Intrinsics null checks, which throw when the checked
 * value is null and use the given string as the name in the error. The class keeps no state of its
 * own. Methods that take a StringBuilder append into the caller's builder, so the appended text
 * stays there for later calls. Several methods only forward to others, such as formatWithArgs to
 * formatChecked and combineHash to hashCombine.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dsi.ant.plugins.utility.log.LogAnt;
import com.ralrevio.common.codecs.Encoder;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class StringHelpers {
    /**
     * The Uri goes through string conversion, so a null uri yields the text "null" after the
     * prefix rather than an exception.
     */
    public static String concatWithUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * Adds a to the string's hash and multiplies by p, with int overflow wrapping; for "a" (hash
     * 97), a=0 and p=31 the result is 97*31 = 3007.
     */
    public static int hashCombine(String s, int a, int p) {
        return (s.hashCode() + a) * p;
    }

    /**
     * The fragment is rendered by its toString between the prefix and the suffix.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * The text is appended to the caller's builder, so the builder still holds it after the
     * warning is logged under the tag curName.
     */
    public static void logWarningAppend(StringBuilder sb, String text, String curName) {
        sb.append(text);
        Log.w(curName, sb.toString());
    }

    public static String concatWithObject(String msg, Object state) {
        return msg + state;
    }

    /**
     * Returns nothing; the caller reads the four appended strings back from its own builder.
     */
    public static void appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concatTwoStrings(String first, String second) {
        return first + second;
    }

    /**
     * The boolean is appended as "true" or "false" before the whole builder is logged at debug
     * level.
     */
    public static void logDebugAppendBoolean(StringBuilder sb, boolean value, String curName) {
        sb.append(value);
        Log.d(curName, sb.toString());
    }

    public static String concatThreeStrings(String line1, String line2, String line3) {
        return line1 + line2 + line3;
    }

    /**
     * Formats with the default locale and writes the result to the view; Arrays.copyOf pads with
     * nulls when length exceeds args.length and truncates when it is smaller, so only the first
     * length arguments reach the pattern.
     */
    public static void formatIntoView(Object[] args, int length, String pattern, String prefix, TextView view) {
        String formatted = String.format(pattern, Arrays.copyOf(args, length));
        // Throws before setText if the formatted string is null, naming prefix in the error.
        Intrinsics.checkNotNullExpressionValue(formatted, prefix);
        view.setText(formatted);
    }

    /**
     * The double is appended in its Double.toString form, so 2.5 with '%' gives "2.5%" when the
     * builder starts empty.
     */
    public static String appendDoubleChar(StringBuilder sb, double value, char postfix) {
        sb.append(value);
        sb.append(postfix);
        return sb.toString();
    }

    /**
     * Sports are limited in a bike-brand app: it trains on bikes only, so running is left out.
     */
    public static boolean hasLimitedSports(String key) {
        // Throws if no ApplicationParams instance exists, using key as the name in the error,
        // before the bike-brand flag is read.
        ApplicationParams params = ApplicationParams.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(params, key);
        return params.isBikeBrandApp();
    }

    /**
     * The char overload of append adds the character itself, not its code, so 7 with 'x' gives
     * "7x".
     */
    public static String appendIntChar(StringBuilder buf, int value, char suffix) {
        buf.append(value);
        buf.append(suffix);
        return buf.toString();
    }

    /**
     * Appends value and suffix to sb, then copies sb's whole content onto the spannable and
     * returns its new length; with empty inputs, 5 and '%' add "5%" and return 2.
     */
    public static int appendIntCharToSpannable(StringBuilder sb, int value, char suffix, SpannableStringBuilder spannable) {
        sb.append(value);
        sb.append(suffix);
        spannable.append(sb.toString());
        return spannable.length();
    }

    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static int appendCharToSpannable(int number, char suffix, SpannableStringBuilder spannable) {
        // Starting from the empty string forces text concatenation; without it, number + suffix
        // would add the char's code to the int.
        spannable.append("" + number + suffix);
        return spannable.length();
    }

    public static String appendLongString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Both chars are appended as characters one after the other, after the text.
     */
    public static String appendStringTwoChars(StringBuilder sb, String text, char c1, char c2) {
        sb.append(text);
        sb.append(c1);
        sb.append(c2);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String text, String suffix) {
        sb.append(text);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendBooleanChar(StringBuilder sb, boolean value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendBooleanString(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * A null exception message is appended as the text "null".
     */
    public static String appendExceptionMessage(JSONException e, StringBuilder buf) {
        buf.append(e.getMessage());
        return buf.toString();
    }

    /**
     * getString throws JSONException when the key is absent; the two checks then throw if the
     * value is null, naming param and message in turn.
     */
    public static String getJsonStringChecked(JSONObject obj, String key, String param, String message) throws JSONException {
        String value = obj.getString(key);
        Intrinsics.checkExpressionValueIsNotNull(value, param);
        Intrinsics.checkParameterIsNotNull(value, message);
        return value;
    }

    /**
     * The parser's position description is appended first, so the result reports where parsing
     * stood when it was called.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder buf, String suffix) {
        buf.append(parser.getPositionDescription());
        buf.append(suffix);
        return buf.toString();
    }

    /**
     * Same formatting as formatIntoView, but the checked string is returned instead of being put
     * on a view.
     */
    public static String formatChecked(Object[] args, int length, String pattern, String param) {
        String formatted = String.format(pattern, Arrays.copyOf(args, length));
        Intrinsics.checkNotNullExpressionValue(formatted, param);
        return formatted;
    }

    /**
     * The assertion runs on data first; the returned string is built from tag and index alone.
     */
    public static String assertAndConcat(Object[] data, String tag, int index) {
        com.ralrevio.common.log.Log.assert_(data);
        return tag + index;
    }

    public static int sumFourInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * extra sets only the initial capacity; the builder grows if the four strings are longer.
     */
    public static StringBuilder newBuilderWithCapacity(int extra, String a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder(extra);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb;
    }

    public static StringBuilder newBuilderOf(String prefix) {
        StringBuilder sb = new StringBuilder();
        return sb.append(prefix);
    }

    public static StringBuilder newBuilderMixed(String msg, int number, String name) {
        StringBuilder sb = new StringBuilder();
        return sb.append(msg).append(number).append(name);
    }

    /**
     * The two ints are appended in decimal between the strings, so "d/", 3, " of ", 9, "x" gives
     * "d/3 of 9x".
     */
    public static StringBuilder newBuilderFiveParts(String dateDir, int label, String spacer, int max, String type) {
        StringBuilder sb = new StringBuilder();
        return sb.append(dateDir)
            .append(label)
            .append(spacer)
            .append(max)
            .append(type);
    }

    public static StringBuilder newBuilderTwoParts(String msg, String suffix) {
        StringBuilder sb = new StringBuilder();
        return sb.append(msg).append(suffix);
    }

    public static StringBuilder newBuilderThreeParts(String prefix, String middle, String suffix) {
        StringBuilder sb = new StringBuilder();
        return sb.append(prefix).append(middle).append(suffix);
    }

    /**
     * Maps value linearly around baseline; value 12, baseline 10, scale 3, offset 1 gives 1 + 3*2
     * = 7.
     */
    public static double scaleAndOffsetDouble(double value, double baseline, double scale, double offset) {
        return offset + scale * (value - baseline);
    }

    /**
     * Builds a new builder of the given capacity, so the caller's strings are logged without
     * touching any other builder.
     */
    public static void logWarningBuilt(int capacity, String a, String b, String c, String curName) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a).append(b).append(c);
        Log.w(curName, sb.toString());
    }

    /**
     * Same formula as scaleAndOffsetDouble computed in float, so results carry float precision.
     */
    public static float scaleAndOffsetFloat(float value, float baseline, float scale, float offset) {
        return offset + scale * (value - baseline);
    }

    /**
     * text is appended to spannable, but the view receives an immutable SpannedString copy of
     * spanned, so later edits to spanned do not change what the view shows.
     */
    public static void setSpannedText(SpannableStringBuilder spannable, String text, SpannableStringBuilder spanned, TextView view) {
        spannable.append(text);
        SpannedString local = new SpannedString(spanned);
        view.setText(local);
    }

    /**
     * Returns a fresh Bundle holding only this one int entry.
     */
    public static Bundle bundleWithInt(String key, int value) {
        Bundle result = new Bundle();
        result.putInt(key, value);
        return result;
    }

    /**
     * findItem returns null when no item has the id; the check then throws, naming itemName,
     * before setVisible is reached.
     */
    public static void setMenuItemVisible(Menu menu, int id, String itemName, boolean visible) {
        MenuItem item = menu.findItem(id);
        Intrinsics.checkExpressionValueIsNotNull(item, itemName);
        item.setVisible(visible);
    }

    public static Bundle bundleWithString(String key, String value) {
        Bundle result = new Bundle();
        result.putString(key, value);
        return result;
    }

    /**
     * Only stages the checkbox state in the editor; nothing is persisted until the caller applies
     * or commits it.
     */
    public static void saveCheckboxState(CheckBox checkBox, String howMessage, SharedPreferences.Editor editor, String prefKey) {
        Intrinsics.checkExpressionValueIsNotNull(checkBox, howMessage);
        editor.putBoolean(prefKey, checkBox.isChecked());
    }

    /**
     * The bundle's class loader is set to the type's loader so the stored Parcelable class can be
     * found while unmarshalling; a missing key gives null.
     */
    public static Parcelable getParcelableFromBundle(Class type, Bundle bundle, String key) {
        bundle.setClassLoader(type.getClassLoader());
        return bundle.getParcelable(key);
    }

    /**
     * Multiplies before dividing so the integer division truncates once; value 7, numerator 3,
     * divisor 2, offset 1 gives 21/2 = 10, then 11. A zero divisor throws ArithmeticException.
     */
    public static int scaleDivideOffsetInt(int value, int numerator, int divisor, int offset) {
        return offset + numerator * value / divisor;
    }

    /**
     * viewRoot and viewRoot2 are only null-checked; the lookup uses viewRoot3, and
     * Navigation.findNavController throws if neither that view nor its ancestors has a
     * NavController.
     */
    public static NavController findNavController(View viewRoot, String param1, View viewRoot2, String param2, View viewRoot3, String param3) {
        Intrinsics.checkExpressionValueIsNotNull(viewRoot, param1);
        Intrinsics.checkParameterIsNotNull(viewRoot2, param2);
        NavController controller = Navigation.findNavController(viewRoot3);
        Intrinsics.checkExpressionValueIsNotNull(controller, param3);
        return controller;
    }

    /**
     * defaultValue is used when the preferences have no entry under key.
     */
    public static void restoreSwitchState(Switch swt, String message, SharedPreferences prefs, String key, boolean defaultValue) {
        Intrinsics.checkExpressionValueIsNotNull(swt, message);
        boolean checked = prefs.getBoolean(key, defaultValue);
        swt.setChecked(checked);
    }

    /**
     * Glide is bound to the view's context, so image requests follow that context's lifecycle.
     */
    public static RequestManager resolveViewImageLoader(View view, String errorLabel) {
        Intrinsics.checkExpressionValueIsNotNull(view, errorLabel);
        Context context = view.getContext();
        return Glide.with(context);
    }

    /**
     * The label comes from the shared RunPaceFormatter instance for key, after the view is
     * null-checked.
     */
    public static void setTextFormatted(TextView view, String prefix, RunPaceFormatter.UnitKey key) {
        Intrinsics.checkExpressionValueIsNotNull(view, prefix);
        RunPaceFormatter formatter = RunPaceFormatter.getInstance();
        CharSequence label = formatter.getLabel(key);
        view.setText(label);
    }

    /**
     * Same as resolveViewImageLoader, but starts from an ImageView.
     */
    public static RequestManager resolveImageLoader(ImageView image, String context) {
        Intrinsics.checkExpressionValueIsNotNull(image, context);
        Context ctx = image.getContext();
        return Glide.with(ctx);
    }

    /**
     * Returns a new Encoder that has already received the value through uint8, so further writes
     * follow it.
     */
    public static Encoder encodeUint8(int value) {
        Encoder encoder = new Encoder();
        encoder.uint8(value);
        return encoder;
    }

    /**
     * Counts from the end: with size 5, index 1 returns the last element (position 4); index 0
     * asks for position 5 and throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List list, int index) {
        return list.get(list.size() - index);
    }

    /**
     * The string comes first and the int after it, so "Lap " and 3 give "Lap 3".
     */
    public static String concatIntStringInt(int capacity, String number, int suffix) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(number).append(suffix);
        return sb.toString();
    }

    /**
     * Logs through the common log helper with the exception message, then prints the full stack
     * trace to standard error.
     */
    public static void logErrorWithException(IOException e, String curName, String msg) {
        com.ralrevio.common.log.Log.e(curName, msg, e.getMessage());
        e.printStackTrace();
    }

    /**
     * With an empty start, "Ran off end of other: 0, ", 5, ", ", 3 produces "Ran off end of other:
     * 0, 5, 3".
     */
    public static String concatFiveParts(int capacity, String a, int b1, String c, int d) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a).append(b1).append(c).append(d);
        return sb.toString();
    }

    /**
     * The float is rendered by string concatenation, so 1.0f shows as "1.0".
     */
    public static void logDebugConcatFloat(String code, float value, String curName) {
        Log.d(curName, code + value);
    }

    /**
     * The float variant keeps the fraction: 7, 3, 2, 1 gives 21/2 = 10.5, then 11.5; a zero
     * divisor yields infinity or NaN instead of an exception.
     */
    public static float scaleDivideOffsetFloat(float value, float numerator, float divisor, float offset) {
        return offset + numerator * value / divisor;
    }

    public static void logDebugConcatInt(String code, int value, String curName) {
        Log.d(curName, code + value);
    }

    public static String concatIntTwoStrings(int capacity, String number, String suffix) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(number).append(suffix);
        return sb.toString();
    }

    public static void logWarningConcatInt(String tag, int id, String curName) {
        Log.w(curName, tag + id);
    }

    public static String concatIntThreeStrings(int capacity, String number, String text, String suffix) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(number).append(text).append(suffix);
        return sb.toString();
    }

    /**
     * The exception is rendered by its toString, which gives its class name and message.
     */
    public static void logErrorConcatException(String msg, IOException e, String curName) {
        Log.e(curName, msg + e);
    }

    /**
     * act.toString() is called directly, so a null activity throws NullPointerException.
     */
    public static String appendActivityString(Activity act, StringBuilder buf, String suffix) {
        buf.append(act.toString());
        buf.append(suffix);
        return buf.toString();
    }

    public static int lengthPlusInt(String first, int second) {
        // String.valueOf turns null into "null", so a null first counts as length 4; "abc" and 5
        // return 8.
        int len = String.valueOf(first).length();
        return second + len;
    }

    public static String getEditTextValue(EditText field, String param) {
        Intrinsics.checkExpressionValueIsNotNull(field, param);
        // The Editable is copied to a String, so later typing in the field does not change the
        // returned value.
        return field.getText().toString();
    }

    public static void logDebugConcat(String tag, String msg, String curName) {
        Log.d(curName, tag + msg);
    }

    public static String appendSimpleNames(Class type, StringBuilder buf, String first, String second) {
        // The simple name is appended twice; for String.class with "<" and ">" the builder gains
        // "String<String>".
        buf.append(type.getSimpleName());
        buf.append(first);
        buf.append(type.getSimpleName());
        buf.append(second);
        return buf.toString();
    }

    public static void logWarningConcat(String file, String msg, String curName) {
        Log.w(curName, file + msg);
    }

    public static String newBuilderFromStringInt(String text, int value) {
        // The builder starts with text, so "v" and 3 give "v3"; a null text throws
        // NullPointerException.
        StringBuilder sb = new StringBuilder(text);
        sb.append(value);
        return sb.toString();
    }

    public static void logDebugAppendFloat(StringBuilder buf, float value, String curName) {
        buf.append(value);
        Log.d(curName, buf.toString());
    }

    public static String concatStringInt(String text, int value) {
        return text + value;
    }

    public static void logDebugAppendInt(StringBuilder buf, int value, String curName) {
        buf.append(value);
        Log.d(curName, buf.toString());
    }

    public static String concatStringIntString(String first, int value, String suffix) {
        return first + value + suffix;
    }

    public static void logInfoAppendInt(StringBuilder buf, int value, String curName) {
        buf.append(value);
        Log.i(curName, buf.toString());
    }

    /**
     * The ints are appended in decimal between separators, so "a", 2, "/", 9, "." gives "a2/9.".
     */
    public static String concatFiveMixed(String a, int value, String sep1, int max, String sep2) {
        return a + value + sep1 + max + sep2;
    }

    public static void logWarnAntAppendInt(StringBuilder buf, int value, String curName) {
        buf.append(value);
        // The builder's content goes to LogAnt.w instead of the Android Log.
        LogAnt.w(curName, buf.toString());
    }

    public static int floatBitsHashCombine(float value, int a, int p) {
        // floatToIntBits gives 1.0f the bits 1065353216 and maps every NaN to one bit pattern,
        // while 0.0f and -0.0f differ; with a=0 and p=1, 1.0f returns 1065353216.
        int hash = Float.floatToIntBits(value);
        return (hash + a) * p;
    }

    /**
     * Returns nothing; both ints are appended in decimal into the caller's builder.
     */
    public static void appendIntStringIntString(StringBuilder buf, int a, String between, int b2, String tail) {
        buf.append(a);
        buf.append(between);
        buf.append(b2);
        buf.append(tail);
    }

    public static String concatStringLong(String text, long value) {
        return text + value;
    }

    /**
     * The delimiter is appended as a character between the two strings.
     */
    public static void appendStringCharString(StringBuilder buf, String text, char delim, String tail) {
        buf.append(text);
        buf.append(delim);
        buf.append(tail);
    }

    public static String concatStringLongString(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static void logDebugAppendString(StringBuilder buf, String line, String curName) {
        buf.append(line);
        Log.d(curName, buf.toString());
    }

    public static StringBuilder newBuilder(String prefix) {
        // Returns a new builder holding only the prefix; newStringBuilder and builderOf below do
        // the same.
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder newStringBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder builderOf(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * The suffix may be a String or a char; both are appended as text.
     */
    public static String appendAndBuild(StringBuilder sb, Object value, Object suffix) {
        // Each Object is appended through String.valueOf, so a null value or suffix adds "null".
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendAndToString(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String string(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendIntAndBuild(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringAndBuild(StringBuilder sb, String text, String suffix) {
        sb.append(text);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringString(StringBuilder sb, String text, String suffix) {
        sb.append(text);
        sb.append(suffix);
        return sb.toString();
    }

    public static String buildMessage(Object owner, StringBuilder buf, String suffix) {
        // owner is rendered by String.valueOf before the suffix is added.
        buf.append(owner);
        buf.append(suffix);
        return buf.toString();
    }

    public static String concat(String text, Object value) {
        // value goes through string conversion, so a null value gives text + "null".
        return text + value;
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatStringAndLong(String text, long value) {
        return text + value;
    }

    /**
     * The array holds the value for a formatted message; the label is the prefix and the value.
     */
    public static String catTokens(Object[] args, String prefix, Object value) {
        return prefix + value;
    }

    public static String concatArgs(Object[] args, String prefix, Object value) {
        return prefix + value;
    }

    public static String concatStringIntWithArgs(Object[] args, String prefix, int value) {
        return prefix + value;
    }

    public static String formatWithArgs(Object[] args, int length, String pattern, String param) {
        // Forwards to formatChecked unchanged.
        return formatChecked(args, length, pattern, param);
    }

    public static void formatToView(Object[] args, int length, String pattern, String prefix, TextView view) {
        // Forwards to formatIntoView unchanged; setFormattedText below does the same.
        formatIntoView(args, length, pattern, prefix, view);
    }

    public static void setFormattedText(Object[] args, int length, String pattern, String prefix, TextView view) {
        formatIntoView(args, length, pattern, prefix, view);
    }

    /**
     * Kotlin's substringBefore: the text before the first delimiter. Bit 2 of the mask asks for the
     * default when the delimiter is missing, which is the whole text.
     */
    public static String substringBefore(String text, char delimiter, String missingDelimiterValue, int mask) {
        // When bit 2 of mask is set, the caller's missingDelimiterValue is replaced by the whole
        // text; with mask 0 the caller's value is returned on a miss.
        if ((mask & 2) != 0) {
            missingDelimiterValue = text;
        }
        // Only the first delimiter counts: "a=b=c" with '=' gives "a", and "plain" with bit 2 set
        // gives "plain".
        int index = text.indexOf(delimiter);
        return index == -1 ? missingDelimiterValue : text.substring(0, index);
    }

    public static int checksum(int a, int b, int c, int d) {
        // Plain int sum of the four arguments, wrapping on overflow.
        return a + b + c + d;
    }

    public static int mulDivAdd(int value, int numerator, int divisor, int offset) {
        // Same formula as scaleDivideOffsetInt, including its truncating division.
        return offset + numerator * value / divisor;
    }

    public static int combineHash(String s, int a, int p) {
        // Forwards to hashCombine, so the result matches it for equal arguments.
        return hashCombine(s, a, p);
    }

    public static int hashFloat(float value, int a, int p) {
        // Forwards to floatBitsHashCombine; mixFloatHash below does the same.
        return floatBitsHashCombine(value, a, p);
    }

    public static int mixFloatHash(float value, int a, int p) {
        return floatBitsHashCombine(value, a, p);
    }

    public static Encoder newEncoder(int value) {
        // Forwards to encodeUint8; encoderWithOpCode below does the same.
        return encodeUint8(value);
    }

    public static Encoder encoderWithOpCode(int opCode) {
        return encodeUint8(opCode);
    }

    public static void appendAndLog(StringBuilder sb, int value, String curName) {
        sb.append(value);
        // The int is appended into the caller's builder before the whole builder is logged at
        // debug level.
        Log.d(curName, sb.toString());
    }

    public static void logAppendFloat(StringBuilder sb, float value, String curName) {
        sb.append(value);
        Log.d(curName, sb.toString());
    }

    public static void logInfoAppendFloat(StringBuilder sb, float value, String curName) {
        sb.append(value);
        Log.i(curName, sb.toString());
    }

    public static void logValue(String msg, Object value, String curName) {
        // value goes through string conversion, so null prints as "null".
        Log.d(curName, msg + value);
    }

    public static void logWithValue(String msg, int value, String curName) {
        Log.w(curName, msg + value);
    }

    public static void logPrefixed(String prefix, String text, String curName) {
        Log.d(curName, prefix + text);
    }

    public static void logException(String msg, Exception e, String curName) {
        // The exception appears through its toString after msg, without a stack trace.
        Log.e(curName, msg + e);
    }
}
