package com.oracle.weblogic.lifecycle.config;

/**
 * Stand-in for the lifecycle manager's configuration (not its maker's code): its runtimes.
 */
public class LifecycleConfig {

    private final Runtimes runtimes = new Runtimes();

    public Runtimes getRuntimes() {
        return runtimes;
    }
}
