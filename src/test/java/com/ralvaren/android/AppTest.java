package com.ralvaren.android;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the app's tests: the backend stand-in runs before the application starts, in test mode, and
 * the app's singletons are forgotten after each test.
 */
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
        System.setProperty(EnvironmentConfig.TEST_MODE_PROPERTY, "true");
    }

    @After
    public void resetAppState() {
        AppTestSupport.resetAppState();
    }
}
