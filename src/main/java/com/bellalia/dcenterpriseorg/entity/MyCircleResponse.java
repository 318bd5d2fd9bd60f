package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** My circles as cached by OrgDataUtils: {orgList: [...]}. */
public class MyCircleResponse implements Serializable {
    public ArrayList<CircleEntity> orgList;
}
