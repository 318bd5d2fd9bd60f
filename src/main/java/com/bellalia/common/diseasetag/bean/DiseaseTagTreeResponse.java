package com.bellalia.common.diseasetag.bean;

import com.bellalia.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The disease tag tree: categories holding their tags. */
public class DiseaseTagTreeResponse extends BaseResponse {
    public List<DiseaseTag> data;

    public static class DiseaseTag implements Serializable {
        public String id;
        public String name;
        /** A tag of the lowest level (selectable when only second-level tags may be chosen). */
        public boolean leaf;
        public boolean isCheck;
        /** 1: chosen before and not editable. */
        public int editFlag;
        public List<DiseaseTag> children;
    }
}
