// Part of the host stand-ins SpigotServer and BungeeProxy: their console, where "Name: command" is a player's.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BiPredicate;

final class Host {
    static void start() {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
    }

    /** Prints ">" when it waits for a line; dispatch takes the player's name (null: the console) and the command. */
    static void readCommands(BiPredicate<String, String> dispatch) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println(">");
        for (String line; (line = in.readLine()) != null; System.out.println(">")) {
            String[] split = line.split(": ", 2);
            if (!dispatch.test(split.length > 1 ? split[0] : null, split[split.length - 1].trim())) {
                System.out.println("Unknown sender or command: " + line);
            }
        }
    }

    static void say(String name, Object message) {
        System.out.println("[" + name + "] " + message);
    }
}
