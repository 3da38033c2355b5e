/*
 * Holds one process-wide on/off switch and a numeric mode, both chosen from a configured level
 * string. load reads the level through ConfigLoader and maps it, ignoring case, to mode 0 or 1. If
 * the level matches neither, it uses mode 1 when checkSupported allows it and mode 0 otherwise,
 * and enabled then records whether the chosen mode is supported. Until load runs, the shared
 * instance reports enabled true and mode 0.
 */
package app.core;

import app.client.config.ConfigLoader;
import app.util.VersionChecker;

import java.io.IOException;
import java.util.Properties;

public class FeatureFlags {

   private boolean enabled;
   private int     mode = 0;

   /**
    * Assigned in the first static block, which runs before strings is created further down, so the
    * constructor must not read strings.
    */
   private static FeatureFlags instance;

   public static FeatureFlags getInstance() {
      return instance;
   }

   static {
      instance = new FeatureFlags();
   }

   private FeatureFlags() {
      enabled = true;
   }

   public void load(Properties props) {

      int    k = -1;
      String level;

      try {
         level = ConfigLoader.getInstance().getProperty(strings[1], strings[3]);
      } catch (IOException e) {
         // Uses the same default text that was passed to getProperty.
         level = strings[3];
      }

      if (level != null) {
         // A level that matches here is taken without checking support; only the fallback below
         // consults checkSupported.
         if (level.equalsIgnoreCase(strings[4]))
            k = 0;
         else if (level.equalsIgnoreCase(strings[2]))
            k = 1;
      }

      // no recognised level configured: use level 1 when it is supported
      if (k == -1) {
         if (FeatureFlags.checkSupported(1))
            k = 1;
         else
            k = 0;
      }

      this.mode = k;
      // Example: a level matching strings[2] gives mode 1, and a failing version check then makes
      // enabled false. An unmatched level with a failing check gives mode 0 and enabled true.
      this.enabled = FeatureFlags.checkSupported(this.mode);
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Level 0 is supported unconditionally, level 1 only when the Java version check passes, and
    * any other level never.
    */
   public static boolean checkSupported(int level) {
      if (level == 1)
         return VersionChecker.isJavaVersionAtLeast(strings[0]);
      else if (level == 0)
         return true;
      return false;
   }

   /**
    * Filled by the static block below, which XORs each character of a literal with a key repeating
    * every five positions and interns the result.
    */
   private static String strings[] = new String[5];


    static {
        char c[];
        int k, l;

        k = 0;
        c = "".toCharArray();
        for (l = c.length; l > k; ++k) {
            c[k] = (char) (c[k] ^ ((k%5==3) ? 76 : (k%5==2) ? 1 : (k%5==1) ? 77 : (k%5==0) ? 29 : 91));
        }
        strings[1] = new String(c).intern();
        k = 0;
        c = "".toCharArray();
        for (l = c.length; l > k; ++k) {
            c[k] = (char) (c[k] ^ ((k%5==3) ? 76 : (k%5==2) ? 1 : (k%5==1) ? 77 : (k%5==0) ? 29 : 91));
        }
        strings[0] = new String(c).intern();
        k = 0;
        c = "".toCharArray();
        for (l = c.length; l > k; ++k) {
            c[k] = (char) (c[k] ^ ((k%5==1) ? 77 : (k%5==2) ? 1 : (k%5==0) ? 29 : (k%5==3) ? 76 : 91));
        }
        strings[2] = new String(c).intern();
        k = 0;
        c = "".toCharArray();
        for (l = c.length; l > k; ++k) {
            c[k] = (char) (c[k] ^ ((k%5==0) ? 29 : (k%5==1) ? 77 : (k%5==3) ? 76 : (k%5==2) ? 1 : 91));
        }
        strings[4] = new String(c).intern();
        k = 0;
        c = "".toCharArray();
        for (l = c.length; l > k; ++k) {
            c[k] = (char) (c[k] ^ ((k%5==2) ? 1 : (k%5==1) ? 77 : (k%5==0) ? 29 : (k%5==3) ? 76 : 91));
        }
        strings[3] = new String(c).intern();
    }

}
