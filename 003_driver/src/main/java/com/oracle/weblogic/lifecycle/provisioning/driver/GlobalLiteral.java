/*
 * Supplies one shared runtime instance of the Global qualifier annotation, used as a binding
 * qualifier.
 */
package com.oracle.weblogic.lifecycle.provisioning.driver;

import org.glassfish.jersey.internal.inject.AnnotationLiteral;

public class GlobalLiteral extends AnnotationLiteral<Global> implements Global {

    private static final long serialVersionUID = 1L;

    public static final Global INSTANCE = new GlobalLiteral();

    private GlobalLiteral() {
      super();
    }

}
