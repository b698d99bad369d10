package weblogic.management.mbeanservers.domainruntime;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Stand-in for the host's domain runtime service interface (not the host's code).
 */
public interface DomainRuntimeServiceMBean {

    String OBJECT_NAME = "DomainRuntime:Name=DomainRuntimeService";

    ServerRuntimeMBean[] getServerRuntimes();

    ServerRuntimeMBean lookupServerRuntime(String serverName);

    DomainMBean getDomainConfiguration();
}
