/*
 * Holds fixed event-key strings as public constants; callers pass one when logging an IM event,
 * and nothing here sends anything.
 */
package com.bellalia.yiyaorenim.im;

/** The analytics event ids of the IM screens. */
public class CommonImUMData {
    public static final String UM_IM_READMESSAGE = "2300_im_readMessage";
    public static final String UM_IM_READMESSAGE_GROUP = "2300_im_readMessage_group";
    public static final String UM_IM_NOTICE = "2300_im_notice";
    public static final String UM_IM_NUM_GROUP = "2300_im_num_group";
    public static final String UM_IM_MEET_ASSISTANT = "2300_im_meet_assistant";
}
