/*
 * Serves colour-coded text entries, read from commands.yml in the plugin's data folder, to players
 * through commands. On enable it makes the data folder, copies the bundled default commands.yml
 * only when none exists, then parses the file into a map from lowercase key to text. /sinfo shows
 * one entry or the master list, /sreload parses the file again, and /sendinfo sends an entry to a
 * named player. Colour tags are replaced once at parse time, but "<random>" is replaced at each
 * send, so its colour can differ per message. folderPath must be set before any file helper runs,
 * which onEnable ensures.
 */
package evnoTro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.util.org.apache.commons.io.FileUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Information extends JavaPlugin {
	/**
	 * Lookup table rebuilt by each processCommands call; after any call it always holds a non-null
	 * "sinfo" value.
	 */
	private HashMap<String, String> information;
	/**
	 * Absolute data folder path ending in "/", so file names can be appended directly.
	 */
	private String folderPath;

	public void onEnable() {
		folderPath = (getDataFolder().getAbsolutePath() + "/");
		doIHaveAFolder();
		checkForConfig();
		processCommands();
		log("Information is fully loaded and ready to inform.");
	}

	public void onDisable() {
		log("Information is fully closed and done informing.");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("sinfo")) {
			if (args.length == 0) {
				sendInformation(sender, "sinfo");
				return true;
			}
			// Keys are stored lowercase, so lowering the argument makes lookups case-insensitive.
			args[0] = args[0].toLowerCase();
			sendInformation(sender, args[0]);
			return true;
		} else if (cmd.getName().equalsIgnoreCase("sreload")) {
			// Builds a fresh map, so entries removed from the file disappear on reload.
			processCommands();
			sender.sendMessage(ChatColor.GOLD + "The config file has been reloaded!");
			return true;
		} else if (cmd.getName().equalsIgnoreCase("sendinfo")) {
			// False makes the server show the command's usage.
			if (args.length < 2) return false;
			sendInfo(sender, args);
			return true;
		} return false;
	}

	// Entries are groups of lines: "{command}", "[description]", then the info text that closes the entry
	void processCommands() {
		// A new map replaces the old one instead of clearing it.
		information = new HashMap<String, String>();
		String info = readFile("commands.yml");
		String[] lines = info.split("\n");
		String masterInfo = "";
		// An empty text still splits into one empty line.
		if (!info.isEmpty()) {
			// An entry may lack its command or description line, so there are never more entries than
			// lines.
			String[] command = new String[lines.length];
			String[] text = new String[lines.length];
			String[] desc = new String[lines.length];
			int currentIndex = 0;
			for (String line : lines) {
				// Any line with both braces counts as a command line, even if braces also appear
				// in text.
				if (line.contains("{") && line.contains("}")) {
					line = line.replace("{", "");
					line = line.replace("}", "");
					line = line.toLowerCase();
					command[currentIndex] = line;
				} else if (line.contains("[") && line.contains("]")) {
					line = line.replace("[", "");
					line = line.replace("]", "");
					line = fixColours(line);
					desc[currentIndex] = line;
				} else {
					line = fixColours(line);
					text[currentIndex] = fixNewLine(line);
					// Only a text line advances the index, so the command and description read
					// before it share its slot. For example "{Rules}", "[<gold>Rules]", "Be
					// nice!nNo griefing" gives command "rules", a gold description, text "Be
					// nice", newline, "No griefing", and index 1.
					currentIndex++;
				}
			}
			for (int i = 0; i < currentIndex; i++) {
				// The "sinfo" entry's text becomes the start of the master list instead of a
				// normal entry.
				if ("sinfo".equals(command[i])) masterInfo = text[i];
				else information.put(command[i], text[i]);
			}
			// Every description not marked "!IGNORE" is appended on its own line, including the
			// one for "sinfo".
			for (String line : desc) {
				if (line != null && !line.equals("!IGNORE")) {
					masterInfo += ("\n" + line);
				}
			}
			information.put("sinfo", masterInfo);
		} else {
			// The fallback still fills "sinfo", which sendInformation relies on.
			information.put("sinfo", "The commands.yml is empty!");
		}
	}

	void log(String log) {
		System.out.println("[Information] " + log);
	}

	private File loadFile(String fileName) {
		// An empty name yields the data folder itself.
		return new File(folderPath + fileName);
	}

	void sendInfo(CommandSender sender, String[] args) {
		// The key is checked before the player, so an unknown key is reported even when the player
		// is also missing.
		args[1] = args[1].toLowerCase();
		Player p = Bukkit.getPlayer(args[0]);
		if (validArg(args[1])) {
			if (p != null) {
				p.sendMessage(randomColour(information.get(args[1])));
			} else sender.sendMessage("The player: '" + args[0] + "' cannot be found.");
		} else sender.sendMessage("The info: '" + args[1] + "' cannot be found.");
	}

	private boolean createFile(File file) {
		try {
			// True only when the file did not exist and was created; false if it existed or
			// creation threw.
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean doIHaveAFolder() {
		File file = loadFile("");
		if (file.exists()) return true;
		return file.mkdirs();
	}

	private String readFile(String fileName) {
		String output = "";
		File file = loadFile(fileName);
		if (file.exists()) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line;
				// Comment lines starting with "#" and blank lines are dropped; each kept line gets
				// a trailing newline. A missing file gives an empty string.
				while ((line = br.readLine()) != null) {
					if (!line.startsWith("#")) {
						if (line.length() != 0) {
							output += line + "\n";
						}
					}
				}
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return output;
	}

	void checkForConfig() {
		File f = loadFile("commands.yml");
		if (!f.exists()) {
			// The default comes from the plugin jar and is copied only when absent, so server
			// edits survive restarts.
			URL inputUrl = getClass().getResource("/commands.yml");
			try {
				FileUtils.copyURLToFile(inputUrl, f);
				log("We made the commands.yml!");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String fixNewLine(String text) {
		// The two-character marker "!n" becomes a real line break in the message.
		return text.replaceAll("!n", "\n");
	}

	boolean validArg(String arg) {
		if (information.get(arg) != null) return true;
		return false;
	}

	void sendInformation(CommandSender sender, String asked) {
		if (validArg(asked)) {
			// Colours for "<random>" are picked here, so stored text keeps the tag.
			sender.sendMessage(randomColour(information.get(asked)));
		} else sendInformation(sender, "sinfo");
	}

	private String fixColours(String toFix) {
		// Without both angle brackets no tag can be present, so the replacements are skipped.
		if (toFix.contains("<") && toFix.contains(">")) {
			toFix = toFix.replaceAll("<black>", ChatColor.BLACK + "");
			toFix = toFix.replaceAll("<dblue>", ChatColor.DARK_BLUE + "");
			toFix = toFix.replaceAll("<daqua>", ChatColor.DARK_AQUA + "");
			toFix = toFix.replaceAll("<dgreen>", ChatColor.DARK_GREEN + "");
			toFix = toFix.replaceAll("<dred>", ChatColor.DARK_RED + "");
			toFix = toFix.replaceAll("<dpurple>", ChatColor.DARK_PURPLE + "");
			toFix = toFix.replaceAll("<gold>", ChatColor.GOLD + "");
			toFix = toFix.replaceAll("<gray>", ChatColor.GRAY + "");
			toFix = toFix.replaceAll("<dgray>", ChatColor.DARK_GRAY + "");
			toFix = toFix.replaceAll("<blue>", ChatColor.BLUE + "");
			toFix = toFix.replaceAll("<green>", ChatColor.GREEN + "");
			toFix = toFix.replaceAll("<aqua>", ChatColor.AQUA + "");
			toFix = toFix.replaceAll("<red>", ChatColor.RED + "");
			toFix = toFix.replaceAll("<lpurple>", ChatColor.LIGHT_PURPLE + "");
			toFix = toFix.replaceAll("<yellow>", ChatColor.YELLOW + "");
			toFix = toFix.replaceAll("<white>", ChatColor.WHITE + "");
			toFix = toFix.replaceAll("<magic>", ChatColor.MAGIC + "");
			toFix = toFix.replaceAll("<bold>", ChatColor.BOLD + "");
			toFix = toFix.replaceAll("<strike>", ChatColor.STRIKETHROUGH + "");
			toFix = toFix.replaceAll("<line>", ChatColor.UNDERLINE + "");
			toFix = toFix.replaceAll("<italic>", ChatColor.ITALIC + "");
			toFix = toFix.replaceAll("<reset>", ChatColor.RESET + "");
		}
		return toFix;
	}

	private String randomColour(String toFix) {
		if (toFix.contains("<random>")) {
			// One value is drawn per message, so every "<random>" in it gets the same code; cases
			// 1 to 20 cover the full range of generate(1, 20).
			int random = generate(1, 20);
			switch (random) {
				case 1:
					toFix = toFix.replaceAll("<random>", ChatColor.BLACK + "");
					break;
				case 2:
					toFix = toFix.replaceAll("<random>", ChatColor.DARK_BLUE + "");
					break;
				case 3:
					toFix = toFix.replaceAll("<random>", ChatColor.DARK_AQUA + "");
					break;
				case 4:
					toFix = toFix.replaceAll("<random>", ChatColor.DARK_GREEN + "");
					break;
				case 5:
					toFix = toFix.replaceAll("<random>", ChatColor.DARK_RED + "");
					break;
				case 6:
					toFix = toFix.replaceAll("<random>", ChatColor.DARK_PURPLE + "");
					break;
				case 7:
					toFix = toFix.replaceAll("<random>", ChatColor.GOLD + "");
					break;
				case 8:
					toFix = toFix.replaceAll("<random>", ChatColor.GRAY + "");
					break;
				case 9:
					toFix = toFix.replaceAll("<random>", ChatColor.DARK_GRAY + "");
					break;
				case 10:
					toFix = toFix.replaceAll("<random>", ChatColor.BLUE + "");
					break;
				case 11:
					toFix = toFix.replaceAll("<random>", ChatColor.GREEN + "");
					break;
				case 12:
					toFix = toFix.replaceAll("<random>", ChatColor.AQUA + "");
					break;
				case 13:
					toFix = toFix.replaceAll("<random>", ChatColor.RED + "");
					break;
				case 14:
					toFix = toFix.replaceAll("<random>", ChatColor.LIGHT_PURPLE + "");
					break;
				case 15:
					toFix = toFix.replaceAll("<random>", ChatColor.YELLOW + "");
					break;
				case 16:
					toFix = toFix.replaceAll("<random>", ChatColor.WHITE + "");
					break;
				case 17:
					toFix = toFix.replaceAll("<random>", ChatColor.BOLD + "");
					break;
				case 18:
					toFix = toFix.replaceAll("<random>", ChatColor.STRIKETHROUGH + "");
					break;
				case 19:
					toFix = toFix.replaceAll("<random>", ChatColor.UNDERLINE + "");
					break;
				case 20:
					toFix = toFix.replaceAll("<random>", ChatColor.ITALIC + "");
					break;
			}
		}
		return toFix;
	}

	public int generate(int min, int max) {
		// Both bounds are inclusive: generate(1, 20) gives range 20, nextInt returns 0 to 19, plus
		// 1 gives 1 to 20.
		int range = max - min + 1;
		return min + new Random().nextInt(range);
	}
}
