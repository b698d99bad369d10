/*
 * Registers, as a JAX-RS feature, a binder that makes the server's global service locator
 * injectable under the Global qualifier and makes ProvisionerUtils injectable, both in singleton
 * scope. The locator comes from GlobalServiceLocatorFactory and is tagged with
 * GlobalLiteral.INSTANCE, so an injection point needs the Global qualifier to receive it. A
 * private helper can instead bridge Jersey's own locator to the global one.
 */
package com.oracle.weblogic.lifecycle.provisioning.driver;

import com.oracle.weblogic.lifecycle.provisioning.driver.utils.ProvisionerUtils;

import javax.inject.Singleton;
import javax.ws.rs.core.Feature;
import javax.ws.rs.core.FeatureContext;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.hk2.extras.ExtrasUtilities;
import org.glassfish.jersey.InjectionManagerProvider;
import org.glassfish.jersey.inject.hk2.DelayedHk2InjectionManager;
import org.glassfish.jersey.inject.hk2.ImmediateHk2InjectionManager;
import org.glassfish.jersey.internal.inject.AbstractBinder;
import org.glassfish.jersey.internal.inject.InjectionManager;
import org.glassfish.jersey.internal.inject.SupplierClassBinding;

import weblogic.server.GlobalServiceLocator;

public final class GlobalServiceLocatorFeature implements Feature {

  public GlobalServiceLocatorFeature() {
    super();
  }

  @Override
  public final boolean configure(final FeatureContext featureContext) {
    final boolean returnValue;
    // With no context there is nowhere to register the binder, so the feature reports itself as
    // not enabled by returning false.
    if (featureContext == null) {
      returnValue = false;
    } else {
        featureContext.register(new AbstractBinder() {
          @Override
          protected final void configure() {
              // The Global qualifier keeps this binding apart from Jersey's own unqualified
              // ServiceLocator, so both can be injected without ambiguity.
              this.bindFactory(GlobalServiceLocatorFactory.class)
              .in(Singleton.class)
              .to(ServiceLocator.class)
              .qualifiedBy(GlobalLiteral.INSTANCE);
          // Bound as its own contract, so resources inject ProvisionerUtils by its class.
          this.bindAsContract(ProvisionerUtils.class).in(Singleton.class);
          }
        });

      returnValue = true;
    }
    return returnValue;
  }
    
 /**
  * Bridges the Jersey service locator behind the context's injection manager
  * to the global service locator. Currently not called.
  * @param featureContext the feature context; may be {@code null}
  */
  private final void bridgeServiceLocators(final FeatureContext featureContext) {
    if (featureContext != null) {
      final ServiceLocator globalServiceLocator = GlobalServiceLocator.getServiceLocator();
      if (globalServiceLocator != null) {
        final InjectionManager injectionManager = InjectionManagerProvider.getInjectionManager(featureContext);
        ServiceLocator jerseyServiceLocator = null;
        // Only these two HK2-backed manager types expose an underlying ServiceLocator; for any
        // other type jerseyServiceLocator stays null and no bridge is made.
        if (injectionManager instanceof ImmediateHk2InjectionManager) {
          jerseyServiceLocator = ((ImmediateHk2InjectionManager)injectionManager).getServiceLocator();
        } else if (injectionManager instanceof DelayedHk2InjectionManager) {
          jerseyServiceLocator = ((DelayedHk2InjectionManager)injectionManager).getServiceLocator();
        }
        else {
            System.out.println("***********************unsupport exception************************************");
        }
        if (jerseyServiceLocator != null) {
          // The first argument receives services and the second provides them, so global services
          // become visible to lookups in Jersey's locator.
          ExtrasUtilities.bridgeServiceLocator(jerseyServiceLocator, globalServiceLocator);
        }
      }
    }
  }

}
