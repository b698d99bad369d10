/*
 * A Jersey resource for one component of one partition. GET reports the global locator's name and
 * the hex identity hash of the injected ProvisionerUtils, so repeated calls show whether that
 * object is shared. POST succeeds only for partition default. Any other partition throws a
 * ProvisioningException caused by NoSuchPartitionException, which the method catches at once and
 * passes to BaseResource.handleProvisioningException to build the response.
 */
package com.oracle.weblogic.lifecycle.provisioning.driver.resources;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.hk2.api.ServiceLocator;

import com.oracle.weblogic.lifecycle.provisioning.api.ProvisioningException;
import com.oracle.weblogic.lifecycle.provisioning.driver.Global;
import com.oracle.weblogic.lifecycle.provisioning.driver.utils.ProvisionerUtils;

/**
 * The example's provisioning resource for 003_driver: GET shows what was injected; POST provisions
 * a component of a partition, and only the partition "default" exists.
 */
@Path("partitions/{partition}/components/{component}")
@Produces(MediaType.TEXT_PLAIN)
public class ComponentResource extends BaseResource {

    public static class NoSuchPartitionException extends Exception {
        private static final long serialVersionUID = 1L;

        /**
         * The message is the partition name alone.
         */
        public NoSuchPartitionException(String partition) {
            super(partition);
        }
    }

    @Inject
    @Global
    ServiceLocator globalLocator;

    @Inject
    ProvisionerUtils provisionerUtils;

    @GET
    public String show() {
        return "global locator: " + globalLocator.getName() + ", ProvisionerUtils@"
                + Integer.toHexString(System.identityHashCode(provisionerUtils)) + "\n";
    }

    @POST
    public Response provision(@PathParam("partition") String partition, @PathParam("component") String component)
            throws ProvisioningException {
        try {
            if (!"default".equals(partition)) {
                throw new ProvisioningException("Cannot provision " + component, new NoSuchPartitionException(partition));
            }
            return Response.ok("provisioned " + component + " in " + partition + "\n").build();
        } catch (ProvisioningException pe) {
            // Handles any ProvisioningException from the try block, not only the one thrown above.
            // BaseResourceTest expects a cause that handleProvisioningException does not recognize
            // to be rethrown to the caller, hence the throws clause.
            return handleProvisioningException(pe, partition, component);
        }
    }
}
