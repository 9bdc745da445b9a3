/*
 * Base class for the HTTP tests. Helpers build fastjson request bodies, post or get them against
 * the running service, and unwrap the common answer envelope of success, message and data. The
 * fixture builders chain: category() feeds template(), which feeds product(), while property(),
 * event() and command() attach to any spec id. Each test therefore assembles its own fresh data.
 * Names get a time suffix so rows left by earlier runs do not trip the uniqueness checks.
 */
package com.ai.bss.resource.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Starts the whole service on a free port against MariaDB and calls it over HTTP, as the web front end does.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTestSupport {

    @Autowired
    protected TestRestTemplate restTemplate;

    /**
     * Appends System.nanoTime(), so "Meters" becomes "Meters" followed by a long digit string,
     * which keeps names distinct across calls and runs.
     */
    protected static String unique(String name) {
        return name + System.nanoTime();
    }

    /**
     * Takes alternating keys and values, and true makes the JSONObject keep insertion order. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key, and a non-String key throws
     * ClassCastException.
     */
    protected static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    /**
     * Wraps filters in the paging envelope that the list endpoints read; the tests use 1 for the
     * first page.
     */
    protected static JSONObject page(int pageNumber, int pageSize, JSONObject businessParams) {
        return json("pageNumber", pageNumber, "pageSize", pageSize, "businessParams", businessParams);
    }

    /** POST to /dmp/resourceSpec/{path} unless the path starts with a slash. */
    protected JSONObject post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A String body is sent unchanged, which lets tests post "", "{}" or prepared JSON text.
        String content = body instanceof String ? (String) body : JSON.toJSONString(body);
        return JSON.parseObject(restTemplate.postForObject(url(path), new HttpEntity<>(content, headers), String.class));
    }

    protected JSONObject get(String path) {
        return JSON.parseObject(restTemplate.getForObject(url(path), String.class));
    }

    /**
     * "addCategory" becomes "/dmp/resourceSpec/addCategory", while
     * "/dmp/modelRelation/saveModelRel" is kept as is; TestRestTemplate resolves either against
     * the random port.
     */
    private static String url(String path) {
        return path.startsWith("/") ? path : "/dmp/resourceSpec/" + path;
    }

    /**
     * getBooleanValue gives false when "success" is missing, so an answer without the flag fails
     * here, with the whole answer as the failure message.
     */
    protected static JSONObject ok(JSONObject answer) {
        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
        return answer;
    }

    protected static JSONObject data(JSONObject answer) {
        return ok(answer).getJSONObject("data");
    }

    protected static JSONArray list(JSONObject answer) {
        return ok(answer).getJSONArray("data");
    }

    /**
     * Asserts both the failure flag and the exact message text.
     */
    protected static void fails(JSONObject answer, String message) {
        assertFalse(answer.toJSONString(), answer.getBooleanValue("success"));
        assertEquals(message, answer.getString("message"));
    }

    protected long category() {
        return data(post("addCategory", json("categoryName", unique("Meters")))).getLongValue("id");
    }

    protected long template(long categoryId) {
        return data(post("saveResourceSpecTemplate", json("specName", unique("Meter template"), "categoryId", categoryId,
                "iconUrl", "/icons/meter.png"))).getLongValue("specId");
    }

    /**
     * A product needs a template; the fixed vendorPartyId is what later vendor-name checks rely
     * on.
     */
    protected long product(long templateId) {
        return data(post("saveResourceSpec", json("specName", unique("Meter"), "deviceModel", unique("M-"),
                "templateId", templateId, "vendorPartyId", 701001001L))).getLongValue("specId");
    }

    /**
     * valueFrom 0, valueTo 100 and unit "01" are fixed, and the charSpecName is the code plus "
     * name".
     */
    protected long property(long specId, String code, String valueType, long isCustomized) {
        return data(post("saveBusinessSpecCharacteristicUse", json("specId", specId, "charSpecName", code + " name",
                "charSpecCode", code, "valueType", valueType, "valueFrom", "0", "valueTo", "100", "unit", "01",
                "isCustomized", isCustomized))).getLongValue("charSpecId");
    }

    /**
     * An up message with one output parameter, using the code as both messageCode and
     * messageTopic.
     */
    protected long event(long productId, String code, JSONObject outputParam) {
        return data(post("saveTerminalMessageSpec", json("resourceSpecId", productId, "specName", code + " event",
                "messageCode", code, "messageTopic", code, "messageSpecType", "MESSAGE_TYPE_UP_INFO",
                "eventOutputParams", new JSONObject[] {outputParam}))).getLongValue("specId");
    }

    /**
     * A down command with one input parameter, linked to an event through eventId, which may be
     * null.
     */
    protected long command(long productId, String code, JSONObject inputParam, Long eventId) {
        return data(post("saveTerminalMessageSpec", json("resourceSpecId", productId, "specName", code + " command",
                "messageCode", code, "messageTopic", code, "messageSpecType", "MESSAGE_TYPE_DOWN_COMMAND",
                "commandInputParams", new JSONObject[] {inputParam}, "eventId", eventId))).getLongValue("specId");
    }
}
