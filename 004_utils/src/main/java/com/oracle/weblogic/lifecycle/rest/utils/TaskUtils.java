/*
 * Static helpers to look up the status of a runtime's lifecycle task and to cancel it. The caller
 * first builds a key map naming the operation, the target server or cluster, and the task name
 * with one of the two builders, then passes that map and a runtime name to the status or cancel
 * method. Both of those resolve the runtime's type through the RuntimeManager and hand name, type
 * and map to the LifecycleTaskManager, returning null or false when the runtime is unknown.
 */
package com.oracle.weblogic.lifecycle.rest.utils;

import com.oracle.weblogic.lifecycle.LifecycleException;
import com.oracle.weblogic.lifecycle.LifecycleRuntime;
import com.oracle.weblogic.lifecycle.LifecycleTask;
import com.oracle.weblogic.lifecycle.LifecycleTaskManager;
import com.oracle.weblogic.lifecycle.RuntimeManager;
import com.oracle.weblogic.lifecycle.rest.common.InvocationContext;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.glassfish.admin.rest.utils.JsonUtil;

public final class TaskUtils {

	/**
	 * Keys read from the task's own property map to build the status reply.
	 */
	private static final String PROP_STATUS = "status";
	private static final String PROP_PROGRESS = "progress";
	private static final String PROP_ERROR = "error";
	
	public static final String PROP_OPERATION = "operation";
	public static final String PROP_SERVERNAME = "servername";
	public static final String PROP_CLUSTER_NAME = "clusterName";
	public static final String PROP_TASKNAME = "taskname";

	private TaskUtils() {}

	/**
	 * @param ic
	 * @param serverName
	 * @param taskName
	 * @return Map
	 * @throws LifecycleException
	 */
	public static Map<String, String> getServerTaskProperties(InvocationContext ic, String serverName, String taskName, String taskType)
			throws LifecycleException {
	    // The two builders differ only in the target key: "servername" here, "clusterName" in the
	    // cluster variant.
	    Map<String, String> properties = new HashMap<String, String>();
	    properties.put(PROP_OPERATION, taskType);
	    properties.put(PROP_SERVERNAME, serverName);
	    properties.put(PROP_TASKNAME, taskName);
	    return properties;
	}

	/**
	 * @param ic
	 * @param clusterName
	 * @param taskName
	 * @return Map
	 * @throws LifecycleException
	 */
	public static Map<String, String> getClusterTaskProperties(InvocationContext ic, String clusterName, String taskName, String taskType)
			throws LifecycleException {
	    Map<String, String> properties = new HashMap<String, String>();
	    properties.put(PROP_OPERATION, taskType);
	    properties.put(PROP_CLUSTER_NAME, clusterName);
	    properties.put(PROP_TASKNAME, taskName);
	    return properties;
	}

	/**
	 * @param ic
	 * @param properties
	 * @return JSONObject
	 * @throws LifecycleException
	 */
	public static JSONObject getTaskStatus(InvocationContext ic, String runtimeName, Map<String, String> properties)
			throws LifecycleException {
	    LifecycleTaskManager taskManager = ic.lcProvider().getTaskManager();
	    RuntimeManager runtimeManager = ic.lcProvider().getRuntimeManager();

	    LifecycleRuntime runtime = runtimeManager.getRuntime(runtimeName);
	    // Null is returned both for an unknown runtime and, below, when no task matches the map,
	    // so a caller cannot tell these apart.
	    if (runtime == null)
	    	return null;

	    LifecycleTask lifecycleTask = taskManager.getLifecycleTask(runtimeName, runtime.getRuntimeType(), properties);
	    JSONObject item = null;
	    if (lifecycleTask != null) {
    		item = new JSONObject();
    		Map<?, ?> taskProperties = lifecycleTask.getProperties();
    		// Keys absent from the task's map yield null values, which are passed to JsonUtil.put
    		// as they are.
    		JsonUtil.put(item, PROP_STATUS, taskProperties.get(PROP_STATUS));
    		JsonUtil.put(item, PROP_PROGRESS, taskProperties.get(PROP_PROGRESS));
    		JsonUtil.put(item, PROP_ERROR, taskProperties.get(PROP_ERROR));
	    }
	    
		return item;
	}

	/**
	 * @param ic
	 * @param properties
	 * @return true, if cancelled; false, if runtime not found
	 * @throws LifecycleException
	 */
	public static boolean cancelTask(InvocationContext ic, String runtimeName, Map<String, String> properties)
			throws LifecycleException {
	    LifecycleTaskManager taskManager = ic.lcProvider().getTaskManager();
	    RuntimeManager runtimeManager = ic.lcProvider().getRuntimeManager();

	    LifecycleRuntime runtime = runtimeManager.getRuntime(runtimeName);
	    if (runtime == null)
	    	return false;

	    // true only means the runtime exists and the cancel was passed on; it does not report
	    // whether a matching task was found.
	    taskManager.cancelTask(runtimeName, runtime.getRuntimeType(), properties);
	    return true;
	}

}
