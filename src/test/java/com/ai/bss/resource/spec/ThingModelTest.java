/*
 * Tests the thing model of a product: properties with enumeration values, events and commands with
 * their parameters, message parsing, and the object model that bundles them for download and
 * import. Each test builds a fresh product through the helpers. It checks the stored values, the
 * labels the service derives from type and unit codes, and the exact error messages. Direct SQL
 * counts confirm that replaced parameters leave no extra rows.
 */
package com.ai.bss.resource.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

public class ThingModelTest extends ApiTestSupport {

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    public void propertiesAreSavedUpdatedListedAndDeleted() {
        long productId = product(template(category()));
        // isCustomized is 1 for temperature and 0 for the switch; the rule test below relies on
        // this split.
        long temperatureId = property(productId, "temp", "02", 1);
        long switchId = property(productId, "sw", "06", 0);
        assertEquals(2, ok(post("findBusinessSpecCharacteristicUseList", json("specId", productId))).getIntValue("total"));

        // Changes the type to "04" and the range to -10 to 50; only the answer's success is
        // checked.
        data(post("updateBusinessSpecCharacteristicUse", json("specId", productId, "charSpecId", temperatureId,
                "charSpecName", "Temperature", "charSpecCode", "temp", "valueType", "04", "valueFrom", "-10", "valueTo", "50", "unit", "01")));
        JSONObject found = data(post("findCharacteristicSpecDto", json("charSpecId", temperatureId)));
        assertEquals("Temperature", found.getString("charSpecName"));
        // Display labels come back from the service for valueType "04" and unit "01".
        assertEquals("单精度浮点型", found.getString("valueTypeDisplay"));
        assertEquals("摄氏度", found.getString("unitName"));

        // The delete body uses the paging envelope, with the ids under businessParams.
        ok(post("deleteBusinessSpecCharacteristicUse", page(1, 10, json("specId", productId, "charSpecId", switchId))));
        JSONArray properties = list(post("findBusinessSpecCharacteristicUseList", json("specId", productId)));
        assertEquals(1, properties.size());
        assertEquals(temperatureId, properties.getJSONObject(0).getLongValue("charSpecId"));
    }

    @Test
    public void enumerationValuesAreSavedAndEditedThroughTheProduct() {
        long productId = product(template(category()));
        // Type "03" with two enumeration values, each made of a display text and a value.
        long modeId = data(post("saveBusinessSpecCharacteristicUse", json("specId", productId, "charSpecName", "Mode", "charSpecCode", "mode",
                "valueType", "03", "characteristicSpecValues", new JSONObject[] {json("displayValue", "on", "value", "1"),
                        json("displayValue", "off", "value", "0")}))).getLongValue("charSpecId");
        JSONArray values = data(post("findCharacteristicSpecDto", json("charSpecId", modeId))).getJSONArray("characteristicSpecValues");
        assertEquals(2, values.size());

        // Values are edited through the product: dataStatus "0" drops the first value, and
        // dataStatus "1" with a new value changes the second.
        ok(post("updateResourceSpec", json("specId", productId, "characteristicSpecs", new JSONObject[] {json("charSpecId", modeId,
                "charSpecName", "Mode", "characteristicSpecValues", new JSONObject[] {
                        json("charSpecValueId", values.getJSONObject(0).getLong("charSpecValueId"), "dataStatus", "0"),
                        json("charSpecValueId", values.getJSONObject(1).getLong("charSpecValueId"), "value", "2", "dataStatus", "1")})})));
        JSONArray properties = list(post("findBusinessSpecCharacteristicUseList", json("specId", productId)));
        assertEquals(1, properties.size());
        JSONArray left = properties.getJSONObject(0).getJSONArray("characteristicSpecValues");
        assertEquals(1, left.size());
        assertEquals("off", left.getJSONObject(0).getString("displayValue"));
        // The surviving value keeps its display text "off" and takes the new value "2".
        assertEquals("2", left.getJSONObject(0).getString("value"));
    }

    @Test
    public void propertyRulesAndMistakes() {
        long productId = product(template(category()));
        long temperatureId = property(productId, "temp", "02", 1);
        property(productId, "sw", "06", 0);
        // Filter 1 keeps only the customized property, while filter 0 returns both, so 0 does not
        // select the non-customized ones.
        JSONArray customized = list(post("findCharacteristicListForCommandOrEvent", json("specId", productId, "isCustomized", 1)));
        assertEquals(1, customized.size());
        assertEquals(temperatureId, customized.getJSONObject(0).getLongValue("charSpecId"));
        assertEquals(2, list(post("findCharacteristicListForCommandOrEvent", json("specId", productId, "isCustomized", 0))).size());
        // The definition is built from valueFrom and valueTo, 0 and 100 as set by property().
        assertEquals("取值范围：0~100", data(post("findCharacteristicSpecDto", json("charSpecId", temperatureId))).getString("definition"));

        // Each case leaves out a required value or names spec id -1, and each expects its own
        // message.
        fails(post("saveBusinessSpecCharacteristicUse", json("charSpecName", "x")), "必要参数不能为空");
        fails(post("saveBusinessSpecCharacteristicUse", json("specId", -1, "charSpecName", "x")), "产品ID不存在");
        fails(post("updateBusinessSpecCharacteristicUse", json("specId", productId)), "属性ID不能为空");
        fails(post("findBusinessSpecCharacteristicUseList", json("specId", -1)), "产品ID不存在");
        fails(post("findCharacteristicSpecDto", json()), "属性ID不能为空");
        fails(post("deleteBusinessSpecCharacteristicUse", page(1, 10, json("specId", productId))), "web端传入的规格属性ID为空");
    }

    @Test
    public void eventsAndCommandsAreSavedFoundUpdatedAndDeleted() {
        long productId = product(template(category()));
        long eventId = event(productId, "report", json("charSpecName", "Humidity", "charSpecCode", "hum", "valueType", "05", "unit", "02"));
        // maxCardinality 8 on the input parameter comes back as dataLength 8 below.
        long commandId = command(productId, "reboot", json("charSpecName", "Delay", "charSpecCode", "delay", "valueType", "01", "maxCardinality", 8), eventId);

        JSONObject event = list(post("findTerminalEventSpecList", json("resourceSpecId", productId, "messageSpecType", "MESSAGE_TYPE_UP"))).getJSONObject(0);
        // Event output parameter names are reported in commandInputParamsDisplay.
        assertEquals("Humidity", event.getString("commandInputParamsDisplay"));
        JSONObject listed = list(post("findTerminalCommandSpecList", json("resourceSpecId", productId, "messageSpecType", "MESSAGE_TYPE_DOWN"))).getJSONObject(0);
        assertEquals(commandId, listed.getLongValue("specId"));

        JSONObject command = data(post("findTerminalMessageSpec", json("specId", commandId)));
        assertEquals("Delay", command.getJSONArray("commandInputParams").getJSONObject(0).getString("charSpecName"));
        // upSpecId is expected to be 5, while eventId and terminalevent both carry the linked
        // event's id.
        assertEquals(5L, command.getLongValue("upSpecId"));
        assertEquals(eventId, command.getLongValue("eventId"));
        assertEquals(eventId, command.getJSONObject("terminalevent").getLongValue("specId"));

        JSONObject output = data(post("findEventOutputParams", json("specId", eventId))).getJSONArray("eventParamsList").getJSONObject(0);
        // fielName holds the charSpecCode; valueType "05" is reported as "Decimal", and unit "02"
        // as a label.
        assertEquals("hum", output.getString("fielName"));
        assertEquals("Decimal", output.getString("dataType"));
        assertEquals("百分比", output.getString("unit"));
        JSONObject input = data(post("findCommandInputParams", json("specId", commandId))).getJSONArray("commondParamsList").getJSONObject(0);
        // valueType "01" is reported as "Ascii".
        assertEquals("Ascii", input.getString("dataType"));
        assertEquals(8, input.getIntValue("dataLength"));

        // Sending back the stored output parameters keeps their charSpecId, so an update that
        // changes only the name keeps the parameter row.
        JSONArray kept = data(post("findTerminalMessageSpec", json("specId", eventId))).getJSONArray("eventOutputParams");
        ok(post("updateTerminalMessageSpec", json("specId", eventId, "resourceSpecId", productId, "specName", "Renamed",
                "messageCode", "report", "messageTopic", "report", "messageSpecType", "MESSAGE_TYPE_UP_INFO", "eventOutputParams", kept)));
        JSONObject renamed = data(post("findTerminalMessageSpec", json("specId", eventId)));
        assertEquals("Renamed", renamed.getString("specName"));
        assertEquals(kept.getJSONObject(0).getLongValue("charSpecId"), renamed.getJSONArray("eventOutputParams").getJSONObject(0).getLongValue("charSpecId"));
        // A new parameter list replaces the old one; the count of 1 below shows no earlier row is
        // left.
        ok(post("updateTerminalMessageSpec", json("specId", eventId, "resourceSpecId", productId, "specName", "Renamed",
                "messageCode", "report", "messageTopic", "report", "messageSpecType", "MESSAGE_TYPE_UP_INFO",
                "eventOutputParams", new JSONObject[] {json("charSpecName", "Pressure", "charSpecCode", "pre", "valueType", "02")})));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from cb_spec_cha_use where spec_id = ?", Integer.class, eventId).intValue());
        // The message belongs to another product, so the pair does not match.
        fails(post("updateTerminalMessageSpec", json("specId", eventId, "resourceSpecId", product(template(category())))), "产品下该消息不存在");

        ok(post("deleteTerminalMessageSpec", json("specId", commandId)));
        // After deletion the command cannot be found, and a second delete fails.
        fails(post("findTerminalMessageSpec", json("specId", commandId)), "规格ID不存在");
        fails(post("deleteTerminalMessageSpec", json("specId", commandId)), "指令/事件不存在");
    }

    @Test
    public void identifiersAndTopicsAreChecked() {
        long productId = product(template(category()));
        long eventId = event(productId, "report", json("charSpecName", "Out", "charSpecCode", "out", "valueType", "02"));
        // Codes and topics with characters other than letters and digits, such as "-" or "/", are
        // rejected.
        fails(post("checkCodeAndTopic", json("messageCode", "re-port", "messageTopic", "t", "resourceSpecId", productId)), "messageCode应当只包含大小写和数字");
        fails(post("checkCodeAndTopic", json("messageCode", "c", "messageTopic", "a/b", "resourceSpecId", productId)), "messageTopic应当只包含大小写和数字");
        // Code and topic are each checked for duplicates within the product.
        fails(post("checkCodeAndTopic", json("messageCode", "report", "messageTopic", "t", "resourceSpecId", productId)), "标识符已存在");
        fails(post("checkCodeAndTopic", json("messageCode", "c", "messageTopic", "report", "resourceSpecId", productId)), "topic已存在");
        fails(post("checkCodeAndTopic", json("messageCode", "c", "messageTopic", "t")), "产品ID不能为空");
        // Passing the event's own specId exempts that event, and the same code in another product
        // is accepted.
        ok(post("checkCodeAndTopic", json("messageCode", "report", "messageTopic", "report", "resourceSpecId", productId, "specId", eventId)));
        ok(post("checkCodeAndTopic", json("messageCode", "report", "messageTopic", "report", "resourceSpecId", product(template(category())))));

        fails(post("saveTerminalMessageSpec", json("messageCode", "c")), "产品ID不能为空");
        // An eventId of -1 does not resolve to an event.
        fails(post("saveTerminalMessageSpec", json("resourceSpecId", productId, "messageCode", "c", "messageTopic", "c",
                "messageSpecType", "MESSAGE_TYPE_DOWN_COMMAND", "eventId", -1)), "事件不存在");
        // Saving repeats the duplicate-code check.
        fails(post("saveTerminalMessageSpec", json("resourceSpecId", productId, "messageCode", "report", "messageTopic", "other",
                "messageSpecType", "MESSAGE_TYPE_UP_INFO")), "标识符已存在");
    }

    @Test
    public void messageParsingIsKeptOnePerMessage() {
        long productId = product(template(category()));
        long eventId = event(productId, "report", json("charSpecName", "Out", "charSpecCode", "out", "valueType", "02"));
        // A second save for the same message reuses the id, so each message keeps one parsing
        // entry holding the latest code.
        long id = data(post("saveMessageParsing", json("messageSpecId", eventId, "messageParsingCode", "v1"))).getLongValue("id");
        assertEquals(id, data(post("saveMessageParsing", json("messageSpecId", eventId, "messageParsingCode", "v2"))).getLongValue("id"));
        assertEquals("v2", data(post("findMessageParsing", json("messageSpecId", eventId))).getString("messageParsingCode"));
        // messageParsingId carries the parsing code "v2" in both event reads.
        assertEquals("v2", data(post("findEventOutputParams", json("specId", eventId))).getString("messageParsingId"));
        assertEquals("v2", list(post("findTerminalEventSpecList", json("resourceSpecId", productId, "messageSpecType", "MESSAGE_TYPE_UP"))).getJSONObject(0).getString("messageParsingId"));
        fails(post("saveMessageParsing", json("messageParsingCode", "v3")), "messageSpecId不能为空");
    }

    @Test
    public void theObjectModelIsListedDownloadedEditedAndImported() {
        long productId = product(template(category()));
        property(productId, "temp", "02", 1);
        long eventId = event(productId, "report", json("charSpecName", "Out", "charSpecCode", "out", "valueType", "02"));
        command(productId, "reboot", json("charSpecName", "Delay", "charSpecCode", "delay", "valueType", "01"), eventId);
        // One property, one event and one command give a total of 3.
        assertEquals(3, ok(post("findObjectModelList", json("specId", productId))).getIntValue("total"));

        ResponseEntity<String> download = restTemplate.getForEntity("/dmp/resourceSpec/downloadImportObjectModelTemplate?specId=" + productId, String.class);
        assertTrue(download.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).startsWith("attachment"));
        // The download is the bare object model, not the success envelope, so it can be posted
        // back as the import body.
        assertFalse(download.getBody(), download.getBody().contains("\"success\""));
        JSONObject template = JSON.parseObject(download.getBody());
        assertEquals(productId, template.getLongValue("specId"));
        assertEquals("reboot", template.getJSONArray("commandList").getJSONObject(0).getString("messageCode"));
        assertEquals("report", template.getJSONArray("eventList").getJSONObject(0).getString("messageCode"));

        // Renames made in the downloaded JSON should show up as function names after import.
        template.getJSONArray("propertyList").getJSONObject(0).put("charSpecName", "Temperature X");
        template.getJSONArray("commandList").getJSONObject(0).put("specName", "Restart X");
        ok(post("importObjectModel", template.toJSONString()));
        List<String> names = new ArrayList<>();
        for (Object function : data(post("findObjectModelList", json("specId", productId))).getJSONArray("functionDefinitionDtos")) {
            names.add(((JSONObject) function).getString("functionName"));
        }
        assertTrue(names.toString(), names.contains("Temperature X") && names.contains("Restart X"));
        fails(post("findObjectModelList", json("specId", -1)), "产品不存在");
    }

    @Test
    public void aFailedImportIsReportedAndKeepsNothing() {
        long productId = product(template(category()));
        long temperatureId = property(productId, "temp", "02", 1);
        // The second property has no charSpecId, so the whole import fails and the rename of the
        // first is not kept.
        fails(post("importObjectModel", json("specId", productId, "propertyList", new JSONObject[] {
                json("charSpecId", temperatureId, "charSpecName", "Renamed", "charSpecCode", "temp", "valueType", "02"),
                json("charSpecName", "No id")})), "导入物模型属性失败：属性ID不能为空");
        // Two commands share messageCode "first", so the second is rejected.
        fails(post("importObjectModel", json("specId", productId, "commandList", new JSONObject[] {
                json("specName", "First", "messageCode", "first", "messageTopic", "first"),
                json("specName", "Second", "messageCode", "first", "messageTopic", "second")})), "导入物模型指令失败：标识符已存在");
        JSONArray functions = data(post("findObjectModelList", json("specId", productId))).getJSONArray("functionDefinitionDtos");
        // Only the original property remains, under the name property() gave it: the code plus "
        // name".
        assertEquals(1, functions.size());
        assertEquals("temp name", functions.getJSONObject(0).getString("functionName"));
    }
}
