package com.bellalia.microschool.data;

import com.bellalia.common.http.BaseResponse;

import java.util.ArrayList;

/** The people who can assist (the class's assistants and those invited, or a search's matches). */
public class WxtAssistListResponse extends BaseResponse {
    public ArrayList<WxtAssistModel> data;
}
