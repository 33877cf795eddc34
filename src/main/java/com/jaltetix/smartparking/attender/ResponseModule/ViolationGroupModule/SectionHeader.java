/*
 * Wraps one heading text and its list of ViolationGroupSubDataModel rows as a Section, so the
 * sectioned recycler view library can draw the heading followed by those rows.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

public class SectionHeader implements Section<ViolationGroupSubDataModel> {

    List<ViolationGroupSubDataModel> childList;
    String sectionText;

    public SectionHeader(List<ViolationGroupSubDataModel> childList, String sectionText) {
        this.childList = childList;
        this.sectionText = sectionText;
    }

    @Override
    public List<ViolationGroupSubDataModel> getChildItems() {
        return childList;
    }

    public String getSectionText() {
        return sectionText;
    }


}
