package com.highsoft.highcharts.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.HighchartsOptions;

/**
 * Stand-in for Highcharts Android's chart view (the library is not served; it draws with
 * Highcharts JS in a web view, which is not redone here). It keeps the options it is given;
 * destroy drops them.
 */
public class HIChartView extends FrameLayout {
    private HighchartsOptions options;

    public HIChartView(Context context) {
        super(context);
    }

    public HIChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(HighchartsOptions options) {
        this.options = options;
    }

    public HighchartsOptions getOptions() {
        return options;
    }

    public void update(HighchartsOptions options) {
        this.options = options;
    }

    public void update(HighchartsOptions options, boolean redraw) {
        this.options = options;
    }

    public void update(HighchartsOptions options, boolean redraw, boolean oneToOne) {
        this.options = options;
    }

    public void reload() {
    }

    public void destroy() {
        options = null;
    }
}
