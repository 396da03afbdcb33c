/*
 * Builds the Spring context once and fetches each service by bean name, then compares its answers
 * with commands run on the host, files in temporary directories, and processes the tests start
 * themselves. Values that move between two reads, such as free memory or disk usage, are compared
 * within a tolerance.
 */
package io.github.meltato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.meltato.config.SystemInformationConfig;
import io.github.meltato.service.CPU.CPUInformation;
import io.github.meltato.service.HDD.HDDInformation;
import io.github.meltato.service.OS.OSInformation;
import io.github.meltato.service.RAM.RAMInformation;
import io.github.meltato.service.process.ProcessInformation;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Checks each service, had by its bean name from the Spring context, against what the host itself tells.
 */
class SystemInformationTest {

	/**
	 * Shared by every test: created before the first test and closed after the last.
	 */
	private static AnnotationConfigApplicationContext context;

	private static final String OWN_PID = String.valueOf(ProcessHandle.current().pid());

	@BeforeAll
	static void startContext() {
		context = new AnnotationConfigApplicationContext(SystemInformationConfig.class);
	}

	@AfterAll
	static void closeContext() {
		context.close();
	}

	/**
	 * Reads all of standard output before waiting, so a command with a lot of output cannot stall
	 * on a full pipe. Standard error is not read.
	 */
	private static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).start();
		String output = new String(process.getInputStream().readAllBytes(), "UTF-8");
		process.waitFor();
		return output;
	}

	@Test
	void cpuCountsMatchTheHost() throws Exception {
		CPUInformation cpu = (CPUInformation) context.getBean("cpuInformation");
		// nproc --all counts every installed processor, not only those available to this process.
		assertEquals(Integer.parseInt(run("nproc", "--all").trim()), cpu.getCountOfLogicalCPU());
		assertTrue(cpu.getCountOfCPUCores() >= 1);
		assertTrue(cpu.getCountOfPhysicalCPU() >= 1);
		assertTrue(cpu.getCountOfPhysicalCPU() <= cpu.getCountOfLogicalCPU());
	}

	@Test
	void ramInEachUnit() {
		RAMInformation ram = (RAMInformation) context.getBean("ramInformation");
		// The test expects a null unit to give bytes, an empty unit to give null, and "TiB" to
		// give bytes as well.
		long bytes = ram.getTotalRAM(null);
		assertEquals(bytes / 1024, ram.getTotalRAM("KiB"));
		assertEquals(bytes / 1024 / 1024, ram.getTotalRAM("MiB"));
		assertEquals(bytes / 1024 / 1024 / 1024, ram.getTotalRAM("GiB"));
		assertEquals(bytes, ram.getTotalRAM("TiB"));
		assertNull(ram.getTotalRAM(""));
		long mebibytes = ram.getTotalRAM("MiB");
		// The tolerance is 5% of the total, so 16000 MiB allows 800 MiB, because free and used
		// memory are read at different moments.
		assertEquals(mebibytes - ram.getFreeRAM("MiB"), ram.getUsedRAM("MiB"), mebibytes / 20);
	}

	@Test
	void partitionSizesMatchDf() throws Exception {
		HDDInformation hdd = (HDDInformation) context.getBean("hddInformation");
		File root = new File("/");
		// Takes the second output line of df and splits it on whitespace, so column 1 is the size
		// in 1K blocks.
		String[] df = run("df", "-k", "/").split("\n")[1].trim().split("\\s+");
		long total = hdd.getTotalSizePartition(root, "KiB");
		assertEquals(Long.parseLong(df[1]), total);
		// 65536 KiB, or 64 MiB, of slack covers writes between the two reads.
		assertEquals(total - hdd.getFreeSizePartition(root, "KiB"), hdd.getUsedSizePartition(root, "KiB"), 65536);
	}

	@Test
	void mountedDisksAndRootsHoldSlash() {
		HDDInformation hdd = (HDDInformation) context.getBean("hddInformation");
		assertTrue(hdd.getMountedDisks().contains(new File("/")));
		assertTrue(hdd.getRootPathForLinux().contains(new File("/")));
	}

	@Test
	void filesUnderADirectory(@TempDir Path directory) throws Exception {
		HDDInformation hdd = (HDDInformation) context.getBean("hddInformation");
		Path top = Files.createFile(directory.resolve("top.txt"));
		Path deep = Files.createFile(Files.createDirectories(directory.resolve("a/b")).resolve("deep.txt"));
		Files.createDirectories(directory.resolve("empty"));
		// Only the two files count: directories, including the empty one, are left out, while
		// files in nested directories are found.
		assertEquals(Set.of(top, deep), new HashSet<>(hdd.getListPathInDirectory(directory)));
		// Checking the size separately catches duplicate entries, which the set comparison would
		// hide.
		assertEquals(2, hdd.getListPathInDirectory(directory).size());
		// A missing directory is expected to give an empty list rather than an exception.
		assertTrue(hdd.getListPathInDirectory(directory.resolve("missing")).isEmpty());
	}

	@Test
	void osVersionArchAndDate() throws Exception {
		OSInformation os = (OSInformation) context.getBean("osInformation");
		// 12 is the length of "PRETTY_NAME=", so the substring starts right after the prefix.
		String prettyName = Files.readAllLines(Paths.get("/etc/os-release")).stream()
				.filter(l -> l.startsWith("PRETTY_NAME=")).findFirst().get().substring(12).replace("\"", "");
		assertEquals(prettyName, os.getOSVersion());
		assertEquals(System.getProperty("os.arch"), os.getOSArch());
		long date = new SimpleDateFormat("d/M/yyyy H:mm:ss").parse(os.getOSDate()).getTime();
		// The format keeps only whole seconds, so a one-minute tolerance is allowed.
		assertEquals(System.currentTimeMillis(), date, 60000);
	}

	@Test
	void processListAndSearch(@TempDir Path directory) throws Exception {
		ProcessInformation processes = (ProcessInformation) context.getBean("processInformation");
		assertTrue(processes.getProcessList().stream().anyMatch(p -> p.getPid().equals(OWN_PID)));
		assertTrue(processes.findProcessByCommandOrPID(OWN_PID).stream().anyMatch(p -> p.getPid().equals(OWN_PID)));
		// A search for a single space is expected to match no process.
		assertTrue(processes.findProcessByCommandOrPID(" ").isEmpty());
		assertTrue(processes.getLoadAverage() >= 0);
		// A symbolic link whose name contains a space makes the command name contain one, which
		// tests that the service keeps "my sleep" whole.
		Process spaced = new ProcessBuilder(Files.createSymbolicLink(directory.resolve("my sleep"), Paths.get("/bin/sleep")).toString(), "5").start();
		try{
			String spacedPid = String.valueOf(spaced.pid());
			assertTrue(processes.findProcessByCommandOrPID("my sleep").stream()
					.anyMatch(p -> p.getCommand().equals("my sleep") && p.getPid().equals(spacedPid)));
		}finally{
			spaced.destroy();
		}
	}

	@Test
	void zombieShows() throws Exception {
		ProcessInformation processes = (ProcessInformation) context.getBean("processInformation");
		// The shell starts a short background sleep and then replaces itself with a longer one
		// that never waits for it. The finished child therefore stays a zombie whose parent PID is
		// this process's PID.
		Process parent = new ProcessBuilder("sh", "-c", "sleep 0 & exec sleep 5").start();
		try{
			String parentPid = String.valueOf(parent.pid());
			boolean found = false;
			// Polls up to 30 times, 100 ms apart, giving the zombie about three seconds to appear.
			for(int tries = 0; tries < 30 && !found; tries++){
				Thread.sleep(100);
				found = processes.getZombieProcessesList().stream().anyMatch(p -> p.getPpid().equals(parentPid));
			}
			assertTrue(found);
		}finally{
			parent.destroy();
		}
	}
}
