/*
 * A plain JSON-bound bean with no logic. The setters store the lists they are given rather than
 * copies, so two properties can share one list, as apiKey and hosts do in RuntimeUtilsTest.
 */
package com.oracle.weblogic.lifecycle.rest.model;

import java.util.List;

/**
 * A runtime property as JSON binds it: a value, a confidential value, a list of values or nested properties.
 */
public class Property {

    private String name;

    private String value;

    private String confidentialValue;

    private List<Property> properties;

    /**
     * Entries here carry only a value, and RuntimeUtilsTest expects them back as nested properties
     * named by index: 0, 1 and so on.
     */
    private List<Property> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getConfidentialValue() {
        return confidentialValue;
    }

    public void setConfidentialValue(String confidentialValue) {
        this.confidentialValue = confidentialValue;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public List<Property> getValues() {
        return values;
    }

    public void setValues(List<Property> values) {
        this.values = values;
    }
}
