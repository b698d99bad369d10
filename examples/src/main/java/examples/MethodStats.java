/*
 * Loads method timing records from a CSV file into the domain's server runtimes. It then prints
 * MethodStatsUtil's statistics table for one server, or All, and an optional instrumentation,
 * first with HTML and then with CSV decoration. Finally it resets those statistics and prints the
 * CSV form again. main feeds the records. print fetches the rows and writes the nine COLUMNS in
 * order, passing each cell through the decorator that decorator picks for its column.
 */
package examples;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.properties.MediaTypeEnum;

import com.oracle.weblogic.diagnostics.util.ClassColumnDecorator;
import com.oracle.weblogic.diagnostics.util.MethodColumnDecorator;
import com.oracle.weblogic.diagnostics.util.MethodStatsUtil;
import com.oracle.weblogic.diagnostics.util.NumberDecorator;

import weblogic.management.mbeanservers.domainruntime.DomainRuntimeService;
import weblogic.management.provider.ManagementService;

/**
 * Does the statistics page's part for 002_util: records the invocations of a CSV file
 * (server,instrumentation,class,method,signature,time, after a header line) into the stand-in
 * servers, prints the running servers and the decorated statistics table, resets it and prints it
 * again. Arguments: CSV file, server name or All, optional instrumentation name.
 */
public class MethodStats {

    /**
     * Indexes into each row array. The order must match the header names printed in print, or
     * values land under the wrong titles.
     */
    private static final int[] COLUMNS = { MethodStatsUtil.CLASS_COL, MethodStatsUtil.METHOD_COL,
            MethodStatsUtil.AVG_COL, MethodStatsUtil.COUNT_COL, MethodStatsUtil.MIN_COL, MethodStatsUtil.MAX_COL,
            MethodStatsUtil.STD_DEV_COL, MethodStatsUtil.APP_COL, MethodStatsUtil.SERVER_COL };

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: MethodStats FILE.csv SERVER|All [INSTRUMENTATION]");
            System.exit(2);
        }
        String server = args[1];
        String instrumentation = args.length > 2 ? args[2] : null;
        // The cast fails with ClassCastException unless the domain runtime service is a
        // DomainRuntimeService.
        DomainRuntimeService domain = (DomainRuntimeService) ManagementService.getDomainAccess(null).getDomainRuntimeService();
        List<String> lines = Files.readAllLines(Paths.get(args[0]));
        // subList from 1 skips the header line. An empty file makes subList(1, 0) throw.
        for (String line : lines.subList(1, lines.size())) {
            // The split is plain, so a signature holding a comma, as in
            // "s1,i1,Foo,bar,(int,int),2.5", gives seven fields and the line is skipped without
            // notice. Trailing empty fields are dropped, so a line with an empty time also has
            // fewer than six fields.
            String[] f = line.split(",");
            if (f.length == 6) {
                // A time that is not a number makes parseDouble throw NumberFormatException and
                // ends the run.
                domain.serverRuntime(f[0]).getWLDFRuntime().instrumentationRuntime(f[1])
                        .record(f[2], f[3], f[4], Double.parseDouble(f[5]));
            }
        }
        System.out.println("Running servers: " + MethodStatsUtil.getRunningServerNames());
        print(server, instrumentation, MediaTypeEnum.HTML);
        print(server, instrumentation, MediaTypeEnum.CSV);
        // Resets with the same server and instrumentation filters that were printed, so the CSV
        // printed after it covers the same selection.
        MethodStatsUtil.resetMethodStatistics(server, instrumentation);
        System.out.println("After reset:");
        print(server, instrumentation, MediaTypeEnum.CSV);
    }

    private static void print(String server, String instrumentation, MediaTypeEnum mediaType) throws Exception {
        System.out.println(mediaType + " table for " + server + (instrumentation == null ? "" : ", " + instrumentation) + ":");
        System.out.println(String.join(" | ", MethodStatsUtil.CLASS_NAME, MethodStatsUtil.METHOD, MethodStatsUtil.AVERAGE,
                MethodStatsUtil.COUNT, MethodStatsUtil.MIN, MethodStatsUtil.MAX, MethodStatsUtil.STD_DEV,
                MethodStatsUtil.APPLICATION, MethodStatsUtil.SERVER));
        // Each row is an Object[] addressed by the *_COL constants, not by position in COLUMNS.
        for (Object[] row : MethodStatsUtil.buildStatisticsTable(server, instrumentation)) {
            StringBuilder sb = new StringBuilder();
            for (int col : COLUMNS) {
                // A new decorator is made for every cell, and the page context is passed as null.
                // The first cell gets no separator because the builder is still empty.
                sb.append(sb.length() == 0 ? "" : " | ").append(decorator(col).decorate(row[col], null, mediaType));
            }
            System.out.println(sb);
        }
    }

    /**
     * The case labels compile only because the *_COL constants are compile-time int constants. Of
     * COLUMNS, the five numeric ones (average, count, min, max, standard deviation) fall to the
     * default NumberDecorator.
     */
    private static DisplaytagColumnDecorator decorator(int col) {
        switch (col) {
        case MethodStatsUtil.CLASS_COL:
            return new ClassColumnDecorator();
        case MethodStatsUtil.METHOD_COL:
            return new MethodColumnDecorator();
        case MethodStatsUtil.APP_COL:
        case MethodStatsUtil.SERVER_COL:
            // DisplaytagColumnDecorator has a single decorate method, so this lambda implements
            // it. It returns the application or server value unchanged, null included.
            return (value, context, mediaType) -> value;
        default:
            return new NumberDecorator();
        }
    }
}
