/*
 * Registers commands at construction: the "lobby" command is registered only when the main
 * config's Command.lobby.enabled flag is true.
 */
package net.ellarel.bungee.bungeehub.manager;

import net.ellarel.bungee.bungeehub.BungeeHub;
import net.ellarel.bungee.bungeehub.command.BungeeLobbyCommand;

public class InitializerManager {

    public InitializerManager(BungeeHub main) {
        loadCommands(main);
    }


    private void loadCommands(BungeeHub main) {

        if (main.getConf().get().getBoolean("Command.lobby.enabled")) {
            main.getProxy().getPluginManager().registerCommand(main, new BungeeLobbyCommand("lobby"));
        }
    }
}
