/*
 * Sends the calling player to the lobby server named by Command.lobby.server in config.yml, using
 * a Connect plugin message; non-player senders only get the console error.
 */
package net.ellarel.bukkit.bungeehub.command;

import net.ellarel.bukkit.bungeehub.BungeeHub;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BungeeLobbyCommand implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)){
            sender.sendMessage(BungeeHub.getInstance().getLang().get("Command.error.console"));
            return true;
        }
        Player player = (Player)sender;

        // Connect with isTwoPlayer false writes no player name, so the proxy moves the player
        // whose connection carries the message.
        BungeeHub.getInstance().getMsgBungee().sendToServer(player, BungeeHub.getInstance().getConf().get().getString("Command.lobby.server"),"Connect", false);
        sender.sendMessage(BungeeHub.getInstance().getLang().get("Messages.lobby.sended"));
        return true;
    }
}
