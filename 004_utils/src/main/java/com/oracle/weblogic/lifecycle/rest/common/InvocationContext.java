package com.oracle.weblogic.lifecycle.rest.common;

import javax.ws.rs.core.Request;

import com.oracle.weblogic.lifecycle.LifecycleProvider;

/**
 * What a lifecycle REST call works with: its request and the lifecycle provider.
 */
public class InvocationContext {

    private final Request request;

    private final LifecycleProvider lcProvider;

    public InvocationContext(Request request, LifecycleProvider lcProvider) {
        this.request = request;
        this.lcProvider = lcProvider;
    }

    public Request request() {
        return request;
    }

    public LifecycleProvider lcProvider() {
        return lcProvider;
    }
}
