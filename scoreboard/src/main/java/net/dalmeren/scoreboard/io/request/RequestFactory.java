package net.dalmeren.scoreboard.io.request;

import java.util.HashMap;

/**
 * Request builder
 */
public class RequestFactory {
    /**
     * Makes a request simply.
     * @param requestMethod
     * @param url
     * @param parameters
     * @return Magical request.
     */
    public static Request buildRequest(String requestMethod, String url, HashMap<String, String> parameters) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        // If parameters needed
        if(!parameters.isEmpty()) {
            stringBuilder.append("?");
            // For each parameter, add it to the request url
            parameters.keySet().forEach(key -> stringBuilder.append(key).append("=").append(parameters.get(key)).append("&"));
        }
        // Remove the trailing '&'
        String finalUrl = parameters.isEmpty() ? stringBuilder.toString()
                : stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        // Create the request
        return new Request() {
            @Override
            public String getRequestMethod() {
                return requestMethod;
            }

            @Override
            public String getRequestURL() {
                return finalUrl;
            }

            @Override
            public HashMap<String, String> getRequestParameters() {
                return parameters;
            }
        };
    }
}
