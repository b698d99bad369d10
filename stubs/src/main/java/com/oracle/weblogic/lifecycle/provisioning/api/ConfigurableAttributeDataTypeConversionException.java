package com.oracle.weblogic.lifecycle.provisioning.api;

/**
 * Stand-in for the lifecycle manager's failure to convert a configurable attribute's value to its
 * data type (not its maker's code).
 */
public class ConfigurableAttributeDataTypeConversionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ConfigurableAttributeDataTypeConversionException(String message) {
        super(message);
    }
}
