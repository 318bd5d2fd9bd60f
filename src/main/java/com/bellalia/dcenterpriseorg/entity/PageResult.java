package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;
import java.util.List;

/** One page of a list the server answers: {pageData: [...]}. */
public class PageResult<T> implements Serializable {
    public List<T> pageData;
}
