package weblogic.server;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.hk2.api.ServiceLocatorFactory;

/**
 * Stand-in for the host's server-wide HK2 service locator (not the host's code): one locator for
 * the process, made by HK2.
 */
public class GlobalServiceLocator {

    private static final ServiceLocator SERVICE_LOCATOR = ServiceLocatorFactory.getInstance().create("global");

    public static ServiceLocator getServiceLocator() {
        return SERVICE_LOCATOR;
    }
}
