package com.oracle.weblogic.lifecycle.provisioning.driver.utils;

/**
 * Provisioning helpers, injected into the driver's resources as one shared instance.
 */
public class ProvisionerUtils {
}
