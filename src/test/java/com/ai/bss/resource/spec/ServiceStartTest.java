/*
 * Smoke test that the started service answers: findProductKey yields a 32-character lowercase hex
 * key, and addCategory saves a category with a positive id.
 */
package com.ai.bss.resource.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class ServiceStartTest extends ApiTestSupport {

    @Test
    public void startedServiceAnswersProductKeysAndSavesACategory() {
        String productKey = data(post("findProductKey", "")).getString("productKey");
        assertTrue(productKey, productKey.matches("[0-9a-f]{32}"));
        // A second call must give a different key.
        assertNotEquals(productKey, data(post("findProductKey", "")).getString("productKey"));

        String name = unique("Meters");
        JSONObject category = data(post("addCategory", json("categoryName", name)));
        assertEquals(name, category.getString("categoryName"));
        assertTrue(category.getLongValue("id") > 0);
    }
}
