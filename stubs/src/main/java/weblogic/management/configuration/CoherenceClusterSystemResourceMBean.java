package weblogic.management.configuration;

/**
 * Stand-in for the host's configuration of one Coherence cluster (not the host's code): its name
 * and the targets it is deployed to.
 */
public class CoherenceClusterSystemResourceMBean {

    private final String name;

    private final TargetMBean[] targets;

    public CoherenceClusterSystemResourceMBean(String name, TargetMBean... targets) {
        this.name = name;
        this.targets = targets;
    }

    public String getName() {
        return name;
    }

    public TargetMBean[] getTargets() {
        return targets;
    }
}
