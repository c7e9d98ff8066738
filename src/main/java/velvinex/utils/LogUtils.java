/*
 * A switchable debug gate in front of a log4j Logger.
 */
package velvinex.utils;

import org.apache.log4j.Logger;

/**
 * Debug logging that costs nothing unless debugMode is on.
 */
public class LogUtils {
    public static boolean debugMode = false;

    public static void debug(Logger logger, String message) {
        // The flag is checked first, so the logger is never called while it is off.
        if (debugMode) {
            logger.debug(message);
        }
    }
}
