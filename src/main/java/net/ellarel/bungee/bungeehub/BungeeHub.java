/*
 * Proxy-side entry point: on enable it stores a static instance, reads config.yml and lang.yml
 * through FileCreator, and constructs the InitializerManager last. Commands reach settings and
 * messages through getInstance at run time.
 */
package net.ellarel.bungee.bungeehub;

import net.md_5.bungee.api.plugin.Plugin;
import net.ellarel.bungee.bungeehub.configuration.FileCreator;
import net.ellarel.bungee.bungeehub.manager.InitializerManager;

public class BungeeHub extends Plugin {
    private static BungeeHub instance;
    private FileCreator conf;
    private FileCreator lang;
    private InitializerManager initManager;

    public static BungeeHub getInstance(){
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        this.conf = new FileCreator(this, "config.yml");
        this.lang = new FileCreator(this, "lang.yml");
        this.initManager = new InitializerManager(this);

    }
    public FileCreator getConf() {
        return conf;
    }
    public FileCreator getLang(){
        return lang;
    }
}
