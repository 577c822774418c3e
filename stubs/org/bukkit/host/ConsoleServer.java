// Stand-in for a Bukkit server, and the start (README): one world; tasks run at once on the calling thread.
package org.bukkit.host;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class ConsoleServer implements Server {
    public final World world = () -> "world";
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println("[Console] " + message);
        }

        public boolean hasPermission(String node) {
            return true;
        }
    };
    public JavaPlugin plugin;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, HostPlayer> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public ConsoleServer() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        System.setProperty("bstats.relocatecheck", "false");
        PluginDescriptionFile description = new PluginDescriptionFile(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        description.getCommands().keySet().forEach(name -> commands.put((String) name, new PluginCommand()));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.setEnabled(true);
    }

    public void stop() {
        listeners.clear();
        plugin.setEnabled(false);
    }

    public HostPlayer player(String name) {
        return players.computeIfAbsent(name, HostPlayer::new);
    }

    public HostPlayer join(String name) throws ReflectiveOperationException {
        HostPlayer player = player(name);
        player.joins++;
        System.out.println(name + " joined");
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
                    method.invoke(listener, new PlayerJoinEvent(player));
                }
            }
        }
        return player;
    }

    /**
     * An unknown command gives false silently; Bukkit also tells the sender it is unknown.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * The plugin argument is ignored; Bukkit records which plugin owns each listener.
     */
    public PluginManager getPluginManager() {
        return (listener, plugin) -> listeners.add(listener);
    }

    public BukkitScheduler getScheduler() {
        return (plugin, task) -> {
            task.run();
            return new BukkitTask() {
            };
        };
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ", 3);
            try {
                switch (words[0]) {
                    case "join" -> server.join(words[1]);
                    case "perm" -> server.player(words[1]).setPermission(words[2], true);
                    case "console" -> server.dispatchCommand(server.console, line.substring(8));
                    default -> server.player(words[0]).performCommand(line.substring(words[0].length()));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        server.stop();
        System.exit(0);
    }

    // permissions: granted, or default: true in plugin.yml
    public class HostPlayer implements Player {
        public final List<String> messages = new ArrayList<>();
        private final Map<String, Boolean> permissions = new HashMap<>();
        private final String name;
        private Location location = new Location(world, 0, 65, 0, 0, 0);
        private int joins;

        HostPlayer(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        }

        public World getWorld() {
            return location.world();
        }

        public Location getLocation() {
            return location;
        }

        public boolean teleport(Location location) {
            this.location = location;
            System.out.println(name + " teleported to " + location.x() + " " + location.y() + " " + location.z());
            return true;
        }

        /**
         * Counts joins within this run only; Bukkit reads the player's saved data, so it also
         * holds across restarts.
         */
        public boolean hasPlayedBefore() {
            return joins > 1;
        }

        public boolean performCommand(String command) {
            return dispatchCommand(this, command);
        }

        public void sendMessage(String message) {
            messages.add(message);
            System.out.println("[" + name + "] " + message);
        }

        /**
         * Only a default of true grants a node here; Bukkit also grants op-default and undeclared
         * nodes to operators.
         */
        public boolean hasPermission(String node) {
            return permissions.getOrDefault(node, plugin.getDescription().isDefaultPermission(node));
        }

        public void setPermission(String node, boolean value) {
            permissions.put(node, value);
        }
    }
}
