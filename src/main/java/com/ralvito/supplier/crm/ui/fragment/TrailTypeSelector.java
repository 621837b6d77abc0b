/*
 * Picks which registered binder renders a record, based on the record's type field.
 */
package com.ralvito.supplier.crm.ui.fragment;

import com.ralvito.supplier.crm.bean.TrailInterviewBean;

import me.drakeet.multitype.Linker;

final class TrailTypeSelector<T> implements Linker<TrailInterviewBean>
{
    // type从1开始，转换为已注册binder的下标
    @Override
    public final int index(int position, TrailInterviewBean bean)
    {
        // Example: type 1 gives index 0 and type 3 gives index 2, matching the three binders
        // registered in order.
        return bean.getType() - 1;
    }

    TrailTypeSelector()
    {
    }

    public static final TrailTypeSelector instance = new TrailTypeSelector();
}
