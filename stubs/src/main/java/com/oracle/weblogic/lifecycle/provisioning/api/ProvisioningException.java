package com.oracle.weblogic.lifecycle.provisioning.api;

/**
 * Stand-in for the lifecycle manager's provisioning failure (not its maker's code).
 */
public class ProvisioningException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProvisioningException(String message) {
        super(message);
    }

    public ProvisioningException(String message, Throwable cause) {
        super(message, cause);
    }
}
