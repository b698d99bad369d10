package weblogic.management.configuration;

/**
 * Stand-in for the host's domain configuration (not the host's code): its cluster
 * resources, which an example or a test sets.
 */
public class DomainMBean {

    private volatile CoherenceClusterSystemResourceMBean[] coherenceClusterSystemResources =
            new CoherenceClusterSystemResourceMBean[0];

    public CoherenceClusterSystemResourceMBean[] getCoherenceClusterSystemResources() {
        return coherenceClusterSystemResources;
    }

    public void setCoherenceClusterSystemResources(CoherenceClusterSystemResourceMBean... resources) {
        coherenceClusterSystemResources = resources;
    }
}
