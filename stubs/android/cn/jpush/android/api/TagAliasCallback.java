// Stand-in for the JPush Android client (cn.jiguang.sdk:jpush, not served by any registry here):
// cn.jpush.android.api.TagAliasCallback, the result of setting an alias (code 0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
