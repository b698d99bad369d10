package weblogic.coherence.service.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the host's cluster debug logger (not the host's code): java.util.logging at FINE.
 */
public class DebugLogger {

    private static final Logger LOGGER = Logger.getLogger(DebugLogger.class.getName());

    public static boolean isDebugEnabled() {
        return LOGGER.isLoggable(Level.FINE);
    }

    public static void debug(String message) {
        LOGGER.fine(message);
    }
}
