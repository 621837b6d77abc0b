/*
 * Static helpers for screen size, resources, preferences, the user session and map conversion.
 * Screen height and width are read once from the system display metrics when the class loads and
 * stay fixed after that.
 */
package com.ralvito.supplier.crm.util;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.user.session.UserSession;
import com.ralvito.supplier.crm.ui.view.VisitItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AndroidUtils {

  public static final int getScreenHeight() {
    return screenHeight;
  }

  public static final int getColor2(Context context, int colorId) {
    return context.getResources().getColor(colorId);
  }

  public static final UserSession getAppComponent(Context context) {
    // The context is not used; the shared UserSession instance is returned.
    return UserSession.Companion.getInstance();
  }

  /**
   * 去掉值为null的项，其余的值转成字符串
   */
  public static final Map<String, String> toStringMap(final Map<String, ? extends Object> map) {
    // The first pass keeps non-null entries in their iteration order, for example {a=1, b=null,
    // c=true} leaves {a=1, c=true}.
    final Map filtered = (Map) new LinkedHashMap();
    Iterator iterator = map.entrySet().iterator();
    Map.Entry entry;

    while (iterator.hasNext()) {
      entry = (Map.Entry) iterator.next();
      Object value = ((Map.Entry) entry).getValue();

      boolean hasValue = value != null;

      if (hasValue) {
        filtered.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
      }
    }

    Collection pairs = (Collection) new ArrayList(filtered.size());
    iterator = ((Iterable) filtered.entrySet()).iterator();

    while (iterator.hasNext()) {
      entry = (Map.Entry) iterator.next();
      // The second pass turns each value into text with String.valueOf, so the example gives
      // {a="1", c="true"}; an empty input yields an empty map.
      Pair to = TuplesKt.to(entry.getKey(), String.valueOf(entry.getValue()));

      pairs.add(to);
    }

    return MapsKt.toMap((Iterable) (List) pairs);
  }

  public static final void setBottomLinesVisible(ViewGroup parent) {
    int count = parent.getChildCount();

    // The last child is skipped: with 4 children, indices 0 to 2 get a bottom line, and with 0 or
    // 1 children nothing changes. Children that are not VisitItem are left alone.
    for (int i = 0; i < count - 1; i++) {
      View view = parent.getChildAt(i);

      if (view instanceof VisitItem) {
        ((VisitItem) view).setBottomShow(true);
      }
    }
  }

  public static final SharedPreferences getPrefs(Context context) {
    // Mode 0 is MODE_PRIVATE; this file is separate from the sp_file used for the push alias flag.
    return context.getSharedPreferences("Prefs", 0);
  }

  public static final String getStringRes(Context context, int id) {
    String stringRes = context.getResources().getString(id);
    return stringRes;
  }

  private static final int screenHeight;
  private static final int screenWidth;

  static {
    // System resources give the display metrics without a context, so they can be read at class
    // load.
    Resources res = Resources.getSystem();
    screenWidth = res.getDisplayMetrics().widthPixels;
    res = Resources.getSystem();
    screenHeight = res.getDisplayMetrics().heightPixels;
  }
}
