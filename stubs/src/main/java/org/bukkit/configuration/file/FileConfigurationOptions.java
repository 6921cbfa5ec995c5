// Stand-in for the server API's FileConfigurationOptions.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    boolean copyDefaults;

    /** When true, save also writes the defaults that the configuration itself lacks. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
