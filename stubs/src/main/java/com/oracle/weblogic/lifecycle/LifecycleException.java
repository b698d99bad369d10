package com.oracle.weblogic.lifecycle;

/**
 * Stand-in for the lifecycle manager's failure (not its maker's code).
 */
public class LifecycleException extends Exception {

    private static final long serialVersionUID = 1L;

    public LifecycleException(String message) {
        super(message);
    }
}
