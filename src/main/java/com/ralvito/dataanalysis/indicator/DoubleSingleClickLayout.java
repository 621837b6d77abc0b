/*
 * Separates single taps from double taps on this layout and its children, and reports each kind to
 * one registered listener. Touch events reaching this layout go to the GestureDetector first and
 * then to the normal FrameLayout handling. The inner GestureListener forwards the detector's
 * double-tap and confirmed-single-tap callbacks to the listener set through
 * setDoubleSingleClickListener.
 */
package com.ralvito.dataanalysis.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DoubleSingleClickLayout extends FrameLayout {

    private GestureDetector gestureDetector;

    public DoubleSingleClickLayout(Context context) {
        this(context, null);
    }

    public DoubleSingleClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSingleClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // Being clickable makes the inherited onTouchEvent return true for the down event, so the
        // rest of the gesture keeps arriving here and the detector sees all of it.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        /**
         * The detector calls this only after the double-tap timeout passes with no second tap, so
         * a double tap never also fires a single tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    // ============== custom onClickListener ===============

    private OnDoubleSingleClickListener clickListener;

    public void setDoubleSingleClickListener(OnDoubleSingleClickListener listener) {
        clickListener = listener;
    }

    public interface OnDoubleSingleClickListener {
        void onDoubleTap(MotionEvent e);
        void onSingleTapConfirmed(MotionEvent e);
    }

}
