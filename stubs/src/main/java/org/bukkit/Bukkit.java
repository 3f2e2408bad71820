// A stand-in for the Bukkit server API: it looks players up among those that StandInServer has online.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Bukkit {
	static final Map<String, Player> players = new HashMap<String, Player>();

	/** The online player of that name, whatever the case, or null. */
	public static Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
}
