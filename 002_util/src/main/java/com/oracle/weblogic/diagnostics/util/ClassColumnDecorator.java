package com.oracle.weblogic.diagnostics.util;

import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Utility class to decorate a class name column in the method statistics table.
 */
public class ClassColumnDecorator implements DisplaytagColumnDecorator
{
 
    /**
     * Renders a fully qualified class name. HTML output shows only the simple name and keeps the
     * full name as a hover tooltip.
     */
    public Object decorate(Object columnVal, PageContext context,
            MediaTypeEnum mediaType) throws DecoratorException {
        
        // Anything other than a non-null String is rejected instead of being rendered.
        if (columnVal == null || !(columnVal instanceof String)) 
        {
            throw new DecoratorException(this.getClass(),"Invalid classname type: "+(columnVal == null ? "null" : columnVal.getClass().getName()));
        }
        
        if (mediaType.equals(MediaTypeEnum.HTML))
        {
            String className = (String)columnVal;
            // Extract the class name (not package name) to maximize space.
            String[] classNameParts = MethodStatsUtil.splitClassComponents(className);
            
            // For "a.b.Foo" this yields a div titled "a.b.Foo" that shows "Foo". A name without
            // dots shows in full.
            return "<div title=\"" + className + "\">" + classNameParts[1] + "</div>";
        }
        else
        {
            // In any other media type, just print strings unadorned:
            return columnVal;
        }
    }

   

}
