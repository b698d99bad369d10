package com.oracle.weblogic.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the lifecycle manager's task manager (not its maker's code): the tasks that
 * RuntimeManager gave, found by their runtime and properties, newest first.
 */
public class LifecycleTaskManager {

    private final List<LifecycleTask> tasks = new ArrayList<LifecycleTask>();

    synchronized LifecycleTask add(LifecycleTask task) {
        tasks.add(task);
        return task;
    }

    public synchronized LifecycleTask getLifecycleTask(String runtimeName, String runtimeType, Map<String, String> properties) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            LifecycleTask task = tasks.get(i);
            if (task.runtimeName.equals(runtimeName) && Objects.equals(task.runtimeType, runtimeType)
                    && task.getProperties().entrySet().containsAll(properties.entrySet())) {
                return task;
            }
        }
        return null;
    }

    public synchronized void cancelTask(String runtimeName, String runtimeType, Map<String, String> properties) {
        LifecycleTask task = getLifecycleTask(runtimeName, runtimeType, properties);
        if (task != null) {
            task.getProperties().put("status", "CANCELLED");
        }
    }
}
