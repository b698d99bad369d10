package weblogic.management.remote.wlx;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.security.auth.Subject;

import weblogic.management.provider.ManagementService;

/**
 * Stand-in for the host's JMX connector provider for protocol "wlx" (not the host's code).
 * JMXConnectorFactory loads it from the package named in "jmx.remote.protocol.provider.pkgs"; its
 * connector reaches, in this process, the domain runtime MBeanServer of ManagementService.
 */
public class ClientProvider implements JMXConnectorProvider {

    private static final String DOMAIN_RUNTIME = "/jndi/weblogic.management.mbeanservers.domainruntime";

    @Override
    public JMXConnector newJMXConnector(JMXServiceURL serviceURL, Map<String, ?> environment)
            throws IOException {
        if (!DOMAIN_RUNTIME.equals(serviceURL.getURLPath())) {
            throw new MalformedURLException("No MBeanServer at " + serviceURL);
        }
        return new JMXConnector() {
            public void connect() {
            }

            public void connect(Map<String, ?> env) {
            }

            public MBeanServerConnection getMBeanServerConnection() {
                return ManagementService.getDomainRuntimeMBeanServer(null);
            }

            public MBeanServerConnection getMBeanServerConnection(Subject delegationSubject) {
                return getMBeanServerConnection();
            }

            public void close() {
            }

            // An in-process connection is never lost, so there is nothing to notify.
            public void addConnectionNotificationListener(NotificationListener l, NotificationFilter f, Object handback) {
            }

            public void removeConnectionNotificationListener(NotificationListener l) {
            }

            public void removeConnectionNotificationListener(NotificationListener l, NotificationFilter f, Object handback) {
            }

            public String getConnectionId() {
                return "wlx:" + serviceURL.getURLPath();
            }
        };
    }
}
