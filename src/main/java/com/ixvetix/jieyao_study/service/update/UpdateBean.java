package com.ixvetix.jieyao_study.service.update;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class UpdateBean implements Serializable {
}
