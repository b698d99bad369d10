package weblogic.security.service;

import java.security.PrivilegedAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Stand-in for the host's privileged actions (not the host's code): the kernel identity is one
 * AuthenticatedSubject for the process.
 */
public class PrivilegedActions {

    private static final AuthenticatedSubject KERNEL_IDENTITY = new AuthenticatedSubject();

    public static PrivilegedAction<AuthenticatedSubject> getKernelIdentityAction() {
        return () -> KERNEL_IDENTITY;
    }
}
