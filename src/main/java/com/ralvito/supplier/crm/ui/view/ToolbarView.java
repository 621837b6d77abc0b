/*
 * Builds a toolbar by inflating a layout into a FrameLayout and applying the toolbar background in
 * every constructor. Its methods set the centre title, switch the left slot from an image to text,
 * and show, hide, fill or attach click listeners to the right text view and image view. Children
 * are found lazily through findCachedView by ResourceIds.ViewIds, and each is cast to the type the
 * method expects.
 */
package com.ralvito.supplier.crm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.HashMap;

public final class ToolbarView extends FrameLayout {

	private HashMap viewCache;

	public ToolbarView(Context context) {
		super(context);
		// The background is set after super has applied the XML attributes, so it replaces any
		// background given there.
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_toolbar, (ViewGroup) this, true);
		this.setBackgroundResource(R.drawable.bg_toolbar);
	}

	public ToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_toolbar, (ViewGroup) this, true);
		this.setBackgroundResource(R.drawable.bg_toolbar);
	}

	public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_toolbar, (ViewGroup) this, true);
		this.setBackgroundResource(R.drawable.bg_toolbar);
	}

	public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_toolbar, (ViewGroup) this, true);
		this.setBackgroundResource(R.drawable.bg_toolbar);
	}

	// 缓存查找过的子view
	public View findCachedView(int id) {
		// Lazy cache from id to view. Misses are stored as null and retried, so a child added
		// later is still found.
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	public final void hideRightTextView() {
		// The cast requires rightView to be a TextView, or it throws ClassCastException. Every
		// right-text method here relies on the same cast.
		TextView rightView = (TextView) ToolbarView.this.findCachedView(ResourceIds.ViewIds.rightView);
		ViewExtKt.hide(rightView);
	}

	public final void showRightTextView() {
		TextView rightView = (TextView) ToolbarView.this.findCachedView(ResourceIds.ViewIds.rightView);
		ViewExtKt.show(rightView);
	}

	public final void hideRightImageView() {
		ImageView ivRightView = (ImageView) ToolbarView.this.findCachedView(ResourceIds.ViewIds.ivRightView);
		ViewExtKt.hide(ivRightView);
	}

	public final void setImageByRight(int resId) {
		ImageView view = (ImageView) this.findCachedView(ResourceIds.ViewIds.ivRightView);
		view.setImageResource(resId);
	}

	public final void setOnClickListenerByLeftTextView(View.OnClickListener l) {
		// The listener goes on the leftView ImageView. tvLeftView, which setTextByLeft shows, gets
		// no listener from this method.
		ImageView leftView = (ImageView) this.findCachedView(ResourceIds.ViewIds.leftView);
		leftView.setOnClickListener(l);
	}

	public final void setOnClickListenerByRightImageView(View.OnClickListener l) {
		ImageView ivRightView = (ImageView) this.findCachedView(ResourceIds.ViewIds.ivRightView);
		ivRightView.setOnClickListener(l);
	}

	public final void setOnClickListenerByRightTextView(View.OnClickListener l) {
		TextView rightView = (TextView) this.findCachedView(ResourceIds.ViewIds.rightView);
		rightView.setOnClickListener(l);
	}

	public final void setTextBackgroundByRight(int resId) {
		TextView rightView = (TextView) this.findCachedView(ResourceIds.ViewIds.rightView);
		rightView.setBackgroundResource(resId);
	}

	public final void setTextByCenter(int strId) {
		TextView toolbarTitle = (TextView) this.findCachedView(ResourceIds.ViewIds.toolbarTitle);
		toolbarTitle.setText(strId);
	}

	public final void setTextByCenter(String text) {
		TextView toolbarTitle = (TextView) this.findCachedView(ResourceIds.ViewIds.toolbarTitle);
		toolbarTitle.setText((CharSequence) text);
	}

	public final void setTextByLeft(int textRes) {
		// Switches the left slot from icon to text: the text view is shown with the string and the
		// image is hidden. No method here shows the image again.
		TextView tvLeftView = (TextView) this.findCachedView(ResourceIds.ViewIds.tvLeftView);
		ViewExtKt.showWithText(tvLeftView, textRes);
		ImageView leftView = (ImageView) this.findCachedView(ResourceIds.ViewIds.leftView);
		ViewExtKt.hide(leftView);
	}

	public final void setTextByRight(int strId) {
		TextView rightView = (TextView) this.findCachedView(ResourceIds.ViewIds.rightView);
		rightView.setText(strId);
	}
}
