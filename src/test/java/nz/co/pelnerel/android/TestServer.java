package nz.co.pelnerel.android;

import java.io.IOException;

import nz.co.pelnerel.server.StubServer;

/**
 * Starts the replacement server once per test JVM on a free loopback port and points the app's
 * base URLs at it (system property pelnerel.baseUrl). Records written by one test stay for the next.
 */
public final class TestServer {

    public static final String ACCOUNT_GUID = "6B1F2E0A-3C4D-4E5F-8A9B-0C1D2E3F4A5B";
    /** Has every feature. */
    public static final String DEMO_USER_GUID = "A1B2C3D4-0001-4000-8000-000000000001";
    public static final String DEMO_EMAIL = "demo@fleet.example";
    public static final String DEMO_PASSWORD = "demo1234";
    public static final String DEMO_PIN = "1234";
    /** Manager of the demo user and the worker. */
    public static final String MANAGER_USER_GUID = "A1B2C3D4-0002-4000-8000-000000000002";
    public static final String MANAGER_EMAIL = "manager@fleet.example";
    public static final String MANAGER_PASSWORD = "manager1";
    public static final String MANAGER_PIN = "5678";
    public static final String WORKER_USER_GUID = "A1B2C3D4-0003-4000-8000-000000000003";
    public static final String WORKER_EMAIL = "worker@fleet.example";
    public static final String WORKER_PASSWORD = "worker1";
    public static final String WORKER_PIN = "2468";

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("pelnerel.baseUrl", server.getBaseUrl());
        }
        return server;
    }
}
