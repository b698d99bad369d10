package weblogic.management.runtime;

/**
 * Stand-in for the host's runtime view of one running server (not the host's code).
 */
public class ServerRuntimeMBean {

    private final String name;

    private final WLDFRuntimeMBean wldfRuntime = new WLDFRuntimeMBean();

    public ServerRuntimeMBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public WLDFRuntimeMBean getWLDFRuntime() {
        return wldfRuntime;
    }
}
