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
    public void A()
    {
        super.A();
    }

    @Override
    public void B()
    {
        super.B();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * onLazyLoad is called from this class only when a view exists. It can run more than once,
     * from d(boolean) and from e().
     */
    public abstract void onLazyLoad();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void a(Bundle savedInstanceState)
    {
        super.a(savedInstanceState);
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
    public void d()
    {
        super.d();
    }

    @Override
    public void z()
    {
        super.z();
    }

    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);
    }

    // 视图已创建时，根据可见状态懒加载或卸载
    @Override
    public final void d(boolean isVisibleToUser)
    {
        super.d(isVisibleToUser);

        // Without a view this does nothing. e() loads later only if x() holds and a view exists by
        // then.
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
    public final void e()
    {
        super.e();

        // This loads only when x() holds and a view exists.
        if(x())
        {
            if(getView() != null)
            {
                onLazyLoad();
            }
        }
    }

    @Override
    public final void f()
    {
        super.f();

        // Unlike e(), this unloads whenever x() holds, without checking for a view.
        if(x())
        {
            onLazyUnload();
        }
    }

    @Override
    public void h()
    {
        // super.h() runs first, then the cached views are dropped so lookups resolve again.
        super.h();

        clearCachedViews();
    }
}
