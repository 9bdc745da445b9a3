/*
 * Stand-in for the maker's infrastructure library: an HTTP GET that answers the body, or null when the
 * request fails.
 */
package com.ai.bss.infrastructure.util;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class HttpServiceUtil {

    public static String sendRequest(String url) {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return null;
        }
    }
}
