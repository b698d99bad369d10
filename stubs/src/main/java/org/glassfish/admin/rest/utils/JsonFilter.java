package org.glassfish.admin.rest.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the host's REST field filter (not the host's code): built from comma-separated lists
 * of the fields to include (all when none) and to exclude.
 */
public class JsonFilter {

    private final Set<String> include;

    private final Set<String> exclude;

    public JsonFilter(String includeFields, String excludeFields) {
        include = names(includeFields);
        exclude = names(excludeFields);
    }

    private static Set<String> names(String fields) {
        return fields == null || fields.isEmpty() ? Collections.<String>emptySet()
                : new HashSet<String>(Arrays.asList(fields.split(",")));
    }

    public Scope newScope() {
        return new Scope();
    }

    public class Scope {

        public boolean include(String name) {
            return (include.isEmpty() || include.contains(name)) && !exclude.contains(name);
        }
    }
}
