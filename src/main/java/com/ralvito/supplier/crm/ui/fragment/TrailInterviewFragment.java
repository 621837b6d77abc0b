/*
 * Lists one supplier's trail interview records. Factory.newInstance stores the supplier id in the
 * arguments. onViewCreated then takes the view model shared at activity scope, reads that id,
 * registers three row binders chosen by record type, attaches the adapter to the list view and
 * starts observing results. onLazyLoad, called by the base class when the fragment is visible with
 * a view, asks the view model for a page of ten. The observer then replaces the shown records or
 * shows a toast. loadPage relies on onViewCreated having set the view model first.
 */
package com.ralvito.supplier.crm.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.adapter.OverviewOneAdapter;
import com.ralvito.supplier.crm.adapter.OverviewThreeAdapter;
import com.ralvito.supplier.crm.adapter.OverviewTwoAdapter;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.MockTrailInterview;
import com.ralvito.supplier.crm.bean.TrailInterviewBean;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.ToastUtils;
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class TrailInterviewFragment extends BaseListFragment
{
    private SupplierCrmViewModel viewModel;

    private String               supplierId;

    /**
     * The adapter and items are created with the fragment, not the view, so they outlive a
     * destroyed view. setItems hands the adapter this same Items list, so changing the list and
     * notifying updates the rows.
     */
    private MultiTypeAdapter adapter;

    private Items items;
    /**
     * Page number sent with each fetch, starting at 1.
     */
    private        int                           page = 1;
    /**
     * Cache used by the overridden findCachedView and clearCachedViews, in place of the base class
     * map.
     */
    private        HashMap                       viewCache;

    public static final Factory factory = new Factory(null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.cm, container, false);
        return view;
    }

    private final void setupRecyclerView()
    {
        FragmentActivity activity = getActivity();
        if(activity == null)
        {
            Intrinsics.throwNpe();
        }

        // The view model is scoped to the activity, so fragments of the same activity get the same
        // instance.
        ViewModel model = ViewModelProviders.of(activity).get(SupplierCrmViewModel.class);
        viewModel = (SupplierCrmViewModel)model;
        Bundle arguments = getArguments();
        if(arguments == null)
        {
            Intrinsics.throwNpe();
        }

        // getString returns null when the key is missing, and that null replaces the empty
        // default.
        String id = arguments.getString("supplierId");
        supplierId = id;
        // type从1开始，依次对应下面注册的binder
        adapter.register(TrailInterviewBean.class)
                .to(new OverviewOneAdapter(), new OverviewTwoAdapter(), new OverviewThreeAdapter()).withLinker(TrailTypeSelector.instance);

        adapter.setItems(items);
        RecyclerView recyclerView = (RecyclerView)findCachedView(ResourceIds.ViewIds.rvList);
        // Orientation 1 is vertical, and false keeps items in normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        recyclerView.setAdapter(adapter);
    }

    private final void setupListeners()
    {
    }

    private final void observeViewModel()
    {
        SupplierCrmViewModel model = viewModel;
        if(model == null)
        {
            // Throws when the view model has not been set, which happens in setupRecyclerView.
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }

        // The observer is bound to the view's lifecycle, so it is removed when the view is destroyed.
        model.getTrailInterviewBean2().observe(getViewLifecycleOwner(), new Observer<MockTrailInterview>()
        {
            @Override
            public final void onChanged(MockTrailInterview it)
            {
                // Success needs a non-null result with error code 0 and non-null data. An empty
                // data list leaves the current rows untouched.
                if(it != null && it.getErrCode() == 0 && it.getData() != null)
                {
                    if(it.getData().size() == 0)
                    {
                        return;
                    }

                    items.clear();
                    items.addAll(it.getData());
                    adapter.notifyDataSetChanged();
                    return;
                }

                // Any other result shows its message. A string resource is shown instead when the
                // message is null or empty, including when the result itself is null.
                CharSequence message = it != null ? it.getMessage() : null;
                boolean isEmpty = message == null || message.length() == 0;
                if(isEmpty)
                {
                    FragmentActivity activity = getActivity();
                    if(activity == null)
                    {
                        Intrinsics.throwNpe();
                    }

                    ToastUtils.showToast(TrailInterviewFragment.this, AndroidUtils.getStringRes(activity, R.string.cq));
                } else
                {
                    ToastUtils.showToast(TrailInterviewFragment.this, it.getMessage());
                }

            }
        });
    }

    private final void loadPage()
    {
        SupplierCrmViewModel model = viewModel;
        if(model == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }

        // Page and size are sent as strings, and the size is fixed at 10.
        model.fetchTrailInterviews(supplierId, String.valueOf(page), String.valueOf(10));
    }

    @Override
    public void onLazyLoad()
    {
        loadPage();
    }

    @Override
    public void onLazyUnload()
    {
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupListeners();
        observeViewModel();
    }

    @Override
    public void clearCachedViews()
    {
        if(viewCache != null)
        {
            viewCache.clear();
        }

    }

    @Override
    public View findCachedView(int resId)
    {
        if(viewCache == null)
        {
            viewCache = new HashMap();
        }

        View cachedView = (View)viewCache.get(resId);
        if(cachedView == null)
        {
            View view = getView();
            if(view == null)
            {
                return null;
            } else
            {
                cachedView = view.findViewById(resId);
                viewCache.put(resId, cachedView);
                return cachedView;
            }
        } else
        {
            return cachedView;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After super.onDestroyView(), the cache is emptied so later lookups go back to getView().
        clearCachedViews();
    }

    /**
     * supplierId starts empty until onViewCreated reads the argument.
     */
    public TrailInterviewFragment()
    {
        adapter = new MultiTypeAdapter();
        items = new Items();
        supplierId = "";
    }

    public static final class Factory
    {
        public final TrailInterviewFragment newInstance(String supplierId)
        {
            // The id travels in the arguments Bundle, which setupRecyclerView reads back.
            TrailInterviewFragment fragment = new TrailInterviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("supplierId", supplierId);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Factory()
        {
        }

        /**
         * The static factory field is built through this constructor with null.
         */
        public Factory(DefaultConstructorMarker constructorMarker)
        {
            this();
        }
    }
}
