/*
 * Exercises RuntimeUtils and TaskUtils against an in-memory LifecycleProvider. Each test gets a
 * new provider holding rt1 and rt2 and checks their JSON forms, queries, updates, deletes, the
 * sync, start, quiesce and scale operations, and task status and cancelling. The runtime's
 * toString reports its state, so background operations are awaited by polling it.
 */
package com.oracle.weblogic.lifecycle.rest.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;

import org.codehaus.jettison.json.JSONObject;
import org.glassfish.admin.rest.utils.JsonFilter;
import org.junit.Before;
import org.junit.Test;

import com.oracle.weblogic.lifecycle.LifecycleProvider;
import com.oracle.weblogic.lifecycle.rest.common.InvocationContext;
import com.oracle.weblogic.lifecycle.rest.model.Property;
import com.oracle.weblogic.lifecycle.rest.model.Runtime;

public class RuntimeUtilsTest {

    /**
     * Two null lists mean no restriction, so every field is kept.
     */
    private static final JsonFilter ALL = new JsonFilter(null, null);

    /**
     * The parser accepts the unquoted keys and values and the single quotes here. The confidential
     * value of b nested under a is expected back as the task property a.b.
     */
    private static final String TASK_MODEL = "{phase: 'p', properties: [{name: servername, value: ms1},"
            + " {name: taskname, value: t1}, {name: a, properties: [{name: b, confidentialValue: s}]}]}";

    private final LifecycleProvider provider = new LifecycleProvider();

    /**
     * Rebuilt for each test instance, so runtimes created or changed in one test never reach
     * another.
     */
    private final InvocationContext ic = new InvocationContext(null, provider);

    private static Property property(String name, String value, String confidentialValue, Property... nested) {
        Property property = new Property();
        property.setName(name);
        property.setValue(value);
        property.setConfidentialValue(confidentialValue);
        // A property with no nested ones gets null, not an empty list.
        property.setProperties(nested.length == 0 ? null : Arrays.asList(nested));
        return property;
    }

    private static Runtime runtime(String name, String type, String port, Property... properties) {
        Runtime runtime = new Runtime();
        runtime.setName(name);
        runtime.setType(type);
        runtime.setProtocol("t3");
        runtime.setHostName("host1");
        runtime.setPort(port);
        runtime.setProperties(Arrays.asList(properties));
        return runtime;
    }

    @Before
    public void createRuntimes() throws Exception {
        Property hosts = property("hosts", "v", null);
        // hosts has a plain value and a list of values, and apiKey shares that same list while
        // also having a confidential value.
        hosts.setValues(Arrays.asList(property(null, "a", null), property(null, "b", null)));
        Property apiKey = property("apiKey", "v", "k");
        apiKey.setValues(hosts.getValues());
        RuntimeUtils.createRuntime(ic, runtime("rt1", "wls", "7001",
                property("db", "v", "c", property("url", "jdbc:x", null), property("user", "scott", null)),
                apiKey, hosts, property("password", "pw", null), property("mode", "fast", null)));
        RuntimeUtils.createRuntime(ic, runtime("rt2", "otd", "7002"));
    }

    private String runtimeState() {
        return provider.getRuntimeManager().getRuntime("rt1").toString();
    }

    private void awaitState(String state) throws InterruptedException {
        // Checks up to 100 times, 50 ms apart (about five seconds), after which the assertion
        // reports the last state.
        for (int i = 0; i < 100 && !runtimeState().contains(state); i++) {
            Thread.sleep(50);
        }
        assertTrue(runtimeState(), runtimeState().contains(state));
    }

    @Test
    public void createForm() throws Exception {
        assertEquals("{\"name\":null,\"type\":null,\"protocol\":null,\"hostName\":null,\"port\":null,\"properties\":[]}",
                RuntimeUtils.getRuntimeCreateForm(ic, ALL, ALL).toString());
        // properties is both included and excluded, the exclusion wins, and only name and port are
        // left.
        assertEquals("{\"name\":null,\"port\":null}", RuntimeUtils.getRuntimeCreateForm(ic,
                new JsonFilter("name,port,properties", "properties"), ALL).toString());
    }

    @Test
    public void getRuntimeNestsDottedAndConfidentialProperties() throws Exception {
        // Expected precedence: nested properties hide a value and a confidential value (db),
        // values hide a plain value (hosts), and a confidential value hides both (apiKey).
        // password's plain value comes back as confidential. Properties come back sorted by name,
        // not in creation order.
        assertEquals("{\"name\":\"rt1\",\"type\":\"wls\",\"protocol\":\"t3\",\"hostName\":\"host1\",\"port\":\"7001\","
                + "\"properties\":[{\"name\":\"apiKey\",\"confidentialValue\":\"k\"},"
                + "{\"name\":\"db\",\"properties\":[{\"name\":\"url\",\"value\":\"jdbc:x\"},{\"name\":\"user\",\"value\":\"scott\"}]},"
                + "{\"name\":\"hosts\",\"properties\":[{\"name\":\"0\",\"value\":\"a\"},{\"name\":\"1\",\"value\":\"b\"}]},"
                + "{\"name\":\"mode\",\"value\":\"fast\"},{\"name\":\"password\",\"confidentialValue\":\"pw\"}]}",
                RuntimeUtils.getRuntime(ic, "rt1", ALL, ALL).toString());
        assertNull(RuntimeUtils.getRuntime(ic, "nope", ALL, ALL));
    }

    @Test
    public void getRuntimesNarrowedByQuery() throws Exception {
        assertEquals(2, RuntimeUtils.getRuntimes(ic, ALL, ALL, null).length());
        Map<String, String> query = new HashMap<String, String>();
        query.put("type", "wls");
        assertEquals("rt1", RuntimeUtils.getRuntimes(ic, ALL, ALL, query).getJSONObject(0).get("name"));
        query.put("port", "7002");
        // Every query entry must match: rt1 has type wls but not port 7002, and rt2 has the port
        // but not the type.
        assertEquals(0, RuntimeUtils.getRuntimes(ic, ALL, ALL, query).length());
    }

    @Test
    public void updateAndDelete() throws Exception {
        Runtime item = runtime(null, null, "7003");
        item.setProtocol("iiop");
        item.setHostName("host2");
        // Gives true when the runtime exists; the unknown name below gives false.
        assertTrue(RuntimeUtils.updateRuntime(ic, "rt1", item));
        JSONObject rt1 = RuntimeUtils.getRuntime(ic, "rt1", new JsonFilter("protocol,hostName,port", null), ALL);
        assertEquals("{\"protocol\":\"iiop\",\"hostName\":\"host2\",\"port\":\"7003\"}", rt1.toString());
        assertFalse(RuntimeUtils.updateRuntime(ic, "nope", item));

        assertTrue(RuntimeUtils.deleteRuntime(ic, "rt2"));
        assertNull(RuntimeUtils.getRuntime(ic, "rt2", ALL, ALL));
        // A second delete finds nothing and gives false.
        assertFalse(RuntimeUtils.deleteRuntime(ic, "rt2"));
    }

    @Test
    public void syncNowOrInTheBackground() throws Exception {
        try {
            // Sync of an unknown runtime throws a 404 whose body is the lifecycle message, while
            // start, quiesce and scale return null instead.
            RuntimeUtils.syncRuntime(ic, "nope", false);
            fail();
        } catch (WebApplicationException e) {
            assertEquals(404, e.getResponse().getStatus());
            assertEquals("Runtime nope not found", e.getResponse().getEntity());
        }
        RuntimeUtils.syncRuntime(ic, "rt1", false);
        assertTrue(runtimeState().endsWith("synced 1 time(s)"));
        // true runs the sync in the background, so the count is polled rather than read at once.
        RuntimeUtils.syncRuntime(ic, "rt1", true);
        awaitState("synced 2 time(s)");
    }

    @Test
    public void startAndQuiesce() throws Exception {
        JSONObject model = new JSONObject(TASK_MODEL);
        Map<String, String> task = RuntimeUtils.startRuntime(ic, "rt1", model, "src", false).getProperties();
        assertEquals(Arrays.asList("start", "p", "src", "ms1", "s"), Arrays.asList(task.get("operation"),
                task.get("phase"), task.get("source"), task.get("servername"), task.get("a.b")));
        assertTrue(runtimeState().contains("started"));
        assertNull(RuntimeUtils.startRuntime(ic, "nope", model, "src", false));

        // Run in the background, quiesce returns no task, so completion is seen only through the
        // runtime state.
        assertNull(RuntimeUtils.quiesceRuntime(ic, "rt1", model, "src", true));
        awaitState("quiesced");
        assertEquals("quiesce", RuntimeUtils.quiesceRuntime(ic, "rt1", model, "src", false).getProperties().get("operation"));
        assertNull(RuntimeUtils.quiesceRuntime(ic, "nope", model, "src", false));
    }

    @Test
    public void scaleUpByOneThenDown() throws Exception {
        JSONObject model = new JSONObject("{properties: [{name: clusterName, value: c1}, {name: taskname, value: t2}]}");
        // The last argument true scales up, and with no scaleFactor in the model the test expects
        // size 2 afterwards.
        RuntimeUtils.scaleRuntime(ic, "rt1", model, true);
        assertTrue(runtimeState().contains("size 2"));
        // The scale task is found by cluster c1, task name t2 and operation scaleUp, and it is
        // already complete.
        assertEquals("{\"status\":\"COMPLETED\",\"progress\":\"100\",\"error\":null}", TaskUtils.getTaskStatus(ic, "rt1",
                TaskUtils.getClusterTaskProperties(ic, "c1", "t2", "scaleUp")).toString());
        model.put("scaleFactor", 2);
        // Scaling down with scaleFactor 2 takes size 2 to 0, and the task holds the factor as the
        // string 2.
        assertEquals("2", RuntimeUtils.scaleRuntime(ic, "rt1", model, false).getProperties().get("scaleFactor"));
        assertTrue(runtimeState().contains("size 0"));
        assertNull(RuntimeUtils.scaleRuntime(ic, "nope", model, true));
    }

    @Test
    public void taskStatusAndCancel() throws Exception {
        RuntimeUtils.startRuntime(ic, "rt1", new JSONObject(TASK_MODEL), "src", false);
        Map<String, String> start = TaskUtils.getServerTaskProperties(ic, "ms1", "t1", "start");
        // Tasks are keyed by server, task name and operation, so ms2 finds nothing, and an unknown
        // runtime gives a null status and a false cancel.
        assertNull(TaskUtils.getTaskStatus(ic, "rt1", TaskUtils.getServerTaskProperties(ic, "ms2", "t1", "start")));
        assertNull(TaskUtils.getTaskStatus(ic, "nope", start));
        assertFalse(TaskUtils.cancelTask(ic, "nope", start));

        assertTrue(TaskUtils.cancelTask(ic, "rt1", start));
        assertEquals("CANCELLED", TaskUtils.getTaskStatus(ic, "rt1", start).get("status"));
        // A map holding only an operation matches no task.
        assertNull(TaskUtils.getTaskStatus(ic, "rt1", Collections.singletonMap("operation", "sync")));
    }
}
