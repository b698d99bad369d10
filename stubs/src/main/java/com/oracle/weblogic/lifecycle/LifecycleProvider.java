package com.oracle.weblogic.lifecycle;

import com.oracle.weblogic.lifecycle.config.LifecycleConfig;

/**
 * Stand-in for the lifecycle manager's provider (not its maker's code): one in-memory
 * configuration, with the runtime and task managers that work on it.
 */
public class LifecycleProvider {

    private final LifecycleConfig lifecycleConfig = new LifecycleConfig();

    private final LifecycleTaskManager taskManager = new LifecycleTaskManager();

    private final RuntimeManager runtimeManager = new RuntimeManager(lifecycleConfig.getRuntimes(), taskManager);

    private final LifecycleManager lifecycleManager = new LifecycleManager();

    public LifecycleConfig getLifecycleConfig() {
        return lifecycleConfig;
    }

    public LifecycleTaskManager getTaskManager() {
        return taskManager;
    }

    public RuntimeManager getRuntimeManager() {
        return runtimeManager;
    }

    public LifecycleManager getLifecycleManager() {
        return lifecycleManager;
    }
}
