package com.oracle.weblogic.diagnostics.util;

import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Utility class to decorate a class name column in the method statistics table.
 */
public class ClassNameDecorator implements DisplaytagColumnDecorator
{
 
    /**
     * Renders a fully qualified class name. HTML shows only the part after the last dot, with the
     * full name as the tooltip.
     */
    public Object decorate(Object columnVal, PageContext context,
            MediaTypeEnum mediaType) throws DecoratorException {
        
        // Null and non-String values raise a DecoratorException naming the actual type.
        if (columnVal == null || !(columnVal instanceof String)) 
        {
            throw new DecoratorException(this.getClass(),"Invalid classname type: "+(columnVal == null ? "null" : columnVal.getClass().getName()));
        }
        
        if (mediaType.equals(MediaTypeEnum.HTML))
        {
            String className = (String)columnVal;
            // Extract the class name (not package name) to maximize space.
            String[] classNameParts = MethodStatsUtil.splitClassComponents(className);
            
            // For "a.b.Foo" this shows "Foo" with the title "a.b.Foo". A dotless name shows
            // unchanged.
            return "<div title=\"" + className + "\">" + classNameParts[1] + "</div>";
        }
        else
        {
            // In any other media type, just print strings unadorned:
            return columnVal;
        }
    }

   

}
