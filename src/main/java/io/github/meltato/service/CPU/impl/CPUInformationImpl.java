package io.github.meltato.service.CPU.impl;

import io.github.meltato.service.CPU.CPUInformation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.stereotype.Service;

/**
 * Reads CPU counts from the Linux /proc and /sys files; a count is 0 when these files yield no
 * ids.
 */
@Service(value="cpuInformation")
public class CPUInformationImpl implements CPUInformation{

	/**
	 * Orders parsed ids by their numeric value, so that "10" comes after "9".
	 */
	private static final Comparator<String> NUMERIC_ORDER = new Comparator<String>() {
		@Override
		public int compare(String first, String second) {
			// A non-numeric id throws NumberFormatException.
			return Integer.compare(Integer.parseInt(first), Integer.parseInt(second));
		}
	};

	
	/**
	 * Gets count CPU cores in the host machine.
	 */
	@Override
	public Integer getCountOfCPUCores() {
		// Counts processors available to the JVM, which can be fewer than the machine has.
		return Runtime.getRuntime().availableProcessors();
	}

	
	/**
	 * Gets count CPU processors in the host machine.
	 */
	@Override
	public int getCountOfPhysicalCPU(){
		List<String> cpuIds = parseCPUInfoFile("physical id");
		if(cpuIds.isEmpty()){//e.g. aarch64: /proc/cpuinfo names no "physical id"
			// The glob takes only cpuN directories, skipping entries such as cpufreq and cpuidle.
			try(DirectoryStream<Path> cpus = Files.newDirectoryStream(Paths.get("/sys/devices/system/cpu"), "cpu[0-9]*")){
				for(Path cpu : cpus){
					Path packageId = cpu.resolve("topology/physical_package_id");
					if(Files.exists(packageId)){
						cpuIds.add(Files.readString(packageId).trim());
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		Collections.sort(cpuIds, NUMERIC_ORDER);
		// The count is the highest id plus one, so ids 0,0,1,1 give 2; repeated ids do no harm,
		// and ids are taken to start at 0 with no gaps.
		return cpuIds.isEmpty() ? 0 : Integer.parseInt(cpuIds.get(cpuIds.size()-1))+1;
	}


	/**
	 * Gets count of logical CPU processors.
	 */
	@Override
	public int getCountOfLogicalCPU(){
		List<String> cpuIds = parseCPUInfoFile("processor");

		Collections.sort(cpuIds, NUMERIC_ORDER);
		// Processor ids 0 to 7 give 8.
		return cpuIds.isEmpty() ? 0 : Integer.parseInt(cpuIds.get(cpuIds.size()-1))+1;
	}
	
	
	/**
	 * Gets the values of all lines of /proc/cpuinfo whose key equals the criteria.
	 * @param criteria Parsing criteria, e.g. "physical id" 
	 * 				   or "processor".
	 * @see CPUInformationImpl#getCountOfPhysicalCPU()
	 * @see CPUInformationImpl#getCountOfLogicalCPU()
	 * @return List Object with saved parsed values
	 */
	private synchronized List<String> parseCPUInfoFile(String criteria){
		Charset utf8 = Charset.forName("UTF-8");
    	List<String> resultParse=new ArrayList<String>();
    	try{
			BufferedReader input = new BufferedReader(new InputStreamReader
														(new FileInputStream("/proc/cpuinfo"),utf8));
    	
			String line;
			while((line = input.readLine())!= null){

				// Splitting at ':' turns "physical id\t: 1" into key "physical id" after trimming
				// and value "1".
				StringTokenizer parser = new StringTokenizer(line, ":");
				while(parser.hasMoreTokens()){

					String key = parser.nextToken().trim();

					if(key.equals(criteria)){
						resultParse.add(parser.nextToken().trim());
						break;
					}
				}
    		
			}
			input.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
		return resultParse;

	}

}
