/*
 * Proxy-side lobby command: it sends the player to the server named by Command.lobby.server unless
 * their current server is blacklisted, they are already there, or that name is unknown to the
 * proxy, replying with a language message in each case.
 */
package net.ellarel.bungee.bungeehub.command;

import java.util.List;
import java.util.logging.Level;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.ellarel.bungee.bungeehub.BungeeHub;

public class BungeeLobbyCommand extends Command {
    public BungeeLobbyCommand(String name) {
        // A null permission lets anyone run it; "vestibulo" and "hub" act as extra names for the
        // same command.
        super(name,null,new String[]{"vestibulo","hub"});
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(!(sender instanceof ProxiedPlayer)){
            sender.sendMessage(new ComponentBuilder(BungeeHub.getInstance().getLang().get("Command.error.console")).create());
            return;
        }
        ProxiedPlayer player = (ProxiedPlayer)sender;
        List<String> blacklist = BungeeHub.getInstance().getConf().get().getStringList("Command.blacklist");
        // Checked before the already-on-lobby test, so a blacklisted lobby server reports the
        // blacklist message.
        if(blacklist.contains(player.getServer().getInfo().getName())) {
            player.sendMessage(new ComponentBuilder(BungeeHub.getInstance().getLang().get("Messages.lobby.blacklist")).create());
            return;
        }
        if(player.getServer().getInfo().getName().equals(BungeeHub.getInstance().getConf().get().getString("Command.lobby.server"))) {
            player.sendMessage(new ComponentBuilder(BungeeHub.getInstance().getLang().get("Messages.lobby.already")).create());
            return;
        }
        // getServerInfo returns null for a name the proxy does not know; containsValue(null) is
        // then false, which routes into the warning branch.
        ServerInfo server = BungeeHub.getInstance().getProxy().getServerInfo(BungeeHub.getInstance().getConf().get().getString("Command.lobby.server"));

        if(!(BungeeHub.getInstance().getProxy().getServers().containsValue(server))){
            BungeeHub.getInstance().getLogger().log(Level.WARNING,"The server set as lobby in BungeeHub '"+BungeeHub.getInstance().getConf().get().getString("Command.lobby.server")+"' does not exist in bungeecord config.yml");
            player.sendMessage(new ComponentBuilder(BungeeHub.getInstance().getLang().get("Messages.lobby.invalid").replace("<server>",BungeeHub.getInstance().getConf().get().getString("Command.lobby.server"))).create());
            return;
        }
        // connect queues the switch; the sended message is sent right after, without waiting for
        // the connection to finish.
        player.connect(server);

        player.sendMessage(new ComponentBuilder(BungeeHub.getInstance().getLang().get("Messages.lobby.sended")).create());
    }
}
