// Stand-in for the server API's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class YamlConfiguration extends FileConfiguration {

    /** The file's keys; a missing file gives an empty configuration, an unreadable one is reported. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            config.load(reader);
        } catch (FileNotFoundException e) {
        } catch (IOException | RuntimeException e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
