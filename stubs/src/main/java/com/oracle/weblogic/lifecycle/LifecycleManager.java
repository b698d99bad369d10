package com.oracle.weblogic.lifecycle;

/**
 * Stand-in for the lifecycle manager itself (not its maker's code); nothing of it is called.
 */
public class LifecycleManager {
}
