package org.glassfish.admin.rest.composite;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

import org.glassfish.admin.rest.model.ResponseBody;

/**
 * Stand-in for the host's base of composite REST resources (not the host's code): the request,
 * which Jersey injects, a response body, and a 400 response that carries the body as JSON.
 */
public abstract class CompositeResource {

    @Context
    private Request request;

    public Request getRequest() {
        return request;
    }

    public ResponseBody responseBody() {
        return new ResponseBody();
    }

    public Response badRequest(ResponseBody body) {
        return Response.status(Response.Status.BAD_REQUEST).type(MediaType.APPLICATION_JSON).entity(body.toString()).build();
    }
}
