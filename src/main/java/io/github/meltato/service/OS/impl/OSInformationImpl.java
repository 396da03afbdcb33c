/*
 * Answers three questions about the operating system: the version is read from the distribution's
 * os-release file, the architecture comes from the JVM's system property, and the date is
 * formatted from the current clock. The class keeps no state between calls, and Spring registers
 * it under the bean name "osInformation", which callers use to fetch it.
 */
package io.github.meltato.service.OS.impl;

import io.github.meltato.service.OS.OSInformation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Service;

@Service(value="osInformation")
public class OSInformationImpl implements OSInformation{

	/**
	 * Gets the distribution name and version, the PRETTY_NAME of /etc/os-release.
	 */
	@Override
	public String getOSVersion() {
		Charset utf8 = Charset.forName("UTF-8");
		// Stays null when the file is missing, unreadable or has no PRETTY_NAME line, because the
		// exception is only printed and not rethrown.
		String version = null;
		try{
			BufferedReader input = new BufferedReader(new InputStreamReader
														(new FileInputStream("/etc/os-release"),utf8));

			String line;
			while((line = input.readLine())!= null){
				if(line.startsWith("PRETTY_NAME=")){
					// The first matching line wins, and every quote is dropped, so PRETTY_NAME="My
					// OS 1" gives My OS 1.
					version = line.substring("PRETTY_NAME=".length()).replace("\"", "").trim();
					break;
				}
			}
			input.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return version;
	}


	/**
	 * Gets the OS architecture that the JVM reports.
	 */
	@Override
	public String getOSArch() {
		return System.getProperty("os.arch");
	}


	/**
	 * Gets system date and time, e.g. "13/4/2014 6:33:07".
	 */
	@Override
	public String getOSDate() {
		// Day and month have no leading zero and hours run 0 to 23.
		return new SimpleDateFormat("d/M/yyyy H:mm:ss").format(new Date());
	}

}
