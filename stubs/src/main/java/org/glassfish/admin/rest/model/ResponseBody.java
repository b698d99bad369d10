package org.glassfish.admin.rest.model;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Stand-in for the host's REST response body (not the host's code): the failure messages, shown
 * as the JSON object {"failures": [...]}.
 */
public class ResponseBody {

    private final List<String> failures = new ArrayList<String>();

    public void addFailure(String message) {
        failures.add(message);
    }

    public void addFailure(Throwable t) {
        addFailure(t.getMessage());
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("failures", new JSONArray(failures)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
