/*
 * Builds and sends BungeeCord plugin messages that ask the proxy to switch a player's server. The
 * outgoing channel is registered once in the constructor, which must run before any send.
 */
package net.ellarel.bukkit.bungeehub.manager;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import net.ellarel.bukkit.bungeehub.BungeeHub;

import org.bukkit.entity.Player;

public class MessagingBungee{

    private final BungeeHub main;

    public MessagingBungee(BungeeHub main) {
        this.main = main;
        this.main.getServer().getMessenger().registerOutgoingPluginChannel(this.main, "BungeeCord");
    }

    public void sendToServer(Player player, String server, String write, boolean isTwoPlayer){
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        // Field order is the protocol: subchannel, then the target name only for
        // ConnectOther-style requests, then the server name.
        out.writeUTF(write);
        if(isTwoPlayer)
            out.writeUTF(player.getName());
        out.writeUTF(server);

        player.sendPluginMessage(main, "BungeeCord", out.toByteArray());
    }
}
