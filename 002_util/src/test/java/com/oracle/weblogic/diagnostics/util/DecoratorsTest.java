/*
 * Checks the displaytag column decorators. HTML output puts a short form in a div whose title
 * holds the full value, other media get the plain or numeric value, and null or wrongly typed
 * values raise DecoratorException.
 */
package com.oracle.weblogic.diagnostics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;
import org.junit.Test;

public class DecoratorsTest {

    /**
     * fail throws an AssertionError, which the catch does not take, so the test fails unless
     * decorate itself throws DecoratorException.
     */
    private static void assertRejects(DisplaytagColumnDecorator decorator, Object value) {
        try {
            decorator.decorate(value, null, MediaTypeEnum.HTML);
            fail("accepted " + value);
        } catch (DecoratorException expected) {
        }
    }

    @Test
    public void classColumn() throws Exception {
        for (DisplaytagColumnDecorator decorator : new DisplaytagColumnDecorator[] {
                new ClassColumnDecorator(), new ClassNameDecorator() }) {
            assertEquals("<div title=\"a.b.Foo\">Foo</div>", decorator.decorate("a.b.Foo", null, MediaTypeEnum.HTML));
            assertEquals("<div title=\"Foo\">Foo</div>", decorator.decorate("Foo", null, MediaTypeEnum.HTML));
            assertEquals("a.b.Foo", decorator.decorate("a.b.Foo", null, MediaTypeEnum.CSV));
            assertRejects(decorator, null);
            assertRejects(decorator, 1);
        }
    }

    @Test
    public void methodColumn() throws Exception {
        MethodColumnDecorator decorator = new MethodColumnDecorator();
        // The value is name/signature. HTML shows the name with the signature in the title, CSV
        // appends the signature in parentheses, and a value with no / gets empty parentheses.
        assertEquals("<div title=\"Signature: ()V\">run</div>", decorator.decorate("run/()V", null, MediaTypeEnum.HTML));
        assertEquals("run(()V)", decorator.decorate("run/()V", null, MediaTypeEnum.CSV));
        assertEquals("run()", decorator.decorate("run", null, MediaTypeEnum.CSV));
        assertEquals("go((Ljava/lang/String;)V)", decorator.decorate("go/(Ljava/lang/String;)V", null, MediaTypeEnum.CSV));
        assertRejects(decorator, null);
        assertRejects(decorator, 1);
    }

    @Test
    public void numbers() throws Exception {
        for (DisplaytagColumnDecorator decorator : new DisplaytagColumnDecorator[] {
                new NumberDecorator(), new TimingStatsDecorator() }) {
            // The shown text is the value divided by 1000 (12345 gives 12.345, 1500 gives 1.5),
            // while the title keeps the raw value, so an int shows no decimal point.
            assertEquals("<div title=\"12345.0\">12.345</div>", decorator.decorate(12345.0, null, MediaTypeEnum.HTML));
            assertEquals("<div title=\"1500\">1.5</div>", decorator.decorate(1500, null, MediaTypeEnum.HTML));
            // Excel gets an unscaled Double, even for an int input.
            assertEquals(12345.0, decorator.decorate(12345, null, MediaTypeEnum.EXCEL));
            assertRejects(decorator, null);
            assertRejects(decorator, "12");
        }
    }
}
