package com.ralvito.supplier.crm;

import com.ralvito.supplier.crm.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test class with its own back end: started before its first test (the App's domains pointed at
 * it), stopped after its last; the screens a test opened are closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackEndTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeOpened();
    }
}
