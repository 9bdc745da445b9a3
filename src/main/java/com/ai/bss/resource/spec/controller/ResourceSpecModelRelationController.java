/*
 * REST endpoints under dmp/modelRelation that look up, save and delete the link between a spec and
 * its style model, delegating each call to ResourceSpecModelRelationService. Every handler catches
 * any Exception, logs it with its stack trace and returns a fixed error text, so callers never see
 * the underlying message.
 */
package com.ai.bss.resource.spec.controller;

import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.resource.spec.model.ResourceSpecModelRelation;
import com.ai.bss.resource.spec.service.ResourceSpecModelRelationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("dmp/modelRelation")
public class ResourceSpecModelRelationController {

    private static final Logger log = LoggerFactory.getLogger(ResourceSpecModelRelationController.class);


    @Autowired
    private ResourceSpecModelRelationService resourceSpecModelRelationService;


    /**
     * 查询数字实体的样式
     * @param specId
     */
    @GetMapping("findBySpecId")
    public ResponseResult findBySpecId(@RequestParam(name = "specId") Long specId){
        try{
            // The relation found for the spec is returned as the payload unchanged, with no
            // conversion to a DTO.
            ResourceSpecModelRelation resourceSpecModelRelation =resourceSpecModelRelationService.findBySpecId(specId);
            return ResponseResult.sucess(resourceSpecModelRelation);
        }catch(Exception e){
            log.error("查询数字实体的样式错误",e);
        }
        return ResponseResult.error("查询数字实体的样式错误");
    }

    /**
     * 数字实体样式保存
     * @param resourceSpecModelRelation
     */
    @PostMapping("saveModelRel")
    public ResponseResult saveResourceSpecModelRelation(@RequestBody ResourceSpecModelRelation resourceSpecModelRelation){
        try{
            // The response carries the entity returned by the service, not the posted body.
            ResourceSpecModelRelation relation=resourceSpecModelRelationService.saveResourceSpecModelRelation(resourceSpecModelRelation);
            return ResponseResult.sucess(relation);
        }catch (Exception e){
            log.error("数字实体样式保存错误",e);
        }
        return ResponseResult.error("数字实体样式保存错误");
    }

    /**
     * 根据关系id删除关系
     * @param relationshipId
     */
    @GetMapping("deleteModelRel")
    public ResponseResult deleteResourceSpecModelRelation(@RequestParam(value = "id")Long relationshipId){
        // The query parameter is named id even though the method argument is relationshipId, so
        // clients must send id.
        try{
            resourceSpecModelRelationService.deleteResourceSpecModelRelation(relationshipId);
            return ResponseResult.sucess();
        }catch (Exception e){
            log.error("根据关系id删除关系错误",e);
        }
        return ResponseResult.error("根据关系id删除关系错误");
    }
}
