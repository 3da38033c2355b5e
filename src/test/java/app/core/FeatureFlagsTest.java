/*
 * Checks that FeatureFlags loads from empty Properties with no config file present, ends up
 * enabled, and supports levels 0 and 1 but not 2.
 */
package app.core;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Properties;
import org.junit.Test;

public class FeatureFlagsTest {
    @Test
    public void flagsLoadWithoutConfigFileAndLevelsFollowJava() {
        // Guards the premise that no config.properties sits in the working directory.
        assertFalse(new File("config.properties").exists());
        FeatureFlags flags = FeatureFlags.getInstance();
        flags.load(new Properties());
        assertTrue(flags.isEnabled());
        assertTrue(FeatureFlags.checkSupported(0));
        assertTrue(FeatureFlags.checkSupported(1));
        assertFalse(FeatureFlags.checkSupported(2));
    }
}
