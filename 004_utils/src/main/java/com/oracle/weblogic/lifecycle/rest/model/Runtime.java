/*
 * A plain JSON-bound bean for a runtime's address and properties, with no logic or validation; the
 * setters store what they are given.
 */
package com.oracle.weblogic.lifecycle.rest.model;

import java.util.List;

/**
 * A runtime as JSON binds it.
 */
public class Runtime {

    private String name;

    private String type;

    private String protocol;

    private String hostName;

    /**
     * Held as text, such as 7001, so nothing here parses or range-checks it.
     */
    private String port;

    /**
     * Stored by reference, so a caller that keeps the list can still change it.
     */
    private List<Property> properties;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }
}
