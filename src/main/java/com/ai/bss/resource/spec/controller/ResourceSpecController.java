/*
 * Spring REST endpoints under /dmp/resourceSpec for product specs, templates, product keys, the
 * category tree and spec relations. Each handler reads JSON or query parameters, hands them to an
 * injected service and wraps the outcome in ResponseResult. Handlers use two error styles: some
 * catch only BaseException and return its message, while others catch any Exception, log it with
 * its stack trace and return a fixed error text. Product save and update also write an audit entry
 * through LogInfoUtil. The paged endpoints turn the client's one-based page number into a
 * zero-based PageInfo and report the total that PageInfo holds once the service returns.
 */
package com.ai.bss.resource.spec.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.annotations.EnableMethodBaseException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.log.constant.LogInfoState;
import com.ai.bss.log.utils.LogInfoUtil;
import com.ai.bss.resource.spec.dto.CategoryListDto;
import com.ai.bss.resource.spec.dto.ProductKey;
import com.ai.bss.resource.spec.dto.ProductKeyDto;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.model.ResourceSpecRelation;
import com.ai.bss.resource.spec.service.ResourceSpecModelService;
import com.ai.bss.resource.spec.service.ResourceSpecRelationService;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.resource.spec.service.ResourceSpecTemplateService;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dmp/resourceSpec")
public class ResourceSpecController
{

    /**
     * Used only by the handlers that catch any Exception, which log the cause here rather than
     * return it to the caller.
     */
    private static final Logger log = LoggerFactory.getLogger(ResourceSpecController.class);
    @Autowired
    ResourceSpecService          resourceSpecService;
    @Autowired
    ResourceSpecModelService     resourceSpecModelService;
    @Autowired
    ResourceSpecTemplateService  resourceSpecTemplateService;
    @Autowired
    TerminalMessageSpecService   terminalMessageSpecService;
    @Autowired
    ResourceSpecRelationService  resourceSpecRelationService;
    @Autowired
    LogInfoUtil logInfoUtil;

    /**
     * 验证产品名称或产品型号
     */
    @PostMapping("/checkResourceSpecNameOrDeviceModel")
    public ResponseResult checkResourceSpecNameOrDeviceModel(@RequestBody ResourceSpecDto resourceSpecDto)
    {
        try
        {
            // The service returns nothing, so the check's verdict is carried only by whether it
            // throws: no exception means success.
            resourceSpecService.checkResourceSpecNameOrDeviceModel(resourceSpecDto);

            return ResponseResult.sucess();

        } catch (Exception e)
        {
            // The real failure text goes only to the log; the caller always gets the same fixed
            // message below.
            log.error("验证产品名称或产品型号错误", e);
        }
        return ResponseResult.error("验证产品名称或产品型号错误");
    }

    /**
     * 保存产品
     * 
     * @param resourceSpecDto
     * @return resourceSpec
     */
    @PostMapping("/saveResourceSpec")
    public ResponseResult saveResourceSpec(@RequestBody ResourceSpecDto resourceSpecDto)
    {
        ResourceSpec resourceSpec=null;
        try
        {
            resourceSpec=resourceSpecService.saveResourceSpec(resourceSpecDto);
        } catch (BaseException e)
        {
            // An ERROR audit entry holding the request DTO is written before the exception message
            // is returned. Only BaseException is caught here, so any other runtime exception
            // propagates without an audit entry.
            logInfoUtil.insertLog(LogInfoState.ERROR, "产品保存", resourceSpecDto);
            return ResponseResult.error(e.getMessage());
        }
        // The NORMAL audit entry is written only after the save has returned without throwing.
        logInfoUtil.insertLog(LogInfoState.NORMAL, "产品保存", resourceSpecDto);
        return ResponseResult.sucess(resourceSpec);
    }

    /**
     * 保存产品模板(明细)
     *
     * @param resourceSpecDto
     * @return resourceSpec
     */
    @PostMapping("/saveResourceSpecTemplate")
    public ResponseResult saveResourceSpecTemplate(@RequestBody ResourceSpecDto resourceSpecDto)
    {
        ResourceSpec resourceSpec=null;
        try
        {
            // Unlike saveResourceSpec, this path writes no audit entry on success or failure.
            resourceSpec=resourceSpecTemplateService.saveResourceSpecTemplate(resourceSpecDto);
        } catch (BaseException e)
        {
            return ResponseResult.error(e.getMessage());
        }
        return ResponseResult.sucess(resourceSpec);
    }

    /**
     * 更新产品模板(明细)
     *
     * @return resourceSpec
     */
    @PostMapping("/updateResourceSpecTemplate")
    public ResponseResult updateResourceSpecTemplate(@RequestBody ResourceSpec resourceSpec)
    {
        try
        {
            // The parameter is overwritten with the service's return value, so the response
            // carries the entity the service returns, not the posted body.
            resourceSpec=resourceSpecTemplateService.updateResourceSpecTemplate(resourceSpec);
        } catch (BaseException e)
        {
            return ResponseResult.error(e.getMessage());
        }
        return ResponseResult.sucess(resourceSpec);
    }

    /**
     * 更新产品
     * 
     * @return success or error
     */
    @PostMapping("/updateResourceSpec")
    public ResponseResult updateResourceSpec(@RequestBody ResourceSpecDto resourceSpecDto)
    {
        try
        {
            resourceSpecService.updateResourceSpec(resourceSpecDto);
        } catch (BaseException e)
        {
            // As with saving, only BaseException produces an ERROR audit entry; other exceptions
            // skip the log.
            logInfoUtil.insertLog(LogInfoState.ERROR, "产品更新", resourceSpecDto);
            return ResponseResult.error(e.getMessage());
        }
        logInfoUtil.insertLog(LogInfoState.NORMAL, "产品更新", resourceSpecDto);
        return ResponseResult.sucess();
    }

    @PostMapping("/findProductKey")
    public ResponseResult findProductKey()
    {
        ProductKey productKey=new ProductKey();
        // A random UUID in its 36-character form loses its four hyphens, leaving 32 hex
        // characters. Each call yields a fresh value, and nothing here stores it or checks it
        // against keys already in use.
        String productKeyGuid = UUID.randomUUID().toString().replace("-", "");
        productKey.setProductKey(productKeyGuid);
        return ResponseResult.sucess(productKey);
    }
    /**
     * Returns the value of the first cookie whose name equals key, or an empty string when the
     * request has no cookies or none match.
     */
    private static String getCookieValue(HttpServletRequest httpServletRequest, String key)
    {
        Cookie[] cookies = httpServletRequest.getCookies();
        // The servlet API returns null from getCookies when the request carries no cookies, so the
        // null check must come before the loop.
        if (cookies != null && cookies.length > 0)
        {
            for (int i = 0; i < cookies.length; i++)
            {
                if (cookies[i].getName().equals(key))
                {
                    return cookies[i].getValue();
                }
            }
        }
        return "";
    }

    @ResponseBody
    @EnableMethodBaseException
    @RequestMapping(value = "/findProductKeyByUserAuth",method = RequestMethod.POST)
    public ResponseResult findProductKeyByUserAuth(@RequestBody(required = false) ProductKeyDto productKeyDto, HttpServletRequest httpServletRequest)
    {
        // The service always receives this map empty.
        Map<String, String> headerMap = new HashMap<>();

        String productKey=resourceSpecService.findProductKeyByUserAuth(productKeyDto, headerMap);
        // The incoming DTO is replaced by a fresh one, so the response holds only the returned key
        // and none of the posted fields.
        productKeyDto = new ProductKeyDto();
        productKeyDto.setProductKey(productKey);
        return ResponseResult.sucess(productKeyDto);
    }

    /**
     * 产品列表查询
     */
    @ResponseBody
    @RequestMapping(value = "/findProductList", method = RequestMethod.POST)
    public ResponseResult findProductList(@RequestBody RequestParams<ResourceSpecDto> requestParams)
    {
        PageInfo page;
        // Converts the client's one-based page to a zero-based index, so page 3 becomes 2, and a
        // missing page becomes 0. A missing page size defaults to 10.
        int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        page = new PageInfo(pageNumber, pageSize);

        List<ResourceSpec> resourceSpecList = new ArrayList<>();
        // When businessParams is absent, the service is called with a null name filter instead of
        // failing on the getter chain.
        try
        {
            // 获取查询对象
            resourceSpecList = resourceSpecService.findResourceSpecAll(requestParams.getBusinessParams() == null ? null : requestParams.getBusinessParams().getSpecName(), page);
        } catch (BaseException e)
        {
            return ResponseResult.error(e.getMessage());
        }
        // The total count is taken from the same PageInfo passed to the service, not from the size
        // of the returned list.
        return ResponseResult.sucess(page.getTotalNumber(), resourceSpecList);
    }

    /**
     *查询产品目录树
     * @param resourceSpecDto
     */
    @ResponseBody
    @RequestMapping(value = "/findProductCategoryTree", method = RequestMethod.POST)
    public ResponseResult findProductCategoryTree(@RequestBody ResourceSpecDto resourceSpecDto)
    {
        try
        {
            CategoryListDto categoryListDto = new CategoryListDto();
            // The service fills categoryListDto in place rather than returning a result. The
            // posted resourceSpecDto is never read.
            resourceSpecTemplateService.findAllCategoryAndTemplateList(categoryListDto, false);

            // Only the children are returned, so the client receives the top-level entries without
            // the empty root wrapper.
            return ResponseResult.sucess(categoryListDto.getChildren());

        } catch (BaseException ex)
        {
            return ResponseResult.error(ex.getMessage());
        }
    }
    /**
     * 数字实例与资源建立关联关系
     * @param resourceSpecRelation
     */
    @ResponseBody
    @RequestMapping(value = "/saveResourceSpecRelation", method = RequestMethod.POST)
    public ResponseResult saveResourceSpecRelation(@RequestBody(required = false)  ResourceSpecRelation resourceSpecRelation)
    {
        try
        {
            // The body is optional, so a null relation can be passed straight to the service.
            resourceSpecRelationService.saveResourceSpecRelation(resourceSpecRelation);
        } catch (BaseException e)
        {
            return ResponseResult.error(e.getMessage());
        }
        return ResponseResult.sucess();
    }

    /**
     * 查询未绑定产品资源
     * @param requestParams
     */
    @ResponseBody
    @PostMapping("findUnbindResource")
    public ResponseResult findUnbindResource(@RequestBody RequestParams<ResourceSpecDto> requestParams) {
        try {
            // Same one-based to zero-based conversion and size default of 10 as findProductList.
            int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
            int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
            PageInfo page = new PageInfo(pageNumber, pageSize);

            // businessParams may be null and is handed to the service unchanged.
            ResourceSpecDto businessParams = requestParams.getBusinessParams();

            List<ResourceSpecDto> list = resourceSpecRelationService.findUnbindResource(businessParams, page);
            return ResponseResult.sucess(page.getTotalNumber(), list);
        } catch (Exception e) {
            log.error("查找未绑定产品错误",e);
        }
        return ResponseResult.error("查找未绑定产品错误");
    }

    /**
     * 查找已绑定的产品
     * @param specId
     */
    @ResponseBody
    @GetMapping("findBindResource")
    public ResponseResult findBindResource(@RequestParam(value = "specId") Long specId) {
        try {
            // specId is a required query parameter, so Spring rejects a request without it before
            // this method runs.
            List<ResourceSpecDto> list = resourceSpecRelationService.findBindResource(specId);
            return ResponseResult.sucess(list);
        } catch (Exception e) {
            log.error("查询已绑定产品失败",e);
        }
        return ResponseResult.error("查询已绑定产品失败");
    }

    /**
     * 保存数字实体产品
     * @param resourceSpecDto
     */
    @PostMapping("saveDigitalEntity")
    @ResponseBody
    public ResponseResult saveDigitalEntity(@RequestBody ResourceSpecDto resourceSpecDto) {
        try {
            // Success returns no payload, so the caller gets no saved id back.
            resourceSpecRelationService.saveDigitalEntity(resourceSpecDto);
            return ResponseResult.sucess();
        } catch (Exception e) {
            log.error("保存数字实体新增错误",e);
        }
        return ResponseResult.error("保存数字实体新增错误");
    }

    /**
     * 删除产品关联关系
     * @param id
     */
    @ResponseBody
    @GetMapping("deleteResourceSpecRelation")
    public ResponseResult deleteResourceSpecRelation(@RequestParam("id") Long id) {
        try {
            // Any failure, including a missing relation if the service throws for it, collapses
            // into the same fixed error message.
            resourceSpecRelationService.deleteResourceSpecRelation(id);
            return ResponseResult.sucess();
        } catch (Exception e) {
            log.error("删除产品关联关系失败",e);
        }
        return ResponseResult.error("删除产品关联关系失败");
    }


}
