package weblogic.security.acl.internal;

/**
 * Stand-in for the host's authenticated identity (not the host's code); it holds nothing.
 */
public class AuthenticatedSubject {
}
