package io.github.meltato.service.RAM.impl;

import com.sun.management.OperatingSystemMXBean;

import io.github.meltato.service.RAM.RAMInformation;

import java.lang.management.ManagementFactory;

import org.springframework.stereotype.Service;

/**
 * Reads physical memory sizes through the com.sun.management bean.
 */
@Service(value="ramInformation")
public class RAMInformationImpl implements RAMInformation{

	/**
	 * KILO is used to convert size from Bytes.
	 */
	private static final int KILO = 1024;
	

	/**
	 * Gets RAM total memory size.
	 * Default state = Byte to Byte, KiB for kilobyte, MiB for megabyte and GiB for gigabyte.
	 * @param state Byte to Byte, KiB, MiB or GiB. Mebibyte not Megabyte.
	 * @return {@code long} total physical memory size 
	 * in the requested unit.
	 */
	@Override
	public final Long getTotalRAM(String state) {
		Long ramSize = null;
		// The cast needs a JVM whose OS bean implements the com.sun.management interface;
		// otherwise it throws ClassCastException.
		long memorySize = ((OperatingSystemMXBean)ManagementFactory.
												getOperatingSystemMXBean())
												.getTotalPhysicalMemorySize();
		
		if(state==null){
			ramSize =  memorySize;
		} else if(state.trim().length()>0){
			switch(state){
			// E.g. 17,179,869,184 bytes give 16,777,216 KiB, 16,384 MiB or 16 GiB.
			case "KiB": ramSize = memorySize/KILO; break;
			case "MiB": ramSize = memorySize/KILO/KILO; break;
			case "GiB": ramSize = memorySize/KILO/KILO/KILO; break;
			// The match is case-sensitive, so any other non-blank unit, even "kib", gives bytes.
			default: ramSize = memorySize;
			}
		}
		return ramSize;
	}
	
	
	/**
	 * Gets RAM free physical memory size.
	 * Default state = Byte to Byte, KiB for kilobyte, MiB for megabyte and GiB for gigabyte.
	 * @param state Byte to Byte, KiB, MiB or GiB. Mebibyte not Megabyte.
	 * @return {@code long} free physical memory size 
	 * in the requested unit.
	 */
	@Override
	public final Long getFreeRAM(String state) {
		Long freeRamSize = null;
		long freeRam = ((OperatingSystemMXBean)ManagementFactory.
												getOperatingSystemMXBean())
												.getFreePhysicalMemorySize();
		
		if(state==null){
			freeRamSize = freeRam;
		} else if(state.trim().length()>0){
			switch(state){
			case "KiB": freeRamSize = freeRam/KILO; break;
			case "MiB": freeRamSize = freeRam/KILO/KILO; break;
			case "GiB": freeRamSize = freeRam/KILO/KILO/KILO; break;
			default: freeRamSize = freeRam;
			}
		}
		return freeRamSize;
	}
	
	
	/**
	 * Gets RAM used physical memory size.
	 * Default state = Byte to Byte, KiB for kilobyte, MiB for megabyte and GiB for gigabyte.
	 * @param state Byte to Byte, KiB, MiB or GiB. Mebibyte not Megabyte.
	 * @return {@code long} used physical memory size 
	 * in the requested unit.
	 */
	@Override
	public final Long getUsedRAM(String state) {
		// Total and free are read at separate moments and truncated to the unit before
		// subtracting.
		return getTotalRAM(state)-getFreeRAM(state);
	}

}
