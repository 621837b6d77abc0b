/*
 * Builds one filter cell from a label and an arrow image, inflated and attached to this
 * FrameLayout. Every constructor resolves the label and the arrow once through R.id into final
 * fields that the getters expose. setImageLevel instead reaches the arrow through the cached
 * lookup keyed by ResourceIds.ViewIds. Callers set the label through getTextView and change the
 * arrow's look through its drawable level.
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

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.HashMap;

public final class FilterItem extends FrameLayout {

	private HashMap viewCache;
	/**
	 * Both fields are assigned in each constructor right after inflation. They are final, so every
	 * constructor must set both, and they hold null if the layout lacks those ids.
	 */
	private final TextView textView;
	private final ImageView imageArrow;

	public final ImageView getImageArrow() {
		return this.imageArrow;
	}

	public final TextView getTextView() {
		return this.textView;
	}

	public FilterItem(Context context) {
		super(context);
		// attachToRoot true puts the inflated children inside this FrameLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_filter_item, (ViewGroup) this, true);
		this.textView = (TextView) findViewById(R.id.tvFilterOne);
		this.imageArrow = (ImageView) findViewById(R.id.imgFilterArrowOne);
	}

	public FilterItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_filter_item, (ViewGroup) this, true);
		this.textView = (TextView) findViewById(R.id.tvFilterOne);
		this.imageArrow = (ImageView) findViewById(R.id.imgFilterArrowOne);
	}

	public FilterItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_filter_item, (ViewGroup) this, true);
		this.textView = (TextView) findViewById(R.id.tvFilterOne);
		this.imageArrow = (ImageView) findViewById(R.id.imgFilterArrowOne);
	}

	public FilterItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_filter_item, (ViewGroup) this, true);
		this.textView = (TextView) findViewById(R.id.tvFilterOne);
		this.imageArrow = (ImageView) findViewById(R.id.imgFilterArrowOne);
	}

	// 缓存查找过的子view
	public View findCachedView(int id) {
		// Lazy map from id to child view. A null result is stored and looked up again on the next
		// call.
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

	/**
	 * Sets the level on the arrow's drawable. With a level-list drawable, the level selects which
	 * item is drawn, so callers switch the arrow with a number rather than a new resource.
	 */
	public final void setImageLevel(int level) {
		ImageView imgFilterArrowOne =
				(ImageView) this.findCachedView(ResourceIds.ViewIds.imgFilterArrowOne);
		imgFilterArrowOne.setImageLevel(level);
	}
}
