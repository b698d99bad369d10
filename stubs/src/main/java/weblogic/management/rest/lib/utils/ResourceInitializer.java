package weblogic.management.rest.lib.utils;

import org.glassfish.jersey.server.ResourceConfig;

/**
 * Stand-in for the host's hook (not the host's code): the host calls initialize on each
 * registered initializer with the Jersey configuration of its management REST application.
 */
public interface ResourceInitializer {

    void initialize(ResourceConfig resourceConfig);
}
