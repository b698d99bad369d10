/*
 * Drives one runtime, read from a JSON file, through the RuntimeUtils and TaskUtils calls in a
 * fixed order and prints each result. Every step shares one InvocationContext built on one
 * LifecycleProvider. The runtime is created, listed with two type filters, fetched, started and
 * scaled. The scale task is then looked up, cancelled and checked again. Last, the host name is
 * changed and the runtime is updated, synced and deleted, and a sync of an unknown name shows the
 * WebApplicationException's status and entity.
 */
package examples;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.glassfish.admin.rest.utils.JsonFilter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.oracle.weblogic.lifecycle.LifecycleProvider;
import com.oracle.weblogic.lifecycle.rest.common.InvocationContext;
import com.oracle.weblogic.lifecycle.rest.model.Runtime;
import com.oracle.weblogic.lifecycle.rest.utils.RuntimeUtils;
import com.oracle.weblogic.lifecycle.rest.utils.TaskUtils;

/**
 * Does the lifecycle REST resources' part for 004_utils on the runtime of a JSON file (argument):
 * creates it, lists, gets, starts, scales, shows and cancels a task, updates, syncs and deletes it.
 */
public class LifecycleRuntimes {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: LifecycleRuntimes RUNTIME.json");
            System.exit(2);
        }
        // Jackson maps the JSON fields onto the Runtime model. By default an unknown field makes
        // readValue throw.
        Runtime runtime = new ObjectMapper().readValue(new File(args[0]), Runtime.class);
        String name = runtime.getName();
        InvocationContext ic = new InvocationContext(null, new LifecycleProvider());
        JsonFilter all = new JsonFilter(null, null);

        System.out.println("create form: " + RuntimeUtils.getRuntimeCreateForm(ic, all, all));
        RuntimeUtils.createRuntime(ic, runtime);
        System.out.println("created " + name);
        System.out.println("runtimes of type " + runtime.getType() + ": "
                + RuntimeUtils.getRuntimes(ic, all, all, Collections.singletonMap("type", runtime.getType())));
        System.out.println("runtimes of type none: " + RuntimeUtils.getRuntimes(ic, all, all, Collections.singletonMap("type", "none")));
        System.out.println("get: " + RuntimeUtils.getRuntime(ic, name, all, all));

        // Jettison's parser accepts unquoted keys and values and single quotes, so this text
        // parses without strict JSON quoting.
        JSONObject start = new JSONObject("{phase: 'initial', properties: [{name: servername, value: ms1}, {name: taskname, value: boot}]}");
        System.out.println("start: " + RuntimeUtils.startRuntime(ic, name, start, "example", false).getProperties());
        JSONObject scale = new JSONObject("{scaleFactor: 2, properties: [{name: clusterName, value: c1}, {name: taskname, value: grow}]}");
        System.out.println("scale up: " + RuntimeUtils.scaleRuntime(ic, name, scale, true).getProperties());
        // Cluster c1 and task name grow are the values passed to the scale call above, and scaleUp
        // names that call's operation, so this selects the task the scale produced.
        Map<String, String> task = TaskUtils.getClusterTaskProperties(ic, "c1", "grow", "scaleUp");
        System.out.println("task status: " + TaskUtils.getTaskStatus(ic, name, task));
        // String concatenation runs left to right, so cancelTask runs before the second
        // getTaskStatus and that status reflects the cancel.
        System.out.println("cancelled: " + TaskUtils.cancelTask(ic, name, task) + ", status: " + TaskUtils.getTaskStatus(ic, name, task));

        // Only the model object read from JSON changes here. updateRuntime then passes it on, and
        // the result is read back filtered to name, hostName and port.
        runtime.setHostName("host2");
        System.out.println("updated: " + RuntimeUtils.updateRuntime(ic, name, runtime) + ", "
                + RuntimeUtils.getRuntime(ic, name, new JsonFilter("name,hostName,port", null), all));
        RuntimeUtils.syncRuntime(ic, name, false);
        // Reads straight from the provider's runtime manager rather than through RuntimeUtils.
        System.out.println("synced: " + ic.lcProvider().getRuntimeManager().getRuntime(name));
        // Left-to-right evaluation makes getRuntime run after deleteRuntime, so it shows the
        // result for a deleted name.
        System.out.println("deleted: " + RuntimeUtils.deleteRuntime(ic, name) + ", get: " + RuntimeUtils.getRuntime(ic, name, all, all));
        // Only WebApplicationException is caught. Any other failure propagates out of main.
        try {
            RuntimeUtils.syncRuntime(ic, "missing", false);
        } catch (javax.ws.rs.WebApplicationException e) {
            System.out.println("sync missing: " + e.getResponse().getStatus() + " " + e.getResponse().getEntity());
        }
    }
}
