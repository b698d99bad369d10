package weblogic.management.configuration;

/**
 * Stand-in for the host's deployment target, a server or a cluster (not the host's code).
 */
public class TargetMBean {

    private final String name;

    public TargetMBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
