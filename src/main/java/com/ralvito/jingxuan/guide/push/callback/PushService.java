/*
 * Contract for a push provider: initialise it with a callback, then set or clear the device alias.
 */
package com.ralvito.jingxuan.guide.push.callback;

import android.content.Context;

public interface PushService {

    void init(Context context, PushCallback callback);


    void setAlias(Context context, String alias);

    void clearAlias(Context context, String alias);

}
