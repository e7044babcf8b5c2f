/*
 * Handles /bungeehub: with no argument or "help" it sends the help text, "reload" re-reads both
 * YAML files, and any other argument sends a syntax message and returns false so Bukkit also shows
 * the command's usage.
 */
package net.ellarel.bukkit.bungeehub.command;

import net.ellarel.bukkit.bungeehub.BungeeHub;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BungeeHubCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


        if(args.length < 1){
            sender.sendMessage(BungeeHub.getInstance().getLang().get("Command.help"));
            return true;
        }

        // Lower-casing first makes the subcommand match regardless of case, so "RELOAD" selects
        // the reload branch.
        switch (args[0].toLowerCase()){
            case "help":
                sender.sendMessage(BungeeHub.getInstance().getLang().get("Command.help"));
                return true;
            case "reload":
                // Only players are checked against the permission node named by Command.reload in
                // config.yml; the console and other non-player senders always pass.
                if(sender instanceof Player && !sender.hasPermission(BungeeHub.getInstance().getConf().get().getString("Command.reload"))) {
                    sender.hasPermission(BungeeHub.getInstance().getLang().get("Command.reload"));
                    return true;
                }
                sender.sendMessage(BungeeHub.getInstance().getLang().get("Command.reload"));

                // Reads lang and config again from their files; reload() only prints any error.
                BungeeHub.getInstance().getLang().reload();
                BungeeHub.getInstance().getConf().reload();

                return true;
            default:
                sender.sendMessage(BungeeHub.getInstance().getLang().get("Command.error.syntax"));
            return false;
        }

    }
}
