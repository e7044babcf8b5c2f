package net.ellarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Both plug-ins, loaded from the built jar by the host stand-ins in stubs/, with command lines typed into them. */
class BungeeHubIT {
    /**
     * JUnit makes a new empty folder for each test, so each one starts without a BungeeHub data
     * folder.
     */
    @TempDir
    Path plugins;

    /**
     * players: space-separated names, each optionally followed by =permission,permission; an empty
     * string means nobody is online.
     */
    HostProcess spigot(String players) throws IOException {
        return new HostProcess(plugins, "SpigotServer " + players);
    }

    static String said(String name, String text) {
        // Host.say prints "[sender] text", and the plug-in's messages open with its default
        // BungeeHub prefix.
        return "[" + name + "] §8[§bBungeeHub§8] " + text + "\n";
    }

    @Test
    void spigotEnableCopiesTheFilesKeepsThemAndBindsOnlyEnabledCommands() throws IOException {
        Path config = plugins.resolve("BungeeHub/config.yml");
        try (HostProcess host = spigot("")) {
            assertTrue(Files.exists(plugins.resolve("BungeeHub/lang.yml")));
            assertEquals(said("CONSOLE", "§cOnly players can use this command."), host.type("lobby"));
        }
        // replaceFirst flips only the first "enabled: true"; the second run shows that this is
        // /lobby's switch, as /lobby turns unknown while /move still answers.
        String edited = Files.readString(config).replaceFirst("enabled: true", "enabled: false");
        Files.writeString(config, edited);
        try (HostProcess host = spigot("")) {
            // Enabling again must keep the edited file rather than copy the default over it.
            assertEquals(edited, Files.readString(config));
            assertEquals("Unknown sender or command: lobby\n", host.type("lobby"));
            assertEquals(said("CONSOLE", "§cUsage: /move <server> <player|all>"), host.type("move survival"));
        }
    }

    @Test
    void spigotLobbySendsConnectFromThePlayer() throws IOException {
        try (HostProcess host = spigot("Steve")) {
            assertEquals("[plugin message from Steve] BungeeCord Connect lobby\n" + said("Steve", "§aSending you to the lobby."),
                    host.type("Steve: lobby"));
        }
    }

    @Test
    void moveSendsEveryOrOneOnlinePlayerFromTheConsoleOnly() throws IOException {
        String alex = "[plugin message from Alex] BungeeCord ConnectOther Alex survival\n" + said("Alex", "§aYou are moved.");
        try (HostProcess host = spigot("Steve Alex")) {
            assertEquals(said("CONSOLE", "§aMoving every player to survival.") + "[plugin message from Steve] BungeeCord "
                    + "ConnectOther Steve survival\n" + said("Steve", "§aYou are moved.") + alex, host.type("move survival all"));
            assertEquals(said("CONSOLE", "§aMoving the player to survival.") + alex, host.type("move survival Alex"));
            assertEquals(said("CONSOLE", "§cThat player is not online."), host.type("move survival Bob"));
            assertEquals("", host.type("Steve: move survival all"));
        }
    }

    @Test
    void messagesFillThePrefixTranslateCodesAndNameAMissingKey() throws IOException {
        Files.createDirectories(plugins.resolve("BungeeHub"));
        // Written before the first start, so the plug-in must keep this file; it holds only the
        // prefix and one console message.
        Files.writeString(plugins.resolve("BungeeHub/lang.yml"), "prefix: '&7[Hub]'\nCommand:\n  error:\n    console: '<prefix> &CNo &zway'\n");
        try (HostProcess host = spigot("Steve")) {
            // <prefix> is filled in, &7 and &C become §-codes in either case, and &z stays as
            // typed because z is no colour code.
            assertEquals("[CONSOLE] §7[Hub] §CNo &zway\n", host.type("lobby"));
            // Only the ending is compared, since the plugin message line is printed first.
            assertTrue(host.type("Steve: lobby").endsWith("[Steve] path no found: Messages.lobby.sended\n"));
        }
    }

    @Test
    void bungeehubShowsHelpOrTheSyntaxError() throws IOException {
        String help = said("CONSOLE", "§7/lobby, /move <server> <player|all>, /bungeehub [help|reload]");
        try (HostProcess host = spigot("")) {
            assertEquals(help, host.type("bungeehub"));
            // Subcommands match in any case, but RELOADS is not taken as reload.
            assertEquals(help, host.type("bungeehub HeLp"));
            assertEquals(said("CONSOLE", "§cUnknown subcommand, try /bungeehub help."), host.type("bungeehub RELOADS"));
        }
    }

    @Test
    void reloadRereadsTheFilesForTheConsoleAndPermittedPlayersOnly() throws IOException {
        Path lang = plugins.resolve("BungeeHub/lang.yml");
        try (HostProcess host = spigot("Alex=bungeehub.reload Steve")) {
            Files.writeString(lang, Files.readString(lang).replace("Files reloaded.", "Edited."));
            assertEquals("", host.type("Steve: bungeehub reload"));
            assertEquals(said("Alex", "§aFiles reloaded."), host.type("Alex: bungeehub reload"));
            Files.writeString(lang, Files.readString(lang).replace("Edited.", "Again."));
            // Each reload answers with the messages in effect before it: Alex's reload read
            // "Edited." yet replied with the start-up text, and this one replies "Edited." while
            // it reads "Again."
            assertEquals(said("CONSOLE", "§aEdited."), host.type("bungeehub reload"));
            assertEquals(said("CONSOLE", "§aAgain."), host.type("bungeehub reload"));
        }
    }

    // The proxy side.
    HostProcess proxy(String serversAndPlayers) throws IOException {
        // serversAndPlayers: the backend names joined by commas, then each player as name@server.
        return new HostProcess(plugins, "BungeeProxy " + serversAndPlayers);
    }

    static String saidOnProxy(String name, String text) {
        return "[" + name + "] §f§8[§bBungeeHub§8] " + text + "\n";
    }

    @Test
    void proxyEnableCopiesTheFilesKeepsThemAndRegistersLobbyWithItsAliasesOnlyWhenEnabled() throws IOException {
        Path config = plugins.resolve("BungeeHub/config.yml");
        try (HostProcess host = proxy("lobby,survival Steve@survival")) {
            assertTrue(Files.exists(plugins.resolve("BungeeHub/lang.yml")));
            assertTrue(host.type("Steve: vestibulo").startsWith("[connect] Steve -> lobby\n"));
            // The previous line left Steve on lobby, because the host keeps player state between
            // lines, so hub refuses.
            assertEquals(saidOnProxy("Steve", "§eYou are already in the lobby."), host.type("Steve: hub"));
        }
        String edited = Files.readString(config).replace("enabled: true", "enabled: false");
        Files.writeString(config, edited);
        try (HostProcess host = proxy("lobby,survival Steve@survival")) {
            assertEquals(edited, Files.readString(config));
            assertEquals("Unknown sender or command: Steve: hub\n", host.type("Steve: hub"));
        }
    }

    @Test
    void proxyLobbyConnectsThePlayerUnlessOnABlacklistedServer() throws IOException {
        try (HostProcess host = proxy("lobby,survival,jail Steve@survival Alex@jail")) {
            assertEquals("[connect] Steve -> lobby\n" + saidOnProxy("Steve", "§aSending you to the lobby."), host.type("Steve: lobby"));
            assertEquals(saidOnProxy("Alex", "§cYou cannot use /lobby from this server."), host.type("Alex: lobby"));
            assertEquals(saidOnProxy("CONSOLE", "§cOnly players can use this command."), host.type("lobby"));
        }
    }

    @Test
    void aLobbyThatTheProxyDoesNotKnowIsLoggedAndNamed() throws IOException {
        try (HostProcess host = proxy("survival Steve@survival")) {
            String out = host.type("Steve: lobby");
            // The warning comes first on the merged output, in the "[level] message" logging
            // format that Host.start sets.
            assertTrue(out.startsWith("[WARNING] [BungeeHub] The server set as lobby in BungeeHub 'lobby' does not exist"));
            assertTrue(out.endsWith(saidOnProxy("Steve", "§cThe lobby server lobby does not exist.")));
        }
    }

    /** A host stand-in started on the plugins folder, after the built jar is copied into it. */
    static class HostProcess implements AutoCloseable {
        private final Process process;
        private final BufferedReader out;

        /** arguments: the stand-in's class, then what it takes after the plugins folder, e.g. "SpigotServer Steve". */
        HostProcess(Path plugins, String arguments) throws IOException {
            // REPLACE_EXISTING lets a test start a second host on the same folder.
            Files.copy(Path.of("target/BungeeHub.jar"), plugins.resolve("BungeeHub.jar"), StandardCopyOption.REPLACE_EXISTING);
            String java = System.getProperty("java.home") + "/bin/java -cp stubs/target/stubs.jar standin.";
            // "SpigotServer Steve" becomes ".../bin/java -cp stubs/target/stubs.jar
            // standin.SpigotServer <plugins> Steve" before the split on runs of spaces;
            // "SpigotServer " gains a trailing space, which split drops, and an argument string
            // with no space gets the folder at its end through $.
            process = new ProcessBuilder((java + arguments.replaceFirst(" |$", " " + plugins + " ")).split(" +"))
                    .redirectErrorStream(true).start();
            out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // Drains the start-up output up to the first prompt, so the first type call sees only
            // its own reply.
            read();
        }

        /** Types the line and gives back all that the host printed for it. */
        String type(String line) throws IOException {
            process.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            process.getOutputStream().flush();
            return read();
        }

        private String read() throws IOException {
            StringBuilder text = new StringBuilder();
            // Host prints ">" after start-up and after each line, so reading stops at the end of
            // the reply; null means the process has exited.
            for (String line = out.readLine(); !">".equals(line); line = out.readLine()) {
                if (line == null) {
                    throw new IOException("the host stopped after:\n" + text);
                }
                text.append(line).append('\n');
            }
            return text.toString();
        }

        @Override
        public void close() {
            process.destroy();
        }
    }
}
