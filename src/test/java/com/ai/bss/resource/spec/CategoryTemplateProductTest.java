/*
 * End-to-end tests of categories, templates and products. Each test builds its own category,
 * template and product through the HTTP helpers, then checks listings, trees, uniqueness messages
 * and publishing rules. Some checks call ResourceSpecService directly and write rows through
 * JdbcTemplate, below the HTTP layer. The node and count helpers search the returned trees and
 * trend lists by id or category name.
 */
package com.ai.bss.resource.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.dto.TrendsDto;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class CategoryTemplateProductTest extends ApiTestSupport {

    @Autowired
    ResourceSpecService resourceSpecService;
    /**
     * Used to insert a terminal row directly so the terminal count has something to count.
     */
    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    public void categoriesAreAddedUpdatedListedAndDeleted() {
        // The parent is top-level; the child is attached to it through upCategoryId.
        long parentId = category();
        String childName = unique("Water");
        long childId = data(post("addCategory", json("categoryName", childName, "upCategoryId", parentId))).getLongValue("id");
        String newName = unique("Water meters");
        assertEquals(newName, data(post("updateCategory", json("id", childId, "categoryName", newName, "upCategoryId", parentId))).getString("categoryName"));
        assertEquals(parentId, data(post("findCategoryById", json("id", childId))).getLongValue("upCategoryId"));

        JSONObject answer = ok(post("findCategoryList", page(1, 10, json("upCategoryId", parentId))));
        assertEquals(1, answer.getIntValue("total"));
        JSONObject child = answer.getJSONArray("data").getJSONObject(0);
        assertEquals(newName, child.getString("categoryName"));
        // hadTemplate is "0" because no template has been filed under the child yet.
        assertEquals("0", child.getString("hadTemplate"));

        long templateId = template(childId);
        // In the template tree each node's value is an id: category ids for inner nodes and the
        // template's specId for the leaf under the child.
        JSONObject parentNode = node(list(post("findAllCategoryTemplateList", "")), parentId);
        JSONObject childNode = node(parentNode.getJSONArray("children"), childId);
        assertEquals(templateId, childNode.getJSONArray("children").getJSONObject(0).getLongValue("value"));
        assertNotNull(node(node(list(post("findAllCategoryList", "")), parentId).getJSONArray("children"), childId));
        assertNotNull(node(list(post("findProductCategoryTree", "{}")), parentId));
        // The child must not appear at the top level of either tree, only nested under its parent.
        assertNull(node(list(post("findAllCategoryList", "")), childId));
        assertNull(node(list(post("findAllCategoryTemplateList", "")), childId));

        // The child is deleted first, and its removal drops the parent's filtered list total to 0.
        ok(post("deleteCategory", json("id", childId)));
        assertEquals(0, ok(post("findCategoryList", page(1, 10, json("upCategoryId", parentId)))).getIntValue("total"));
        ok(post("deleteCategory", json("id", parentId)));
        // The parent is still found by id after deletion, with dataStatus "0", so deletion marks
        // the row rather than removing it.
        assertEquals("0", data(post("findCategoryById", json("id", parentId))).getString("dataStatus"));
    }

    @Test
    public void categoryMistakesAreAnswered() {
        long id = category();
        String name = data(post("findCategoryById", json("id", id))).getString("categoryName");
        fails(post("addCategory", json("categoryName", name)), "目录名称已存在");
        // Renaming a different, freshly made category to a taken name is rejected just as adding
        // one is.
        fails(post("updateCategory", json("id", category(), "categoryName", name)), "目录名称已存在");
        fails(post("addCategory", json("categoryName", unique("x"), "upCategoryId", -1)), "上级目录不存在");
        fails(post("updateCategory", json("categoryName", unique("x"))), "没有选择需要修改的目录不存在");
        fails(post("deleteCategory", json("id", -1)), "产品分类不存在");
        // An unknown id is not an error here: it gives success with null data, unlike
        // deleteCategory.
        assertNull(ok(post("findCategoryById", json("id", -1))).get("data"));
    }

    @Test
    public void templatesAreSavedUpdatedAndListed() {
        long categoryId = category();
        long templateId = template(categoryId);
        String newName = unique("Template");
        // The update answers with the saved template, so the new iconUrl can be read straight
        // back.
        JSONObject updated = data(post("updateResourceSpecTemplate", json("specId", templateId, "specName", newName,
                "categoryId", categoryId, "iconUrl", "/icons/new.png")));
        assertEquals("/icons/new.png", updated.getString("iconUrl"));

        assertEquals(newName, list(post("findProduceTemplates", json("id", categoryId))).getJSONObject(0).getString("specName"));
        JSONObject answer = ok(post("findProduceTemplatesList", page(1, 5, json("categoryId", categoryId))));
        assertEquals(1, answer.getIntValue("total"));
        // Templates are listed with isTemplate "1" and with their category name filled in.
        assertEquals("1", answer.getJSONArray("data").getJSONObject(0).getString("isTemplate"));
        assertNotNull(answer.getJSONArray("data").getJSONObject(0).getString("categoryName"));

        fails(post("saveResourceSpecTemplate", json("categoryId", categoryId)), "web端传入的规格名称为空");
        // A second template with a taken name fails with the same message as a duplicate product.
        fails(post("saveResourceSpecTemplate", json("specName", newName)), "产品名称已存在");
        fails(post("findProduceTemplatesList", page(1, 5, json("categoryId", -1))), "产品分类不存在");
        fails(post("findProduceTemplates", json("id", -1)), "产品分类不存在");
    }

    @Test
    public void productsAreSavedListedUpdatedPublishedAndFound() {
        long templateId = template(category());
        String name = unique("Meter");
        // The key is fetched from the service and passed back on save, so findProductKeyByUserAuth
        // can return it later.
        String productKey = data(post("findProductKey", "")).getString("productKey");
        long productId = data(post("saveResourceSpec", json("specName", name, "deviceModel", unique("M-"), "templateId", templateId,
                "productKey", productKey, "vendorPartyId", 701001001L))).getLongValue("specId");

        JSONObject answer = ok(post("findProductList", page(1, 10, json("specName", name))));
        assertEquals(1, answer.getIntValue("total"));
        JSONObject listed = answer.getJSONArray("data").getJSONObject(0);
        // A new product starts unpublished, status "0", and shows its template's id and its
        // template's icon.
        assertEquals("0", listed.getString("productStatus"));
        assertEquals(templateId, listed.getLongValue("templateId"));
        assertEquals("/icons/meter.png", listed.getString("iconUrl"));

        ok(post("updateResourceSpec", json("specId", productId, "specName", name + "b", "description", "updated")));
        // Read back through the service, since only the success flag of the HTTP answer is
        // checked.
        assertEquals("updated", resourceSpecService.findResourceSpecSimpleBySpecId(productId).getDescription());

        // Publish, then unpublish; each is a legal move from the current status.
        ok(post("postProduct", json("specId", productId, "productStatus", "1")));
        ok(post("postProduct", json("specId", productId, "productStatus", "0")));

        assertEquals("/icons/meter.png", data(get("findProductIcon?specId=" + productId)).getString("iconUrl"));
        fails(get("findProductIcon?specId=-1"), "产品ID不存在");

        // With userName "u", passWord "p" and the product id, the key saved above comes back.
        assertEquals(productKey, data(post("findProductKeyByUserAuth", json("userName", "u", "passWord", "p", "productId", productId))).getString("productKey"));
        fails(post("findProductKeyByUserAuth", json("userName", "u")), "参数不得为空!");
    }

    @Test
    public void namesAndDeviceModelsAreUnique() {
        long templateId = template(category());
        long productId = product(templateId);
        ResourceSpecDto existing = resourceSpecService.findResourceSpecFullBySpecId(productId);
        // Passing the owner's specId lets the spec keep its own name; without it, the same name
        // fails.
        ok(post("checkResourceSpecNameOrDeviceModel", json("specName", existing.getSpecName(), "specId", productId)));
        fails(post("checkResourceSpecNameOrDeviceModel", json("specName", existing.getSpecName())), "验证产品名称或产品型号错误");
        fails(post("saveResourceSpec", json("specName", existing.getSpecName(), "deviceModel", unique("M-"), "templateId", templateId)), "产品名称已存在");
        fails(post("saveResourceSpec", json("specName", unique("Meter"), "deviceModel", existing.getDeviceModel(), "templateId", templateId)), "产品型号已存在");
        fails(post("updateResourceSpec", json("specId", product(templateId), "specName", existing.getSpecName())), "产品名称已存在");
        fails(post("saveResourceSpec", json("specName", unique("Meter"), "deviceModel", unique("M-"), "templateId", -1)), "产品模板不存在");
        fails(post("saveResourceSpec", json("deviceModel", unique("M-"), "templateId", templateId)), "web端传入的规格名称为空");

        // deviceModel and vendorPartyId may be left out on save, and an update of such a product
        // also succeeds.
        long withoutModelOrVendor = data(post("saveResourceSpec", json("specName", unique("Meter"), "templateId", templateId))).getLongValue("specId");
        ok(post("updateResourceSpec", json("specId", withoutModelOrVendor, "description", "no vendor")));
    }

    @Test
    public void publishingFollowsTheStatusRules() {
        // A fresh product is unpublished, so asking for "0" fails, "2" is outside the allowed
        // statuses, and a second publish fails.
        long productId = product(template(category()));
        fails(post("postProduct", json("specId", productId, "productStatus", "0")), "产品已经是未发布状态！");
        fails(post("postProduct", json("specId", productId, "productStatus", "2")), "产品发布状态不合法");
        ok(post("postProduct", json("specId", productId, "productStatus", "1")));
        fails(post("postProduct", json("specId", productId, "productStatus", "1")), "产品已经是发布状态！");
        fails(post("postProduct", json("specId", -1, "productStatus", "1")), "产品不存在");
    }

    @Test
    public void aProductCopiesItsTemplatesPropertiesAndMessages() {
        long templateId = template(category());
        long propertyId = property(templateId, "temp", "02", 1);
        // The property, event and command are attached to the template, not to a product.
        long eventId = event(templateId, "report", json("charSpecName", "Out", "charSpecCode", "out", "valueType", "02"));
        command(templateId, "reboot", json("charSpecName", "Delay", "charSpecCode", "delay", "valueType", "01"), eventId);

        // The product is created after the template's thing model is in place, and the checks
        // below find copies under the product's id.
        long productId = product(templateId);
        JSONArray properties = list(post("findBusinessSpecCharacteristicUseList", json("specId", productId)));
        assertEquals(1, properties.size());
        assertEquals("temp", properties.getJSONObject(0).getString("charSpecCode"));
        // The copy gets its own charSpecId rather than sharing the template's row.
        assertTrue(properties.getJSONObject(0).getLongValue("charSpecId") != propertyId);

        // Listed with type "MESSAGE_TYPE_UP" although saved as "MESSAGE_TYPE_UP_INFO"; the event's
        // output parameter names come back in commandInputParamsDisplay.
        JSONArray events = list(post("findTerminalEventSpecList", json("resourceSpecId", productId, "messageSpecType", "MESSAGE_TYPE_UP")));
        assertEquals("report", events.getJSONObject(0).getString("messageCode"));
        assertEquals("Out", events.getJSONObject(0).getString("commandInputParamsDisplay"));
        JSONObject copy = list(post("findTerminalCommandSpecList", json("resourceSpecId", productId, "messageSpecType", "MESSAGE_TYPE_DOWN"))).getJSONObject(0);
        assertEquals("Delay", copy.getString("commandInputParamsDisplay"));
        // The copied command still points at the template's event id.
        assertEquals(eventId, data(post("findTerminalMessageSpec", json("specId", copy.getLongValue("specId")))).getLongValue("eventId"));
    }

    @Test
    public void theProductQueriesRunOnTheSchema() {
        long categoryId = category();
        long templateId = template(categoryId);
        property(templateId, "temp", "02", 1);
        long productId = product(templateId);
        ResourceSpecDto product = resourceSpecService.findResourceSpecFullBySpecId(productId);
        // One terminal row for this spec, so the terminal count below is 1.
        jdbcTemplate.update("insert into res_terminal (spec_id, data_status, create_date) values (?, 1, now())", productId);

        assertEquals(Long.valueOf(categoryId), product.getCategoryId());
        // The expected vendor name for the vendorPartyId that product() sends.
        assertEquals("默认厂商", product.getVendorName());
        assertEquals("temp", product.getCharacteristicSpecs().get(0).getCharSpecCode());
        assertEquals(Integer.valueOf(1), resourceSpecService.findResourceSpecNotPage(product.getSpecName()).get(0).getTerminalCount());

        ResourceSpecDto byCategory = new ResourceSpecDto();
        byCategory.setCategoryId(categoryId);
        byCategory.setSpecIdOrName(product.getSpecName());
        PageInfo page = new PageInfo(0, 10);
        List<ResourceSpecDto> found = resourceSpecService.findResourceSpecBySpecIdOrName(byCategory, page);
        // The service writes the total number of matches back into the PageInfo it was given; here
        // the total is 1.
        assertEquals(Long.valueOf(1), page.getTotalNumber());
        assertEquals(product.getSpecName(), found.get(0).getSpecName());
        assertEquals(productId, (long) resourceSpecService.findResourceSpecInSpecIds(Collections.singletonList(productId), null, new PageInfo(0, 10)).get(0).getSpecId());
        assertTrue(resourceSpecService.findAllResourceSpecViaSQL().stream().anyMatch(dto -> dto.getSpecId() == productId));
        // An unknown protocol id yields null rather than an empty list.
        assertNull(resourceSpecService.findAllResourceSpecByProtocolViaSQL(-1L));
        String categoryName = data(post("findCategoryById", json("id", categoryId))).getString("categoryName");
        // The fresh category holds one product, so its entry counts 1 in both summaries.
        assertEquals(Long.valueOf(1), count(resourceSpecService.findAllResourceSpecOrderByCreateDateViaSQL(), categoryName));
        assertEquals(Long.valueOf(1), count(resourceSpecService.countByCategoryViaSql(), categoryName));

        ResourceSpecDto delete = new ResourceSpecDto();
        delete.setSpecId(productId);
        // Deleting by specId alone; the simple lookup then returns null.
        resourceSpecService.deleteResourceSpec(delete);
        assertNull(resourceSpecService.findResourceSpecSimpleBySpecId(productId));
    }

    /**
     * findFirst().get() throws NoSuchElementException when no trend carries the name, which fails
     * the test.
     */
    private static Long count(List<TrendsDto> trends, String categoryName) {
        return trends.stream().filter(trend -> categoryName.equals(trend.getCategoryName())).findFirst().get().getCount();
    }

    /**
     * Linear search of one level by the "value" key, returning null when absent; nested nodes need
     * repeated calls.
     */
    private static JSONObject node(JSONArray nodes, long value) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.getJSONObject(i).getLongValue("value") == value) {
                return nodes.getJSONObject(i);
            }
        }
        return null;
    }
}
