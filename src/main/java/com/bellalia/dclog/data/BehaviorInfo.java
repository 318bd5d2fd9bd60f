/*
 * Holds one user-behaviour tracking record as a plain mutable bean. Each field is filled through
 * its setter. Module, item, event type, parameters and timestamp can be read back through getters;
 * the page-step fields and statValue are set only.
 */
package com.bellalia.dclog.data;

/**
 * One user-behaviour record: module, item, event type and its JSON parameters.
 */
public class BehaviorInfo {

    private String moduleName;
    private String moduleItemID;
    private String eventType;
    private String eventParam;
    /**
     * Defaults to the creation time in milliseconds since the epoch, so a record gets a time even
     * when setTimestamp is never called.
     */
    private long timestamp = System.currentTimeMillis();
    private int buryingPointType;
    private int pageStep;
    private String pageStepDesc;
    private String pageSubStep;
    private long statValue;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleItemID() {
        return moduleItemID;
    }

    public void setModuleItemID(String moduleItemID) {
        this.moduleItemID = moduleItemID;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventParam() {
        return eventParam;
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBuryingPointType(int buryingPointType) {
        this.buryingPointType = buryingPointType;
    }

    public void setPageStep(int pageStep) {
        this.pageStep = pageStep;
    }

    /** A step within a page, as "4-2" (the answer page, its second question). */
    public void setPageStep(String pageSubStep) {
        // This String overload writes pageSubStep, not pageStep. The int and String forms
        // therefore fill separate fields, and calling one leaves the other unchanged.
        this.pageSubStep = pageSubStep;
    }

    public void setPageStepDesc(String pageStepDesc) {
        this.pageStepDesc = pageStepDesc;
    }

    public void setStatValue(long statValue) {
        this.statValue = statValue;
    }
}
