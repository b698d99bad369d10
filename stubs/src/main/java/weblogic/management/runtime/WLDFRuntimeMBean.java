package weblogic.management.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's diagnostics runtime of one server (not the host's code): its
 * instrumentation runtimes, by name.
 */
public class WLDFRuntimeMBean {

    private final Map<String, WLDFInstrumentationRuntimeMBean> instrumentations =
            new LinkedHashMap<String, WLDFInstrumentationRuntimeMBean>();

    public synchronized WLDFInstrumentationRuntimeMBean[] getWLDFInstrumentationRuntimes() {
        return instrumentations.values().toArray(new WLDFInstrumentationRuntimeMBean[0]);
    }

    /**
     * Returns the instrumentation runtime of that name, adding it on first use.
     */
    public synchronized WLDFInstrumentationRuntimeMBean instrumentationRuntime(String name) {
        return instrumentations.computeIfAbsent(name, WLDFInstrumentationRuntimeMBean::new);
    }
}
