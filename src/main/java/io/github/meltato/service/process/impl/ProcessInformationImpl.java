/*
 * Lists host processes by running ps with a fixed column list and parsing each output row into a
 * LocalProcess. The zombie filter and the command or PID search both call getProcessList again, so
 * each runs a fresh ps. The load average comes from the platform OperatingSystemMXBean. When an
 * IOException occurs, the stack trace is printed and the processes parsed so far are returned.
 */
package io.github.meltato.service.process.impl;

import io.github.meltato.model.process.LocalProcess;
import io.github.meltato.service.process.ProcessInformation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.stereotype.Service;

@Service(value="processInformation")
public class ProcessInformationImpl implements ProcessInformation{

	
	/**
	 * Gets list of processes running in the host machine.
	 */
	@Override
	public List<LocalProcess> getProcessList() {
		List<LocalProcess> processes = new ArrayList<>();
		try{
			Process process = Runtime.getRuntime().exec
					("ps -eo comm,euser,stat,vsz,rss,%cpu,cputime,start_time,pid,%mem,ppid,args");
			BufferedReader outputCommand = new BufferedReader(new InputStreamReader(process.getInputStream(),"UTF-8"));
			String output = null;
			// The offset of EUSER in the header is taken as the command column width. For example,
			// if EUSER starts at 16, characters 0 to 15 of every row are the command, and the rest
			// is tokenized.
			int commandWidth = outputCommand.readLine().indexOf("EUSER");//Header line, which contains command,euser,stat,vsz,rss,%cpu,time,start,pid,%mem,ppid,args; the command, which may hold spaces, fills the columns before EUSER.
			while((output = outputCommand.readLine())!=null){
				
				StringBuffer commandArgs = new StringBuffer();
				
				// The remaining columns are split on spaces. The tokens must be read in the same
				// order as the -eo list, euser through ppid.
				StringTokenizer clearCommandOutput = new StringTokenizer(output.substring(commandWidth)," ");
				String command = output.substring(0, commandWidth).trim();
				String user = clearCommandOutput.nextToken();
				String stat = clearCommandOutput.nextToken();
				String vsz = clearCommandOutput.nextToken();
				String rss = clearCommandOutput.nextToken();
				String cpu = clearCommandOutput.nextToken();
				String cpuTime = clearCommandOutput.nextToken();
				String startTime = clearCommandOutput.nextToken();
				String pid = clearCommandOutput.nextToken();
				String memory = clearCommandOutput.nextToken();
				String ppid = clearCommandOutput.nextToken();
				
				// Everything after ppid is the args column, so it is rejoined with single spaces.
				// The result starts with a space, and runs of spaces collapse: "java  -jar x"
				// becomes " java -jar x".
				while(clearCommandOutput.hasMoreElements()){
					commandArgs.append(" ").append(clearCommandOutput.nextElement());
				}
				String commandWithArgs = commandArgs.toString();
				
				LocalProcess localProcess = new LocalProcess(command, user, stat, 
						vsz, rss, cpu, cpuTime, startTime, pid, memory, 
						ppid, commandWithArgs);
				
				processes.add(localProcess);
			}
			outputCommand.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		return processes;
	}


	/**
	 * Gets load average for the last minute.
	 * {@inheritDoc ProcessInformation#getLoadAverage()}
	 */
	@Override
	public double getLoadAverage() {
		OperatingSystemMXBean osBean = ManagementFactory.getOperatingSystemMXBean();
		// Returns a negative value when the platform cannot report the load average.
		return osBean.getSystemLoadAverage();
	}

	
	/**
	 * Gets the list of zombie processes which currently exist in the host machine.
	 */
	@Override
	public List<LocalProcess> getZombieProcessesList() {
		List<LocalProcess> zombiesProcesses = new ArrayList<>();
		for(LocalProcess localProcess : getProcessList()){
			// A Z in the ps STAT code marks a zombie. Uppercasing first means a lowercase z would
			// match too.
			if(localProcess.getStat().toUpperCase().contains("Z")){
				zombiesProcesses.add(localProcess);
			}
		}
		return zombiesProcesses;
	}


	/**
	 * Finds processes running in the host machine by command or PID.
	 * {@inheritDoc ProcessInformation#findProcessByCommandOrPID(String findParam)}
	 */
	@Override
	public List<LocalProcess> findProcessByCommandOrPID(String findParam) {
		List<LocalProcess> allProcesses = getProcessList();
		List<LocalProcess> requiredProcesses = new ArrayList<>();
		// A blank or whitespace-only term returns an empty list, although ps has already run
		// above.
		if(findParam.trim().length()!=0){
			for(LocalProcess localProcess : allProcesses){
				// Plain substring tests: "1" matches PID 1, 12 and 100, and any command or
				// argument containing 1.
				if(localProcess.getCommand().contains(findParam) ||
						localProcess.getCommandWithArgs().contains(findParam) ||
						localProcess.getPid().contains(findParam)){
					requiredProcesses.add(localProcess);
				}
			}
		}
		
		return requiredProcesses;
		
	}
}
