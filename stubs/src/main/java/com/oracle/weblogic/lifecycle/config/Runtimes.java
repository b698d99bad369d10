package com.oracle.weblogic.lifecycle.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the configured runtimes (not the lifecycle manager's code).
 */
public class Runtimes {

    private final List<Runtime> runtimes = new CopyOnWriteArrayList<Runtime>();

    public List<Runtime> getRuntimes() {
        return runtimes;
    }

    public Runtime getRuntimeByName(String name) {
        for (Runtime runtime : runtimes) {
            if (runtime.getName().equals(name)) {
                return runtime;
            }
        }
        return null;
    }
}
