/*
 * Starts the Spring Boot application, scanning components, JPA entities and JPA repositories under
 * the com.ai package tree.
 */
package com.ai.bss.resource.spec;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Spring scans subpackages, so the second listed package already lies inside com.ai.
 */
@SpringBootApplication(scanBasePackages = {"com.ai", "com.ai.bss.industry.repository"})
@EntityScan("com.ai")
@EnableJpaRepositories("com.ai")
public class ResourceSpecApp {

	public static void main(String[] args) {
		SpringApplication.run(ResourceSpecApp.class, args);
	}

}
