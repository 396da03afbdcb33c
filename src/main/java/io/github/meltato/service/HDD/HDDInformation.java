package io.github.meltato.service.HDD;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

/**
 * This interface gives information about host machine hard drive.
 */
public interface HDDInformation {
	
	/**
	 * Gets all readable files under the path.
	 * {@link Path} is used for OS independence.
	 * @param path Directory to search.
	 * @return List {@code <Path>} with path-files.
	 * See example below.
	 * <br/><br/>
	 * for (Path path : getListPathInDirectory(Paths.get("/mnt"))) { <br/> 
	 *      &emsp;System.out.println(path); <br/>
	 *	    &emsp;&emsp;}
	 * <br/><br/>
	 */
	List<Path> getListPathInDirectory(Path path);
	
	/**
	 * Gets the file system roots in linux and mac OS.
	 * @return List {@code <File>} with root-paths in linux and OS X.
	 */
	List<File> getRootPathForLinux();
	
	
	/**
	 * Gets total size of partition
	 * @param partition partition to get total size
	 * @param state Byte to Byte, KiB, MiB or GiB. Mebibyte not Megabyte.
	 * @return {@link Long} partition Object which contain total size of partition.
	 */
	Long getTotalSizePartition(File partition, String state);

	
	/**
	 * Gets size Free of partition
	 * @param partition to get free size
	 * @param state Byte to Byte, KiB, MiB or GiB
	 * @return {@link Long} partition Object which contain free size of partition.
	 */
	Long getFreeSizePartition(File partition, String state);

	
	/**
	 * Gets size Used of partition
	 * @param partition partition to get used size
	 * @param state Byte to Byte, KiB, MiB or GiB
	 * @return {@link Long} partition Object which contain used size of partition.
	 */
	Long getUsedSizePartition(File partition, String state);
	
	
	/**
	 * Gets all mount disk partitions in host machine.
	 * @return {@link File}
	 */
	List<File> getMountedDisks();
	
}
