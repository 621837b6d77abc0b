/*
 * Base dialog that holds window gravity, vertical offset, width and height in fields and applies
 * them each time it is shown. Subclasses supply the content through createContentView. Setters
 * called before show() therefore take effect on that show.
 */
package com.ralvito.dataanalysis.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseGravityDialog extends AlertDialog {
    private Context context;
    // 默认居中，XY偏移是0
    private int gravity = Gravity.CENTER;
    private int yOffset = 0;
    /**
     * By default the dialog fills the screen width and fits the height of its content.
     */
    private int width = WindowManager.LayoutParams.MATCH_PARENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public BaseGravityDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * do create content view
     */
    protected abstract View createContentView(Context context);

    private void applyWindowParams() {
        // Clearing these two flags lets views in the content take input focus and bring up the
        // soft keyboard.
        Window window = getWindow();
        // 允许Dialog获取焦点并弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // x is always 0, so only the vertical position can be configured, measured from the edge
        // chosen by gravity.
        WindowManager.LayoutParams lp = window.getAttributes();
        // The new position of the X coordinates
        lp.x = 0;
        // The new position of the Y coordinates
        lp.y = yOffset;
        // Width
        lp.width = width;
        // Height
        lp.height = height;

        window.setAttributes(lp);
        // @see Gravity
        window.setGravity(gravity);
    }

    /**
     * Dialog的重心位置，参考：{@link Gravity}
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void show() {
        super.show();
        applyWindowParams();
        // The content is built after the window is shown and configured, and each call to show
        // creates a new content view.
        setContentView(createContentView(context));
    }
}
