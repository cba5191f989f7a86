package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class KeyStringFactory {
    // The key is padded with 'm' or cut so that it is exactly 16 characters long
    public final String buildKey() {
        String key = "ENCRYPTION_KEY_PLACEHOLDER";
        if (key.length() < 16) {
            // Appends 16 minus the starting length, so a 10-character key gets 6 'm's. Longer keys
            // keep their first 16 characters.
            for (int length = key.length(); length < 16; length++) {
                key = key + "m";
            }
        }
        if (key.length() <= 16) {
            return key;
        }
        key = key.substring(0, 16);
        Intrinsics.areEqual((Object) key, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        return key;
    }

    /**
     * The narrowing cast keeps only the low 16 bits; 65 gives "A".
     */
    public final String charFromCode(int i) {
        return String.valueOf((char) i);
    }
}
