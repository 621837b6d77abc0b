/*
 * Callbacks through which a push provider reports its registration id, the results of setting and
 * clearing the alias, and custom messages.
 */
package com.ralvito.jingxuan.guide.push.callback;

public interface PushCallback {

    /**
     * 获取到id
     */
    void onRegistrationId(String id);

    void onAliasSet();

    void onAliasSetFailed();

    void onAliasCleared();

    void onAliasClearFailed();

    /**
     * 极光接收消息
     */
    void onMessageReceived(String message);


}
