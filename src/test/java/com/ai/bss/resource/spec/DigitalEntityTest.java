/*
 * Tests digital entities, which are specs bound to other products through ordered relation rows
 * and which carry a style. A helper saves an entity with two relations given out of seq order. The
 * tests then check the bound and unbound listings, single relation edits, and the style endpoints
 * under /dmp/modelRelation. Relation ids and row counts are read from res_resource_spec_rel
 * through JdbcTemplate.
 */
package com.ai.bss.resource.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class DigitalEntityTest extends ApiTestSupport {

    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Relations are sent second-then-first so that the listing's order checks ordering by seq; the
     * entity's id is then looked up by its unique name.
     */
    private long digitalEntity(long templateId, long first, long second) {
        String name = unique("Plant");
        ok(post("saveDigitalEntity", json("specName", name, "deviceModel", unique("P-"), "templateId", templateId,
                "resourceSpecRelationList", new JSONObject[] {json("resSpecId", second, "seq", 2, "alias", "second"), json("resSpecId", first, "seq", 1, "alias", "first")},
                "model", json("style", "{\"color\":\"red\"}"))));
        return list(post("findProductList", page(1, 1, json("specName", name)))).getJSONObject(0).getLongValue("specId");
    }

    @Test
    public void aDigitalEntityIsSavedWithItsRelationsAndStyle() {
        long templateId = template(category());
        long first = product(templateId);
        long second = product(templateId);
        long entityId = digitalEntity(templateId, first, second);

        JSONArray bound = list(get("findBindResource?specId=" + entityId));
        assertEquals(2, bound.size());
        // specRelationId carries the related product's spec id, and the order follows seq 1, then
        // 2.
        assertEquals(first, bound.getJSONObject(0).getLongValue("specRelationId"));
        assertEquals("first", bound.getJSONObject(0).getString("alias"));
        assertEquals(second, bound.getJSONObject(1).getLongValue("specRelationId"));
        assertEquals("{\"color\":\"red\"}", data(get("/dmp/modelRelation/findBySpecId?specId=" + entityId)).getString("style"));
        // One relation row per bound product.
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from res_resource_spec_rel where spec_id = ?", Integer.class, entityId).intValue());
        fails(post("saveDigitalEntity", json("specName", unique("Plant"), "deviceModel", unique("P-"), "templateId", -1)), "保存数字实体新增错误");
    }

    @Test
    public void theUnboundListLeavesOutTheGivenProductAndPages() {
        long templateId = template(category());
        String name = unique("Unbound");
        // The three names share a prefix; the answers to these saves are not checked.
        for (int i = 0; i < 3; i++) {
            post("saveResourceSpec", json("specName", name + i, "deviceModel", unique("U-"), "templateId", templateId));
        }
        // The product whose name ends in 0 is the one to leave out.
        long leftOut = list(post("findProductList", page(1, 1, json("specName", name + 0)))).getJSONObject(0).getLongValue("specId");

        // Three products match the name filter; excluding specId leaves a total of 2, shown on a
        // page of two.
        JSONObject firstPage = ok(post("findUnbindResource", page(1, 2, json("specName", name, "specId", leftOut))));
        assertEquals(2, firstPage.getIntValue("total"));
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < firstPage.getJSONArray("data").size(); i++) {
            ids.add(firstPage.getJSONArray("data").getJSONObject(i).getLong("specId"));
        }
        assertEquals(2, ids.size());
        assertFalse(ids.contains(leftOut));
        // The second page of size 1 holds one row; the second page of size 2 is past the end and
        // has null data.
        assertEquals(1, list(post("findUnbindResource", page(2, 1, json("specName", name, "specId", leftOut)))).size());
        assertNull(ok(post("findUnbindResource", page(2, 2, json("specName", name, "specId", leftOut)))).get("data"));

        String entityName = unique("Plant");
        // The same product is bound twice, with the same seq and different aliases.
        ok(post("saveDigitalEntity", json("specName", entityName, "deviceModel", unique("P-"), "templateId", templateId,
                "resourceSpecRelationList", new JSONObject[] {json("resSpecId", leftOut, "seq", 1, "alias", "a"), json("resSpecId", leftOut, "seq", 1, "alias", "b")})));
        // The single entity with two relation rows gives a total of 2.
        assertEquals(2, ok(post("findUnbindResource", page(1, 10, json("specName", entityName)))).getIntValue("total"));
    }

    @Test
    public void relationsAreAddedAndDeletedOneByOne() {
        long templateId = template(category());
        long first = product(templateId);
        long second = product(templateId);
        long entityId = digitalEntity(templateId, first, second);
        long third = product(templateId);
        // seq 3 puts the new relation after the existing two.
        ok(post("saveResourceSpecRelation", json("specId", entityId, "resSpecId", third, "seq", 3)));
        assertEquals(third, list(get("findBindResource?specId=" + entityId)).getJSONObject(2).getLongValue("specRelationId"));

        // Deletion works on spec_rel_id, which is read from the table because the listings used
        // here report the related spec id.
        long relationId = jdbcTemplate.queryForObject("select spec_rel_id from res_resource_spec_rel where spec_id = ? and res_spec_id = ?", Long.class, entityId, first);
        ok(get("deleteResourceSpecRelation?id=" + relationId));
        JSONArray bound = list(get("findBindResource?specId=" + entityId));
        assertEquals(2, bound.size());
        // The remaining relations keep their order.
        assertEquals(second, bound.getJSONObject(0).getLongValue("specRelationId"));
        assertEquals(third, bound.getJSONObject(1).getLongValue("specRelationId"));
        // A second delete of the same id fails.
        fails(get("deleteResourceSpecRelation?id=" + relationId), "删除产品关联关系失败");
    }

    @Test
    public void stylesAreSavedFoundAndDeleted() {
        long productId = product(template(category()));
        JSONObject style = data(post("/dmp/modelRelation/saveModelRel", json("specId", productId, "style", "s1")));
        assertEquals("s1", style.getString("style"));
        // Saving again for the same specId replaces the style, so one style per spec is read back.
        ok(post("/dmp/modelRelation/saveModelRel", json("specId", productId, "style", "s2")));
        assertEquals("s2", data(get("/dmp/modelRelation/findBySpecId?specId=" + productId)).getString("style"));
        // specId is required.
        fails(post("/dmp/modelRelation/saveModelRel", json("style", "s3")), "数字实体样式保存错误");

        // The id parameter takes the spec id here, the same value used to save.
        ok(get("/dmp/modelRelation/deleteModelRel?id=" + productId));
        assertNull(ok(get("/dmp/modelRelation/findBySpecId?specId=" + productId)).get("data"));
        // Deleting again fails once the style is gone.
        fails(get("/dmp/modelRelation/deleteModelRel?id=" + productId), "根据关系id删除关系错误");
    }
}
