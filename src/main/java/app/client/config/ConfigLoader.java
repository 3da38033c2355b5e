/*
 * Reads settings from config.properties in the working directory once, on the first getProperty
 * call, and answers later calls from the loaded copy.
 */
package app.client.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigLoader {

    private static ConfigLoader instance = new ConfigLoader();

    private Properties properties;

    public static ConfigLoader getInstance() {
       return instance;
    }

    // Reads config.properties from the working directory on first use
    public String getProperty(String key, String def) throws IOException {
       // properties is set only after a full load, so if opening or loading fails the IOException
       // reaches the caller and the next call reads the file again.
       if (properties == null) {
          Properties loaded = new Properties();
          FileInputStream in = new FileInputStream("config.properties");
          try {
             loaded.load(in);
          } finally {
             in.close();
          }
          properties = loaded;
       }
       return properties.getProperty(key, def);
    }
}
