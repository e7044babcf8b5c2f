/*
 * Moves one named online player, or everyone online with "all", to the server given as the first
 * argument. It sends each target a ConnectOther plugin message and notifies both the sender and
 * the targets.
 */
package net.ellarel.bukkit.bungeehub.command;

import net.ellarel.bukkit.bungeehub.BungeeHub;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BungeeMoveCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Players get no reply and nothing happens; only the console and other non-player senders
        // can run the move.
        if(sender instanceof Player){
            return true;
        }
        // Needs both a server and a target, e.g. "move lobby all" or "move lobby Steve"; extra
        // arguments are ignored.
        if(args.length<2){
            sender.sendMessage(BungeeHub.getInstance().getLang().get("Messages.move.usage"));
            return true;
        }

        String server = args[0];
        if(args[1].equalsIgnoreCase("all")){
            sender.sendMessage(BungeeHub.getInstance().getLang().get("Messages.move.all").replace("<server>",server));
            for(Player player:Bukkit.getOnlinePlayers()){
                BungeeHub.getInstance().getMsgBungee().sendToServer(player,server,"ConnectOther", true);
                player.sendMessage(BungeeHub.getInstance().getLang().get("Messages.move.sended"));
            }
        }
        else{
            // Exact name match, ignoring case; a partial name such as "Ste" finds no one and the
            // not-online message is sent.
            Player player = Bukkit.getPlayerExact(args[1]);
            if(player == null){
                sender.sendMessage(BungeeHub.getInstance().getLang().get("Messages.move.online"));
                return true;
            }
            sender.sendMessage(BungeeHub.getInstance().getLang().get("Messages.move.player").replace("<server>",server));
            BungeeHub.getInstance().getMsgBungee().sendToServer(player,server,"ConnectOther", true);
            player.sendMessage(BungeeHub.getInstance().getLang().get("Messages.move.sended"));
        }



        return true;
    }
}
