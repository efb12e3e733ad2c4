/*
 * Checks SeedCode's text form of a 40-bit seed: nine characters with a dash at index 4, lossless
 * for every 40-bit value, lenient on input and -1 on bad input.
 */
package dev.ixvonor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SeedCodeTest {

    @Test
    void roundTripsFortyBits() {
        for (long seed : new long[] {0L, 1L, 0xFF_FFFF_FFFFL, 0x12_3456_789AL}) {
            String code = SeedCode.encode(seed);
            assertEquals(9, code.length());
            assertEquals('-', code.charAt(4));
            assertEquals(seed, SeedCode.decode(code));
        }
        // Bits from 40 upward are dropped, so 2^40 | 5 comes back as 5.
        assertEquals(5L, SeedCode.decode(SeedCode.encode((1L << 40) | 5L)));
    }

    @Test
    void foldsConfusableGlyphsAndIgnoresCaseAndSpaces() {
        assertEquals(SeedCode.decode("0111-AB10"), SeedCode.decode("oIl1 ab-lo"));
    }

    @Test
    void rejectsWrongLengthOrLetter() {
        assertEquals(-1L, SeedCode.decode("ABC"));
        assertEquals(-1L, SeedCode.decode("ABCD-EFGHJ"));
        assertEquals(-1L, SeedCode.decode("ABCD-EFGU"));
        assertEquals(-1L, SeedCode.decode("ABCD_EFGH"));
        assertEquals(-1L, SeedCode.decode(null));
    }
}
