/*
 * Exposes the resource-specification HTTP API: characteristic uses, terminal message (event and
 * command) specs, categories, product templates, message parsing, product icons and object-model
 * import and export. Each handler takes the request body or query parameter, passes one or two of
 * its fields to one of the injected services, and wraps the result in a ResponseResult. A thrown
 * exception's message becomes an error response. Some handlers catch any Exception and others only
 * BaseException, so other failures reach Spring's own error handling. The two paged list handlers
 * build a PageInfo before the call and read the total back from it after the service has run.
 */
package com.ai.bss.resource.spec.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.resource.spec.dto.CategoryListDto;
import com.ai.bss.resource.spec.dto.CharacteristicSpecDto;
import com.ai.bss.resource.spec.dto.FunctionDefinitionParentDto;
import com.ai.bss.resource.spec.dto.MessageSpecParamMappingMetaDto;
import com.ai.bss.resource.spec.dto.ResourceCategoryDto;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.dto.TerminalMessageSpecDto;
import com.ai.bss.resource.spec.model.MessageParsing;
import com.ai.bss.resource.spec.model.ResourceCategory;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.service.MessageParsingService;
import com.ai.bss.resource.spec.service.ResourceSpecModelService;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.resource.spec.service.ResourceSpecTemplateService;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every route below is relative to /dmp/resourceSpec. All are POST with a JSON body except
 * findProductIcon and downloadImportObjectModelTemplate, which are GET with query parameters.
 */
@RestController
@RequestMapping(value = "/dmp/resourceSpec")
public class ObjectModelController {

    /**
     * Services filled by Spring field injection. resourceSpecModelService serves characteristic
     * uses, terminal message specs, event and command parameters and the object model.
     * resourceSpecTemplateService serves categories, templates and the template download.
     * resourceSpecService serves code and topic checks, postProduct and icons, and
     * messageParsingService serves message parsing.
     */
    @Autowired
    ResourceSpecService resourceSpecService;
    @Autowired
    ResourceSpecTemplateService resourceSpecTemplateService;
    @Autowired
    ResourceSpecModelService resourceSpecModelService;
    @Autowired
    TerminalMessageSpecService terminalMessageSpecService;
    @Autowired
    MessageParsingService messageParsingService;

    /**
     * Any Exception from the service becomes an error response carrying only its message. On
     * success the body holds the saved CharacteristicSpec that the service returns.
     */
    @PostMapping(value = "/saveBusinessSpecCharacteristicUse")
    public ResponseResult saveBusinessSpecCharacteristicUse(@RequestBody CharacteristicSpecDto characteristicSpecDto) {
        // The variable is declared outside the try so it can be returned after it; the null start
        // value is never returned because the catch exits early.
        CharacteristicSpec characteristicSpec = null;
        try {
            characteristicSpec = resourceSpecModelService.saveBusinessSpecCharacteristicUse(characteristicSpecDto);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(characteristicSpec);
    }

    @PostMapping(value = "/updateBusinessSpecCharacteristicUse")
    public ResponseResult updateBusinessSpecCharacteristicUse(@RequestBody CharacteristicSpecDto characteristicSpecDto) {
        CharacteristicSpec characteristicSpec = null;
        try {
            characteristicSpec = resourceSpecModelService.updateBusinessSpecCharacteristicUse(characteristicSpecDto);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(characteristicSpec);
    }

    /**
     * The ids come from the businessParams of the RequestParams envelope, not from a bare DTO.
     * Only BaseException is caught here, so an exception of any other kind, including one raised
     * when businessParams is null, leaves the handler uncaught.
     */
    @PostMapping(value = "/deleteBusinessSpecCharacteristicUse")
    public ResponseResult deleteBusinessSpecCharacteristicUse(@RequestBody RequestParams<ResourceSpecDto> requestParams) {
        try {
            resourceSpecModelService.deleteBusinessSpecCharacteristicUse(requestParams.getBusinessParams().getSpecId(), requestParams.getBusinessParams().getCharSpecId());
        } catch (BaseException e) {
            return ResponseResult.error(e.getMessage());
        }
        return ResponseResult.sucess();
    }


    /**
     * Returns the DTO the service hands back after saving, not the request object.
     */
    @PostMapping(value = "/saveTerminalMessageSpec")
    public ResponseResult saveTerminalMessageSpec(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        TerminalMessageSpecDto terminalMessageSpec = null;
        try {
            terminalMessageSpec = resourceSpecModelService.saveTerminalMessageSpec(terminalMessageSpecDto);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(terminalMessageSpec);
    }

    /**
     * Mirrors the save handler but routes to the service's update method; the DTO carries whatever
     * identifies the record to update.
     */
    @PostMapping(value = "/updateTerminalMessageSpec")
    public ResponseResult updateTerminalMessageSpec(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        TerminalMessageSpecDto terminalMessageSpec = null;
        try {
            terminalMessageSpec = resourceSpecModelService.updateTerminalMessageSpec(terminalMessageSpecDto);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(terminalMessageSpec);
    }

    /**
     * The whole DTO is passed to the service, which decides which of its fields identify the
     * record to delete; success has no payload.
     */
    @PostMapping(value = "/deleteTerminalMessageSpec")
    public ResponseResult deleteTerminalMessageSpec(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        try {
            resourceSpecModelService.deleteTerminalMessageSpec(terminalMessageSpecDto);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess();
    }

    /**
     * Only specId is read from the body; the other fields are ignored. The response count is the
     * size of the returned list, so the service is expected to return a list rather than null.
     */
    @PostMapping(value = "/findBusinessSpecCharacteristicUseList")
    public ResponseResult findBusinessSpecCharacteristicUseList(@RequestBody CharacteristicSpecDto characteristicSpecDto) {
        List<CharacteristicSpecDto> characteristicSpecDtos;
        try {
            characteristicSpecDtos = resourceSpecModelService.findBusinessSpecCharacteristicUseList(characteristicSpecDto.getSpecId());
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(characteristicSpecDtos.size(), characteristicSpecDtos);
    }

    /**
     * Calls an overload of the same service method with the isCustomized flag as well as specId,
     * so the flag filters which characteristics come back.
     */
    @PostMapping(value = "/findCharacteristicListForCommandOrEvent")
    public ResponseResult findCharacteristicListForCommandOrEvent(@RequestBody CharacteristicSpecDto characteristicSpecDto) {
        List<CharacteristicSpecDto> characteristicSpecDtos;
        try {
            characteristicSpecDtos = resourceSpecModelService.findBusinessSpecCharacteristicUseList(characteristicSpecDto.getSpecId(), characteristicSpecDto.getIsCustomized());
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(characteristicSpecDtos.size(), characteristicSpecDtos);
    }

    /**
     * Looks up one characteristic by charSpecId. The success response is built inside the try, so
     * a failure while building it is reported as an error too.
     */
    @PostMapping(value = "/findCharacteristicSpecDto")
    public ResponseResult findCharacteristicSpecDto(@RequestBody CharacteristicSpecDto characteristicSpecDto) {
        try {
            CharacteristicSpecDto foundCharacteristicSpecDto = resourceSpecModelService.findCharacteristicSpecDto(characteristicSpecDto.getCharSpecId());
            return ResponseResult.sucess(foundCharacteristicSpecDto);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * The event and command list routes make the same service call with the whole DTO. Any split
     * between events and commands therefore comes from the fields the client sends, not from the
     * route.
     */
    @PostMapping(value = "/findTerminalEventSpecList")
    public ResponseResult findTerminalEventSpecList(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        List<TerminalMessageSpecDto> terminalMessageSpecDtos;
        try {
            terminalMessageSpecDtos = resourceSpecModelService.findTerminalMessageSpecDtoList(terminalMessageSpecDto);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(terminalMessageSpecDtos.size(), terminalMessageSpecDtos);
    }

    /**
     * Same call and response shape as findTerminalEventSpecList; see there.
     */
    @PostMapping(value = "/findTerminalCommandSpecList")
    public ResponseResult findTerminalCommandSpecList(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        List<TerminalMessageSpecDto> terminalMessageSpecDtos;
        try {
            terminalMessageSpecDtos = resourceSpecModelService.findTerminalMessageSpecDtoList(terminalMessageSpecDto);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(terminalMessageSpecDtos.size(), terminalMessageSpecDtos);
    }

    /**
     * The code check runs before the topic check. If the code check throws a BaseException the
     * topic is never checked and only the first message is returned. An empty success means both
     * checks passed.
     */
    @PostMapping(value = "/checkCodeAndTopic")
    public ResponseResult checkCodeAndTopic(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        try {
            resourceSpecService.checkMessageCode(terminalMessageSpecDto.getMessageCode(), terminalMessageSpecDto.getResourceSpecId(), terminalMessageSpecDto.getSpecId());
            resourceSpecService.checkMessageTopic(terminalMessageSpecDto.getMessageTopic(), terminalMessageSpecDto.getResourceSpecId(), terminalMessageSpecDto.getSpecId());
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess();
    }

    /**
     * Looks up one terminal message spec by specId; only BaseException is turned into an error
     * response.
     */
    @PostMapping(value = "/findTerminalMessageSpec")
    public ResponseResult findTerminalMessageSpec(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        try {
            TerminalMessageSpecDto foundTerminalMessageSpecDto = resourceSpecModelService.findTerminalMessageSpecDto(terminalMessageSpecDto.getSpecId());
            return ResponseResult.sucess(foundTerminalMessageSpecDto);
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * Hands the whole DTO to resourceSpecService.postProduct and answers with an empty success
     * unless a BaseException is thrown.
     */
    @PostMapping(value = "/postProduct")
    public ResponseResult postProduct(@RequestBody ResourceSpecDto resourceSpecDto) {
        try {
            resourceSpecService.postProduct(resourceSpecDto);
            return ResponseResult.sucess();
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * Returns the ResourceCategory entity the service produced from the DTO.
     */
    @PostMapping(value = "/addCategory")
    public ResponseResult addCategory(@RequestBody ResourceCategoryDto resourceCategoryDto) {
        try {
            ResourceCategory resourceCategory = resourceSpecTemplateService.addResourceCategory(resourceCategoryDto);
            return ResponseResult.sucess(resourceCategory);
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * Like addCategory but through the update path; returns the updated entity.
     */
    @PostMapping(value = "/updateCategory")
    public ResponseResult updateCategory(@RequestBody ResourceCategoryDto resourceCategoryDto) {
        try {
            ResourceCategory resourceCategory = resourceSpecTemplateService.updateResourceCategory(resourceCategoryDto);
            return ResponseResult.sucess(resourceCategory);
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * The whole DTO goes to the service, which picks the identifying fields itself.
     */
    @PostMapping(value = "/deleteCategory")
    public ResponseResult deleteCategory(@RequestBody ResourceCategoryDto resourceCategoryDto) {
        try {
            resourceSpecTemplateService.deleteCategory(resourceCategoryDto);
            return ResponseResult.sucess();
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * Only the id field of the body is used.
     */
    @PostMapping(value = "/findCategoryById")
    public ResponseResult findCategoryById(@RequestBody ResourceCategoryDto resourceCategoryDto) {
        try {
            ResourceCategory resourceCategory = resourceSpecTemplateService.findCategoryById(resourceCategoryDto.getId());
            return ResponseResult.sucess(resourceCategory);
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * The client's pageNumber is treated as 1-based and turned into a 0-based index. For example
     * pageNumber 3 with no pageSize gives PageInfo(2, 10), and no pageNumber gives PageInfo(0,
     * 10). A pageNumber of 0 becomes -1 and is passed on unchanged.
     */
    @PostMapping(value = "/findCategoryList")
    public ResponseResult findCategoryList(@RequestBody RequestParams<ResourceCategoryDto> requestParams) {
        int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        PageInfo page = new PageInfo(pageNumber, pageSize);
        List<ResourceCategory> resourceCategoryList;
        try {
            // businessParams is passed as is, so the service may receive null here, unlike
            // findProduceTemplatesList, which substitutes an empty DTO.
            resourceCategoryList = resourceSpecTemplateService.findResourceSpecCategorys(requestParams.getBusinessParams(), page);
        } catch (BaseException e) {
            return ResponseResult.error(e.getMessage());
        }
        // The total comes from the PageInfo that the service filled in, not from the list size, so
        // the count can exceed the number of rows on the page.
        return ResponseResult.sucess(page.getTotalNumber(), resourceCategoryList);
    }

    /**
     * The service fills the empty root DTO in place. Only its children are sent back, so the root
     * node itself never appears in the response.
     */
    @PostMapping(value = "/findAllCategoryList")
    public ResponseResult findAllCategoryList() {
        try {
            CategoryListDto categoryListDto = new CategoryListDto();
            resourceSpecTemplateService.findAllCategoryList(categoryListDto);
            return ResponseResult.sucess(categoryListDto.getChildren());
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * The route name differs from the method name. The true flag is passed to the service with the
     * same fill-in-place root DTO, and again only the children are returned.
     */
    @PostMapping(value = "/findAllCategoryTemplateList")
    public ResponseResult findAllCategoryAndTemplateList() {
        try {
            CategoryListDto categoryListDto = new CategoryListDto();
            resourceSpecTemplateService.findAllCategoryAndTemplateList(categoryListDto, true);
            return ResponseResult.sucess(categoryListDto.getChildren());
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * Returns the list of ResourceSpec templates that the service selects using the category DTO.
     */
    @PostMapping(value = "/findProduceTemplates")
    public ResponseResult findProduceTemplates(@RequestBody ResourceCategoryDto resourceCategoryDto) {
        try {
            List<ResourceSpec> resourceSpecList = resourceSpecTemplateService.findProduceTemplates(resourceCategoryDto);
            return ResponseResult.sucess(resourceSpecList);
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * Uses the same paging conversion as findCategoryList, with a default page size of 10. A
     * missing businessParams is replaced by an empty ResourceSpecDto, so the service always gets a
     * non-null filter.
     */
    @PostMapping(value = "/findProduceTemplatesList")
    public ResponseResult findProduceTemplatesList(@RequestBody RequestParams<ResourceSpecDto> requestParams) {
        int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        PageInfo page = new PageInfo(pageNumber, pageSize);
        List<ResourceSpec> resourceSpecList = null;
        try {
            resourceSpecList = resourceSpecTemplateService.findProduceTemplatesList(requestParams.getBusinessParams() == null ? new ResourceSpecDto() : requestParams.getBusinessParams(), page);
        } catch (BaseException e) {
            return ResponseResult.error(e.getMessage());
        }
        return ResponseResult.sucess(page.getTotalNumber(), resourceSpecList);
    }

    /**
     * The parameter is reassigned to the object the service returns, so the response shows the
     * saved state and not the raw request.
     */
    @PostMapping(value = "/saveMessageParsing")
    public ResponseResult saveMessageParsing(@RequestBody MessageParsing messageParsing) {
        try {
            messageParsing = messageParsingService.saveMessageParsing(messageParsing);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        return ResponseResult.sucess(messageParsing);
    }

    /**
     * Looks up the event's output parameter mapping by specId only.
     */
    @PostMapping(value = "/findEventOutputParams")
    public ResponseResult findEventOutputParams(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        try {
            MessageSpecParamMappingMetaDto messageSpecParamMappingMetaDto = resourceSpecModelService.findEventOutputParams(terminalMessageSpecDto.getSpecId());
            return ResponseResult.sucess(messageSpecParamMappingMetaDto);
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * Same as findEventOutputParams but for a command's input parameters.
     */
    @PostMapping(value = "/findCommandInputParams")
    public ResponseResult findCommandInputParams(@RequestBody TerminalMessageSpecDto terminalMessageSpecDto) {
        try {
            MessageSpecParamMappingMetaDto messageSpecParamMappingMetaDto = resourceSpecModelService.findCommandInputParams(terminalMessageSpecDto.getSpecId());
            return ResponseResult.sucess(messageSpecParamMappingMetaDto);
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * The whole MessageParsing body acts as the lookup key; the service decides which of its
     * fields to match on.
     */
    @PostMapping(value = "/findMessageParsing")
    public ResponseResult findMessageParsing(@RequestBody MessageParsing messageParsing) {
        try {
            MessageParsing returnMessageParsing = messageParsingService.findMessageParsing(messageParsing);
            return ResponseResult.sucess(returnMessageParsing);
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * GET with a required specId query parameter; a request without it is rejected by Spring
     * before this method runs.
     */
    @GetMapping(value = "/findProductIcon")
    public ResponseResult findProductIcon(@RequestParam Long specId) {
        try {
            return ResponseResult.sucess(resourceSpecService.findProductIcon(specId));
        } catch (BaseException ex) {
            return ResponseResult.error(ex.getMessage());
        }
    }

    /**
     * The response count is the number of function definitions in the parent DTO. Because any
     * Exception is caught, a null parent or list shows up as an error response rather than an
     * unhandled failure.
     */
    @PostMapping(value = "/findObjectModelList")
    public ResponseResult findObjectModelList(@RequestBody ResourceSpecDto resourceSpecDto) {
        FunctionDefinitionParentDto parentDto = null;
        try {
            parentDto = resourceSpecModelService.getFunctionDefinitionDto(resourceSpecDto);
            return ResponseResult.sucess(parentDto.getFunctionDefinitionDtos().size(), parentDto);
        } catch (Exception e) {
            return ResponseResult.error(e.getMessage());
        }
    }

    /**
     * The raw request body is handed to the service as one string with no parsing here. There is
     * no try, so any exception reaches Spring's error handling, not a ResponseResult.
     */
    @PostMapping(value = "/importObjectModel")
    public ResponseResult importObjectModel(@RequestBody String modelStr){
        FunctionDefinitionParentDto parentDto = resourceSpecModelService.importObjectModel(modelStr);
        return ResponseResult.sucess(parentDto);
    }
    
    /**
     * specId is optional and may be null when it reaches the service. The method returns void
     * because the service writes the file straight to the HttpServletResponse, so no
     * ResponseResult is produced.
     */
    @GetMapping(value = "/downloadImportObjectModelTemplate")
    public void downloadImportObjectModelTemplate(@RequestParam(required=false) Long specId,HttpServletResponse response){
        resourceSpecTemplateService.downloadImportObjectModelTemplate(specId, response);
    }
}
