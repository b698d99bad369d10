/*
 * Checks how BaseResource turns provisioning failures into responses. A recognized cause gives
 * status 400 with a JSON body {"failures":[...]} listing messages, and any other failure is
 * rethrown as the same exception object. Violations are built from dynamic proxies, so no
 * validation provider is needed.
 */
package com.oracle.weblogic.lifecycle.provisioning.driver.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.ws.rs.core.Response;

import org.glassfish.hk2.api.MultiException;
import org.junit.Test;

import com.oracle.weblogic.lifecycle.provisioning.api.ConfigurableAttributeDataTypeConversionException;
import com.oracle.weblogic.lifecycle.provisioning.api.ProvisioningException;

public class BaseResourceTest {

    /**
     * Shares its simple name with ComponentResource's exception but is a separate class, and it is
     * still expected to produce the No such partition message.
     */
    static class NoSuchPartitionException extends Exception {
        NoSuchPartitionException(String message) {
            super(message);
        }
    }

    /**
     * An empty anonymous subclass, so only the inherited handlers are tested.
     */
    private final BaseResource resource = new BaseResource() {
    };

    private static void assertBadRequest(String body, Response response) {
        assertEquals(400, response.getStatus());
        assertEquals(body, response.getEntity());
    }

    // A proxy whose property path is path, and whose other methods give text (the violation's message, the path's name).
    private static Object proxy(Class<?> type, String text, Object path) {
        return Proxy.newProxyInstance(BaseResourceTest.class.getClassLoader(), new Class<?>[] { type },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getPropertyPath":
                        return path;
                    // hashCode and equals use identity, so two proxies stay distinct in the
                    // HashSet a ConstraintViolationException is built from.
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        // Every other method, getMessage and toString included, returns the text,
                        // so a Path proxy prints as its name.
                        return text;
                    }
                });
    }

    private static ConstraintViolation<?> violation(String path, String message) {
        return (ConstraintViolation<?>) proxy(ConstraintViolation.class, message, proxy(javax.validation.Path.class, path, null));
    }

    private Response handle(Throwable cause) throws ProvisioningException {
        // Wraps the cause in a ProvisioningException whose own message is failed, for partition p1
        // and component c1.
        return resource.handleProvisioningException(new ProvisioningException("failed", cause), "p1", "c1");
    }

    @Test
    public void multiExceptionWithAConversionCauseIsABadRequest() {
        assertBadRequest("{\"failures\":[\"not an int\"]}", resource.handleMultiException(
                new MultiException(new ConfigurableAttributeDataTypeConversionException("not an int"))));
        MultiException other = new MultiException(new IllegalStateException("boom"));
        try {
            resource.handleMultiException(other);
            fail();
        } catch (MultiException e) {
            assertSame(other, e);
        }
    }

    @Test
    public void provisioningExceptionsThatAreBadRequests() throws Exception {
        // With no cause, the ProvisioningException's own message is reported.
        assertBadRequest("{\"failures\":[\"failed\"]}", handle(null));
        // The violations sit one level down, inside a RuntimeException, and each is rendered as
        // its path followed by its message.
        Response violations = handle(new RuntimeException(new ConstraintViolationException(new HashSet<ConstraintViolation<?>>(
                Arrays.asList(violation("size", "must be positive"), violation("name", "must not be null"))))));
        assertEquals(400, violations.getStatus());
        String size = "\"size must be positive\"", name = "\"name must not be null\"";
        // The violations come from a HashSet, whose iteration order is not fixed, so either order
        // is accepted.
        assertTrue(violations.getEntity().toString(), Arrays.asList("{\"failures\":[" + size + "," + name + "]}",
                "{\"failures\":[" + name + "," + size + "]}").contains(violations.getEntity()));
        // With an empty violation set, the exception's own message is the only failure.
        assertBadRequest("{\"failures\":[\"invalid\"]}",
                handle(new ConstraintViolationException("invalid", Collections.<ConstraintViolation<?>>emptySet())));
        assertBadRequest("{\"failures\":[\"No such partition: p9\"]}", handle(new NoSuchPartitionException("p9")));
    }

    @Test
    public void otherProvisioningExceptionsAreRethrown() {
        ProvisioningException pe = new ProvisioningException("failed", new IllegalStateException("boom"));
        try {
            resource.handleProvisioningException(pe, "p1", "c1");
            fail();
        } catch (ProvisioningException e) {
            assertSame(pe, e);
        }
    }
}
