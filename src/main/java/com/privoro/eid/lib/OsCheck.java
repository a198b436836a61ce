package com.privoro.eid.lib;

import java.util.Locale;

/**
 * Tells on which operating system the program runs (from the system property os.name).
 */
public final class OsCheck {

    public enum OSType {
        Windows, Other
    }

    private OsCheck() {
    }

    public static OSType getOperatingSystemType() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
        return os.startsWith("windows") ? OSType.Windows : OSType.Other;
    }
}
