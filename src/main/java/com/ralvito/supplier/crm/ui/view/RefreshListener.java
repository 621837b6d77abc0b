/*
 * Adapts a Kotlin no-argument function to SwipeRefreshLayout's refresh callback, so both error
 * views can accept a lambda.
 */
package com.ralvito.supplier.crm.ui.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final Function0 call;

	RefreshListener(Function0 call) {
		this.call = call;
	}

	@Override
	public final void onRefresh() {
		this.call.invoke();
	}
}
