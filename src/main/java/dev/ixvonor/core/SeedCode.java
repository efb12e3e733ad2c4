package dev.ixvonor.core;

import java.util.Locale;
import java.util.SplittableRandom;

/**
 * Turns a world seed into a human-writable code like {@code 4GKT-B2MW}: 40 bits, five bits per
 * Crockford base32 character, grouped, with confusable glyphs folded on input.
 */
public final class SeedCode {

    /** Crockford's alphabet: no I, L, O or U. */
    private static final String ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";
    /** 40 bits, eight characters. */
    private static final long MASK = (1L << 40) - 1L;

    private SeedCode() {}

    /** A fresh random 40-bit seed. */
    public static long random() {return new SplittableRandom().nextLong() & MASK;}

    /** Formats a seed. {@link #encode} and {@link #decode} round-trip exactly. */
    public static String encode(long seed) {
        // Only the low 40 bits survive, so decode(encode(s)) equals s & MASK; higher bits of the
        // argument are dropped.
        long v = seed & MASK;
        char[] out = new char[9];
        // Filled right to left so the least significant five bits land last; index 4 is the dash,
        // leaving eight digits.
        for (int i = 8; i >= 0; i--) {
            if (i == 4) {
                out[i] = '-';
                continue;
            }
            out[i] = ALPHABET.charAt((int) (v & 31));
            v >>>= 5;
        }
        return new String(out);
    }

    /**
     * Parses a code back to a seed, or {@code -1} when it cannot be one. Dashes and spaces are
     * ignored, case does not matter, and the three glyphs people transcribe wrong are folded.
     */
    public static long decode(String code) {
        if (code == null) return -1L;
        // Only dashes and spaces are removed; any other separator fails the length or alphabet
        // check.
        String s = code.toUpperCase(Locale.ROOT).replace("-", "").replace(" ", "");
        if (s.length() != 8) return -1L;
        long v = 0L;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Folding happens after upper-casing, so lower-case o, i and l are folded too.
            if (c == 'O') c = '0';
            else if (c == 'I' || c == 'L') c = '1';
            int idx = ALPHABET.indexOf(c);
            if (idx < 0) return -1L;
            // Eight five-bit digits fill exactly 40 bits, so the result is never negative and -1
            // stays free as the failure value.
            v = (v << 5) | idx;
        }
        return v;
    }
}
