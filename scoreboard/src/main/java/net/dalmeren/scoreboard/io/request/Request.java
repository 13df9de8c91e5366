package net.dalmeren.scoreboard.io.request;

import java.util.HashMap;

/**
 * Instructions on how to send web requests
 */
public interface Request {
    /**
     * Gets the request method
     * @return GET/POST/DELETE/UPDATE/etc
     */
    String getRequestMethod();

    /**
     * Gets the request url
     * @return www.google.com
     */
    String getRequestURL();

    /**
     * Now a request may have required parameters
     * @return Parameters for your request
     */
    HashMap<String, String> getRequestParameters();
}
