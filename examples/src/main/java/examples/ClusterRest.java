/*
 * Turns the cluster arguments into domain configuration and JMX registrations, then serves the
 * REST resources that CoherenceResourceInitializer adds, over a JDK HTTP server. main first picks
 * the MBean server. It then builds one CoherenceClusterSystemResourceMBean per CLUSTER:TARGETS
 * argument and registers a Cluster MBean for each running target. Only after every argument is
 * read does it hand the whole array to the domain configuration. The resource config is
 * initialized after that, and the main thread then blocks so the server keeps running.
 */
package examples;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

import com.oracle.weblogic.coherence.rest.CoherenceResourceInitializer;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.rest.lib.utils.ServerUtils;

/**
 * Does the host's part for 001_rest: configures the domain's clusters, registers the Cluster MBean
 * of each target a cluster runs on (in the MBeanServer this server's role uses), calls
 * CoherenceResourceInitializer.initialize on a Jersey ResourceConfig and serves it on localhost
 * until stopped. Arguments: PORT, then CLUSTER:TARGET,...[:RUNNING_TARGET,...] per cluster.
 */
public class ClusterRest {

    /**
     * JMX standard MBean rules pair a class with an interface named after it plus MBean, so
     * Cluster's two getters become the read-only attributes ClusterName and Location.
     */
    public interface ClusterMBean {
        String getClusterName();

        String getLocation();
    }

    /**
     * One instance is registered per running target. Both values are fixed at construction, so its
     * attributes never change after registration.
     */
    public static class Cluster implements ClusterMBean {
        private final String clusterName;

        private final String location;

        public Cluster(String clusterName, String location) {
            this.clusterName = clusterName;
            this.location = location;
        }

        public String getClusterName() {
            return clusterName;
        }

        public String getLocation() {
            return location;
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ClusterRest PORT [CLUSTER:TARGET,...[:RUNNING_TARGET,...]]...");
            System.exit(2);
        }
        // An admin server registers into the domain runtime MBean server, and any other server
        // into its runtime one. Every Cluster below goes into this same server object.
        MBeanServer server = ServerUtils.isAdminServer() ? ManagementService.getDomainRuntimeMBeanServer(null)
                : ManagementService.getRuntimeMBeanServer(null);
        List<CoherenceClusterSystemResourceMBean> clusters = new ArrayList<CoherenceClusterSystemResourceMBean>();
        // The port in args[0] is split too. It has no colon, so "8080" gives one part and the
        // length check skips it.
        for (String arg : args) {
            // For example, "c1:ms1,ms2:ms1" gives ["c1", "ms1,ms2", "ms1"]: the cluster, its
            // targets and its running targets.
            String[] parts = arg.split(":");
            if (parts.length < 2) {
                continue;
            }
            List<TargetMBean> targets = new ArrayList<TargetMBean>();
            for (String target : parts[1].split(",")) {
                targets.add(new TargetMBean(target));
            }
            // A cluster is configured with its targets even when no running target follows, in
            // which case it registers no MBean.
            clusters.add(new CoherenceClusterSystemResourceMBean(parts[0], targets.toArray(new TargetMBean[0])));
            // With no third part the loop runs zero times. For c1:ms1,ms2:ms1 it registers one
            // MBean named Coherence:type=Cluster,cluster=c1,Location=ms1.
            for (String running : parts.length > 2 ? parts[2].split(",") : new String[0]) {
                // Registering the same ObjectName twice, from a repeated running target or a
                // repeated argument, makes registerMBean throw InstanceAlreadyExistsException and
                // ends main.
                server.registerMBean(new Cluster(parts[0], running),
                        new ObjectName("Coherence:type=Cluster,cluster=" + parts[0] + ",Location=" + running));
            }
        }
        // The array is set once, after all arguments are read. A cluster named in two arguments
        // gives two entries, because nothing here removes duplicates.
        ManagementService.getDomainAccess(null).getDomainRuntimeService().getDomainConfiguration()
                .setCoherenceClusterSystemResources(clusters.toArray(new CoherenceClusterSystemResourceMBean[0]));

        ResourceConfig resourceConfig = new ResourceConfig();
        // The resources are added to this config before the server is created from it.
        new CoherenceResourceInitializer().initialize(resourceConfig);
        // Binds to localhost only, on the port from args[0].
        URI uri = URI.create("http://localhost:" + args[0] + "/");
        JdkHttpServerFactory.createHttpServer(uri, resourceConfig);
        System.out.println("Serving " + uri + "clusters (" + (ServerUtils.isAdminServer() ? "admin" : "managed")
                + " server); stop with Ctrl-C");
        // Joining the current thread waits forever, so main never returns and the process runs
        // until it is stopped.
        Thread.currentThread().join();
    }
}
