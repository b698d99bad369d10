package weblogic.management.jmx;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Stand-in for the host's MBean proxy factory (not the host's code): hands on to javax.management's.
 */
public class MBeanServerInvocationHandler {

    public static <T> T newProxyInstance(MBeanServerConnection connection, ObjectName objectName,
            Class<T> interfaceClass, boolean notificationBroadcaster) {
        return javax.management.MBeanServerInvocationHandler.newProxyInstance(connection, objectName,
                interfaceClass, notificationBroadcaster);
    }
}
