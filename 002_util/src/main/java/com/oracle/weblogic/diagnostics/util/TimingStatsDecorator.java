package com.oracle.weblogic.diagnostics.util;

import java.text.DecimalFormat;

import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

public class TimingStatsDecorator implements DisplaytagColumnDecorator {
    
    // Format with up to three fractional digits. A DecimalFormat is not thread-safe, so each
    // thread that renders a page gets its own.
    private static ThreadLocal<DecimalFormat> numberFormatter = ThreadLocal.withInitial(() -> new DecimalFormat("########.###"));

    /**
     * In HTML the value is scaled by 1/1000 and shown with at most three decimals, with the
     * unscaled value as tooltip. For example, 2500 shows "2.5". Other media types get the raw
     * value as a double.
     */
    public Object decorate(Object columnVal, PageContext pageContext,
            MediaTypeEnum mediaType) throws DecoratorException {

        // A null or non-Number column is rejected with the offending type named.
        if (columnVal == null || !(columnVal instanceof Number)) 
        {
            throw new DecoratorException(this.getClass(),"Column not an instance of Number: "+(columnVal == null ? "null" : columnVal.getClass().getName()));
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
