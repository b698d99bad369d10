package com.oracle.weblogic.diagnostics.util;

import java.text.DecimalFormat;

import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

public class NumberDecorator implements DisplaytagColumnDecorator {
    
    // Format with up to three fractional digits. A DecimalFormat is not thread-safe, so each
    // thread that renders a page gets its own.
    private static ThreadLocal<DecimalFormat> numberFormatter = ThreadLocal.withInitial(() -> new DecimalFormat("########.###"));

    /**
     * HTML shows the value divided by 1000 with up to three fractional digits, and the raw value
     * as tooltip. For example, 12345 shows "12.345" and 1500 shows "1.5". Other media types get
     * the unscaled double.
     */
    public Object decorate(Object columnVal, PageContext pageContext, MediaTypeEnum mediaType) throws DecoratorException {

        // A non-Number or null value raises a DecoratorException instead of being formatted.
        if (columnVal == null || !(columnVal instanceof Number)) 
        {
            throw new DecoratorException(this.getClass(),"Column not an instance of Number: "+ (columnVal == null ? "null" : columnVal.getClass().getName()));
        }
        
        Number value = (Number)columnVal;

        if (mediaType.equals(MediaTypeEnum.HTML))
        {
            String formatted = numberFormatter.get().format(value.doubleValue()/1000.0);
            
            return "<div title=\"" + value + "\">" + formatted + "</div>";
        }
        else
        {
            // In any other media type, return the raw value as a double:
            return value.doubleValue();
        }
    }
}
