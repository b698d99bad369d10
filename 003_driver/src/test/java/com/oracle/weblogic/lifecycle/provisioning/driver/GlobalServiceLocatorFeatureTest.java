/*
 * Checks that registering GlobalServiceLocatorFeature lets a Jersey resource inject, through
 * @Global, the server's global ServiceLocator. It also checks that the resource gets a
 * ProvisionerUtils that is the same object on every request.
 */
package com.oracle.weblogic.lifecycle.provisioning.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.URI;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.Test;

import com.oracle.weblogic.lifecycle.provisioning.driver.utils.ProvisionerUtils;

import weblogic.server.GlobalServiceLocator;

public class GlobalServiceLocatorFeatureTest {

    @Path("injected")
    public static class Injected {
        @Inject
        @Global
        ServiceLocator globalLocator;

        @Inject
        ProvisionerUtils provisionerUtils;

        @GET
        public String get() {
            // Reports whether the injected locator is the global one, plus the ProvisionerUtils
            // identity hash, so one string compares both.
            return (globalLocator == GlobalServiceLocator.getServiceLocator()) + " " + System.identityHashCode(provisionerUtils);
        }
    }

    @Test
    public void injectsTheGlobalLocatorAndOneProvisionerUtils() throws Exception {
        ApplicationHandler handler = new ApplicationHandler(
                new ResourceConfig(Injected.class).register(GlobalServiceLocatorFeature.class));
        String first = get(handler);
        assertEquals("true", first.split(" ")[0]);
        // Jersey creates a new resource for each request by default, so an equal second answer
        // means both requests got the same ProvisionerUtils.
        assertEquals(first, get(handler));
    }

    private static String get(ApplicationHandler handler) throws Exception {
        return handler.apply(new ContainerRequest(URI.create("/"), URI.create("/injected"), "GET", null,
                new MapPropertiesDelegate(), null)).get().getEntity().toString();
    }

    @Test
    public void nullContextIsNotConfigured() {
        // A Feature's configure returns whether it enabled itself, and with no context it is
        // expected to report false.
        assertFalse(new GlobalServiceLocatorFeature().configure(null));
    }
}
