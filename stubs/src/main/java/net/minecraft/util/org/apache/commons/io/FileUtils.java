// A stand-in for the Bukkit server, whose jar carries Commons IO under this package: it hands on to Commons IO.
package net.minecraft.util.org.apache.commons.io;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class FileUtils {
	public static void copyURLToFile(URL source, File destination) throws IOException {
		org.apache.commons.io.FileUtils.copyURLToFile(source, destination);
	}
}
