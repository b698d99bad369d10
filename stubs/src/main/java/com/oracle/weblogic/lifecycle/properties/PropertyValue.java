package com.oracle.weblogic.lifecycle.properties;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.oracle.weblogic.lifecycle.config.ConfidentialProperty;
import com.oracle.weblogic.lifecycle.config.PropertyBean;

/**
 * Stand-in for a property value given to the runtime manager (not the lifecycle manager's code): a
 * string, maybe confidential, or a map or list of values.
 */
public class PropertyValue {

    private final Object value;

    private final boolean confidential;

    PropertyValue(Object value, boolean confidential) {
        this.value = value;
        this.confidential = confidential;
    }

    /**
     * Adds this value under name to beans: a map's values under name.key, a list's under name.index.
     */
    @SuppressWarnings("unchecked")
    public void addTo(String name, List<PropertyBean> beans) {
        if (value instanceof Map) {
            for (Map.Entry<String, PropertyValue> e : new TreeMap<String, PropertyValue>((Map<String, PropertyValue>) value).entrySet()) {
                e.getValue().addTo(name + "." + e.getKey(), beans);
            }
        } else if (value instanceof List) {
            List<PropertyValue> values = (List<PropertyValue>) value;
            for (int i = 0; i < values.size(); i++) {
                values.get(i).addTo(name + "." + i, beans);
            }
        } else {
            beans.add(confidential ? new ConfidentialProperty(name, (String) value) : new PropertyBean(name, (String) value));
        }
    }
}
