/*
 * Hands the server's global HK2 service locator to injection binders as a Supplier, for use as a
 * factory producing ServiceLocator.
 */
package com.oracle.weblogic.lifecycle.provisioning.driver;

import java.util.function.Supplier;

import javax.inject.Singleton;

import org.glassfish.hk2.api.ServiceLocator;
import org.jvnet.hk2.annotations.Service;

import weblogic.server.GlobalServiceLocator;

@Service
@Singleton
public final class GlobalServiceLocatorFactory implements Supplier<ServiceLocator> {

  @Override
  public final ServiceLocator get() {
    // Looks the locator up on each call, so any reuse comes from the scope of the binding that
    // uses this factory.
    return GlobalServiceLocator.getServiceLocator();
  }

}
