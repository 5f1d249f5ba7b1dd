package com.white.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the white ProgressView library's circular progress view (not served): a plain
 * ProgressBar that keeps its max and progress; the circle drawing of the library is not redone.
 */
public class CircleProgressView extends ProgressBar {

    public CircleProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
