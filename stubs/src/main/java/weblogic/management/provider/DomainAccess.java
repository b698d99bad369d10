package weblogic.management.provider;

import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;

/**
 * Stand-in for the host's access to the domain (not the host's code).
 */
public interface DomainAccess {

    DomainRuntimeServiceMBean getDomainRuntimeService();
}
