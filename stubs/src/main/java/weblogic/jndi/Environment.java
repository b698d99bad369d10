package weblogic.jndi;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Stand-in for the host's JNDI environment (not the host's code): the initial context of this
 * process, as javax.naming builds it.
 */
public class Environment {

    public Context getInitialContext() throws NamingException {
        return new InitialContext();
    }
}
