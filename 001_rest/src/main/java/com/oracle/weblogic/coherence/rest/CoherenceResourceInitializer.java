package com.oracle.weblogic.coherence.rest;

import com.tangosol.coherence.management.RestManagement;

import java.security.AccessController;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.glassfish.jersey.server.ResourceConfig;

import weblogic.coherence.service.internal.DebugLogger;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.provider.DomainAccess;
import weblogic.management.provider.ManagementService;
import weblogic.management.rest.lib.utils.ResourceInitializer;
import weblogic.management.rest.lib.utils.ServerUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * WebLogic Server entry point for Jersey resource initializations.
 * It registers the Coherence REST management resources into Jersey's
 * resource configuration.
 * <p/>
 * Please note that MBean servers and domain access are obtained
 * with the kernel identity.
 */
public class CoherenceResourceInitializer implements ResourceInitializer {

    private static final AuthenticatedSubject kernelIdentity =
            (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    /**
     * For example, cluster "c1" on target "ms1" gives
     * "Coherence:type=Cluster,cluster=c1,Location=ms1".
     */
    private static final String COHERENCE_ON_TEMPLATE =
            "Coherence:type=Cluster,cluster=%s,Location=%s";

    /**
     * Configures the Coherence REST management resources with the
     * MBeanServer supplier and the running cluster names supplier.
     *
     * @param resourceConfig The resource configuration object used to
     *                       store all information.
     */
    @Override
    public void initialize(ResourceConfig resourceConfig) {
        // Method references defer both lookups until RestManagement invokes them, rather than
        // running them once here.
        RestManagement.configure(resourceConfig, this::getMbeanServer, this::getRunningCoherenceClusterNames);
    }

    /**
     * Returns the WebLogic MBeanServer instance to use: the domain runtime
     * MBeanServer on the Administration Server, and the runtime MBeanServer
     * otherwise.
     *
     * @return The MBeanServer instance.
     */
    private MBeanServer getMbeanServer() {

        if (ServerUtils.isAdminServer()) {

            // On the Administration Server use the domain-scoped MBeanServer
            return ManagementService.getDomainRuntimeMBeanServer(kernelIdentity);

        } else {
            // If we are running on a server, use the runtime MBeanServer
            return ManagementService.getRuntimeMBeanServer(kernelIdentity);
        }
    }

    /**
     * Discovers the running Coherence Cluster instances, and returns them.
     *
     * @return a sorted set of running Coherence Cluster instances names.
     */
    private Set<String> getRunningCoherenceClusterNames() {
        DomainAccess domainAccess = ManagementService.getDomainAccess(kernelIdentity);
        DomainMBean domainConfig = domainAccess.getDomainRuntimeService().getDomainConfiguration();
        CoherenceClusterSystemResourceMBean[] resources = domainConfig.getCoherenceClusterSystemResources();
        // TreeSet keeps names sorted and drops duplicates; with no resources or targets the set is
        // empty.
        Set<String> clusters = new TreeSet<>();
        for (CoherenceClusterSystemResourceMBean mBean : resources) {
            findRunningCoherenceCluster(mBean, clusters);
        }
        return clusters;
    }

    /**
     * Adds the cluster name to the set if the cluster MBean is registered
     * for any of its targets.
     */
    private void findRunningCoherenceCluster(CoherenceClusterSystemResourceMBean mBean, Set<String> clusters) {
        TargetMBean[] targets = mBean.getTargets();
        for (TargetMBean target : targets) {
            try {
                // A name containing a character not allowed in an unquoted ObjectName value makes
                // this throw, and that target is skipped like a non-running one.
                ObjectName cohRuntimeON = new ObjectName(
                        String.format(COHERENCE_ON_TEMPLATE, mBean.getName(), target.getName()));
                // Registration is the running check: getMBeanInfo throws when no such MBean
                // exists, so reaching the next line means the cluster is running on this target.
                getMbeanServer().getMBeanInfo(cohRuntimeON);
                clusters.add(mBean.getName());
                // One registered target is enough, and the remaining targets are not probed.
                break;
            } catch (Exception ex) {
                // Probe failures are expected for stopped clusters, so they are logged only at
                // debug level.
                if (DebugLogger.isDebugEnabled()) {
                    DebugLogger.debug(ex.getMessage());
                }
            }
        }
    }

}
