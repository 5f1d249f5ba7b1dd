/*
 * Wraps a native watch-face configuration: a face type, a display count, visibility for date,
 * seconds and widgets, a notification-badge flag and an ordered widget list. Bytes come in through
 * decode and go out through encode. Both run clean, which removes repeated widget types and adds a
 * default widget for each missing type in CruxBoltWatchfaceWidgetType.VALUES; decode runs it only
 * when decoding succeeds. Widgets are read lazily into the mWidgets cache. decode, encode and move
 * drop that cache, so the next getWidgets rebuilds it from the native list.
 */
package com.ralrevio.crux.product_specific.bolt;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Array;
import com.ralrevio.crux.CruxObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;

public class CruxBoltWatchfaceCfg extends CruxObject {

    public static final String TAG = "CruxBoltWatchfaceCfg";
    
    //region ENUM
    public static class CruxBoltWatchfaceType {
        public static final int ANALOG_UTILITY = 0;
        public static final int ANALOG_SIMPLE  = 1;
        public static final int DIGITAL_UTILITY= 2;
        public static final int DIGITAL_SIMPLE = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface CruxBoltWatchfaceTypeEnum {}
    }

    /**
     * Codes for when a watch-face element shows: never, on a button, or always. The date, seconds
     * and widget visibility setters take these codes.
     */
    public static class CruxBoltWatchfaceVisibility {
        public static final int NEVER = 0;
        public static final int BUTTON= 1;
        public static final int ALWAYS= 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface CruxBoltWatchfaceVisibilityEnum {}
    }
    //endregion

    @Override
    public String TAG() {
        return TAG;
    }

    public CruxBoltWatchfaceCfg(boolean clear) {
        initCppObj(create_cpp_obj(clear));
    }

    @SuppressWarnings("WeakerAccess")
    public boolean decode(final byte[] data) {
        boolean res = decode(mCppObj, data, data.length);
        // clean runs only after a successful decode. The cache is dropped either way, so the next
        // getWidgets reads the native list afresh.
        if (res) clean();
        mWidgets = null;
        return res;
    }

    @SuppressWarnings("WeakerAccess")
    public byte[] encode() {
        // Normalizing first means the encoded list has its duplicate types removed and its missing
        // types added. Since clean can change the list, the cache is dropped too.
        clean();
        mWidgets = null;
        encode(mCppObj);

        // The native encode leaves its output in a response that is fetched here, so this must
        // follow the encode call.
        CruxResponse cruxResponse = getCruxResponse(0);
        if (cruxResponse == null) {
            Log.e(TAG, "encode no CruxResponse");
            return null;
        }

        CruxResponseArray array = cruxResponse.getArray("");
        if (array == null) {
            Log.e(TAG, "encode no CruxResponseArray");
            return null;
        }

        return array.asByteArray();
    }

    @SuppressWarnings("WeakerAccess")
    public int getWatchfaceType() {
        return get_type(mCppObj);
    }

    @SuppressWarnings("WeakerAccess")
    public int getDisplayCount() {
        return get_display_count(mCppObj);
    }

    @SuppressWarnings("WeakerAccess")
    public int getVisibilityDate() {
        return get_date_visibility(mCppObj);
    }

    @SuppressWarnings("WeakerAccess")
    public int getVisibilitySeconds() {
        return get_seconds_visibility(mCppObj);
    }

    @SuppressWarnings("WeakerAccess")
    public int getVisibilityWidgets() {
        return get_widget_visibility(mCppObj);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isNotifBadgeVisible() {
        return is_notif_badge_visible(mCppObj);
    }

    @SuppressWarnings("WeakerAccess")
    public CruxBoltWatchfaceWidget getWidget(int widgetType) {
        // Finds the first widget of the given type in the cached list, building the cache first if
        // needed. A miss is logged and yields null.
        CruxBoltWatchfaceWidget res = findWidget(getWidgets(), widgetType);
        if (res != null) {
            return res;
        }
        Log.e(TAG, "getWidget widgetType not found", widgetType);
        return null;
    }

    /**
     * Cache of wrappers for the native widgets. Null means stale, and the next getWidgets rebuilds
     * it. The field is public, so outside code can also reset it.
     */
    public Array<CruxBoltWatchfaceWidget> mWidgets = null;

    @SuppressWarnings("WeakerAccess")
    public Array<CruxBoltWatchfaceWidget> getWidgets() {
        if (mWidgets == null) {
            mWidgets = new Array<>();
            final int size = get_widget_count(mCppObj);
            Log.v(TAG, "getWidgets", size);
            // Each index gets a fresh wrapper around the handle from get_widget. The type name is
            // looked up only for the verbose log.
            for (int i = 0; i < size; i++) {
                long cWidget = get_widget(mCppObj, i);
                CruxBoltWatchfaceWidget widget = new CruxBoltWatchfaceWidget(cWidget);
                mWidgets.add(widget);
                String widgetType = CruxBoltWatchfaceWidget.CruxBoltWatchfaceWidgetType.toString(widget.getWidgetType());
                Log.v(TAG, "getWidgets", i, widgetType);
            }
        }
        return mWidgets;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean setWatchfaceType(int code) {
        return set_type(mCppObj, code);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean setDisplayCount(int count) {
        return set_display_count(mCppObj, count);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean setVisibilityDate(@CruxBoltWatchfaceVisibility.CruxBoltWatchfaceVisibilityEnum int code) {
        return set_date_visibility(mCppObj, code);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean setVisibilitySeconds(@CruxBoltWatchfaceVisibility.CruxBoltWatchfaceVisibilityEnum int code) {
        return set_seconds_visibility(mCppObj, code);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean setVisibilityWidgets(@CruxBoltWatchfaceVisibility.CruxBoltWatchfaceVisibilityEnum int code) {
        return set_widget_visibility(mCppObj, code);
    }

    @SuppressWarnings("WeakerAccess")
    public void setNotifBadgeVisible(boolean visible) {
        set_notif_badge_visible(mCppObj, visible);
    }

    @SuppressWarnings("WeakerAccess")
    public void setWidgetsPerPage(int page) {
        set_widgets_per_page(mCppObj, page);
    }

    @SuppressWarnings("WeakerAccess")
    public void move(int from, int to) {
        // Reordering shifts indices, so the cached list is dropped to keep getWidget and
        // getWidgets in native order.
        move(mCppObj, from, to);
        mWidgets = null;
    }

    @Override
    public void onDestroyCppObj(long cObj) {
        destroy_cpp_obj(cObj);
    }

    //region JNI
    private native long create_cpp_obj(boolean clear);
    private native void destroy_cpp_obj(long cppObj);

    private native boolean decode(long cppObj, byte[] data, int dataSize);
    private native void encode(long cppObj);
    private native int get_type(long cppObj);
    private native int get_widget_visibility(long cppObj);
    private native boolean is_notif_badge_visible(long cppObj);
    private native int get_widget_count(long cppObj);
    private native long get_widget(long cppObj, int idx);
    private native int get_date_visibility(long cppObj);
    private native int get_seconds_visibility(long cppObj);
    private native int get_display_count(long cppObj);
    private native boolean set_type(long cppObj, int type);
    private native boolean set_date_visibility(long cppObj, int visibility);
    private native boolean set_seconds_visibility(long cppObj, int visibility);
    private native boolean set_widget_visibility(long cppObj, int visibility);
    private native boolean set_display_count(long cppObj, int count);
    private native void set_notif_badge_visible(long cppObj, boolean visible);
    private native void set_widgets_per_page(long cppObj, int page);
    private native void remove_widget_at(long cppObj, int idx);
    private native long add_widget_default(long cppObj, int wdgt_type, boolean value);
    private native void move(long cppObj, int from, int to);
    //endregion

    //region UTIL
    private void removeWidgetAt(int idx) {
        remove_widget_at(mCppObj, idx);
    }

    /**
     * Works in passes. Each pass walks the widgets from index 0 and records their types. At the
     * first repeat it removes that widget, forgets every recorded type and restarts, because
     * removal shifts later indices and changes the count. With types A, B, A, the first pass
     * removes index 2; the next pass sees A, B with no repeat and ends. Looping stops after a pass
     * with no removal, and then each type in VALUES that was not seen gets a default widget added.
     */
    private void clean() {
        HashSet<Integer> widgetTypesFound = new HashSet<>();

        boolean pass = true;
        //noinspection LabeledStatement
        cleanPass:
        while (pass) {
            pass = false;

            final int size = get_widget_count(mCppObj);
            for (int i = 0; i < size; i++) {
                long cWidget = get_widget(mCppObj, i);
                CruxBoltWatchfaceWidget widget = new CruxBoltWatchfaceWidget(cWidget);
                int widgetType = widget.getWidgetType();
                String widgetTypeStr = CruxBoltWatchfaceWidget.CruxBoltWatchfaceWidgetType.toString(widgetType);
                Log.v(TAG, "clean checking widgetType", widgetTypeStr, "at", i);

                if (!widgetTypesFound.contains(widgetType)) {
                    widgetTypesFound.add(widgetType);
                } else {
                    Log.w(TAG, "clean duplicate widgetType", widgetTypeStr, "at", i);
                    pass = true;
                    // Remove extra widgetType
                    removeWidgetAt(i);
                    // Clearing matters because the restart scans again from index 0 and would
                    // otherwise flag the first widget's type as a repeat.
                    widgetTypesFound.clear();
                    //noinspection ContinueStatementWithLabel
                    continue cleanPass;
                }
            }
        }

        // At this point widgetTypesFound holds exactly the types left after the last full pass.
        int[] widgetTypes = CruxBoltWatchfaceWidget.CruxBoltWatchfaceWidgetType.VALUES;
        for (int widgetType : widgetTypes) {
            if (!widgetTypesFound.contains(widgetType)) {
                Log.w(TAG, "clean adding missing widgetType", CruxBoltWatchfaceWidget.CruxBoltWatchfaceWidgetType.toString(widgetType));
                add_widget_default(mCppObj, widgetType, false);
            }
        }
    }

    /**
     * Linear scan that returns the first widget of the given type, or null if none matches.
     * widgets must not be null, since the loop iterates it directly.
     */
    public static CruxBoltWatchfaceWidget findWidget(Array<CruxBoltWatchfaceWidget> widgets, int widgetType) {
        for (CruxBoltWatchfaceWidget widget : widgets) {
            if (widget.getWidgetType() == widgetType) {
                return widget;
            }
        }
        return null;
    }
    //endregion
}
