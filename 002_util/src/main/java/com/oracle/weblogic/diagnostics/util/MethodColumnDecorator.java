package com.oracle.weblogic.diagnostics.util;

import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Utility class to decorate the method column in the method statistics table.
 */
public class MethodColumnDecorator implements DisplaytagColumnDecorator
{
 
    /**
     * Expects the "method/signature" text that MethodStatsUtil builds for METHOD_COL.
     */
    public Object decorate(Object columnVal, PageContext context,
            MediaTypeEnum mediaType) throws DecoratorException {
        
        if (columnVal == null || !(columnVal instanceof String)) 
        {
            throw new DecoratorException(this.getClass(),"Invalid method column type: "+(columnVal == null ? "null" : columnVal.getClass().getName()));
        }
        
        String methodAndSig = (String)columnVal;
        
        // Construct the decorated method name text by splitting it on the "/".  The first
        // substring will be just the method name.  The second substring (if present) will be
        // the method signature-- we need to include that in the title anchor text.
        String title="";
        // Splits on the first slash only, since the signature itself may hold slashes.
        String[] methodPair = methodAndSig.split("/", 2);
        
        // The title is filled only when there is a slash. No slash leaves it empty.
        if (methodPair.length == 2)
        {
            title = methodPair[1];
        }
        
        if (mediaType.equals(MediaTypeEnum.HTML))
        {
            // "run/()V" becomes a div titled "Signature: ()V" that shows "run". In other media
            // types it becomes "run(()V)".
            return "<div title=\"Signature: " + title + "\">" + methodPair[0] + "</div>";
        }
        else
        {
            // In any other media type, just print the method name followed by the signature in parenthesis
            return methodPair[0] + "(" + title + ")";
        }
    }

   

}
