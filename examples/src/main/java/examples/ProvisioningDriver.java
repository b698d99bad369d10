package examples;

import java.net.URI;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

import com.oracle.weblogic.lifecycle.provisioning.driver.GlobalServiceLocatorFeature;
import com.oracle.weblogic.lifecycle.provisioning.driver.resources.ComponentResource;

/**
 * Does the host's part for 003_driver: a Jersey application with GlobalServiceLocatorFeature and
 * ComponentResource, served on localhost until stopped. Argument: PORT.
 */
public class ProvisioningDriver {

    public static void main(String[] args) throws Exception {
        URI uri = URI.create("http://localhost:" + (args.length > 0 ? args[0] : "8182") + "/");
        JdkHttpServerFactory.createHttpServer(uri,
                new ResourceConfig(ComponentResource.class).register(GlobalServiceLocatorFeature.class));
        System.out.println("Serving " + uri + "partitions/default/components/NAME; stop with Ctrl-C");
        Thread.currentThread().join();
    }
}
