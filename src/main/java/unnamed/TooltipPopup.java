/*
 * Prepares a floating tooltip window. The constructor inflates the tooltip layout, keeps its
 * message view and fills in window layout params for a translucent sub-panel sized to its content.
 * dismiss removes that view from the window manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Holds the floating window used to show a tooltip message.
 */
public class TooltipPopup {
    public final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
    public final Rect mTmpDisplayFrame = new Rect();
    public final int[] mTmpAnchorPos = new int[2];
    public final int[] mTmpAppPos = new int[2];
    public final Context mContext;
    public final View mContentView;
    public final TextView mMessageView;

    public TooltipPopup(Context context) {
        mContext = context;

        // Inflated without a parent; the window manager becomes its parent once it is added.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.abc_tooltip, null);
        mMessageView = (TextView) mContentView.findViewById(ViewIds.message);

        mLayoutParams.setTitle(TooltipPopup.class.getSimpleName());
        mLayoutParams.packageName = mContext.getPackageName();

        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // Not focusable and not touchable, so the tooltip never takes focus or touch input from
        // the window beneath it.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public void dismiss() {
        // A view with no parent is not attached to a window, so dismissing before showing, or
        // dismissing twice, does nothing.
        if (mContentView.getParent() == null) {
            return;
        }

        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .removeView(mContentView);

    }
}
