package weblogic.management.mbeanservers.domainruntime;

import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Stand-in for the host's domain runtime service (not the host's code): the running servers and
 * the domain's configuration, which an example or a test fills. ManagementService registers it
 * at OBJECT_NAME in its domain runtime MBeanServer.
 */
public class DomainRuntimeService implements DomainRuntimeServiceMBean {

    private final Map<String, ServerRuntimeMBean> servers = new LinkedHashMap<String, ServerRuntimeMBean>();

    private final DomainMBean domain = new DomainMBean();

    public synchronized ServerRuntimeMBean[] getServerRuntimes() {
        return servers.values().toArray(new ServerRuntimeMBean[0]);
    }

    public synchronized ServerRuntimeMBean lookupServerRuntime(String serverName) {
        return servers.get(serverName);
    }

    public DomainMBean getDomainConfiguration() {
        return domain;
    }

    /**
     * Returns the running server of that name, starting it on first use.
     */
    public synchronized ServerRuntimeMBean serverRuntime(String serverName) {
        return servers.computeIfAbsent(serverName, ServerRuntimeMBean::new);
    }
}
