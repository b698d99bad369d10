package weblogic.management.rest.lib.utils;

/**
 * Stand-in for the host's server facts (not the host's code): this process is the administration
 * server when the system property host.adminServer is true, a managed server otherwise.
 */
public class ServerUtils {

    public static boolean isAdminServer() {
        return Boolean.getBoolean("host.adminServer");
    }
}
