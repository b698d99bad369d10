package com.oracle.weblogic.lifecycle.config;

/**
 * Stand-in for one configured property of a runtime (not the lifecycle manager's code).
 */
public class PropertyBean {

    private final String name;

    private final String value;

    public PropertyBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
