/*
 * Stand-in for the maker's infrastructure library: sends JSON as a file download and ends the response.
 */
package com.ai.bss.infrastructure.util;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

public class ExportFileUtils {

    public static boolean exportFile(String fileName, JSONObject json, HttpServletResponse response) {
        try {
            response.setContentType("application/json;charset=UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename*=UTF-8''"
                    + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replace("+", "%20"));
            OutputStream out = response.getOutputStream();
            out.write(json.toJSONString().getBytes(StandardCharsets.UTF_8));
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
