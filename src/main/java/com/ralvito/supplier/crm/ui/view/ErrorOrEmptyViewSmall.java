/*
 * Compact error view: it inflates its own small layout with a SwipeRefreshLayout, an image and a
 * message, and resolves children by ResourceIds.ViewIds through the same lazy findCachedView map.
 * It has an error state and no empty state. showError stops any running refresh, sets the error
 * icon, passes true to ViewExtKt.setVisibleOrGone and shows the given text. Swipes reach the
 * caller through RefreshListener, and disableRefresh turns the gesture off.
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

public final class ErrorOrEmptyViewSmall extends ConstraintLayout {

	private HashMap viewCache;

	public ErrorOrEmptyViewSmall(Context context) {
		super(context);
		View.inflate(this.getContext(), R.layout.view_error_or_empty_small, (ViewGroup) this);
	}

	public ErrorOrEmptyViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(this.getContext(), R.layout.view_error_or_empty_small, (ViewGroup) this);
	}

	public ErrorOrEmptyViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View.inflate(this.getContext(), R.layout.view_error_or_empty_small, (ViewGroup) this);
	}

	// 缓存查找过的子view
	public View findCachedView(int id) {
		// The cache is created lazily. Misses are stored as null and retried on the next call, and
		// hits are reused for the view's lifetime.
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

	public final void setOnRefreshListener(Function0<Unit> call) {
		SwipeRefreshLayout srErrorView = (SwipeRefreshLayout) ErrorOrEmptyViewSmall.this.findCachedView(
				ResourceIds.ViewIds.srErrorView);
		// Only one refresh listener is kept, so a later call replaces the earlier callback.
		srErrorView.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new RefreshListener(call)));
	}

	public final void stopRefreshing() {
		SwipeRefreshLayout  srErrorView = (SwipeRefreshLayout) this.findCachedView(ResourceIds.ViewIds.srErrorView);
		srErrorView.setRefreshing(false);
	}

	public final void showError(String text) {
		// Stopping the refresh before showing the error keeps the spinner from staying on over the
		// message.
		this.stopRefreshing();
		this.setImageSrc(R.drawable.ic_error);
		ViewExtKt.setVisibleOrGone(this, true);
		this.setMessage(text);
	}

	public final void disableRefresh() {
		// A disabled SwipeRefreshLayout ignores the pull gesture, so the listener set by
		// setOnRefreshListener stops firing. Nothing in this class enables it again.
		SwipeRefreshLayout srErrorView = (SwipeRefreshLayout) this.findCachedView(ResourceIds.ViewIds.srErrorView);
		srErrorView.setEnabled(false);
	}

	public final void setImageSrc(int iconRes) {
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
