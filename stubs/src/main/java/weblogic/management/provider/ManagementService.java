package weblogic.management.provider;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import weblogic.management.mbeanservers.domainruntime.DomainRuntimeService;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Stand-in for the host's management service (not the host's code): two MBeanServers of this
 * process, the domain runtime one, where the DomainRuntimeService is registered at its
 * OBJECT_NAME, and this server's runtime one (the platform MBeanServer); and the domain access
 * over that same service. The subject is not checked.
 */
public class ManagementService {

    private static final DomainRuntimeService DOMAIN_RUNTIME_SERVICE = new DomainRuntimeService();

    private static final MBeanServer DOMAIN_RUNTIME_MBEAN_SERVER = MBeanServerFactory.newMBeanServer();

    static {
        try {
            DOMAIN_RUNTIME_MBEAN_SERVER.registerMBean(
                    new StandardMBean(DOMAIN_RUNTIME_SERVICE, DomainRuntimeServiceMBean.class),
                    new ObjectName(DomainRuntimeServiceMBean.OBJECT_NAME));
        } catch (JMException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static MBeanServer getDomainRuntimeMBeanServer(AuthenticatedSubject subject) {
        return DOMAIN_RUNTIME_MBEAN_SERVER;
    }

    public static MBeanServer getRuntimeMBeanServer(AuthenticatedSubject subject) {
        return ManagementFactory.getPlatformMBeanServer();
    }

    public static DomainAccess getDomainAccess(AuthenticatedSubject subject) {
        return () -> DOMAIN_RUNTIME_SERVICE;
    }
}
