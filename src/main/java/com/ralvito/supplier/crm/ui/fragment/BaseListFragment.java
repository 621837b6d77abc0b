package com.ralvito.supplier.crm.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public abstract class BaseListFragment extends Fragment
{
    /**
     * Maps a resource id to the view found for it. It stays null until the first lookup.
     */
    private HashMap cachedViews;

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * onLazyLoad is called from this class only when a view exists. It can run more than once,
     * from setUserVisibleHint and from onResume.
     */
    public abstract void onLazyLoad();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public abstract void onLazyUnload();

    public void clearCachedViews()
    {
        if(cachedViews != null)
        {
            cachedViews.clear();
        }
    }

    /**
     * 获取缓存的View
     */
    public View findCachedView(int resId)
    {
        if(cachedViews == null)
        {
            cachedViews = new HashMap();
        }

        // A view that was not found is stored as null, so the next call looks it up again.
        View cachedView = (View)cachedViews.get(resId);
        if(null == cachedView)
        {
            View view = getView();
            if(view == null)
            {
                // Nothing is cached before a view exists, so a call made after view creation still
                // finds the view.
                return null;
            } else
            {
                cachedView = view.findViewById(resId);
                cachedViews.put(resId, cachedView);
                return cachedView;
            }
        } else
        {

            return cachedView;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    // 视图已创建时，根据可见状态懒加载或卸载
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // Without a view this does nothing. onResume loads later only if the hint holds and a view
        // exists by then.
        if(getView() != null)
        {
            if(isVisibleToUser)
            {
                onLazyLoad();
            }
            else
            {
                onLazyUnload();
            }
        }

    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // This loads only when the user-visible hint holds and a view exists.
        if(getUserVisibleHint())
        {
            if(getView() != null)
            {
                onLazyLoad();
            }
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Unlike onResume, this unloads whenever the hint holds, without checking for a view.
        if(getUserVisibleHint())
        {
            onLazyUnload();
        }
    }

    @Override
    public void onDestroyView()
    {
        // super.onDestroyView() runs first, then the cached views are dropped so lookups resolve again.
        super.onDestroyView();

        clearCachedViews();
    }
}
