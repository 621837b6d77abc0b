package com.ralvito.supplier.crm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.bean.LoginBean;
import com.ralvito.supplier.crm.bean.MockCategoryList;
import com.ralvito.supplier.crm.server.StubServer;
import com.ralvito.urlmanager.SessionStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The app's ApiClient against the stand-in back end, with the API domain registered in
 * SessionStore the way App.onCreate registers it from -Dcrm.api.url.
 */
public class ApiClientTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        SessionStore.getInstance().putDomain("https://crm-api.example/", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        SessionStore.token = null;
    }

    private static LoginBean login(String user, String password) {
        return ApiClient.getService().login(HttpHelper.newParams()
                .putString("username", user).putString("password", password).toMap()).blockingFirst();
    }

    @Test
    public void loginHandsOutTheTokenThatLaterRequestsCarry() {
        LoginBean bean = login("staff", "staff123");
        assertEquals(0, bean.getErrCode());
        String token = bean.getData().getToken();
        assertEquals(server.tokenOf("staff"), token);
        assertEquals("3", bean.getData().getUser().getUserRole());

        SessionStore.token = token;
        try {
            ApiClient.getService().getCategoryList().blockingFirst();
        } catch (RuntimeException notYetServed) {
            // the category endpoint joins the server with its issue; the request got there
        }
        assertEquals(token, server.lastHeaders("/app/category/list").get("token"));
    }

    @Test
    public void wrongPasswordGetsTheServersMessage() {
        LoginBean bean = login("staff", "nope");
        assertNotEquals(0, bean.getErrCode());
        assertEquals("用户名或密码错误", bean.getMessage());
    }

    @Test
    public void unknownTokenAnswers4300() {
        SessionStore.token = "not-a-token";
        MockCategoryList list = ApiClient.getService().getCategoryList().blockingFirst();
        assertEquals(4300, list.getErrCode());
        assertNotNull(list.getMessage());
    }
}
