package com.ixvetix.study.api.net;

/**
 * The study module's name for the Gson conversions; they stand in jieyao_study's JsonUtils.
 */
public class JsonUtils extends com.ixvetix.jieyao_study.api.net.netutils.JsonUtils {
}
