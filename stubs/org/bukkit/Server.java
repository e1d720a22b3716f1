// Bukkit stand-in, not the real API.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.SimplePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// The host's part of a Minecraft server, on a folder: worlds, players, loading plugins through
// plugin.yml, events, commands and ticks. It is its own plugin manager and scheduler.
public class Server {
	private final File folder;
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Object[]> listeners = new ArrayList<Object[]>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	private static class Task {
		Plugin plugin;
		Runnable run;
		long next, period;
	}

	public Server(File folder) {
		this.folder = folder;
		new File(folder, "plugins").mkdirs();
		Bukkit.server = this;
		addWorld("world");
	}

	public World addWorld(String name) {
		World w = new World(name);
		worlds.put(name, w);
		return w;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public long getTick() {
		return tick;
	}

	// in the order they spawned
	public List<Entity> getEntities() {
		return entities;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws Exception {
		Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
			commands.put(name.toLowerCase(), new Command(name));
		}
		PluginDescriptionFile pdf = new PluginDescriptionFile(String.valueOf(yml.get("name")), String.valueOf(yml.get("version")));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, pdf, new File(folder, "plugins/" + pdf.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void disable(JavaPlugin plugin) {
		plugin.onDisable();
		listeners.removeIf(l -> l[0] == plugin);
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	// a player of that name who is online is replaced
	public SimplePlayer join(String name, Location at) {
		for (Player old : getOnlinePlayers()) {
			if (old.getName().equals(name)) {
				entities.remove(old);
			}
		}
		SimplePlayer p = new SimplePlayer(name, at);
		entities.add(p);
		callEvent(new PlayerJoinEvent(p));
		return p;
	}

	// the players among the entities
	public Player[] getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Entity e : entities) {
			if (e instanceof Player) {
				online.add((Player) e);
			}
		}
		return online.toArray(new Player[0]);
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(new Object[] {plugin, listener});
	}

	/**
	 * A handler that throws stops the call here with a RuntimeException, while Bukkit logs the
	 * error and goes on. Only public handler methods are found, and priorities are ignored.
	 */
	public void callEvent(Object event) {
		for (Object[] l : new ArrayList<Object[]>(listeners)) {
			for (Method m : l[1].getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(l[1], event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	/**
	 * An unknown command name ends in a NullPointerException here, while Bukkit's dispatchCommand
	 * returns false.
	 */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		getPluginCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable run, long delay, long period) {
		Task t = new Task();
		t.plugin = plugin;
		t.run = run;
		t.next = tick + delay;
		t.period = period;
		tasks.add(t);
		return tasks.size();
	}

	public void runTaskLater(Plugin plugin, Runnable run, long delay) {
		scheduleSyncRepeatingTask(plugin, run, delay, 0);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			tick++;
			for (Task t : new ArrayList<Task>(tasks)) {
				if (t.next <= tick && tasks.contains(t)) {
					if (t.period > 0) {
						t.next += t.period;
					} else {
						tasks.remove(t);
					}
					t.run.run();
				}
			}
		}
	}
}
