/*
 * Int arrow levels 1 to 4 for a filter item. SOURCE retention means nothing checks a value at
 * runtime.
 */
package com.ralvito.supplier.crm.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FilterItemArrowLevel {
    //未选择，箭头向下
    int DOWN_NORMAL = 1;
    //未选择，箭头向上
    int UP_NORMAL = 2;
    //已选择，箭头向下
    int DOWN_SELECTED = 3;
    //已选择，箭头向上
    int UP_SELECTED = 4;
}
