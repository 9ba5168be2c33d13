/*
 * Static, writable flags for demo, logging and caching modes, plus the supported language codes.
 */
package app.util;

public class AppConfig {
    public static boolean demoMode = false;
    public static String[] supportedLanguages = new String[] {"en", "ar"};
    public static boolean loggingEnabled = false;
    public static boolean cachingEnabled = false;
}
