package net.ellarel.bukkit.bungeehub.manager;

import net.ellarel.bukkit.bungeehub.BungeeHub;
import net.ellarel.bukkit.bungeehub.command.BungeeHubCommand;
import net.ellarel.bukkit.bungeehub.command.BungeeLobbyCommand;
import net.ellarel.bukkit.bungeehub.command.BungeeMoveCommand;

public class InitializerManager {
    public InitializerManager(BungeeHub main){
        this.loadCommands(main);


    }
    /**
     * lobby and move are bound only when their enabled flag is true; a missing flag reads as false.
     */
    private void loadCommands(BungeeHub main){
        if(main.getConf().get().getBoolean("Command.lobby.enabled"))
            main.getCommand("lobby").setExecutor(new BungeeLobbyCommand());
        if(main.getConf().get().getBoolean("Command.move.enabled"))
            main.getCommand("move").setExecutor(new BungeeMoveCommand());
        main.getCommand("bungeehub").setExecutor(new BungeeHubCommand());
    }
}
