package io.github.meltato.service.CPU;

/**
 * This interface gives information about host machine CPU.
 */
public interface CPUInformation {
	
	/**
	 * Gets count of CPU cores in the host machine.
	 *@return Integer How much cores in the processor.
	 */
	Integer getCountOfCPUCores();
	
	
	/**
	 * Gets count of CPU processors in the host machine.
	 *<br/>Here for example if we have motherboard with two CPUs by two cores each
	 *<br/>we will get cores = 4 and processors = 2.
	 *@return int How much processor packages on the motherboard.
	 */
	int getCountOfPhysicalCPU();
	
	
	/**
	 * Gets count of logical CPU processors in the host machine.
	 *<br/>Here for example if we have CPU with two HyperThreading cores by four cores each
	 *<br/>we will get cores = 4 and processors = 8(2x4).
	 *@return int How much logical processors are in the host machine.
	 */
	int getCountOfLogicalCPU();
}
