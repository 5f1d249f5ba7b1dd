/*
 * Calls each StringHelpers method with the values its callers use and checks the text or number it
 * returns. The ApplicationParams singleton is cleared after each test because one test sets its
 * appType.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The helpers written from their callers keep the callers' rules. */
public class StringHelpersTest {

    @After
    public void resetParams() {
        // A fresh ApplicationParams for the next test keeps the appType set here from leaking into
        // it.
        ApplicationParams.instance = null;
    }

    @Test
    public void substringBeforeCutsAtTheDelimiterOrKeepsTheText() {
        // With a default of null and 2, text without 'T' comes back whole. With "none" and 0 the
        // default is returned instead.
        assertEquals("1990-05-01", StringHelpers.substringBefore("1990-05-01T00:00:00", 'T', null, 2));
        assertEquals("1990-05-01", StringHelpers.substringBefore("1990-05-01", 'T', null, 2));
        assertEquals("none", StringHelpers.substringBefore("1990-05-01", 'T', "none", 0));
    }

    @Test
    public void onlyABikeBrandAppLimitsTheSports() {
        ApplicationParams.getInstance().appType = "bikebrand";
        // The string argument is passed as it stands; only the appType changes the result.
        assertTrue(StringHelpers.hasLimitedSports("ApplicationParams.getInstance()"));
        ApplicationParams.getInstance().appType = "trainer";
        assertFalse(StringHelpers.hasLimitedSports("ApplicationParams.getInstance()"));
    }

    @Test
    public void numbersAndCharsAreAppendedAsText() {
        // a char suffix is a character, not its code
        assertEquals("Crux [7]", StringHelpers.appendAndBuild(StringHelpers.newBuilderOf("Crux ["), 7, ']'));
        assertEquals("UNKNOWN_42", StringHelpers.catTokens(new Object[]{42}, "UNKNOWN_", 42));
        // multiplies before dividing: 7 * 3 / 2 + 1
        assertEquals(11, StringHelpers.mulDivAdd(3, 7, 2, 1));
        // The checksum here is the plain sum: 0xA0 + 1 + 2 + 3 = 166.
        assertEquals(0xA0 + 1 + 2 + 3, StringHelpers.checksum(1, 0xA0, 2, 3));
    }
}
