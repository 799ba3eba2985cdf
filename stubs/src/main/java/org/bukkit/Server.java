// Stand-in for the Minecraft server (CraftBukkit 1.8 R3), which no registry serves: it loads the plug-in from
// its jar as the host does, runs 20 ticks a second and, between ticks, what is typed on standard input:
//   join NAME [PERMISSION ...] | quit NAME | NAME /COMMAND ARGS... | console COMMAND ARGS... | stop
// Commands and scheduled tasks run on the one main thread; the console and the players print to standard output.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final BukkitScheduler scheduler = new BukkitScheduler();
    /**
     * Prints each message exactly as given, § colour codes included, whereas CraftBukkit's console
     * turns them into terminal colours or strips them.
     */
    private final ConsoleCommandSender console = message -> System.out.println(message);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server();
        server.enable(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long next = System.currentTimeMillis() + 50;
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.trim().equals("stop")) {
                    return;
                }
                try {
                    server.type(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            server.scheduler.tick();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    /** Loads the plug-in that plugin.yml in this class loader names, and enables it. */
    public void enable(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        // Creates a new plug-in instance on every call without disabling the one before, so that
        // instance's scheduled tasks stay queued; a real server disables a plug-in, cancelling its
        // tasks, before loading it again.
        plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).newInstance();
        plugin.onEnable();
    }

    /** Runs one line as typed on standard input (stop aside). */
    public void type(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join")) {
            players.put(words[1], new CraftPlayer(words[1], Arrays.asList(words).subList(2, words.length)));
        } else if (words[0].equals("quit")) {
            players.remove(words[1]);
        } else if (words[0].equals("console") && words.length > 1) {
            dispatch(console, words[1].replaceFirst("^/", ""), Arrays.copyOfRange(words, 2, words.length));
        } else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
            dispatch(players.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else if (!words[0].isEmpty()) {
            System.out.println("Not understood (is the player online?): " + line);
        }
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, label, args);
        }
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }
}
