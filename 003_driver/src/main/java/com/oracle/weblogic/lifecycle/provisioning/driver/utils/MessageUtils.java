/*
 * Builds the provisioning driver's English error messages. The request argument has no effect, and
 * each call returns a new formatter that holds no state.
 */
package com.oracle.weblogic.lifecycle.provisioning.driver.utils;

import javax.ws.rs.core.Request;

/**
 * The provisioning driver's messages for a request, in English.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static ProvisioningDriverFormatter provisioningDriverFormatter(Request request) {
        return new ProvisioningDriverFormatter();
    }

    public static final class ProvisioningDriverFormatter {

        /**
         * The argument goes into the text as given, so p9 gives No such partition: p9.
         */
        public String msgNoSuchPartition(String message) {
            return "No such partition: " + message;
        }

        public String msgBadRequest(String partitionName, String componentName) {
            return "Bad request for component " + componentName + " of partition " + partitionName;
        }
    }
}
