package io.github.meltato.service.HDD.impl;

import io.github.meltato.service.HDD.HDDInformation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

import org.springframework.stereotype.Service;

/**
 * Gives disk data for a Linux host; mounted disks come from df output.
 */
@Service(value="hddInformation")
public class HDDInformationImpl implements HDDInformation{

	
	/**
	 * Last computed partition size in the requested unit.
	 */
	private Long diskSpace = null;
	
	/**
	 * KILO is used to convert size from Bytes.
	 */
	private static final int KILO = 1024;
	

	/**
	 * {@inheritDoc HDDInformation#getListPathInDirectory(Path)}
	 */
	@Override
	public List<Path> getListPathInDirectory(final Path path) {
		final List<Path> pathList = new ArrayList<>();
	
		try{
			// Recurses into subdirectories but lists only non-directory entries; links are not
			// followed, and a link whose target is missing fails exists() and is dropped.
			Files.walkFileTree(Paths.get(path.toString()), new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(final Path file, BasicFileAttributes attrs) throws IOException {

	               if(file.toFile().exists() && file.toFile().canRead()) {
	                   pathList.add(file);
	               }
	               return super.visitFile(file, attrs);
	            }

				@Override
				public FileVisitResult visitFileFailed(Path file, IOException exc) {
					return FileVisitResult.CONTINUE;//skip what can't be read, e.g. a directory the user may not open
				}
	         });
			
		}catch(IOException e){
			e.printStackTrace();
		}
		
	      return pathList;
	}

	
	/**
	 * Gets list of root partition directories for Linux host machine.
	 */
	@Override
	public List<File> getRootPathForLinux() {
		return Arrays.asList(FileSystemView.getFileSystemView().getRoots());
	}
	
	
	/**
	 * Gets total size of partition
	 */
	@Override
	public Long getTotalSizePartition(File partition, String state) {
		// getTotalSpace returns 0 for a path that names no partition.
		Long totalSpace = partition.getTotalSpace();
		
		if(state==null){
			return totalSpace;
		}
		
		if(state.trim().length()>0){
			switch(state){
			// Division truncates: 500,107,862,016 bytes give 488,386,584 KiB, 476,940 MiB or 465
			// GiB.
			case "KiB": diskSpace = totalSpace/KILO; break;
			case "MiB": diskSpace = totalSpace/KILO/KILO; break;
			case "GiB": diskSpace = totalSpace/KILO/KILO/KILO; break;
			// Any other non-blank unit is case-sensitive and falls back to bytes, so "kib" gives
			// bytes.
			default: diskSpace = totalSpace;
			}
		}
		return diskSpace;
	}

	
	/**
	 * Gets size Free of partition
	 */
	@Override
	public Long getFreeSizePartition(File partition, String state) {
		Long freeSpace = partition.getFreeSpace();
		
		if(state==null){
			return freeSpace;
		}
		
		if(state.trim().length()>0){
			switch(state){
			case "KiB": diskSpace =  freeSpace/KILO; break;
			case "MiB": diskSpace =  freeSpace/KILO/KILO; break;
			case "GiB": diskSpace =  freeSpace/KILO/KILO/KILO; break;
			default: diskSpace =  freeSpace;
			}
		}
		return diskSpace;
	}

	
	/**
	 * Gets size Used of partition
	 */
	@Override
	public Long getUsedSizePartition(File partition, String state){
		// Total and free are each truncated to the unit before subtracting, and are read at
		// separate times.
		return getTotalSizePartition(partition, state)-getFreeSizePartition(partition, state);
	}
	
	
	/**
	 * Gets all mount disk partitions in host machine.
	 * @return {@link File}
	 */
	@Override
	public List<File> getMountedDisks(){
		List<File> disks = new ArrayList<>();
		
		try{
			// Needs a df command; if exec throws, the exception is caught and the list comes back
			// empty.
			Process process = Runtime.getRuntime().exec("df");
			BufferedReader outputCommand = new BufferedReader(new InputStreamReader(process.getInputStream(),"UTF-8"));
			// Relies on df printing the English "Mounted on" header; without it indexOf gives -1,
			// substring throws, and no disks are returned.
			int mountedOn = outputCommand.readLine().indexOf("Mounted on");//Header line, which contains "Filesystem 1K Blocks   Used    Available Use%   Mounted on".
			String output;
			while((output = outputCommand.readLine())!=null){
				disks.add(new File(output.substring(mountedOn))); //parsing to element "Mounted on", which starts under its header and may hold spaces
			}
			outputCommand.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return disks;
	}
	
}
