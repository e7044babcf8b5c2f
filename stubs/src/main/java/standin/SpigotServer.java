// Stand-in for a Spigot server, which no registry here serves: it loads and enables the plug-in jars in a plugins
// folder and hands typed command lines (see Host) to the commands' executors. It runs no game and no network.
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.yaml.snakeyaml.Yaml;

public class SpigotServer implements Server {
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Messenger messenger = new Messenger();

    /** Arguments: the plugins folder, then each online player, with any permissions: Steve Alex=bungeehub.reload */
    public static void main(String[] args) throws Exception {
        Host.start();
        SpigotServer server = new SpigotServer();
        Bukkit.setServer(server);
        for (int i = 1; i < args.length; i++) {
            String[] player = args[i].split("=", 2);
            server.players.put(player[0], server.new OnlinePlayer(player[0], Arrays.asList(player.length > 1 ? player[1].split(",") : new String[0])));
        }
        for (File jar : new File(args[0]).listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(jar);
        }
        Sender console = new Sender("CONSOLE", null);
        Host.readCommands((name, line) -> {
            Sender sender = name == null ? console : server.players.get(name);
            String[] words = line.split(" +");
            PluginCommand command = server.commands.get(words[0].toLowerCase());
            // A declared command with no executor counts as unknown here, whereas Spigot's
            // PluginCommand falls back to its plug-in's own onCommand.
            if (sender == null || command == null || command.getExecutor() == null) {
                return false;
            }
            // The executor's boolean is dropped; Spigot sends the command's usage line when the
            // executor returns false.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            return true;
        });
    }

    /** Reads plugin.yml, creates its main class from the jar, gives it plugins/<name> and its commands, enables it. */
    @SuppressWarnings("unchecked")
    private void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> declared = new HashMap<>();
        // Only the command names are read here; aliases and permission entries in plugin.yml are
        // ignored, though Spigot honours them.
        for (String name : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            declared.put(name.toLowerCase(), new PluginCommand());
        }
        commands.putAll(declared);
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(jar.getParentFile(), name), declared);
        // Each plug-in is enabled as soon as it is loaded, whereas Spigot loads every plug-in
        // before enabling any of them.
        plugin.onEnable();
    }

    @Override public Collection<? extends Player> getOnlinePlayers() { return players.values(); }
    @Override public Messenger getMessenger() { return messenger; }

    @Override
    public Player getPlayerExact(String name) {
        return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** The console, with permissions null: it holds every permission. */
    static class Sender implements CommandSender {
        private final String name;
        private final List<String> permissions;

        Sender(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override public String getName() { return name; }
        @Override public void sendMessage(String message) { Host.say(name, message); }
        @Override public boolean hasPermission(String permission) { return permissions == null || permissions.contains(permission); }
    }

    class OnlinePlayer extends Sender implements Player {
        OnlinePlayer(String name, List<String> permissions) {
            super(name, permissions);
        }

        /** Prints the payload read back as the UTF strings that the proxy would read. */
        @Override
        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            messenger.checkOutgoing(source, channel);
            StringBuilder text = new StringBuilder(channel);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
            try {
                while (in.available() > 0) {
                    text.append(' ').append(in.readUTF());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Host.say("plugin message from " + getName(), text);
        }
    }
}
