/*
 * Runs the program's entry point with a unit, this JVM's own PID and a temporary directory,
 * capturing standard output. It then checks that the report names the process, lists the one file
 * created in the directory on a line of its own, and gives the JVM's architecture.
 */
package io.github.meltato;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	@Test
	void reportNamesOwnProcessFileAndArchitecture(@TempDir Path directory) throws Exception {
		Path file = Files.createFile(directory.resolve("report.txt"));
		String pid = String.valueOf(ProcessHandle.current().pid());
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Standard output is swapped so the report lands in the buffer, and the finally block
		// restores it even if main throws.
		System.setOut(new PrintStream(captured, true, "UTF-8"));
		try{
			Main.main(new String[]{"MiB", pid, directory.toString()});
		}finally{
			System.setOut(out);
		}
		String report = captured.toString("UTF-8");
		assertTrue(report.contains("Process: " + pid + " "), report);
		assertTrue(report.lines().anyMatch(line -> line.equals(file.toString())), report);
		assertTrue(report.contains("Architecture: " + System.getProperty("os.arch")), report);
	}
}
