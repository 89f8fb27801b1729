/*
 * Holds the server base URL, which the server.url system property can override, and the service
 * path segment.
 */
package app.ixrevan.com.ixrevan.httpservice;

public class ConstantClass {

    public static final String URL_HEADER = System.getProperty("server.url", "http://203.0.113.10:8081/");
    public static final String URL_CENTER = "animeService";

}
