package com.oracle.weblogic.diagnostics.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import weblogic.jndi.Environment;
import weblogic.management.jmx.MBeanServerInvocationHandler;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.WLDFInstrumentationRuntimeMBean;

/**
 * Utility class for pulling method statistics out of the MBeanserver.
 */
public class MethodStatsUtil {

	/**
	 * This is the row width. It must equal the highest *_COL index plus one (SERVER_COL is 10).
	 */
	public static final int COLUMNS = 11;
	
	public static final String RANK = "Rank";
	
	public static final String SIGNATURE = "Signature";
	public static final String APPLICATION = "Application";
	public static final String PACKAGE_NAME = "Package";
	public static final String CLASS_NAME = "Class";
	public static final String METHOD = "Method";
	public static final String STD_DEV = "Std Dev";
	public static final String MAX = "Max";
	public static final String MIN = "Min";
	public static final String COUNT = "Count";
	public static final String AVERAGE = "Average";
	public static final String SERVER = "Server";

	/**
	 * These are index positions within each Object[] row built by buildStatsListForServer.
	 */
	public static final int AVG_COL = 0;
	public static final int COUNT_COL = 1;
	public static final int MIN_COL = 2;
	public static final int MAX_COL = 3;
	public static final int STD_DEV_COL = 4;
	public static final int METHOD_COL = 5;
	public static final int SIG_COL = 6;
	public static final int CLASS_COL = 7;
	public static final int APP_COL = 8;
	public static final int PACKAGE_COL = 9;
	public static final int SERVER_COL = 10;
	
	private static final String JNDI="/jndi/";
	
	private static final String URI="weblogic.management.mbeanservers.domainruntime";
	
	/**
	 * Filter out runtime stubs from the output
	 */
	private static Pattern filterPattern = Pattern.compile("(.*)Impl_[a-zA-z0-9]{6}_(.*)Impl");
	
	/**
	 * Both fields are created on first use and reused afterwards. Nothing here ever clears them.
	 */
	private static MBeanServerConnection domainRuntimeMBeanServerConnection = null;
	private static DomainRuntimeServiceMBean domainRuntimeService = null;
	
	/**
	 * Construct a new instance of MethodStatsUtil
	 */
	private MethodStatsUtil() {		
	}
	
	/**
	 * Get the runtime JNDI context for looking up managed server MBean instances.
	 */
	private static Context getContext() throws Exception {
		return new weblogic.jndi.Environment().getInitialContext();
	}
	
	/**
	 * Lookup the domain runtime service, creating its proxy on first use.
	 */
	private static synchronized DomainRuntimeServiceMBean getDomainRuntimeService() throws Exception {
		// The proxy is built once over the cached connection, and later calls return the same
		// instance.
		if (domainRuntimeService == null) {
			domainRuntimeService = (DomainRuntimeServiceMBean)
				MBeanServerInvocationHandler.newProxyInstance(getDomainRuntimeMBeanServerConnection(), 
						new ObjectName(DomainRuntimeServiceMBean.OBJECT_NAME), DomainRuntimeServiceMBean.class, false);
		}
		return domainRuntimeService;
	}

	/**
	 * Locate Runtime MBeansServers for each managed server
	 * @return array of ServerRuntimeMBeans
	 */
	public static ServerRuntimeMBean[] lookupServerRuntimes() throws Exception {
		return getDomainRuntimeService().getServerRuntimes();
	}
	
	/**
	 * Query running server names 
	 */
	public static List<String> getRunningServerNames() throws Exception {
		ServerRuntimeMBean[] serverRuntimes = lookupServerRuntimes();
		List<String> serverNames = new ArrayList<String>(serverRuntimes.length);
		for (int i = 0; i < serverRuntimes.length; i++) {
			serverNames.add(serverRuntimes[i].getName());
		}
		return serverNames;
	}
	
	/**
	 * Query method statistics for the given server runtime.  If the specified server is All, then
	 * the method statistics for all running servers will be returned.
	 */
	public static List<Object[]> buildStatisticsTable(String serverName, String wldfInstrumentationName) throws Exception {
		ArrayList<Object[]> retVal = new ArrayList<Object[]>();
		// "All" is a reserved, case-sensitive name that means every server returned by
		// getServerRuntimes.
		if (serverName.equals("All")) {
			ServerRuntimeMBean[] runtimeMBeans = getDomainRuntimeService().getServerRuntimes();
			for (ServerRuntimeMBean server: runtimeMBeans) {
				buildStatsListForServer(retVal, server, wldfInstrumentationName);
			}
		} else {
			ServerRuntimeMBean server = getDomainRuntimeService().lookupServerRuntime(serverName);
			buildStatsListForServer(retVal, server, wldfInstrumentationName);
		}
		return retVal;
	}

	/**
	 * Resets the method statistics for either a single or aggregated server
	 */
	public static void resetMethodStatistics(String serverName, String wldfInstrumentationName) throws Exception {
		// Servers are matched by name against the full runtime list. A name that matches nothing
		// resets nothing.
		ServerRuntimeMBean[] runtimeMBeans = lookupServerRuntimes();
		for (ServerRuntimeMBean server: runtimeMBeans) {
			// If single server is specified, find the corresponding runtime
			if (serverName.equals("All") || server.getName().equals(serverName)) {
				WLDFInstrumentationRuntimeMBean[] wldfInstrumentations = server.getWLDFRuntime().getWLDFInstrumentationRuntimes();
				for ( WLDFInstrumentationRuntimeMBean wldf : wldfInstrumentations ) {
					// Reset is applied to all the instrumentations if none/empty string specified
					// or if selected instrumentation name matches
					if ( wldfInstrumentationName == null || wldfInstrumentationName.isEmpty() ||
						 wldfInstrumentationName.equals(wldf.getName()) ) {
						wldf.resetMethodInvocationStatisticsData(null);
					}
				}
			}
		}
	}

	/**
	 * Method statistics for a specified server
	 */	
	private static void buildStatsListForServer(ArrayList<Object[]> itemList, ServerRuntimeMBean server, String wldfInstrumentationName) {
		WLDFInstrumentationRuntimeMBean[] wldfInstrumentations = server.getWLDFRuntime().getWLDFInstrumentationRuntimes();
		// A server with no instrumentation runtimes adds no rows, and the list is not sorted for
		// it.
		if ( wldfInstrumentations != null && wldfInstrumentations.length > 0 ) {
			for ( WLDFInstrumentationRuntimeMBean wldf : wldfInstrumentations ) {
				// User selected multiple instrumentations
				// Method statistics are aggregated from all instrumentations or
				// only the ones matching the given name
				if ( wldfInstrumentationName == null || wldfInstrumentationName.isEmpty() ||
					 wldfInstrumentationName.equals(wldf.getName()) ) {
					// The nested map is keyed class, then method, then signature, then statistic
					// name.
					Map<String, Map<String, Map<String, Map<String, Double>>>> allStats = 
						wldf.getMethodInvocationStatistics();
					//[class]->[method]->[signature]
					
					for (String className : allStats.keySet()) {
						// Ignore the generated classes
						if (!filter(className)) {
							// Only classes the filter pattern does not match reach this point.
							Map<String, Map<String, Map<String, Double>>> classStats =
								allStats.get(className);
							
							// Extract the class name components so we can display things without the package prefix.
							String[] classNameParts = splitClassComponents(className);
							
							for (String methodName : classStats.keySet()) {
								Map<String,Map<String, Double>> methodStats = 
									classStats.get(methodName);
								
								for (String signatureName : methodStats.keySet()) {
									Map<String, Double> sigStats = 
										methodStats.get(signatureName);
									
									// Create a new table row for the statistics data for 
									// this method (uniquely identified by class + method + sig)
									Object[] methodStatistics = new Object[MethodStatsUtil.COLUMNS];
									// Statistics are read by key name. A key missing from sigStats
									// leaves that cell null.
									methodStatistics[MethodStatsUtil.AVG_COL] = sigStats.get("avg");
									methodStatistics[MethodStatsUtil.COUNT_COL] = sigStats.get("count");
									methodStatistics[MethodStatsUtil.MIN_COL] = sigStats.get("min");
									methodStatistics[MethodStatsUtil.MAX_COL] = sigStats.get("max");
									methodStatistics[MethodStatsUtil.STD_DEV_COL] = sigStats.get("std_deviation");
	
									// Most of the display jsp only uses the method name/signature combined.  For sorting
									// however, it's desirable to have access to these items separately.
									methodStatistics[MethodStatsUtil.METHOD_COL] = methodName + "/" + signatureName;
									// Each row is unique per class, method, signature,
									// instrumentation and server.
									methodStatistics[MethodStatsUtil.SIG_COL] = signatureName;
									methodStatistics[MethodStatsUtil.CLASS_COL] = className;
									// The package cell is null for a class without a package.
									methodStatistics[MethodStatsUtil.PACKAGE_COL] = classNameParts[0];  
									methodStatistics[MethodStatsUtil.APP_COL] = wldf.getName();
									methodStatistics[MethodStatsUtil.SERVER_COL] = server.getName();
									
									itemList.add(methodStatistics); 
								}
							}
						}
					}
				}
			}
		
			// Sort by descending order of average
			Collections.sort(itemList, new Comparator<Object[]>() {
				// Sorts the whole list, so in the "All" case rows from earlier servers are
				// re-sorted together. Unboxing a null average here throws NullPointerException.
				public int compare(Object[] arg0, Object[] arg1) {
					double avg0 = (Double)arg0[MethodStatsUtil.AVG_COL];
					double avg1 = (Double)arg1[MethodStatsUtil.AVG_COL];
					if (avg0 > avg1) {
						// A higher average sorts first, so the slowest methods lead the table.
						return -1;
					} else if (avg0 < avg1) {
						return 1;
					}
					else {
						return 0;					}
				}});
		}	
	}

	/**
	 * Retrieve the MBean server connection for the domain runtime.
	 */
	private static synchronized MBeanServerConnection getDomainRuntimeMBeanServerConnection()
			throws Exception {
		if (domainRuntimeMBeanServerConnection == null) {
			// Uses protocol "wlx" with a null host and port 0. The service is addressed only by
			// the JNDI path "/jndi/weblogic.management.mbeanservers.domainruntime".
			JMXServiceURL url = new JMXServiceURL("wlx", null, 0, JNDI + URI);
			Hashtable<String, Object> jndiEnv = new Hashtable<String, Object>();
			// This lets JMXConnectorFactory load the connector provider for the wlx protocol from
			// this package.
			jndiEnv.put("jmx.remote.protocol.provider.pkgs",
					"weblogic.management.remote");
			// Hands the connector this server's initial JNDI context instead of a separate lookup.
			jndiEnv.put("weblogic.context", getContext());
			JMXConnector connector = JMXConnectorFactory.connect(url, jndiEnv);
			domainRuntimeMBeanServerConnection = connector
					.getMBeanServerConnection();
		}
		return domainRuntimeMBeanServerConnection;
	}

	/**
	 * Split up the fully qualified class name into the package portion and the class itself.
	 * @return String[] of size two.  The first element contains the package name component.  The
	 *         second element contains the class itself.  If the given fullName parameter does not
	 *         contain a package name, the first element is null.
	 */
	static String[] splitClassComponents(String fullName)
	{
		// Always returns two elements. "a.b.Foo" gives ["a.b", "Foo"]. "Foo" gives lastDot -1, so
		// [null, "Foo"]. ".Foo" also gives [null, "Foo"].
		String[] retVal = new String[2];
		
		// Extract the class name from the full name
		int lastDot = fullName.lastIndexOf('.');
		if (lastDot > 0) {retVal[0] = fullName.substring(0, lastDot);}
		retVal[1] = fullName.substring(lastDot+1);
		
		return retVal;
	}

	/**
	 * Return true if the string looks like a subclassed classname
	 */
	private static boolean filter(String s) {
		// matches() needs the whole name to fit the pattern, e.g. "XImpl_ab12cd_YImpl". A partial
		// match is not filtered.
		return filterPattern.matcher(s).matches();
	}
}
