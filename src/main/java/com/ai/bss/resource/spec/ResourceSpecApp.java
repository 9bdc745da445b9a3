package com.ai.bss.resource.spec;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.ai", "com.ai.bss.industry.repository"})
public class ResourceSpecApp {

	public static void main(String[] args) {
		SpringApplication.run(ResourceSpecApp.class, args);
	}

}
