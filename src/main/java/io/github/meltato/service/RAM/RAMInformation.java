package io.github.meltato.service.RAM;

/**
 * This interface gives information about host machine RAM.
 */
public interface RAMInformation {
	
	/**
	 * Gets RAM's total memory value in the host machine.
	 * @param state KiB or MiB or GiB. Type null value to get Bytes.
	 * @return Long total RAM.
	 */
	Long getTotalRAM(String state);
	
	
	/**
	 * Gets RAM's free memory value in the host machine.
	 * @param state KiB or MiB or GiB. Type null value to get Bytes.
	 * @return Long free RAM in undefined moment.
	 */
	Long getFreeRAM(String state);
	
	
	/**
	 * Gets RAM's used memory value in the host machine.
	 * @param state KiB or MiB or GiB. Type null value to get Bytes.
	 * @return Long used RAM in undefined moment.
	 */
	Long getUsedRAM(String state);
}
