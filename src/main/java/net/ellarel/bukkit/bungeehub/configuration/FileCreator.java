/*
 * Wraps one YAML file in the plugin data folder: on construction it copies the bundled copy out of
 * the jar if the file is absent, then loads it. Afterwards it serves raw access, colored message
 * lookup, saving and reloading of that same in-memory configuration.
 */
package net.ellarel.bukkit.bungeehub.configuration;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import net.ellarel.bukkit.bungeehub.util.Colorize;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FileCreator{

    private final File file;
    private YamlConfiguration fileConfig;

    public FileCreator(Plugin plugin, File fileFolder, String fileName) {
        this.file = new File(fileFolder, fileName);
        this.createFile(plugin);
    }

    public FileCreator(Plugin plugin, String fileName) {
        this(plugin, plugin.getDataFolder(), fileName);
    }


    private void createFile(Plugin plugin) {
        if(!this.file.exists()){
            if(plugin.getResource(file.getName()) != null){
                // Passing false leaves any existing file untouched; the bundled copy is written
                // only because the file is absent.
                plugin.saveResource(file.getName(), false);
                this.fileConfig = YamlConfiguration.loadConfiguration(file);
                plugin.getLogger().log(Level.INFO, this.file.toString());
                return;
            }
            plugin.getLogger().log(Level.WARNING, "Ha ocurrido un problema, el archivo " + file.getName() + " no se encuentra en el jar. Notifica a Dorvan");
            return;
        }
        this.fileConfig = YamlConfiguration.loadConfiguration(this.file);
    }

    public boolean existFile(){
        if(this.file.exists())
            return true;
        return false;
    }


    public YamlConfiguration get(){
        return this.fileConfig;
    }

    public String get(String path){
        // A missing key yields a visible placeholder instead of null, e.g. path "Command.nope"
        // returns "path no found: Command.nope" uncolored.
        if(this.fileConfig.getString(path)==null) return "path no found: "+path;
        // Each "<prefix>" is swapped for the file's own prefix key (empty if unset) before '&'
        // color codes are translated, so codes inside the prefix are colored too.
        return Colorize.set(this.fileConfig.getString(path).replace("<prefix>",this.fileConfig.getString("prefix", "")));
    }

    public void save(){
        try {
            this.fileConfig.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload(){
        try {
            this.fileConfig.load(this.file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

}
