// Stand-in for the server API's FileConfiguration: top-level YAML keys, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private FileConfiguration defaults;

    public void load(Reader reader) {
        Map<String, Object> loaded = new Yaml().load(reader);
        if (loaded != null) values.putAll(loaded);
    }

    public void setDefaults(FileConfiguration defaults) {this.defaults = defaults;}

    public FileConfigurationOptions options() {return options;}

    /**
     * Only top-level keys: a dotted path is looked up as one whole key here, whereas Bukkit walks
     * nested sections.
     */
    private Object get(String path) {
        Object value = values.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public void save(File file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        if (options.copyDefaults && defaults != null) out.putAll(defaults.values);
        out.putAll(values);
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), out.isEmpty() ? "" : new Yaml(dumper).dump(out));
    }
}
