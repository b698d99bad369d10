package com.oracle.weblogic.lifecycle.provisioning.driver.resources;

import com.oracle.weblogic.lifecycle.provisioning.api.ConfigurableAttributeDataTypeConversionException;
import com.oracle.weblogic.lifecycle.provisioning.api.ProvisioningException;
import com.oracle.weblogic.lifecycle.provisioning.driver.utils.MessageUtils;

import java.util.Collection;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.ws.rs.core.Response;

import org.glassfish.admin.rest.composite.CompositeResource;
import org.glassfish.admin.rest.model.ResponseBody;
import org.glassfish.hk2.api.MultiException;

abstract class BaseResource extends CompositeResource {
    /*
     * Static fields.
     */


    /*
      These constants represent the query parameter names used to control
      which fields and links are included or excluded.
    */
    public static final String INCLUDE_FIELDS = "fields";
    public static final String INCLUDE_LINKS = "links";
    public static final String EXCLUDE_FIELDS = "excludeFields";
    public static final String EXCLUDE_LINKS = "excludeLinks";
    
    /*
     * Instance fields.
     */
    
    
    /**
     * A {@link Logger} returned by invoking the {@link Logger#getLogger(String)} method
     * with the {@link Class#getName()} of this {@link BaseResource}.
     * 
     * <p>This field is never {@code null} after construction.</p>
     * 
     * @see Logger#getLogger(String)
     */
    final Logger logger;
    

    /*
     * Constructors.
     */


    /**
     * Creates a new {@link BaseResource}.
     */
    protected BaseResource() {
        super();
        this.logger = Logger.getLogger(BaseResource.class.getName());
        assert this.logger != null;
    }


    /*
     * Instance methods.
     */

    
    /**
     * If the supplied {@link MultiException}'s {@link MultiException#getCause()} is a
     * {@link ConfigurableAttributeDataTypeConversionException}, then adds its
     * {@linkplain Throwable#getMessage() message} to the {@link ResponseBody}, wraps
     * it in a {@link Response}  and returns it, effectively terminating further
     * processing; otherwise re-throws the {@link MultiException}.
     * 
     * @param me the {@link MultiException} to handle; must not be {@code null}
     * 
     * @return a {@link Response} describing the problem; never {@code null}
     * 
     * @exception NullPointerException if {@code me} is {@code null}
     * 
     * @exception MultiException if {@code me}'s {@link MultiException#getCause()}
     * returns something other than a {@link ConfigurableAttributeDataTypeConversionException}
     */
    final Response handleMultiException(final MultiException me) {
      Objects.requireNonNull(me, "me == null");
      final Throwable meCause = me.getCause();
      // Only data-type conversion failures become a 400 response; every other cause propagates as
      // the original MultiException.
      if (meCause instanceof ConfigurableAttributeDataTypeConversionException) {
        final String message = meCause.getMessage();
        if (this.logger != null && this.logger.isLoggable(Level.SEVERE)) {
            this.logger.log(Level.SEVERE, message, me);
        }
        final ResponseBody rb = this.responseBody();
        assert rb != null : "responseBody() == null";
        rb.addFailure(message);
        return this.badRequest(rb);
      } else {
        throw me;
      }
    }
    
    final Response handleProvisioningException(final ProvisioningException pe, final String partitionName, final String componentName) throws ProvisioningException {
      Objects.requireNonNull(pe);
      // Walks to the innermost cause; an exception without a cause yields itself.
      final Throwable rootCause = getCause(pe);
      assert rootCause != null : "getCause(pe) == null";
      boolean isBadRequest = false;
      final ResponseBody rb = this.responseBody();
      assert rb != null : "responseBody() == null";
      if (rootCause == pe) {
        // Yes, instance equality is deliberate
        isBadRequest = true;
        // Equality here means pe had no cause, so its own message is reported as a client error.
        rb.addFailure(pe.getMessage());
      } else if (rootCause instanceof ConstraintViolationException) {
        isBadRequest = true;
        final ConstraintViolationException cve = (ConstraintViolationException)rootCause;
        final Collection<? extends ConstraintViolation<?>> violations = cve.getConstraintViolations();
        // With no individual violations, the exception itself becomes the single failure entry.
        if (violations == null || violations.isEmpty()) {
          rb.addFailure(cve);
        } else {
          // Adds one failure per non-null violation, formatted as "propertyPath message".
          for (final ConstraintViolation<?> violation : violations) {
            if (violation != null) {
              final String violationMsg = violation.getPropertyPath() + " " + violation.getMessage();
              rb.addFailure(violationMsg);
              // The invalid value and root bean class are only logged at FINER and are never
              // returned to the client.
              if (this.logger != null && this.logger.isLoggable(Level.FINER)) {
                  final StringBuilder sb = new StringBuilder();
                  sb.append(violationMsg);
                  sb.append(": ");
                  sb.append("invalid value = " + violation.getInvalidValue());
                  sb.append(": ");
                  sb.append("root bean class = " + violation.getRootBeanClass());
                  this.logger.log(Level.FINER, sb.toString(), rootCause);
              }
            }
          }
        }
      } else if ("NoSuchPartitionException".equals(rootCause.getClass().getSimpleName())) { // matched by simple class name
        isBadRequest = true;
        final String failureMsg =
          MessageUtils.provisioningDriverFormatter(this.getRequest()).msgNoSuchPartition(rootCause.getMessage());
        // If the message is null, the request still fails with 400, but with no failure text
        // added.
        if (failureMsg != null) {
          rb.addFailure(failureMsg);
        }
      }
      // Only the three cases above produce a 400; any other root cause rethrows pe itself, not its
      // root cause.
      if (isBadRequest) {
        if (this.logger != null && this.logger.isLoggable(Level.SEVERE)) {
          this.logger.log(Level.SEVERE,
                          MessageUtils.provisioningDriverFormatter(this.getRequest()).msgBadRequest(partitionName, componentName),
                          pe);
        }
        return this.badRequest(rb);
      } else {
        throw pe;
      }
    }
    
    
    /*
     * Static methods.
     */


    // Returns the innermost cause, or the throwable itself if it has no cause.
    private static final Throwable getCause(final Throwable throwable) {
      // A null argument returns null.
      Throwable cause = null;
      if (throwable != null) {
        cause = throwable.getCause();
        if (cause != null) {
          // Recursion depth equals the length of the cause chain.
          cause = getCause(cause);
        } else {
          cause = throwable;
        }
      }
      return cause;
    }

}
