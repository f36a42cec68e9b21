package com.dalrevex.platform.net.http;

public class URLConstant {
    /**
     * The production backend. Its address is not known to this project, so this is a placeholder
     * that no run or test calls.
     */
    public static final String URL = "https://union-backend.invalid";
    /**
     * The dev backend (unionEnv "dev"). The system property union.dev.url points it at a backend;
     * by default the backend stand-in on this machine.
     */
    public static final String URL_DEV = System.getProperty("union.dev.url", "http://localhost:18765");
}
