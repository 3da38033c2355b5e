/*
 * Checks that VersionChecker compares version strings number by number rather than as text,
 * rejects malformed or null versions, and maps the os.name property to a platform code.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class VersionCheckerTest {
    @Test
    public void versionsCompareByNumericTokens() {
        // 10 is greater than 9 as a number, although "1.10" sorts before "1.9" as text.
        assertTrue(VersionChecker.isVersionAtLeast("1.10", "1.9"));
        assertFalse(VersionChecker.isVersionAtLeast("1.4.2_05", "1.4.2_10"));
        assertTrue(VersionChecker.isVersionAtLeast("1.4.2", "1.4.2_05"));
        assertFalse(VersionChecker.isVersionAtLeast("1.x", "1.0"));
        assertFalse(VersionChecker.isVersionAtLeast(null, "1.0"));
        assertTrue(VersionChecker.isJavaVersionAtLeast("1.5"));
    }

    @Test
    public void platformFollowsTheOsName() {
        String osName = System.getProperty("os.name");
        // os.name is overwritten for the checks and restored in finally so later tests see the
        // real value. Windows maps to 0, Mac OS X to 1 and Linux to -1.
        try {
            System.setProperty("os.name", "Windows 10");
            assertEquals(0, VersionChecker.detectPlatform());
            System.setProperty("os.name", "Mac OS X");
            assertEquals(1, VersionChecker.detectPlatform());
            System.setProperty("os.name", "Linux");
            assertEquals(-1, VersionChecker.detectPlatform());
        } finally {
            System.setProperty("os.name", osName);
        }
    }
}
