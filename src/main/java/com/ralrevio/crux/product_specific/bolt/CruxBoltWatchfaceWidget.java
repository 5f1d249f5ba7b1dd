package com.ralrevio.crux.product_specific.bolt;

import com.ralrevio.crux.CruxObject;

/**
 * Java handle to one native watchface widget, as CruxBoltWatchfaceCfg.getWidgets() builds them.
 */
public class CruxBoltWatchfaceWidget extends CruxObject {

    public static final String TAG = "CruxBoltWatchfaceWidget";

    public static class CruxBoltWatchfaceWidgetType {
        /**
         * The widget types the native side defines; their codes cross JNI as plain ints.
         */
        public static final int[] VALUES = {};

        public static String toString(int widgetType) {
            return "WIDGET_" + widgetType;
        }
    }

    @Override
    public String TAG() {
        return TAG;
    }

    public CruxBoltWatchfaceWidget(long cObj) {
        initCppObj(create_cpp_obj_from_c_obj(cObj));
    }

    public int getWidgetType() {
        return get_widget_type(mCppObj);
    }

    @Override
    public void onDestroyCppObj(long cppObj) {
        destroy_cpp_obj(cppObj);
    }

    //region JNI
    private native long create_cpp_obj_from_c_obj(long cObj);
    private native void destroy_cpp_obj(long cppObj);
    private native int get_widget_type(long cppObj);
    //endregion
}
