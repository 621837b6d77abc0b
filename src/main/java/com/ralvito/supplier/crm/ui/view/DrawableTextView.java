/*
 * Draws up to four drawables around a TextView's text and centres text and drawables as one group.
 * The constructor reads each drawable and its pixel size from styled attributes into arrays
 * indexed left, top, right, bottom. onDraw first shifts the canvas through translateCanvas, then
 * lets TextView draw the text, then places each present drawable beside the measured text, using
 * the compound drawable padding as the gap. The drawables live only in these arrays and are never
 * handed to the TextView, so TextView reserves no space for them.
 */
package com.ralvito.supplier.crm.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralvito.supplier.crm.R;

public class DrawableTextView extends AppCompatTextView {

	private Drawable[] drawables = new Drawable[4]; // drawable顺序为左上右下
	/**
	 * Pixel sizes run parallel to the drawables by slot. A size left unset stays 0, which gives
	 * that drawable empty bounds, so it draws nothing.
	 */
	private int[] drawableWidths = new int[4];
	private int[] drawableHeights = new int[4];

	public DrawableTextView(Context context) {
		this(context, null);
	}

	public DrawableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// 默认让内容整体居中
		setGravity(Gravity.CENTER);

		// Each slot takes its drawable, width and height from fixed styleable indices. The typed
		// array is recycled only after all twelve values are read, so no read may move below
		// recycle.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
		drawables[0] = typedArray.getDrawable(3);
		drawables[1] = typedArray.getDrawable(9);
		drawables[2] = typedArray.getDrawable(6);
		drawables[3] = typedArray.getDrawable(0);
		drawableWidths[0] = typedArray.getDimensionPixelSize(5, 0);
		drawableWidths[1] = typedArray.getDimensionPixelSize(11, 0);
		drawableWidths[2] = typedArray.getDimensionPixelSize(8, 0);
		drawableWidths[3] = typedArray.getDimensionPixelSize(2, 0);
		drawableHeights[0] = typedArray.getDimensionPixelSize(4, 0);
		drawableHeights[1] = typedArray.getDimensionPixelSize(10, 0);
		drawableHeights[2] = typedArray.getDimensionPixelSize(7, 0);
		drawableHeights[3] = typedArray.getDimensionPixelSize(1, 0);
		typedArray.recycle();
	}

	/**
	 * Computes the shift that centres text plus drawables. With both sides present, a left width
	 * of 40 and a right width of 20 give transX = (40 - 20) / 2 = 10. With only a left drawable of
	 * width 40 and padding 8, the group extends 48 px further left than the text, so transX = 24.
	 * The vertical shift follows the same rule with heights.
	 */
	private void translateCanvas(Canvas canvas, int padding) {
		int transX = 0;
		int transY = 0;
		if (drawables[0] != null && drawables[2] != null) { // 左右都存在，移动距离是两者宽度之差的一半
			transX = (drawableWidths[0] - drawableWidths[2]) / 2;
		} else if (drawables[0] != null) { // 只有左，正值
			transX = (drawableWidths[0] + padding) / 2;
		} else if (drawables[2] != null) { // 只有右，负值
			transX = -(drawableWidths[2] + padding) / 2;
		}

		if (drawables[1] != null && drawables[3] != null) { // 上下都存在，移动距离是两者高度之差的一半
			transY = (drawableHeights[1] - drawableHeights[3]) / 2;
		} else if (drawables[1] != null) { // 只有上，正值
			transY = (drawableHeights[1] + padding) / 2;
		} else if (drawables[3] != null) {// 只有下，负值
			transY = -(drawableHeights[3] + padding) / 2;
		}

		canvas.translate(transX, transY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int drawablePadding = getCompoundDrawablePadding();
		// The translation comes before super.onDraw, so it moves the text as well as the drawables
		// drawn afterwards on the same canvas.
		translateCanvas(canvas, drawablePadding); // 只负责控件整体和图片/文字的上下左右偏差
		super.onDraw(canvas);
		// Centre of the area inside the padding. Drawables are placed around this point, which
		// matches the text only while the centre gravity set in the constructor is kept.
		float middleX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
		float middleY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
		// 计算文本宽度和高度，不支持多行，如果有换行直接会当一行处理
		CharSequence text = getText().toString().isEmpty() ? getHint() : getText();
		// Empty text falls back to the hint. If the hint is also null, the width is 0, so side
		// drawables meet at the centre, separated only by the padding.
		if (text == null) {
			text = "";
		}
		float textWidth = getPaint().measureText(text.toString());
		Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
		// Half the ascent-to-descent span, so top and bottom drawables sit this far from middleY,
		// plus the padding.
		float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2F;

		// 以view本身的中心为基准定位各个drawable
		if (drawables[0] != null) {
			// The left drawable's right edge ends padding px before the text starts. With middleX
			// 100, textWidth 60, padding 8 and width 24, left = 100 - 8 - 30 - 24 = 38 and the
			// right edge is at 62, eight px before the text at 70.
			int left = (int) (middleX - drawablePadding - textWidth / 2 - drawableWidths[0]);
			int top = (int) (middleY - drawableHeights[0] / 2);
			// 定位drawable在页面上的绘制位置大小
			drawables[0].setBounds(left, top, left + drawableWidths[0], top + drawableHeights[0]);
			// save and restore around each draw keep any canvas change a drawable makes from
			// reaching the next one, while the earlier translation stays in place.
			canvas.save();
			drawables[0].draw(canvas);
			canvas.restore();
		}

		if (drawables[2] != null) {
			int left = (int) (middleX + textWidth / 2 + drawablePadding);
			int top = (int) (middleY - drawableHeights[2] / 2);
			drawables[2].setBounds(left, top, left + drawableWidths[2], top + drawableHeights[2]);
			canvas.save();
			drawables[2].draw(canvas);
			canvas.restore();
		}

		if (drawables[1] != null) {
			int left = (int) (middleX - drawableWidths[1] / 2);
			int top = (int) (middleY - textHeight - drawablePadding);
			// Here top is the drawable's bottom edge, so the bounds grow upward from it by the
			// drawable height.
			drawables[1].setBounds(left, top - drawableHeights[1], left + drawableWidths[1], top);
			canvas.save();
			drawables[1].draw(canvas);
			canvas.restore();
		}

		if (drawables[3] != null) {
			int left = (int) (middleX - drawableWidths[3] / 2);
			int top = (int) (middleY + textHeight + drawablePadding);
			drawables[3].setBounds(left, top, left + drawableWidths[3], top + drawableHeights[3]);
			canvas.save();
			drawables[3].draw(canvas);
			canvas.restore();
		}
	}
}
