/*
 * Builds a Spring context from SystemInformationConfig, looks up five services by bean name, and
 * prints a report of the OS, CPU, RAM, disks, file system roots, load and processes to standard
 * output. The first argument is passed unchanged as the unit to every RAM and disk size call. A
 * second argument adds a process search, and a third adds a recursive file listing. The context is
 * closed once printing ends.
 */
package io.github.meltato;

import io.github.meltato.config.SystemInformationConfig;
import io.github.meltato.model.process.LocalProcess;
import io.github.meltato.service.CPU.CPUInformation;
import io.github.meltato.service.HDD.HDDInformation;
import io.github.meltato.service.OS.OSInformation;
import io.github.meltato.service.RAM.RAMInformation;
import io.github.meltato.service.process.ProcessInformation;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public final class Main {

	/**
	 * Prints a report of the host machine.
	 * @param args optional, in order: unit KiB, MiB or GiB (bytes without it),
	 * 				command or PID of processes to find, directory whose files to list.
	 */
	public static void main(String[] args) {
		// Null when there are no arguments, and the size methods then return bytes. A unit other
		// than KiB, MiB or GiB falls to their default branch and also gives bytes.
		String unit = args.length > 0 ? args[0] : null;
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SystemInformationConfig.class);
		// Lookup is by name, so each string must equal the value in the matching @Service
		// annotation, such as "cpuInformation".
		OSInformation os = (OSInformation) context.getBean("osInformation");
		CPUInformation cpu = (CPUInformation) context.getBean("cpuInformation");
		RAMInformation ram = (RAMInformation) context.getBean("ramInformation");
		HDDInformation hdd = (HDDInformation) context.getBean("hddInformation");
		ProcessInformation process = (ProcessInformation) context.getBean("processInformation");

		System.out.println("OS: " + os.getOSVersion());
		System.out.println("Architecture: " + os.getOSArch());
		System.out.println("Date: " + os.getOSDate());
		System.out.println("CPU cores: " + cpu.getCountOfCPUCores());
		System.out.println("Physical CPUs: " + cpu.getCountOfPhysicalCPU());
		System.out.println("Logical CPUs: " + cpu.getCountOfLogicalCPU());
		System.out.println("RAM total: " + ram.getTotalRAM(unit));
		System.out.println("RAM free: " + ram.getFreeRAM(unit));
		System.out.println("RAM used: " + ram.getUsedRAM(unit));
		// Disks come from df output, and each size call asks the partition again, so used is total
		// minus free read at slightly different moments.
		for(File disk : hdd.getMountedDisks()){
			System.out.println("Disk " + disk + ": total " + hdd.getTotalSizePartition(disk, unit)
					+ ", free " + hdd.getFreeSizePartition(disk, unit) + ", used " + hdd.getUsedSizePartition(disk, unit));
		}
		for(File root : hdd.getRootPathForLinux()){
			System.out.println("Root: " + root);
		}
		System.out.println("Load average: " + process.getLoadAverage());
		// Each process query runs ps anew, so this count and the zombie list below come from
		// separate snapshots.
		System.out.println("Processes: " + process.getProcessList().size());
		for(LocalProcess zombie : process.getZombieProcessesList()){
			System.out.println("Zombie: " + zombie.getPid() + zombie.getCommandWithArgs());
		}
		// Matching is by substring on command, arguments and PID, so "1" also finds PID 12 or 100.
		if(args.length > 1){
			for(LocalProcess found : process.findProcessByCommandOrPID(args[1])){
				System.out.println("Process: " + found.getPid() + " " + found.getUser() + " "
						+ found.getStat() + found.getCommandWithArgs());
			}
		}
		if(args.length > 2){
			// Walks the tree recursively, lists only readable files and skips entries it cannot
			// open.
			for(Path path : hdd.getListPathInDirectory(Paths.get(args[2]))){
				System.out.println(path);
			}
		}
		context.close();
	}

}
