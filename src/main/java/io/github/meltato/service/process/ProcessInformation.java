package io.github.meltato.service.process;

import io.github.meltato.model.process.LocalProcess;

import java.util.List;

/**
 * This interface gives information about running processes in the linux host machine.
 */
public interface ProcessInformation {
	
	/**
	 * Gets a list of processes running in the host machine.
	 * @return List {@code <LocalProcess>} of running processes.
	 */
	List<LocalProcess> getProcessList();
	
	
	/**
	 * Gets the system load average for the last minute.
	 * <p>A negative value is returned if the load average is not available.</p>
	 * @return Load average double value.
	 */
	double getLoadAverage();
	
	
	/**
	 * Gets a list of zombie processes running in the host machine.
	 * @return List {@code <LocalProcess>} of zombie processes .
	 */
	List<LocalProcess> getZombieProcessesList();
	
	
	/**
	 * Finds the process or group of processes by command or PID.
	 * @param findParam. Search param can be like "java", "init", 
	 * 				"/bin/init", "1","org/apache/catalina/startup/bootstrap" and so on.
	 * @return {@code List<LocalProcess>} contains objects of running process.
	 */
	List<LocalProcess> findProcessByCommandOrPID(String findParam);

}
