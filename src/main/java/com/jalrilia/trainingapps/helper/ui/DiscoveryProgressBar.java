package com.jalrilia.trainingapps.helper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar (the older screens' progress of a search or a ride). */
public class DiscoveryProgressBar extends ProgressBar {

    public DiscoveryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
