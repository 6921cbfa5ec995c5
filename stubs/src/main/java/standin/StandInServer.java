// Stand-in for the game server: loads the plug-in that plugin.yml names and plays console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

    // Read by JavaPlugin while the plug-in is constructed.
    public static File dataFolderOfLoadingPlugin;

    private final File folder;
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<String, Player> online = new HashMap<>();

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public JavaPlugin load() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) commands.put((String) command, new PluginCommand((String) command));
        dataFolderOfLoadingPlugin = new File(folder, "plugins/" + name);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugins.put(name, plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {plugins.values().forEach(JavaPlugin::onDisable);}

    /** Answers the join message that the listeners leave. */
    public String join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes());
        Player player = new Player() {
            public UUID getUniqueId() {return uuid;}
            public String getName() {return name;}
            public String toString() {return "Player{name=" + name + "}";}
        };
        online.put(name.toLowerCase(), player);
        return fire(new PlayerJoinEvent(player, name + " joined the game")).getJoinMessage();
    }

    /** Answers the quit message that the listeners leave. */
    public String quit(String name) {
        Player player = getPlayer(name);
        if (player == null) return name + " is not online";
        String message = fire(new PlayerQuitEvent(player, player.getName() + " left the game")).getQuitMessage();
        online.remove(name.toLowerCase());
        return message;
    }

    /** Runs "label args..." as a server does. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // A false return is ignored here, whereas a Bukkit server would then send the
            // command's usage from plugin.yml.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    /**
     * Handlers run in registration order; Bukkit orders them by EventPriority.
     */
    private <E> E fire(E event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            try {
                if (method.getParameterTypes()[0].isInstance(event)) method.invoke(handler[0], event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return event;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {return plugins.get(name);}

    @Override
    public PluginManager getPluginManager() {return this;}

    @Override
    public Player getPlayer(String name) {return online.get(name.toLowerCase());}

    @Override
    public PluginCommand getPluginCommand(String name) {return commands.get(name);}

    /** Argument: the server folder. Lines: join NAME, quit NAME, stop, or a command. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "server"));
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2 && words[0].equals("join")) System.out.println(server.join(words[1]));
            else if (words.length == 2 && words[0].equals("quit")) System.out.println(server.quit(words[1]));
            else if (!words[0].isEmpty()) server.dispatch(System.out::println, line);
        }
        server.stop();
    }
}
