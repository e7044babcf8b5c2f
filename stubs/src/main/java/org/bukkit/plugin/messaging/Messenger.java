// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Set<Map.Entry<Plugin, String>> outgoing = new HashSet<>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(Map.entry(plugin, channel));
    }

    /** Refuses, as Bukkit does, a message on a channel that the plug-in has not registered. */
    public void checkOutgoing(Plugin plugin, String channel) {
        if (!outgoing.contains(Map.entry(plugin, channel))) {
            throw new IllegalArgumentException("Plugin has not registered outgoing channel " + channel);
        }
    }
}
