package com.oracle.weblogic.lifecycle;

/**
 * Stand-in for a runtime that the lifecycle manager manages (not its maker's code): its name, type
 * and the state that RuntimeManager's operations change.
 */
public class LifecycleRuntime {

    private final String runtimeName;

    private final String runtimeType;

    String state = "new";

    int size = 1;

    int syncs;

    public LifecycleRuntime(String runtimeName, String runtimeType) {
        this.runtimeName = runtimeName;
        this.runtimeType = runtimeType;
    }

    public String getRuntimeName() {
        return runtimeName;
    }

    public String getRuntimeType() {
        return runtimeType;
    }

    @Override
    public synchronized String toString() {
        return runtimeName + " (" + runtimeType + "): " + state + ", size " + size + ", synced " + syncs + " time(s)";
    }
}
