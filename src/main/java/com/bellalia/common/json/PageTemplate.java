package com.bellalia.common.json;

import java.util.List;

/** One page of a paged answer: its rows and the total count. */
public class PageTemplate<T> {
    public List<T> pageData;
    public int total;
}
