package com.oracle.weblogic.lifecycle.properties;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the lifecycle manager's property value factory (not its maker's code).
 */
public class PropertyValueFactory {

    public static PropertyValue getStringPropertyValue(String value) {
        return new PropertyValue(value, false);
    }

    public static PropertyValue getConfidentialPropertyValue(String value) {
        return new PropertyValue(value, true);
    }

    public static PropertyValue getPropertiesPropertyValue(Map<String, PropertyValue> properties) {
        return new PropertyValue(properties, false);
    }

    public static PropertyValue getListPropertyValue(List<PropertyValue> values) {
        return new PropertyValue(values, false);
    }
}
