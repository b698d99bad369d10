package com.oracle.weblogic.lifecycle.config;

/**
 * Stand-in for a configured property whose value is confidential (not the lifecycle manager's code).
 */
public class ConfidentialProperty extends PropertyBean {

    public ConfidentialProperty(String name, String value) {
        super(name, value);
    }
}
