/*
 * Holds an exist flag and a list of DetailBean entries, each with an id, name, template id,
 * registration channels, a risk tip with its own flag, and a signUp flag. Every getter returns its
 * field as it is, and no setters are declared.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class ActivityLinkStatusV2Bean implements Serializable {
    public List<DetailBean> detail;
    public boolean exist;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public boolean isExist() {
        return exist;
    }

    public static class DetailBean implements Serializable {
        public String _id;
        public String name;
        /**
         * A list of channel strings; null until assigned, so check before iterating.
         */
        public List<String> registrationChannels;
        /**
         * riskTip and riskTipFlag are separate fields, so the flag does not depend on whether any
         * tip text is present.
         */
        public String riskTip;
        public boolean riskTipFlag;
        public boolean signUp;
        public String templateId;

        public String getName() {
            return name;
        }

        public List<String> getRegistrationChannels() {
            return registrationChannels;
        }

        public String getRiskTip() {
            return riskTip;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String get_id() {
            return _id;
        }

        public boolean isRiskTipFlag() {
            return riskTipFlag;
        }

        public boolean isSignUp() {
            return signUp;
        }
    }
}
