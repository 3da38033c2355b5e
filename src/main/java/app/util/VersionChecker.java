package app.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A class offering a set of utility methods for run-time version checking
 * and platform detection. All methods are static.
 */
public class VersionChecker {

    /**
     * The system property names and the fragments matched against them.
     */
    private static String[] constants = {"OS/2", "Mac", "Darwin", "Windows", "os.name", "java.version"};

    /**
     * Checks if the version read from a system property is equal to, or more
     * recent than the given version string. The check is performed according
     * to <code>isVersionAtLeast</code>.
     *
     * @param requiredVersion A version string.
     * @return True if the version read from the system property is at least
     *         <code>requiredVersion</code>, according to
     *         <code>isVersionAtLeast</code>; false otherwise.
     * @see app.util.VersionChecker#isVersionAtLeast
     */
    public static boolean isJavaVersionAtLeast(String requiredVersion) {
        try {
            return isVersionAtLeast(System.getProperty(constants[5]), requiredVersion);
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Detects the operating system family by matching a system property
     * against two groups of name fragments.
     *
     * @return 0 if the first group matches, 1 if the second group matches,
     *         or -1 if unrecognized
     */
    public static int detectPlatform() {
        try {
            String osName = System.getProperty(constants[4]);
            if (osName.indexOf(constants[3]) != -1 ||
                    osName.indexOf(constants[0]) != -1) {
                return 0;
            }
            if (osName.indexOf(constants[1]) != -1 ||
                    osName.indexOf(constants[2]) != -1) {
                return 1;
            }
        } catch (SecurityException ignored) {
        }
        return -1;
    }

    /**
     * Checks if the given version matches or is more recent than the required
     * version. The numeric tokens of both versions are compared in order,
     * up to the length of the shorter one; extra tokens are ignored. If any
     * token fails to be parsed into an integer, the check fails.
     *
     * @param actualVersion   The version to be checked.
     * @param requiredVersion The minimum requirement for the first argument.
     * @return True if <code>actualVersion</code> is at least
     *         <code>requiredVersion</code>; false otherwise.
     */
    public static boolean isVersionAtLeast(String actualVersion, String requiredVersion) {
        if (actualVersion == null || requiredVersion == null) return false;
        int[] actualTokens = null;
        int[] requiredTokens = null;

        try {
            actualTokens = parseVersion(actualVersion);
            requiredTokens = parseVersion(requiredVersion);
        } catch (NumberFormatException nfe) {
            return false;
        }
        // the first differing common token decides
        int rangeLimit = Math.min(actualTokens.length, requiredTokens.length);
        for (int i = 0; i < rangeLimit; i++) {
            if (actualTokens[i] < requiredTokens[i]) {
                return false;
            }
            if (actualTokens[i] > requiredTokens[i]) {
                return true;
            }
        }

        return true;
    }

    /**
     * Parses the given version identifier into an array of integers.
     *
     * @param version The version identifier.
     * @return An <code>int[]</code> containing the tokens of the version
     *         identifier as numbers.
     * @throws NumberFormatException If the parsing cannot take place.
     */
    private static int[] parseVersion(String version) throws NumberFormatException {
        Vector values = new Vector();
        StringTokenizer st = new StringTokenizer(version, ".", false);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(token, "_", false);
            while (st2.hasMoreTokens()) {
                values.addElement(st2.nextToken());
            }
        }

        int[] result = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            result[i] = Integer.parseInt((String) values.elementAt(i));
        }
        return result;
    }

}
