/*
 * Contract for the model side of a resource spec: the characteristic uses attached to a spec, the
 * terminal message specs, the parameter mapping metadata for event outputs and command inputs, and
 * building a function definition either from an imported model string or from a ResourceSpecDto.
 * Characteristic uses are added and updated from a DTO and returned as CharacteristicSpec, while
 * message specs travel as TerminalMessageSpecDto for every operation, including delete.
 */
package com.ai.bss.resource.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.resource.spec.dto.CharacteristicSpecDto;
import com.ai.bss.resource.spec.dto.FunctionDefinitionParentDto;
import com.ai.bss.resource.spec.dto.MessageSpecParamMappingMetaDto;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.dto.TerminalMessageSpecDto;

import java.util.List;

public interface ResourceSpecModelService {

    void deleteBusinessSpecCharacteristicUse(Long specId, Long charSpecId);

    CharacteristicSpec saveBusinessSpecCharacteristicUse(CharacteristicSpecDto characteristicSpecDto);

    CharacteristicSpec updateBusinessSpecCharacteristicUse(CharacteristicSpecDto characteristicSpecDto);

    List<CharacteristicSpecDto> findBusinessSpecCharacteristicUseList(Long specId);

    /**
     * Overload that also filters on isCustomized, which is passed as a Long rather than a boolean.
     */
    List<CharacteristicSpecDto> findBusinessSpecCharacteristicUseList(Long specId, Long isCustomized);

    CharacteristicSpecDto findCharacteristicSpecDto(Long charSpecId);

    TerminalMessageSpecDto saveTerminalMessageSpec(TerminalMessageSpecDto terminalMessageSpecDto);

    TerminalMessageSpecDto updateTerminalMessageSpec(TerminalMessageSpecDto terminalMessageSpecDto);

    void deleteTerminalMessageSpec(TerminalMessageSpecDto terminalMessageSpecDto);

    List<TerminalMessageSpecDto> findTerminalMessageSpecDtoList(TerminalMessageSpecDto terminalMessageSpecDto);

    TerminalMessageSpecDto findTerminalMessageSpecDto(Long specId);

    MessageSpecParamMappingMetaDto findEventOutputParams(Long specId);

    MessageSpecParamMappingMetaDto findCommandInputParams(Long specId);

    FunctionDefinitionParentDto importObjectModel(String modelStr);

    FunctionDefinitionParentDto getFunctionDefinitionDto(ResourceSpecDto resourceSpecDto);
}
