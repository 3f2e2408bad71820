// A stand-in for a Bukkit server: it loads the plugin that plugin.yml names, enables it and runs the commands
// typed on standard input, as the console or as an online player, until "stop" or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	/** Usage: java -cp PLUGIN.jar:STUBS.jar org.bukkit.StandInServer [online player names...] */
	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in)), args);
	}

	public static void run(File folder, BufferedReader in, String... names) throws Exception {
		Map<String, Object> yml = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + yml.get("name")));
		Bukkit.players.clear();
		for (final String name : names) {
			Bukkit.players.put(name.toLowerCase(), message -> System.out.println("[to " + name + "] " + message));
		}
		plugin.onEnable();
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			int colon = line.indexOf(": /");
			Player player = colon > 0 ? Bukkit.getPlayer(line.substring(0, colon)) : null;
			CommandSender sender = player != null ? player : System.out::println;
			if (player != null) line = line.substring(colon + 2);
			String[] words = line.trim().replaceFirst("^/", "").split(" +");
			if (words[0].isEmpty()) continue;
			String name = words[0].toLowerCase();
			if (!commands.containsKey(name)) {
				sender.sendMessage("Unknown command: /" + words[0]);
				continue;
			}
			try {
				if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage((String) ((Map<?, ?>) commands.get(name)).get("usage"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}
}
