// Stand-in for com.aigestudio.wheelpicker.WheelPicker (cn.aigestudio.wheelpicker:WheelPicker 1.1.x),
// which no registry here serves. A small wheel: shows the items around the selected one, is dragged
// up and down, settles on the nearest item and reports it to the OnWheelChangeListener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List data = new ArrayList();
    private int selectedItemPosition;
    private float scrollOffsetY;
    private float lastY;
    private OnWheelChangeListener onWheelChangeListener;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2.2f);
    }

    public void setData(List data) {
        if (data == null) {
            throw new NullPointerException("WheelPicker's data can not be null!");
        }
        this.data = data;
        if (selectedItemPosition > data.size() - 1) {
            selectedItemPosition = Math.max(data.size() - 1, 0);
        }
        scrollOffsetY = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        position = Math.min(position, data.size() - 1);
        selectedItemPosition = Math.max(position, 0);
        scrollOffsetY = 0;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float baseline = (paint.descent() + paint.ascent()) / 2f;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int position = selectedItemPosition + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffsetY;
            boolean centered = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(centered ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(String.valueOf(data.get(position)), centerX, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffsetY += event.getY() - lastY;
                lastY = event.getY();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolled((int) scrollOffsetY);
                }
                invalidate();
                return true;
            // Release settles at once, with no fling: the wheel moves only as far as the finger
            // did, and onWheelSelected fires synchronously. The state goes from dragging straight
            // to idle. The library instead flings with a Scroller, passes through a scrolling
            // state, and reports the selection once scrolling stops.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffsetY += event.getY() - lastY;
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void settle() {
        int position = selectedItemPosition - Math.round(scrollOffsetY / itemHeight);
        position = Math.max(0, Math.min(position, data.size() - 1));
        selectedItemPosition = position;
        scrollOffsetY = 0;
        invalidate();
        if (onWheelChangeListener != null && !data.isEmpty()) {
            onWheelChangeListener.onWheelSelected(position);
            onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }
}
