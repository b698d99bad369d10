package com.oracle.weblogic.lifecycle;

import java.util.Map;

/**
 * Stand-in for a lifecycle task (not its maker's code): the runtime it ran on, and its properties,
 * which hold the operation, status, progress and error beside those it was given.
 */
public class LifecycleTask {

    final String runtimeName;

    final String runtimeType;

    private final Map<String, String> properties;

    LifecycleTask(String runtimeName, String runtimeType, Map<String, String> properties) {
        this.runtimeName = runtimeName;
        this.runtimeType = runtimeType;
        this.properties = properties;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
