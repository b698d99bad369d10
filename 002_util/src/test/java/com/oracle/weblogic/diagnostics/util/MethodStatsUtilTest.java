/*
 * Checks MethodStatsUtil against calls recorded once for the whole class: ms1 has calls under
 * instrumentation names A and B, ms2 has one call, and ms3 has none. Tables are lists of rows
 * indexed by MethodStatsUtil's column constants and sorted slowest average first. Only the reset
 * test changes data, and only on ms3, which it leaves empty, so the other tests see the same data
 * in any order.
 */
package com.oracle.weblogic.diagnostics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.management.mbeanservers.domainruntime.DomainRuntimeService;
import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.WLDFRuntimeMBean;

public class MethodStatsUtilTest {

    private static DomainRuntimeService domain;

    @BeforeClass
    public static void recordInvocations() {
        domain = (DomainRuntimeService) ManagementService.getDomainAccess(null).getDomainRuntimeService();
        WLDFRuntimeMBean ms1 = domain.serverRuntime("ms1").getWLDFRuntime();
        // Two calls of 10 and 30 make the row with average 20. The OrderImpl_ab12cd_RemoteImpl
        // call of 99 is expected in no table, though it would be the slowest.
        ms1.instrumentationRuntime("A").record("com.acme.Order", "place", "(I)V", 10);
        ms1.instrumentationRuntime("A").record("com.acme.Order", "place", "(I)V", 30);
        ms1.instrumentationRuntime("A").record("com.acme.Fast", "run", "()V", 1);
        ms1.instrumentationRuntime("A").record("com.acme.OrderImpl_ab12cd_RemoteImpl", "place", "(I)V", 99);
        ms1.instrumentationRuntime("B").record("com.acme.Order", "place", "(I)V", 50);
        domain.serverRuntime("ms2").getWLDFRuntime().instrumentationRuntime("A").record("Foo", "go", "()V", 5);
        // Creates ms3 with no recordings, so it is listed as running but adds no rows.
        domain.serverRuntime("ms3");
    }

    private static List<Object> column(List<Object[]> table, int col) {
        List<Object> values = new ArrayList<Object>();
        for (Object[] row : table) {
            values.add(row[col]);
        }
        return values;
    }

    @Test
    public void runningServerNames() throws Exception {
        assertEquals(Arrays.asList("ms1", "ms2", "ms3"), MethodStatsUtil.getRunningServerNames());
        // lookupServerRuntimes keeps the same order as the names.
        assertEquals("ms2", MethodStatsUtil.lookupServerRuntimes()[1].getName());
    }

    @Test
    public void oneServerTableSortedSlowestFirstWithoutGeneratedClasses() throws Exception {
        List<Object[]> table = MethodStatsUtil.buildStatisticsTable("ms1", null);
        // B's 50 comes before A's 20 and A's 1, because rows for different instrumentation names
        // stay separate even for the same method.
        assertEquals(Arrays.<Object>asList(50.0, 20.0, 1.0), column(table, MethodStatsUtil.AVG_COL));
        assertEquals(Arrays.<Object>asList("B", "A", "A"), column(table, MethodStatsUtil.APP_COL));
        Object[] place = table.get(1);
        // 20.0 is the mean of 10 and 30 and 2.0 matches the two calls. The three numbers after
        // them are followed by name/signature (the form MethodColumnDecorator reads), then
        // signature, class, instrumentation name, package and server.
        assertEquals(Arrays.<Object>asList(20.0, 2.0, 10.0, 30.0, 10.0, "place/(I)V", "(I)V", "com.acme.Order",
                "A", "com.acme", "ms1"), Arrays.asList(place));
    }

    @Test
    public void allServersAndInstrumentationNames() throws Exception {
        // All takes every server, and an empty name takes every instrumentation. Foo has no
        // package, so its package column is null.
        List<Object[]> all = MethodStatsUtil.buildStatisticsTable("All", "");
        assertEquals(Arrays.<Object>asList(50.0, 20.0, 5.0, 1.0), column(all, MethodStatsUtil.AVG_COL));
        assertEquals(Arrays.<Object>asList("ms1", "ms1", "ms2", "ms1"), column(all, MethodStatsUtil.SERVER_COL));
        assertNull(all.get(2)[MethodStatsUtil.PACKAGE_COL]);

        assertEquals(Arrays.<Object>asList("A", "A"), column(MethodStatsUtil.buildStatisticsTable("ms1", "A"), MethodStatsUtil.APP_COL));
        assertTrue(MethodStatsUtil.buildStatisticsTable("All", "nothing").isEmpty());
    }

    @Test
    public void resetOneInstrumentationThenAllOfOneServer() throws Exception {
        WLDFRuntimeMBean ms3 = domain.serverRuntime("ms3").getWLDFRuntime();
        ms3.instrumentationRuntime("A").record("com.acme.Order", "place", "(I)V", 7);
        ms3.instrumentationRuntime("B").record("com.acme.Order", "place", "(I)V", 8);

        // A name resets only that instrumentation, and null resets all of the server's; ms1 keeps
        // its three rows.
        MethodStatsUtil.resetMethodStatistics("ms3", "A");
        assertEquals(Arrays.<Object>asList("B"), column(MethodStatsUtil.buildStatisticsTable("ms3", null), MethodStatsUtil.APP_COL));

        MethodStatsUtil.resetMethodStatistics("ms3", null);
        assertTrue(MethodStatsUtil.buildStatisticsTable("ms3", null).isEmpty());
        assertEquals(3, MethodStatsUtil.buildStatisticsTable("ms1", null).size());
    }
}
