// Stand-in for a BungeeCord proxy, which no registry here serves: it loads plug-ins through the API's PluginManager
// and dispatches typed command lines (see Host). It holds no connections: connect only moves the player here.
package standin;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeProxy extends ProxyServer {
    private final Logger logger = Logger.getLogger("BungeeProxy");
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    private final File pluginsFolder;

    BungeeProxy(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    /** Arguments: the plugins folder, the backend servers (lobby,survival,jail), then each online player: Steve@survival */
    public static void main(String[] args) throws Exception {
        Host.start();
        BungeeProxy proxy = new BungeeProxy(new File(args[0]));
        ProxyServer.setInstance(proxy);
        for (String name : args[1].split(",")) {
            proxy.servers.put(name, fake(ServerInfo.class, Map.of("getName", none -> name)));
        }
        Map<String, CommandSender> players = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String name = args[i].split("@")[0];
            ServerInfo[] on = {proxy.servers.get(args[i].split("@")[1])};
            Server connection = fake(Server.class, Map.of("getInfo", none -> on[0]));
            // Every player here lacks every permission while the console below has all of them,
            // whereas BungeeCord gives players the permissions of their configured groups.
            players.put(name, fake(ProxiedPlayer.class, Map.of("getName", none -> name, "sendMessage", message -> say(name, message),
                    "hasPermission", permission -> false, "getServer", none -> connection, "connect", server -> {
                        on[0] = (ServerInfo) server[0];
                        Host.say("connect", name + " -> " + on[0].getName());
                        return null;
                    })));
        }
        players.put(null, fake(CommandSender.class, Map.of("getName", none -> "CONSOLE",
                "sendMessage", message -> say("CONSOLE", message), "hasPermission", permission -> true)));
        proxy.pluginManager.detectPlugins(proxy.pluginsFolder);
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        Host.readCommands((name, line) -> players.containsKey(name) && proxy.pluginManager.dispatchCommand(players.get(name), line));
    }

    /** Prints the last argument of a sendMessage as a client would get it. */
    private static Object say(String name, Object[] args) {
        Object message = args[args.length - 1];
        Host.say(name, message instanceof BaseComponent[] ? BaseComponent.toLegacyText((BaseComponent[]) message) : message);
        return null;
    }

    /** An object of an API interface whose named methods do the given work; equals is identity; others throw. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> methods) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            if (methods.containsKey(method.getName())) {
                return methods.get(method.getName()).apply(args);
            } else if (method.getName().equals("equals")) {
                return self == args[0];
            } else if (method.getName().equals("hashCode")) {
                return System.identityHashCode(self);
            }
            throw new UnsupportedOperationException(method.getName());
        });
    }

    @Override public Logger getLogger() { return logger; }
    @Override public File getPluginsFolder() { return pluginsFolder; }
    @Override public Map<String, ServerInfo> getServers() { return servers; }
    @Override public ServerInfo getServerInfo(String name) { return servers.get(name); }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    /**
     * Always empty, where BungeeCord returns the disabled_commands list from its config.yml.
     */
    @Override public Collection<String> getDisabledCommands() { return List.of(); }
    /**
     * Only isLogCommands answers, fixed at false, and any other ProxyConfig method throws, unlike
     * BungeeCord, whose values come from its config.yml.
     */
    @Override public ProxyConfig getConfig() { return fake(ProxyConfig.class, Map.of("isLogCommands", none -> false)); }
    /**
     * Gives back the key itself and ignores args, unlike BungeeCord, which formats the named
     * message from its translation bundle with args.
     */
    @Override public String getTranslation(String name, Object... args) { return name; }

    // Nothing calls the members below.
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException();
    }

    public String getName() { throw unsupported(); }
    public String getVersion() { throw unsupported(); }
    public Collection<ProxiedPlayer> getPlayers() { throw unsupported(); }
    public ProxiedPlayer getPlayer(String name) { throw unsupported(); }
    public ProxiedPlayer getPlayer(UUID uuid) { throw unsupported(); }
    public ConfigurationAdapter getConfigurationAdapter() { throw unsupported(); }
    public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw unsupported(); }
    public ReconnectHandler getReconnectHandler() { throw unsupported(); }
    public void setReconnectHandler(ReconnectHandler handler) { throw unsupported(); }
    public void stop() { throw unsupported(); }
    public void stop(String reason) { throw unsupported(); }
    public void registerChannel(String channel) { throw unsupported(); }
    public void unregisterChannel(String channel) { throw unsupported(); }
    public Collection<String> getChannels() { throw unsupported(); }
    public String getGameVersion() { throw unsupported(); }
    public int getProtocolVersion() { throw unsupported(); }
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw unsupported(); }
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw unsupported(); }
    public CommandSender getConsole() { throw unsupported(); }
    public TaskScheduler getScheduler() { throw unsupported(); }
    public int getOnlineCount() { throw unsupported(); }
    public void broadcast(String message) { throw unsupported(); }
    public void broadcast(BaseComponent... message) { throw unsupported(); }
    public void broadcast(BaseComponent message) { throw unsupported(); }
    public Collection<ProxiedPlayer> matchPlayer(String name) { throw unsupported(); }
    public Title createTitle() { throw unsupported(); }
    public Unsafe unsafe() { throw unsupported(); }
}
