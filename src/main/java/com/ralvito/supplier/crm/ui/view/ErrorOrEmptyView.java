/*
 * Shows an empty or error state in a ConstraintLayout whose inflated layout holds a
 * SwipeRefreshLayout, an image and a message. Every accessor reaches its child through
 * findCachedView with ids from ResourceIds.ViewIds. showEmpty and showError stop any running
 * refresh, pass true to ViewExtKt.setVisibleOrGone, and fill the image and the message. A
 * pull-to-refresh calls back through RefreshListener into the Kotlin function given to
 * setOnRefreshListener.
 */
package com.ralvito.supplier.crm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorOrEmptyView extends ConstraintLayout {

	private HashMap viewCache;

	/**
	 * Each constructor inflates the layout into this view itself, so the children exist before any
	 * findCachedView call.
	 */
	public ErrorOrEmptyView(Context context) {
		super(context);
		View.inflate(this.getContext(), R.layout.view_error_or_empty, (ViewGroup) this);
	}

	public ErrorOrEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(this.getContext(), R.layout.view_error_or_empty, (ViewGroup) this);
	}

	public ErrorOrEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View.inflate(this.getContext(), R.layout.view_error_or_empty, (ViewGroup) this);
	}

	// 缓存查找过的子view
	public View findCachedView(int id) {
		// The map is created on first use and keyed by the boxed id. An id that is not found is
		// stored as null and looked up again next time. Found views stay cached for the life of
		// this view, even if that child is later replaced.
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

	public final void showEmpty() {
		// Clearing the refresh indicator first keeps the spinner from staying on when a reload
		// ends in an empty result.
		this.stopRefreshing();
		ViewExtKt.setVisibleOrGone(this, true);
		this.setImageSrc(R.drawable.ic_empty);
		this.setMessage(R.string.empty_message);
	}

	public final void showError(String text) {
		this.stopRefreshing();
		this.setImageSrc(R.drawable.ic_error);
		ViewExtKt.setVisibleOrGone(this, true);
		this.setMessage(text);
	}

	public final void setOnRefreshListener(Function0<Unit> call) {
		SwipeRefreshLayout srErrorView = (SwipeRefreshLayout) ErrorOrEmptyView.this.findCachedView(
				ResourceIds.ViewIds.srErrorView);
		// SwipeRefreshLayout keeps one listener, so each call replaces the previous callback.
		srErrorView.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new RefreshListener(call)));
	}

	public final void stopRefreshing() {
		SwipeRefreshLayout srErrorView = (SwipeRefreshLayout) this.findCachedView(ResourceIds.ViewIds.srErrorView);
		srErrorView.setRefreshing(false);
	}

	public final void stopRefreshingAndHide() {
		// Unlike stopRefreshing, this also hides the whole view through ViewExtKt.hide.
		SwipeRefreshLayout srErrorView = (SwipeRefreshLayout) this.findCachedView(ResourceIds.ViewIds.srErrorView);
		srErrorView.setRefreshing(false);
		ViewExtKt.hide(this);
	}

	public final void setImageSrc(int iconRes) {
		// The casts expect ivImage and tvMessage to be an ImageView and a TextView. A missing id
		// makes findCachedView return null, and the next call then throws NullPointerException.
		ImageView ivImage = (ImageView) this.findCachedView(ResourceIds.ViewIds.ivImage);
		ivImage.setImageResource(iconRes);
	}

	public final void setMessage(int textRes) {
		TextView tvMessage = (TextView) this.findCachedView(ResourceIds.ViewIds.tvMessage);
		tvMessage.setText(textRes);
	}

	public final void setMessage(String text) {
		TextView tvMessage = (TextView) this.findCachedView(ResourceIds.ViewIds.tvMessage);
		tvMessage.setText((CharSequence) text);
	}
}
