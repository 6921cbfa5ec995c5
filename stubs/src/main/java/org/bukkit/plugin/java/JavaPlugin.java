// Stand-in for the server API's JavaPlugin: config.yml and the plug-in's commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {

    // Known before the plug-in's own field initialisers run.
    private final File dataFolder = StandInServer.dataFolderOfLoadingPlugin;
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration config;

    public void onEnable() {}

    public void onDisable() {}

    @Override
    public File getDataFolder() {return dataFolder;}

    public PluginCommand getCommand(String name) {return Bukkit.getServer().getPluginCommand(name);}

    /** The data folder's config.yml, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(configFile);
            YamlConfiguration defaults = new YamlConfiguration();
            defaults.load(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8));
            config.setDefaults(defaults);
        }
        return config;
    }

    /** Copies the jar's config.yml into the data folder when it has none. */
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        dataFolder.mkdirs();
        try {
            Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
