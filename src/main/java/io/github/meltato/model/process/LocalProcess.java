/*
 * Holds one process's data as plain strings, set once by the constructor and only read back
 * through the getters. No setter exists, so an instance never changes after it is built. No value
 * is parsed or checked, so numbers such as the PID, RSS or CPU share stay text exactly as given,
 * and callers compare them as strings.
 */
package io.github.meltato.model.process;

/**
 * A process running in the host machine, as one line of the output of {@code ps}.
 */
public class LocalProcess {

	private String command;
	private String user;
	private String stat;
	private String vsz;
	private String rss;
	private String cpu;
	private String cpuTime;
	private String startTime;
	private String pid;
	private String memory;
	private String ppid;
	private String commandWithArgs;

	/**
	 * Every argument is a String, so the order is the only thing tying a value to its field:
	 * swapping two of them, such as pid and ppid, still compiles but makes lookups by PID or
	 * parent PID match the wrong process.
	 */
	public LocalProcess(String command, String user, String stat,
			String vsz, String rss, String cpu, String cpuTime, String startTime,
			String pid, String memory, String ppid, String commandWithArgs){
		this.command = command;
		this.user = user;
		this.stat = stat;
		this.vsz = vsz;
		this.rss = rss;
		this.cpu = cpu;
		this.cpuTime = cpuTime;
		this.startTime = startTime;
		this.pid = pid;
		this.memory = memory;
		this.ppid = ppid;
		this.commandWithArgs = commandWithArgs;
	}

	public String getCommand() {
		return command;
	}

	public String getUser() {
		return user;
	}

	public String getStat() {
		return stat;
	}

	public String getVsz() {
		return vsz;
	}

	public String getRss() {
		return rss;
	}

	public String getCpu() {
		return cpu;
	}

	public String getCpuTime() {
		return cpuTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getPid() {
		return pid;
	}

	public String getMemory() {
		return memory;
	}

	public String getPpid() {
		return ppid;
	}

	public String getCommandWithArgs() {
		return commandWithArgs;
	}
}
