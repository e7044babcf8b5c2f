/*
 * Bukkit-side entry point: on enable it loads config.yml and lang.yml, binds the commands, and
 * registers the BungeeCord outgoing channel. It then exposes these through a static instance that
 * every command reads at run time.
 */
package net.ellarel.bukkit.bungeehub;

import net.ellarel.bukkit.bungeehub.configuration.FileCreator;
import net.ellarel.bukkit.bungeehub.manager.InitializerManager;
import net.ellarel.bukkit.bungeehub.manager.MessagingBungee;

import org.bukkit.plugin.java.JavaPlugin;

public class BungeeHub extends JavaPlugin {
    private static BungeeHub instance;
    private FileCreator conf;
    private FileCreator lang;
    private InitializerManager initManager;
    private MessagingBungee msgBungee;

    public static BungeeHub getInstance(){
        return instance;
    }

    @Override
    public void onEnable() {
        // Set before anything else, so code reached from later steps can already call getInstance.
        instance = this;
        this.conf = new FileCreator(this, "config.yml");
        this.lang = new FileCreator(this, "lang.yml");
        this.initManager = new InitializerManager(this);
        this.msgBungee = new MessagingBungee(this);

    }
    public FileCreator getConf() {
        return conf;
    }
    public FileCreator getLang(){
        return lang;
    }
    public MessagingBungee getMsgBungee() {
        return msgBungee;
    }
}
