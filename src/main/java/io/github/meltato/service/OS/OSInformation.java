package io.github.meltato.service.OS;

/**
 * This interface gives information about host machine OS.
 */
public interface OSInformation {

	/**
	 * Gets system OS version.
	 * @return String 
	 * <br/>E.g. "Linux Mint 17 LTS, Desktop Edition 64-bit (20140109-1024)".
	 */
	String getOSVersion();
	

	/**
	 * Gets the OS architecture.
	 * @return String
	 */
	String getOSArch();

	
	/**
	 * Shows system date and time.
	 * @return String system date and time
	 * <br/>E.g. "13/4/2014 6:33:07".
	 */
	String getOSDate();

}
