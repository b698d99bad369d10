/*
 * Builds lifecycle REST messages in English. The request argument has no effect, and the runtime
 * message becomes the body of the 404 that RuntimeUtils.syncRuntime throws.
 */
package com.oracle.weblogic.lifecycle.rest.utils;

import javax.ws.rs.core.Request;

/**
 * The lifecycle REST messages for a request, in English.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static LifecycleFormatter lifecycleFormatter(Request request) {
        return new LifecycleFormatter();
    }

    public static final class LifecycleFormatter {

        public String msgRuntimeNotFound(String runtimeName) {
            return "Runtime " + runtimeName + " not found";
        }
    }
}
