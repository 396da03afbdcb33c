package io.github.meltato.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Spring configuration that scans the project packages for services.
 */
@Configuration
@ComponentScan(basePackages={"io.github.meltato"})
public class SystemInformationConfig {

}
