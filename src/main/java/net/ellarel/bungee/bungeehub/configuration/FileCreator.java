/*
 * Keeps one YAML file in step between the plugin's bundled resources, the disk and memory. The
 * constructor resolves the target file and at once calls createFile, which copies the bundled
 * resource with the same relative path when the file is absent and then loads it into fileConfig.
 * get, save and reload all work on that loaded Configuration afterwards. I/O errors are printed
 * rather than thrown, so fileConfig stays null if the first load fails.
 */
package net.ellarel.bungee.bungeehub.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.ellarel.bungee.bungeehub.BungeeHub;
import net.ellarel.bungee.bungeehub.util.Colorize;

public class FileCreator {

    private final String fileName;
    private final File file;

    private Configuration fileConfig;

    public FileCreator(BungeeHub main, File fileFolder, String path) {
        // The same path is the resource name inside the plugin and the file's path relative to the
        // folder.
        fileName = path;
        file = new File(fileFolder, path);

        createFile(main);
    }

    public FileCreator(BungeeHub main, String path) {
        this(main, main.getDataFolder(), path);
    }


    public void createFile(BungeeHub main) {
        try {
            if (!main.getDataFolder().exists()) {
                main.getDataFolder().mkdir();
            }

            if (!file.exists()) {
                try (InputStream in = main.getResourceAsStream(fileName)) {
                    Files.copy(in, file.toPath());
                }
                main.getLogger().log(Level.INFO, file.toString());
            }
            fileConfig = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns a placeholder message instead of null for a missing path. For example, "&aHi
     * <prefix>" with prefix "[Hub]" becomes "[Hub]" inserted, then "&a" turned into a colour code.
     */
    public String get(String path) {
        if (fileConfig.getString(path) == null) {
            return "path no found: " + path;
        }
        return Colorize.set(fileConfig.getString(path).replace("<prefix>", fileConfig.getString("prefix")));
    }

    public Configuration get() {
        return fileConfig;
    }


    public void save() {
        try {
            ConfigurationProvider.getProvider(YamlConfiguration.class).save(fileConfig, file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Rereads the file from disk, which discards any in-memory changes that were not saved.
     */
    public void reload() {
        try {
            fileConfig = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
