package net.dalmeren.scoreboard.io.request;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends requests over the web
 */
public class RequestClient {
    private static final String USER_AGENT = "Scoreboard/AutoUpdater";

    /**
     * Sends a request over the web
     * @param request The request with the instructions in it
     * @return The response from the endpoint (maybe null if it didn't work)
     */
    public static InputStream execute(Request request) {
        try {
            URLConnection urlConnection = new URL(request.getRequestURL()).openConnection();
            urlConnection.addRequestProperty("User-Agent", USER_AGENT);
            return urlConnection.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // No response!
        }
        return null;
    }
}
