/*
 * Checks the REST resources CoherenceResourceInitializer adds to a Jersey ResourceConfig.
 * /clusters lists the configured Coherence clusters that have a Cluster MBean registered, and
 * /clusters/{name} shows that cluster's MBeans. Each test sets the domain's cluster system
 * resources, registers MBeans on the runtime or domain-runtime MBean server, and sends GET
 * requests through a handler rebuilt before each test.
 */
package com.oracle.weblogic.coherence.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.provider.ManagementService;

public class CoherenceResourceInitializerTest {

    public interface ClusterMBean {
        String getLocation();
    }

    /**
     * A JMX standard MBean: the class implements an interface named after it plus MBean, so
     * getLocation is exposed as the attribute Location, which /clusters/{name} renders as
     * {"Location":"ms2"}.
     */
    public static class Cluster implements ClusterMBean {
        private final String location;

        public Cluster(String location) {
            this.location = location;
        }

        public String getLocation() {
            return location;
        }
    }

    private static final MBeanServer MANAGED = ManagementService.getRuntimeMBeanServer(null);

    private static final MBeanServer ADMIN = ManagementService.getDomainRuntimeMBeanServer(null);

    private final DomainMBean domain = ManagementService.getDomainAccess(null).getDomainRuntimeService().getDomainConfiguration();

    private ApplicationHandler handler;

    @Before
    public void initialize() {
        ResourceConfig resourceConfig = new ResourceConfig();
        new CoherenceResourceInitializer().initialize(resourceConfig);
        handler = new ApplicationHandler(resourceConfig);
    }

    /**
     * Registering an ObjectName that is already registered throws InstanceAlreadyExistsException.
     * A leftover MBean would also make a cluster count as running in the next test.
     */
    @After
    public void unregister() throws Exception {
        System.clearProperty("host.adminServer");
        for (MBeanServer server : new MBeanServer[] { MANAGED, ADMIN }) {
            for (ObjectName name : server.queryNames(new ObjectName("Coherence:*"), null)) {
                server.unregisterMBean(name);
            }
        }
    }

    /**
     * The cluster name goes into the ObjectName unquoted, so a name holding = or , would make it
     * malformed. A name such as bad=name is therefore only configured, never run.
     */
    private static void run(MBeanServer server, String cluster, String target) throws Exception {
        server.registerMBean(new Cluster(target),
                new ObjectName("Coherence:type=Cluster,cluster=" + cluster + ",Location=" + target));
    }

    private static CoherenceClusterSystemResourceMBean cluster(String name, String... targets) {
        TargetMBean[] targetMBeans = new TargetMBean[targets.length];
        for (int i = 0; i < targets.length; i++) {
            targetMBeans[i] = new TargetMBean(targets[i]);
        }
        return new CoherenceClusterSystemResourceMBean(name, targetMBeans);
    }

    private String get(String path) throws Exception {
        ContainerRequest request = new ContainerRequest(URI.create("/"), URI.create(path), "GET", null,
                new MapPropertiesDelegate(), null);
        return handler.apply(request).get().getEntity().toString();
    }

    @Test
    public void runningClustersSortedWithoutDuplicatesAtRequestTime() throws Exception {
        domain.setCoherenceClusterSystemResources(cluster("zeta", "ms1", "ms2"), cluster("alpha", "ms1"),
                cluster("zeta", "ms2"), cluster("idle", "ms1"), cluster("untargeted"), cluster("bad=name", "ms1"));
        run(MANAGED, "zeta", "ms2");
        run(MANAGED, "alpha", "ms1");
        // zeta is configured twice and alpha once, and each has one MBean. The list is sorted and
        // holds zeta once, while idle, untargeted and bad=name have no MBean and are left out.
        assertEquals("[\"alpha\",\"zeta\"]", get("/clusters"));

        run(MANAGED, "idle", "ms1");
        // idle appears as soon as its MBean exists, through the same handler, so the list is built
        // per request.
        assertEquals("[\"alpha\",\"idle\",\"zeta\"]", get("/clusters"));
        assertTrue(get("/clusters/zeta").contains("\"Coherence:type=Cluster,cluster=zeta,Location=ms2\":{\"Location\":\"ms2\"}"));
    }

    @Test
    public void adminServerUsesTheDomainRuntimeMBeanServer() throws Exception {
        domain.setCoherenceClusterSystemResources(cluster("alpha", "ms1"), cluster("beta", "ms1"));
        run(MANAGED, "alpha", "ms1");
        run(ADMIN, "beta", "ms1");
        assertEquals("[\"alpha\"]", get("/clusters"));
        // With host.adminServer true the list comes from the domain-runtime server, where only
        // beta is registered; without it, it comes from the runtime server, where only alpha is.
        System.setProperty("host.adminServer", "true");
        assertEquals("[\"beta\"]", get("/clusters"));
    }
}
