/*
 * Wraps one list of integers: the outer sequence has a single slot holding DoorGroupList, a
 * sequence-of BerInteger. Write the list with setDoorGroupList and read it back with
 * getDoorGroupList.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.assaabloy.soda.configuration.sodac.BerSequenceOf;
import com.beanit.jasn1.ber.types.BerInteger;

import java.util.List;

public class DoorGroupsData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public DoorGroupsData() {
        super(DoorGroupList.class);
    }

    public void setDoorGroupList(DoorGroupList doorGroupList) {
        fields[0] = doorGroupList;
    }
    public DoorGroupList getDoorGroupList() {
        return (DoorGroupList) fields[0];
    }

    public static class DoorGroupList extends BerSequenceOf<BerInteger> {

        private static final long serialVersionUID = 1L;

        public DoorGroupList() {
            super(BerInteger.class);
        }

        /**
         * Hands back the inherited seqOf list itself, with no copy made here, so edits by the
         * caller change this object's contents.
         */
        public List<BerInteger> getBerInteger() {
            return seqOf;
        }
    }
}
