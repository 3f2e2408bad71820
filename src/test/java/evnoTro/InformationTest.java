/*
 * Runs the plugin through StandInServer.run with standard output captured, then checks the printed
 * text and the commands.yml on disk. Most tests start from an empty temporary folder, so enabling
 * writes the default commands.yml first. Some tests write their own commands.yml before the run
 * instead.
 */
package evnoTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each test starts the plugin from plugin.yml on the server stand-in, with alice and bob online. */
public class InformationTest {
	/**
	 * A fresh root for each test, so no commands.yml is there until the plugin or write() puts
	 * one.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * ChatColor.toString gives a section sign and a code, so these strings match the raw console
	 * text.
	 */
	private static final String OVERVIEW = ChatColor.GOLD + "Server information: type /sinfo and a topic.\n" + ChatColor.YELLOW
			+ "rules " + ChatColor.WHITE + "- the rules of this server\n" + ChatColor.YELLOW + "staff " + ChatColor.WHITE
			+ "- who to ask for help\n";
	private static final String RULES = ChatColor.RED + "1. Be kind to other players.\n" + ChatColor.RED + "2. Do not grief.\n";

	/**
	 * The same path StandInServer hands the plugin: the root, then plugins/ and the name from
	 * plugin.yml.
	 */
	private File commands() {
		return new File(folder.getRoot(), "plugins/Information/commands.yml");
	}

	private void write(String text) throws IOException {
		// Before the first run the folder is absent, and Files.write would fail without it.
		commands().getParentFile().mkdirs();
		Files.write(commands().toPath(), text.getBytes("UTF-8"));
	}

	private String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** Runs the input on the server and returns all that it printed. */
	private String run(BufferedReader in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Console senders and players all print through System.out.println, so swapping System.out
		// catches both.
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			StandInServer.run(folder.getRoot(), in, "alice", "bob");
		} finally {
			// Restored in finally, so a failing run still returns output to the console.
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	private String run(String input) throws Exception {
		return run(new BufferedReader(new StringReader(input)));
	}

	@Test
	public void enableWritesTheDefaultOnceAndDisableLogs() throws Exception {
		// Empty input ends the command loop at once, leaving only the enable and disable lines.
		String out = run("");
		assertTrue(out.startsWith("[Information] We made the commands.yml!\n[Information] Information is fully loaded"));
		assertTrue(out.endsWith("[Information] Information is fully closed and done informing.\n"));
		assertEquals(read(new File(getClass().getResource("/commands.yml").toURI())), read(commands()));

		// A file that exists is kept as it is, and the plugin does not report making one.
		write("{sinfo}\n[!IGNORE]\nOur own\n");
		out = run("/sinfo");
		assertFalse(out.contains("We made"));
		assertTrue(out.contains("\nOur own\n"));
		assertEquals("{sinfo}\n[!IGNORE]\nOur own\n", read(commands()));

		write("# only a comment\n");
		assertTrue(run("/sinfo").contains("inform.\nThe commands.yml is empty!\n[Information]"));
		// No description for a, no command for c, and a last entry with only its command.
		write("{sinfo}\n[!IGNORE]\nHead\n{a}\nA text\n[c]\nC text\n{b}\n");
		assertTrue(run("/sinfo\n/sinfo a").contains("inform.\nHead\nc\nA text\n[Information]"));
	}

	@Test
	public void sinfoShowsTheOverview() throws Exception {
		String out = run("/sinfo\n");
		assertTrue(out.contains("loaded and ready to inform.\n" + OVERVIEW + "[Information]"));
		assertFalse(out.contains("IGNORE"));
	}

	@Test
	public void sinfoTopicAnswersItsTextInAnyCase() throws Exception {
		String out = run("/sinfo RuLeS\n/sinfo nothing\n");
		assertTrue(out.contains("inform.\n" + RULES + OVERVIEW + "[Information]"));
	}

	@Test
	public void randomGivesOneColourToTheWholeMessage() throws Exception {
		write("{sinfo}\n[!IGNORE]\nHead\n{r}\n[r]\n<random>a<random>b<random>c\n");
		// There is no leading slash here, but StandInServer strips an optional slash, so this
		// still runs /sinfo r.
		String out = run("sinfo r");
		// The back-reference \1 makes every section sign carry the same code character.
		assertTrue(out, out.matches("(?s).*\n\u00A7(.)a\u00A7\\1b\u00A7\\1c\n.*"));
		assertFalse(out.contains("<random>"));
	}

	@Test
	public void sreloadReadsTheEditedFile() throws Exception {
		String out = run(new BufferedReader(new StringReader("/sinfo rules\nalice: /sreload\n/sinfo news\n/sinfo rules\n")) {
			public String readLine() throws IOException {
				String line = super.readLine();
				// The new file is written when the server reads this line, before /sreload runs.
				// The "alice: /" prefix makes alice the sender, so the reply is sent to her.
				if ("alice: /sreload".equals(line)) write("{sinfo}\n[!IGNORE]\nHead\n{news}\n[news]\n<green>New!\n");
				return line;
			}
		});
		assertTrue(out.contains("inform.\n" + RULES + "[to alice] " + ChatColor.GOLD + "The config file has been reloaded!\n"
				+ ChatColor.GREEN + "New!\nHead\nnews\n[Information]"));
	}

	@Test
	public void sendinfoSendsTheTopicToThePlayer() throws Exception {
		// ALICE is found because lookups are lowercased. carol is not online. /sendinfo with no
		// topic makes onCommand return false, so StandInServer prints the usage from plugin.yml.
		String out = run("/sendinfo ALICE Rules\n/sendinfo bob nothing\n/sendinfo carol rules\n/sendinfo bob\n");
		assertTrue(out.contains("inform.\n[to alice] " + RULES + "The info: 'nothing' cannot be found.\n"
				+ "The player: 'carol' cannot be found.\n/sendinfo <player> <topic>\n[Information]"));
	}
}
