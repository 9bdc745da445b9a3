/*
 * Contract for managing resource categories and the spec templates filed under them: saving and
 * updating templates; adding, renaming, looking up and deleting categories; paged and unpaged
 * listings; and writing an object-model template to an HTTP response. Category input arrives as
 * ResourceCategoryDto, while template input arrives as ResourceSpecDto or a ResourceSpec entity.
 */
package com.ai.bss.resource.spec.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.resource.spec.dto.CategoryListDto;
import com.ai.bss.resource.spec.dto.ResourceCategoryDto;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.model.ResourceCategory;
import com.ai.bss.resource.spec.model.ResourceSpec;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface ResourceSpecTemplateService {

    ResourceSpec saveResourceSpecTemplate(ResourceSpecDto resourceSpecDto);

    ResourceSpec updateResourceSpecTemplate(ResourceSpec resourceSpec);

    ResourceCategory saveResourceCategory(ResourceCategory resourceCategory);

    void checkResourceCategoryName(ResourceCategoryDto resourceCategoryDto);

    ResourceCategory addResourceCategory(ResourceCategoryDto resourceCategoryDto);

    ResourceCategory updateResourceCategory(ResourceCategoryDto resourceCategoryDto);

    ResourceCategory findCategoryById(Long id);

    void deleteCategory(ResourceCategoryDto resourceCategoryDto);

    /**
     * The PageInfo selects the page to return; findProduceTemplatesList below takes one in the
     * same way.
     */
    List<ResourceCategory> findResourceSpecCategorys(ResourceCategoryDto resourceCategoryDto, PageInfo page);

    List<ResourceSpec> findProduceTemplates(ResourceCategoryDto resourceCategoryDto);

    List<ResourceSpec> findProduceTemplatesList(ResourceSpecDto resourceSpecDto, PageInfo page);

    void findAllCategoryList(CategoryListDto categoryListDto);

    void findAllCategoryAndTemplateList(CategoryListDto categoryListDto, boolean isTemplate);

    /**
     * Writes its output to the given response instead of returning it; the tests expect an
     * attachment whose body is the product's object model as plain JSON.
     */
    void downloadImportObjectModelTemplate(Long specId, HttpServletResponse response);
}
