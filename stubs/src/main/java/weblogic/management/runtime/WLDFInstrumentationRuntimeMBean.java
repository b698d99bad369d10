package weblogic.management.runtime;

import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's instrumentation runtime (not the host's code): it keeps the invocation
 * times recorded into it, by class, method and signature, and computes their statistics.
 */
public class WLDFInstrumentationRuntimeMBean {

    private final String name;

    private final Map<String, Map<String, Map<String, List<Double>>>> times =
            new HashMap<String, Map<String, Map<String, List<Double>>>>();

    public WLDFInstrumentationRuntimeMBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Records one invocation of className.methodName with that signature, taking time.
     */
    public synchronized void record(String className, String methodName, String signature, double time) {
        times.computeIfAbsent(className, k -> new HashMap<String, Map<String, List<Double>>>())
                .computeIfAbsent(methodName, k -> new HashMap<String, List<Double>>())
                .computeIfAbsent(signature, k -> new ArrayList<Double>()).add(time);
    }

    /**
     * Statistics keyed class, method, signature, then count, min, max, avg and std_deviation.
     */
    public synchronized Map<String, Map<String, Map<String, Map<String, Double>>>> getMethodInvocationStatistics() {
        Map<String, Map<String, Map<String, Map<String, Double>>>> all =
                new HashMap<String, Map<String, Map<String, Map<String, Double>>>>();
        times.forEach((className, methods) -> methods.forEach((methodName, signatures) -> signatures.forEach(
                (signature, invocationTimes) -> all.computeIfAbsent(className, k -> new HashMap<>())
                        .computeIfAbsent(methodName, k -> new HashMap<>())
                        .put(signature, statistics(invocationTimes)))));
        return all;
    }

    /**
     * Forgets the recorded invocations of className, or all of them when it is null.
     */
    public synchronized void resetMethodInvocationStatisticsData(String className) {
        if (className == null) {
            times.clear();
        } else {
            times.remove(className);
        }
    }

    private static Map<String, Double> statistics(List<Double> invocationTimes) {
        DoubleSummaryStatistics summary = invocationTimes.stream().mapToDouble(Double::doubleValue).summaryStatistics();
        double avg = summary.getAverage();
        double variance = invocationTimes.stream().mapToDouble(t -> (t - avg) * (t - avg)).sum() / summary.getCount();
        Map<String, Double> stats = new HashMap<String, Double>();
        stats.put("count", (double) summary.getCount());
        stats.put("min", summary.getMin());
        stats.put("max", summary.getMax());
        stats.put("avg", avg);
        stats.put("std_deviation", Math.sqrt(variance));
        return stats;
    }
}
