/*
 * Static helpers that let REST resources read, register, change and operate lifecycle runtimes.
 * Reads take the runtime entries from the lifecycle config and turn each into a filtered JSON
 * object whose "properties" array rebuilds dotted property names as a tree. Writes turn the REST
 * model's protocol, host name, port and nested Property tree into a PropertyValue map for the
 * RuntimeManager. Sync, quiesce, start and scale look up the LifecycleRuntime by name, flatten the
 * request's JSON properties into dotted java.util.Properties keys, and call the RuntimeManager,
 * for some operations on a one-thread background executor. Apart from the logger no state is kept,
 * and every call fetches its managers again from the InvocationContext's provider.
 */
package com.oracle.weblogic.lifecycle.rest.utils;

import com.oracle.weblogic.lifecycle.LifecycleException;
import com.oracle.weblogic.lifecycle.LifecycleManager;
import com.oracle.weblogic.lifecycle.LifecycleRuntime;
import com.oracle.weblogic.lifecycle.LifecycleTask;
import com.oracle.weblogic.lifecycle.RuntimeManager;
import com.oracle.weblogic.lifecycle.config.ConfidentialProperty;
import com.oracle.weblogic.lifecycle.config.PropertyBean;
import com.oracle.weblogic.lifecycle.config.Runtimes;
import com.oracle.weblogic.lifecycle.properties.PropertyValue;
import com.oracle.weblogic.lifecycle.properties.PropertyValueFactory;
import com.oracle.weblogic.lifecycle.rest.common.InvocationContext;
import com.oracle.weblogic.lifecycle.rest.model.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.glassfish.admin.rest.utils.JsonFilter;
import org.glassfish.admin.rest.utils.JsonUtil;

public class RuntimeUtils {
	
    /**
     * Background tasks cannot throw to the REST caller, so their failures are only recorded here
     * at WARNING level.
     */
    private static Logger logger = Logger.getLogger("LifeCycle");
	
    /**
     * Keys of the JSON objects built and read here; "name" also identifies the nested property
     * nodes matched in getOrCreateItemWithName.
     */
    private static final String PROP_ID = "id";
	private static final String PROP_NAME = "name";
	private static final String PROP_TYPE = "type";
	public static final String PROP_PROTOCOL = "protocol";
	public static final String PROP_HOST_NAME = "hostName";
	public static final String PROP_PORT = "port";

	private static final String PROP_VALUE = "value";
	private static final String PROP_PROPERTIES = "properties";
	private static final String PROP_CONFIDENTIAL_VALUE = "confidentialValue";
	private static final String PROP_SCALE_FACTOR = "scaleFactor";
	private static final String PROP_PHASE = "phase";
	
	public static final String PROP_ENVIRONMENT_NAME = "environmentName";
	public static final String PROP_TENANT_NAME = "tenantName";
	public static final String PROP_SOURCE = "source";
	public static final String PROP_OPERATION = "operation";
    
    /**
     * @param ic
     * @return
     * @throws Exception
     */
    public static JSONObject getRuntimeCreateForm(InvocationContext ic, JsonFilter propertiesFilter, JsonFilter linksFilter)
        throws Exception {
    	// Builds an empty template for creating a runtime: each field the filter includes is given
    	// a null value, and "properties" an empty array, so the client sees which fields it may
    	// fill in.
    	JsonFilter.Scope filter = propertiesFilter.newScope();
        JSONObject item = new JSONObject();
        if (filter.include(PROP_NAME)) {
            JsonUtil.put(item, PROP_NAME, null);
        }
        if (filter.include(PROP_TYPE)) {
            JsonUtil.put(item, PROP_TYPE, null);
        }
        if (filter.include(PROP_PROTOCOL)) {
            JsonUtil.put(item, PROP_PROTOCOL, null);
        }
        if (filter.include(PROP_HOST_NAME)) {
            JsonUtil.put(item, PROP_HOST_NAME, null);
        }
        if (filter.include(PROP_PORT)) {
            JsonUtil.put(item, PROP_PORT, null);
        }
        if (filter.include(PROP_PROPERTIES)) {
            JsonUtil.put(item, PROP_PROPERTIES, new JSONArray());
        }
        return item;
    }
 
    /**
     * @param ic
     * @param query
     * @return
     * @throws Exception
     */
    public static JSONArray getRuntimes(InvocationContext ic, JsonFilter propertiesFilter, JsonFilter linksFilter, Map<String, String> query)
        throws Exception {
        JSONArray items = new JSONArray();
        // A runtime is kept only if, for every query entry, its JSON has that key and the stored
        // value equals the query string. For example, {type: "X"} keeps only runtimes whose "type"
        // equals "X". A key the properties filter excluded is absent, so querying on it drops
        // every runtime; a null or empty query keeps them all.
        List<com.oracle.weblogic.lifecycle.config.Runtime> runtimeCfgs = getRuntimeCfgs(ic).getRuntimes();
        if (runtimeCfgs != null) {
            for (com.oracle.weblogic.lifecycle.config.Runtime runtimeCfg : runtimeCfgs) {
                JSONObject runtimeCfgJson = getRuntimeCfgJson(ic, runtimeCfg, propertiesFilter, linksFilter);
                boolean add = true;
                if (query != null) {
                    Iterator<Map.Entry<String, String>> i = query.entrySet().iterator();
                    // The loop stops at the first entry that does not match, because add then
                    // turns false.
                    for (; i.hasNext() && add;) {
                    	Map.Entry<String, String> next = i.next();
                    	add = runtimeCfgJson.has(next.getKey()) && runtimeCfgJson.get(next.getKey()).equals(next.getValue());
                    }
                }
                if (add) {
                    items.put(runtimeCfgJson);
                }
            }
        }
        return items;
    }

    /**
     * @param ic
     * @param runtimeName
     * @param async
     * @throws LifecycleException
     * @throws Exception
     */
    public static void syncRuntime(InvocationContext ic, final String runtimeName, Boolean async)
    		throws LifecycleException, Exception {
    	LifecycleRuntime lcRuntime = getRuntimeManager(ic).getRuntime(runtimeName);
        if (lcRuntime == null) {
            // Unlike the other operations here, which return null or false, an unknown runtime
            // name is reported as a 404 by throwing.
            throw notFound(MessageUtils.lifecycleFormatter(ic.request()).msgRuntimeNotFound(runtimeName));
        }

        // async is unboxed here, so it must not be null.
        if (async) {
        	// Each call makes its own one-thread pool; shutdown right after execute lets the
        	// queued task still run and then lets the thread end. The method returns before the
        	// sync finishes, and a failure is only logged.
        	ExecutorService executor = Executors.newFixedThreadPool(1);
        	
        	Runnable task = new Runnable() {
        		@Override
        		public void run() {
        	        try {
        				getRuntimeManager(ic).syncRuntime(lcRuntime.getRuntimeType(), lcRuntime.getRuntimeName());
        			} catch (Throwable e) {
        	            logger.log(Level.WARNING, "Runtime synchronization failed", e);
        			}
        		}
        	};

        	executor.execute(task);

        	executor.shutdown();
        } else {
        	getRuntimeManager(ic).syncRuntime(lcRuntime.getRuntimeType(), lcRuntime.getRuntimeName());
        }
    }

    /**
     * @param ic
     * @param item
     * @throws Exception
     */
    public static void createRuntime(InvocationContext ic, com.oracle.weblogic.lifecycle.rest.model.Runtime item) throws Exception {
    	// A null property list gives an empty map, so the three top-level fields below can always
    	// be added. When set, they overwrite nested entries of the same name: a nested "port" of
    	// "7001" plus a port field of "7002" registers "7002". A null field leaves any nested
    	// value in place.
    	Map<String, PropertyValue> properties = getPropertiesMap(ic, item.getProperties());
    	
    	String protocol = item.getProtocol();
    	if (protocol != null)
    		properties.put(PROP_PROTOCOL, PropertyValueFactory.getStringPropertyValue(protocol));
    	
    	String hostname = item.getHostName();
    	if (hostname != null)
    		properties.put(PROP_HOST_NAME, PropertyValueFactory.getStringPropertyValue(hostname));
    	
    	String port = item.getPort();
    	if (port != null)
    		properties.put(PROP_PORT, PropertyValueFactory.getStringPropertyValue(port));
    	
    	getRuntimeManager(ic).registerRuntime(item.getType(), item.getName(), properties);
    }

    /**
     * @param ic
     * @param runtimeName
     * @return
     * @throws Exception
     */
    public static JSONObject getRuntime(InvocationContext ic, String runtimeName, JsonFilter propertiesFilter, JsonFilter linksFilter)
        throws Exception {
        // If the config lookup yields null, null is returned instead of an error, because
        // getRuntimeCfgJson passes null through.
        return getRuntimeCfgJson(ic, getRuntimeCfg(ic, runtimeName), propertiesFilter, linksFilter);
    }

    /**
     * @param ic
     * @param runtimeName
     * @param item
     * @throws Exception
     */
    public static boolean updateRuntime(InvocationContext ic, String runtimeName, com.oracle.weblogic.lifecycle.rest.model.Runtime item)
        throws Exception {
    	// Like createRuntime, protocol, host name and port replace nested properties of the same names.
    	Map<String, PropertyValue> properties = getPropertiesMap(ic, item.getProperties());
    	String protocol = item.getProtocol();
    	if (protocol != null)
    		properties.put(PROP_PROTOCOL, PropertyValueFactory.getStringPropertyValue(protocol));
    	String hostname = item.getHostName();
    	if (hostname != null)
    		properties.put(PROP_HOST_NAME, PropertyValueFactory.getStringPropertyValue(hostname));
    	String port = item.getPort();
    	if (port != null)
    		properties.put(PROP_PORT, PropertyValueFactory.getStringPropertyValue(port));
    	// The type comes from the request body and the name from the caller's runtimeName
    	// argument; a null result from the manager becomes false.
    	LifecycleRuntime runtime = getRuntimeManager(ic).updateRuntime(item.getType(), runtimeName, properties);
        return runtime != null;
    }

    /**
     * @param ic
     * @param runtimeName
     * @return true, if deleted; false, if runtime not found
     * @throws Exception
     */
    public static boolean deleteRuntime(InvocationContext ic, String runtimeName)
        throws Exception {
    	// The runtime is looked up first to get the type that deleteRuntime needs and to report an
    	// unknown name as false instead of calling delete.
    	LifecycleRuntime runtime = getRuntimeManager(ic).getRuntime(runtimeName);
    	if (runtime == null)
    		return false;
        getRuntimeManager(ic).deleteRuntime(runtime.getRuntimeType(), runtimeName);
        return true;
    }

    /**
     * Returns the live LifecycleRuntime, not its config JSON; quiesce, start and scale use it to
     * get the runtime type.
     */
    private static LifecycleRuntime getRuntime(InvocationContext ic, String runtimeName)
    		throws Exception {
    	return getRuntimeManager(ic).getRuntime(runtimeName);
    }

    private static RuntimeManager getRuntimeManager(InvocationContext ic) throws Exception {
        return ic.lcProvider().getRuntimeManager();
    }
    
    private static Runtimes getRuntimeCfgs(InvocationContext ic) throws Exception {
        return ic.lcProvider().getLifecycleConfig().getRuntimes();
    }
    
    private static com.oracle.weblogic.lifecycle.config.Runtime getRuntimeCfg(InvocationContext ic, String runtimeName) throws Exception {
        return getRuntimeCfgs(ic).getRuntimeByName(runtimeName);
    }

    private static JSONObject getRuntimeCfgJson(InvocationContext ic, com.oracle.weblogic.lifecycle.config.Runtime runtimeCfg, JsonFilter propertiesFilter, JsonFilter linksFilter)
        throws Exception {
        // A null config gives null rather than an empty object.
        if (runtimeCfg == null)
            return null;
        JSONObject item = new JSONObject();
        JsonFilter.Scope filter = propertiesFilter.newScope();
        JsonUtil.put(item, filter, PROP_NAME, runtimeCfg.getName());
        JsonUtil.put(item, filter, PROP_TYPE, runtimeCfg.getType());
        JsonUtil.put(item, filter, PROP_PROTOCOL, runtimeCfg.getProtocol());
        JsonUtil.put(item, filter, PROP_HOST_NAME, runtimeCfg.getHostname());
        JsonUtil.put(item, filter, PROP_PORT, runtimeCfg.getPort());
        JsonUtil.put(item, filter, PROP_PROPERTIES, getPropertiesJson(ic, runtimeCfg.getProperty()));
        return item;
    }

    /**
     * Turns the flat list of dotted property names into a nested tree. For example,
     * "db.pool.size"=10 becomes [{name:"db", properties:[{name:"pool", properties:[{name:"size",
     * value:10}]}]}]. Names that share a prefix reuse the same nodes.
     */
    static JSONArray getPropertiesJson(InvocationContext ic, List<PropertyBean> properties) throws Exception {
        JSONArray items = new JSONArray();
        if (properties != null) {
            for (PropertyBean property : properties) {
            	JSONObject item = null;
            	String name = property.getName();
            	// Splits on a literal dot; a name without dots yields one element, so the loop
            	// below is skipped and the entry sits at the top level.
            	String[] nestedNames = name.split("\\.");
            	JSONArray nestedItems = items;
            	for (int i = 0; i < nestedNames.length - 1; i++) {
            		String nestedName = nestedNames[i];
            		item = getOrCreateItemWithName(nestedItems, nestedName);
            		// Reuses the child array an earlier property already attached to this node.
            		// Otherwise a new array is attached at once, so later properties with the same
            		// prefix find it.
            		if (item.has(PROP_PROPERTIES)) {
            			nestedItems = item.getJSONArray(PROP_PROPERTIES);
            		} else {
            			nestedItems = new JSONArray();
            			item.put(PROP_PROPERTIES, nestedItems);
            		}
            	}
            	item = getOrCreateItemWithName(nestedItems, nestedNames[nestedNames.length - 1]);
    			// ConfidentialProperty instances go under "confidentialValue", and so does a
    			// property whose whole name, dots included, is "password" in any case;
    			// "db.password" qualifies only as a ConfidentialProperty. A repeated leaf name
    			// overwrites the earlier value.
    			if (property instanceof ConfidentialProperty || "password".equalsIgnoreCase(name))
    				item.put(PROP_CONFIDENTIAL_VALUE, property.getValue());
    			else
    				item.put(PROP_VALUE, property.getValue());
            }
        }
        return items;
    }

    /**
     * Linear search by name within one level. If nothing matches, a new object holding only the
     * name is appended and returned, so callers always get a node to fill.
     */
    private static JSONObject getOrCreateItemWithName(JSONArray items, String name)
    		throws JSONException {
    	JSONObject item = null;
    	for (int i = 0; i < items.length(); i++) {
    		JSONObject t = items.getJSONObject(i);
    		// Every object in these arrays is created below with a name, so the lookup of "name"
    		// always finds a key.
    		if (name.equals(t.get(PROP_NAME))) {
    			item = t;
    			break;
    		}
    	}
    	if (item == null) {
			item = new JSONObject();
			item.put(PROP_NAME, name);
			items.put(item);
    	}
		return item;
    }
    
    /**
     * A null list yields an empty, modifiable map, which createRuntime and updateRuntime then
     * extend.
     */
    static Map<String, PropertyValue> getPropertiesMap(InvocationContext ic, List<Property> items)
    		throws Exception {
    	Map<String, PropertyValue> properties = new HashMap<String, PropertyValue>();
    	if (items != null)
    		getPropertiesMap(properties, items);
		return properties;
    }
    
    /**
     * Each item is read in a fixed order of precedence: nested properties, then confidentialValue,
     * then a values list, and only then the plain value. An item that has both nested properties
     * and a value keeps only the nested ones. Nested containers are placed in the parent first and
     * filled by the recursive call afterwards. A repeated name in one list replaces the earlier
     * entry.
     */
    private static void getPropertiesMap(Map<String, PropertyValue> properties, List<Property> items)
    		throws Exception {
        for (Property item : items) {
        	String propertyName = item.getName();
        	List<Property> nestedItems = item.getProperties();
        	String confidentialValue = item.getConfidentialValue();
        	List<Property> values = item.getValues();
    		if (nestedItems != null) {
    			Map<String, PropertyValue> nestedProperties = new HashMap<String, PropertyValue>();
    			properties.put(propertyName, PropertyValueFactory.getPropertiesPropertyValue(nestedProperties));
    			getPropertiesMap(nestedProperties, nestedItems);
    		} else if (confidentialValue != null) {
    			properties.put(propertyName, PropertyValueFactory.getConfidentialPropertyValue(confidentialValue));
    		} else if (values != null) {
    			List<PropertyValue> nestedProperties = new ArrayList<PropertyValue>(values.size());
    			properties.put(propertyName, PropertyValueFactory.getListPropertyValue(nestedProperties));
    			getPropertiesList(nestedProperties, values);
    		} else {
			properties.put(propertyName, PropertyValueFactory.getStringPropertyValue(item.getValue()));
    		}
        }
    }

    /**
     * Same precedence as for map entries, but list elements carry no names and are appended in
     * their original order. Elements are read as Object, and any element that is not a Property is
     * stored as the string from its toString().
     */
    private static void getPropertiesList(List<PropertyValue> properties, List<Property> items)
    		throws Exception {
		for (Object i : items) {
			if (i instanceof Property) {
				Property item = (Property)i;
	        	List<Property> nestedItems = item.getProperties();
	        	String confidentialValue = item.getConfidentialValue();
	        	List<Property> values = item.getValues();
	    		if (nestedItems != null) {
	    			Map<String, PropertyValue> nestedProperties = new HashMap<String, PropertyValue>();
	    			properties.add(PropertyValueFactory.getPropertiesPropertyValue(nestedProperties));
	    			getPropertiesMap(nestedProperties, nestedItems);
	    		} else if (confidentialValue != null) {
	    			properties.add(PropertyValueFactory.getConfidentialPropertyValue(confidentialValue));
	    		} else if (values != null) {
	    			List<PropertyValue> nestedProperties = new ArrayList<PropertyValue>(values.size());
	    			properties.add(PropertyValueFactory.getListPropertyValue(nestedProperties));
	    			getPropertiesList(nestedProperties, values);
	    		} else {
	    			properties.add(PropertyValueFactory.getStringPropertyValue(item.getValue()));
	    		}
			} else {
				properties.add(PropertyValueFactory.getStringPropertyValue(i.toString()));
			}
        }
    }

    /**
     * Reverses the tree form: nested arrays are flattened into dotted keys. For example,
     * [{name:"a", properties:[{name:"b", value:"1"}]}] gives a.b=1. A confidentialValue is stored
     * under the same key as a plain value, so after flattening the two look the same. A null array
     * gives empty Properties.
     */
    static Properties getPropertiesFromJson(InvocationContext ic, JSONArray items)
    		throws Exception {
    	Properties properties = new Properties();
    	getPropertiesFromJson(properties, items, "");
    	return properties;
    }
    
    private static void getPropertiesFromJson(Properties properties, JSONArray items, String pFix)
    		throws Exception {
        // The null check is in the loop condition, so a missing array simply adds nothing; an item
        // without a name, or without any value key, makes getString throw.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String propertyName = item.getString(PROP_NAME);
            if (item.has(PROP_PROPERTIES)) {
            	JSONArray nestedItems = item.getJSONArray(PROP_PROPERTIES);
            	// The prefix grows by one segment and a dot per level: "" becomes "a." and then
            	// "a.b.".
            	getPropertiesFromJson(properties, nestedItems, pFix + propertyName + '.');
            } else if (item.has(PROP_CONFIDENTIAL_VALUE)) {
    	    	properties.setProperty(pFix + propertyName, item.getString(PROP_CONFIDENTIAL_VALUE));
            } else {
            	properties.setProperty(pFix + propertyName, item.getString(PROP_VALUE));
            }
        }
    }

    /**
     * @param ic
     * @param runtimeName
     * @param jsonModel
     * @param async
     * @return {@link LifecycleTask}
     * @throws Exception
     */
    public static LifecycleTask quiesceRuntime(InvocationContext ic, final String runtimeName, final JSONObject jsonModel, final String source, boolean async)
        throws Exception {
        // An unknown runtime returns null, the same as the async path below, so the return value
        // alone cannot tell the two cases apart.
        final LifecycleRuntime runtime = getRuntime(ic, runtimeName);
        if (runtime == null) {
            return null;
        }

        // The properties are parsed before branching, so bad request JSON reaches the caller even
        // in async mode. The phase, however, is read inside the task, so a missing phase in async
        // mode is only logged.
        final Properties properties = getPropertiesFromJson(ic, jsonModel.getJSONArray(PROP_PROPERTIES));
        
        // Same one-thread, shut-down-after-submit pattern as syncRuntime; async mode returns no
        // LifecycleTask to track.
        if (async) {
        	ExecutorService executor = Executors.newFixedThreadPool(1);
        	
        	Runnable task = new Runnable() {
        		@Override
        		public void run() {
        	        try {
        				getRuntimeManager(ic).quiesceRuntime(runtime.getRuntimeType(), runtime.getRuntimeName(), jsonModel.getString(PROP_PHASE), source, properties);
        			} catch (Throwable e) {
        	            logger.log(Level.WARNING, "Runtime synchronization failed", e);
        			}
        		}
        	};

        	executor.execute(task);

        	executor.shutdown();
        	
            return null;
        } else {
    		return getRuntimeManager(ic).quiesceRuntime(runtime.getRuntimeType(), runtime.getRuntimeName(), jsonModel.getString(PROP_PHASE), source, properties);
        }
    }

    /**
     * @param ic
     * @param runtimeName
     * @param jsonModel
     * @param async
     * @return {@link LifecycleTask}
     * @throws Exception
     */
    public static LifecycleTask startRuntime(InvocationContext ic, final String runtimeName, final JSONObject jsonModel, final String source, Boolean async)
        throws Exception {
        // Works the same way as quiesceRuntime, except that async is a Boolean and must not be
        // null when unboxed.
        final LifecycleRuntime runtime = getRuntime(ic, runtimeName);
        if (runtime == null) {
            return null;
        }

        final Properties properties = getPropertiesFromJson(ic, jsonModel.getJSONArray(PROP_PROPERTIES));
        
        if (async) {
        	ExecutorService executor = Executors.newFixedThreadPool(1);
        	
        	Runnable task = new Runnable() {
        		@Override
        		public void run() {
        	        try {
        				getRuntimeManager(ic).startRuntime(runtime.getRuntimeType(), runtime.getRuntimeName(), jsonModel.getString(PROP_PHASE), source, properties);
        			} catch (Throwable e) {
        	            logger.log(Level.WARNING, "Runtime synchronization failed", e);
        			}
        		}
        	};

        	executor.execute(task);

        	executor.shutdown();
        	
            return null;
        } else {
    		return getRuntimeManager(ic).startRuntime(runtime.getRuntimeType(), runtime.getRuntimeName(), jsonModel.getString(PROP_PHASE), source, properties);
        }
    }

    /**
     * @param ic
     * @param runtimeName
     * @param jsonModel
     * @param isScaleUp
     * @return {@link LifecycleTask}
     * @throws JSONException
     * @throws Exception
     */
    public static LifecycleTask scaleRuntime(InvocationContext ic, String runtimeName, JSONObject jsonModel, boolean isScaleUp)
        throws JSONException, Exception {
        // Always runs synchronously and returns the manager's task. An unknown runtime gives null.
        LifecycleRuntime runtime = getRuntime(ic, runtimeName);
        if (runtime == null) {
            return null;
        }

        Properties properties = getPropertiesFromJson(ic, jsonModel.getJSONArray(PROP_PROPERTIES));
        // scaleFactor is read with 1 passed as the fallback value.
        int scaleFactor = JsonUtil.getInt(jsonModel, PROP_SCALE_FACTOR, 1);

        LifecycleTask task;
        if (isScaleUp)
            task = getRuntimeManager(ic).scaleUp(runtime.getRuntimeType(), runtime.getRuntimeName(), scaleFactor, properties);
        else
            task = getRuntimeManager(ic).scaleDown(runtime.getRuntimeType(), runtime.getRuntimeName(), scaleFactor, properties);
        return task;
    }

    /**
     * @param message
     * @return
     */
    public static WebApplicationException notFound(String message) {
        // Builds a 404 response whose entity is the plain message. The exception is returned, not
        // thrown, so callers write "throw notFound(...)".
        return new WebApplicationException(Response.status(Response.Status.NOT_FOUND).entity(message).build());
    }

    @SuppressWarnings("unused")
	private static LifecycleManager getLifecycleManager(InvocationContext ic) throws Exception {
        return ic.lcProvider().getLifecycleManager();
    }
    
}
