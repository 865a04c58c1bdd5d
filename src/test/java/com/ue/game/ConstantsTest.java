/*
 * Checks the product lookups in Constants. A listed product has a price other than 1, and an
 * unknown id falls back to price 1.
 */
package com.ue.game;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class ConstantsTest {

    @Test
    public void propOfAProductHasItsNameAndPriceAndAnUnknownPropFallsBackToPriceOne() {
        String productId = Constants.getProductIds().get(0);
        assertEquals(StringFog.decode(""), Constants.getPropsName(productId));
        assertNotEquals(1, Constants.getPrice(productId));

        assertEquals("", Constants.getPropsName("no such prop"));
        assertEquals(1, Constants.getPrice("no such prop"));
    }
}
