package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/** Stand-in for dm7 barcodescanner's view finder (not served): it frames its whole area. */
public class ViewFinderView extends View {

    public ViewFinderView(Context context) {
        super(context);
    }

    public Rect getFramingRect() {
        return getWidth() == 0 || getHeight() == 0 ? null : new Rect(0, 0, getWidth(), getHeight());
    }
}
