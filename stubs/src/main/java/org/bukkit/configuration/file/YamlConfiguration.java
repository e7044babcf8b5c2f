// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
    private Map<?, ?> root = new LinkedHashMap<>();

    /** An unreadable file is reported and gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return config;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try {
            Object data = new Yaml().load(Files.readString(file.toPath()));
            // A top level that is not a map, such as a plain scalar, gives an empty configuration
            // here, whereas Bukkit's load throws InvalidConfigurationException for it.
            root = data instanceof Map ? (Map<?, ?>) data : new LinkedHashMap<>();
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** The value at path as text, or null when there is none or it is a section. */
    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    public String getString(String path, String def) {
        String value = getString(path);
        return value == null ? def : value;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
