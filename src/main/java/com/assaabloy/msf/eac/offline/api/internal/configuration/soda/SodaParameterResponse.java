/*
 * Converts the decoded SODA part of a read-parameter response into plain Java fields: site id,
 * door id, door groups and target id. parseSodaParamResponse maps the scalar fields with
 * BerTypeMapper.mapNullable and hands the door groups, when present, to DoorGroups.from.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.soda.configuration.sodac.readparameterresponse.DoorGroupsData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.SodaParamResponse;
import com.beanit.jasn1.ber.types.BerInteger;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Parameters (/soda/commons/parameters-response)
 */
public class SodaParameterResponse {
    public final Integer siteId; // /parameters-response/siteId
    public final Integer doorId; // /parameters-response/doorId
    public final DoorGroups doorGroups; // /parameters-response/doorGroups
    public final String targetId; // /parameters-response/targetId

    public SodaParameterResponse(Integer siteId, Integer doorId, DoorGroups doorGroups, String targetId) {
        this.siteId = siteId;
        this.doorId = doorId;
        this.doorGroups = doorGroups;
        this.targetId = targetId;
    }

    /**
     * Absent door groups give a null field, unlike a door groups element that is present but has
     * no list, which throws.
     */
    public static SodaParameterResponse parseSodaParamResponse(SodaParamResponse sodaParam) {
        return new SodaParameterResponse(
            BerTypeMapper.mapNullable(sodaParam.getSiteId()),
            BerTypeMapper.mapNullable(sodaParam.getDoorId()),
            Optional.ofNullable(sodaParam.getDoorGroups())
                .map(DoorGroups::from)
                .orElse(null),
            BerTypeMapper.mapNullable(sodaParam.getTargetId())
        );
    }

    public static final class DoorGroups {
        /**
         * The ids keep the order the BER list held them in.
         */
        List<Integer> doorGroupIds;

        private DoorGroups(List<Integer> doorGroupIds) {
            this.doorGroupIds = doorGroupIds;
        }

        public static DoorGroups from(DoorGroupsData data) {
            // A door groups element without its inner list is rejected with IllegalStateException,
            // which aborts the whole parse; an empty list is accepted and gives no ids.
            if (!Objects.nonNull(data.getDoorGroupList())) {
                throw new IllegalStateException("Invalid door groups.");
            }
            List<Integer> doorGroupIds = data.getDoorGroupList().getBerInteger().stream()
                .map(BerInteger::intValue)
                .collect(Collectors.toList());
            return new DoorGroups(doorGroupIds);
        }
    }
}
