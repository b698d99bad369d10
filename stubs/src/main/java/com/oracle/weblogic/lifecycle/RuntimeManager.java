package com.oracle.weblogic.lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;

import com.oracle.weblogic.lifecycle.config.Runtime;
import com.oracle.weblogic.lifecycle.config.Runtimes;
import com.oracle.weblogic.lifecycle.properties.PropertyValue;

/**
 * Stand-in for the lifecycle manager's runtime manager (not its maker's code), in memory: a
 * registered runtime is kept in the configuration's Runtimes; start, quiesce, scale and sync act on
 * it at once and leave a completed task with the task manager.
 */
public class RuntimeManager {

    private final Runtimes runtimes;

    private final LifecycleTaskManager taskManager;

    RuntimeManager(Runtimes runtimes, LifecycleTaskManager taskManager) {
        this.runtimes = runtimes;
        this.taskManager = taskManager;
    }

    public LifecycleRuntime getRuntime(String runtimeName) {
        return runtimes.getRuntimeByName(runtimeName);
    }

    public synchronized LifecycleRuntime registerRuntime(String runtimeType, String runtimeName,
            Map<String, PropertyValue> properties) throws LifecycleException {
        if (getRuntime(runtimeName) != null) {
            throw new LifecycleException("Runtime " + runtimeName + " exists already");
        }
        Runtime runtime = new Runtime(runtimeName, runtimeType);
        runtime.apply(properties);
        runtimes.getRuntimes().add(runtime);
        return runtime;
    }

    public LifecycleRuntime updateRuntime(String runtimeType, String runtimeName, Map<String, PropertyValue> properties) {
        Runtime runtime = runtimes.getRuntimeByName(runtimeName);
        if (runtime != null) {
            runtime.apply(properties);
        }
        return runtime;
    }

    public void deleteRuntime(String runtimeType, String runtimeName) {
        runtimes.getRuntimes().remove(runtimes.getRuntimeByName(runtimeName));
    }

    public LifecycleTask startRuntime(String runtimeType, String runtimeName, String phase, String source,
            Properties properties) throws LifecycleException {
        return act(runtimeName, "start", properties, r -> r.state = "started", "phase", phase, "source", source);
    }

    public LifecycleTask quiesceRuntime(String runtimeType, String runtimeName, String phase, String source,
            Properties properties) throws LifecycleException {
        return act(runtimeName, "quiesce", properties, r -> r.state = "quiesced", "phase", phase, "source", source);
    }

    public LifecycleTask scaleUp(String runtimeType, String runtimeName, int scaleFactor, Properties properties)
            throws LifecycleException {
        return act(runtimeName, "scaleUp", properties, r -> r.size += scaleFactor, "scaleFactor", "" + scaleFactor);
    }

    public LifecycleTask scaleDown(String runtimeType, String runtimeName, int scaleFactor, Properties properties)
            throws LifecycleException {
        return act(runtimeName, "scaleDown", properties, r -> r.size = Math.max(0, r.size - scaleFactor),
                "scaleFactor", "" + scaleFactor);
    }

    public LifecycleTask syncRuntime(String runtimeType, String runtimeName) throws LifecycleException {
        return act(runtimeName, "sync", new Properties(), r -> r.syncs++);
    }

    private LifecycleTask act(String runtimeName, String operation, Properties properties,
            Consumer<LifecycleRuntime> action, String... more) throws LifecycleException {
        LifecycleRuntime runtime = getRuntime(runtimeName);
        if (runtime == null) {
            throw new LifecycleException("No runtime " + runtimeName);
        }
        synchronized (runtime) {
            action.accept(runtime);
        }
        Map<String, String> taskProperties = new HashMap<String, String>();
        for (String name : properties.stringPropertyNames()) {
            taskProperties.put(name, properties.getProperty(name));
        }
        for (int i = 0; i < more.length; i += 2) {
            taskProperties.put(more[i], more[i + 1]);
        }
        taskProperties.put("operation", operation);
        taskProperties.put("status", "COMPLETED");
        taskProperties.put("progress", "100");
        return taskManager.add(new LifecycleTask(runtimeName, runtime.getRuntimeType(), taskProperties));
    }
}
