package com.oracle.weblogic.lifecycle.config;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.oracle.weblogic.lifecycle.LifecycleRuntime;
import com.oracle.weblogic.lifecycle.properties.PropertyValue;

/**
 * Stand-in for one configured runtime (not the lifecycle manager's code), which is also the
 * runtime that RuntimeManager acts on: protocol, hostName and port, and the other properties, nested
 * ones under dotted names.
 */
public class Runtime extends LifecycleRuntime {

    private final List<PropertyBean> property = new CopyOnWriteArrayList<PropertyBean>();

    private String protocol;

    private String hostname;

    private String port;

    public Runtime(String name, String type) {
        super(name, type);
    }

    public String getName() {
        return getRuntimeName();
    }

    public String getType() {
        return getRuntimeType();
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPort() {
        return port;
    }

    public List<PropertyBean> getProperty() {
        return property;
    }

    /**
     * Replaces each named property, and what stands below its name, by the given value; protocol,
     * hostName and port go to their own fields.
     */
    public synchronized void apply(Map<String, PropertyValue> properties) {
        for (Map.Entry<String, PropertyValue> entry : new TreeMap<String, PropertyValue>(properties).entrySet()) {
            String name = entry.getKey();
            property.removeIf(p -> p.getName().equals(name) || p.getName().startsWith(name + "."));
            entry.getValue().addTo(name, property);
        }
        for (PropertyBean p : property) {
            switch (p.getName()) {
            case "protocol":
                protocol = p.getValue();
                break;
            case "hostName":
                hostname = p.getValue();
                break;
            case "port":
                port = p.getValue();
                break;
            default:
                continue;
            }
            property.remove(p);
        }
    }
}
