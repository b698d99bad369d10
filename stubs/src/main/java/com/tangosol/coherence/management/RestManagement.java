package com.tangosol.coherence.management;

import java.util.Set;
import java.util.function.Supplier;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Stand-in for the cluster management REST resources (not their maker's code). It registers one
 * resource: GET clusters lists the running cluster names, GET clusters/NAME shows the MBeans of a
 * running cluster with their attributes; both ask the two suppliers on each request.
 */
public class RestManagement {

    public static void configure(ResourceConfig resourceConfig, Supplier<MBeanServer> mbeanServer,
            Supplier<Set<String>> clusterNames) {
        resourceConfig.register(new Clusters(mbeanServer, clusterNames));
    }

    @Path("clusters")
    @Produces(MediaType.APPLICATION_JSON)
    public static class Clusters {

        private final Supplier<MBeanServer> mbeanServer;

        private final Supplier<Set<String>> clusterNames;

        Clusters(Supplier<MBeanServer> mbeanServer, Supplier<Set<String>> clusterNames) {
            this.mbeanServer = mbeanServer;
            this.clusterNames = clusterNames;
        }

        @GET
        public String list() throws Exception {
            return new JSONArray(clusterNames.get()).toString();
        }

        @GET
        @Path("{name}")
        public String cluster(@PathParam("name") String name) throws Exception {
            if (!clusterNames.get().contains(name)) {
                throw new NotFoundException("No running cluster " + name);
            }
            MBeanServer server = mbeanServer.get();
            JSONObject mbeans = new JSONObject();
            for (ObjectName mbean : server.queryNames(new ObjectName("Coherence:cluster=" + name + ",*"), null)) {
                JSONObject attributes = new JSONObject();
                for (MBeanAttributeInfo attribute : server.getMBeanInfo(mbean).getAttributes()) {
                    attributes.put(attribute.getName(), server.getAttribute(mbean, attribute.getName()));
                }
                mbeans.put(mbean.toString(), attributes);
            }
            return new JSONObject().put("name", name).put("mbeans", mbeans).toString();
        }
    }
}
