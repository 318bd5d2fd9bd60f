package com.bellalia.common.interfaces;

import java.util.List;

/** A group of an expandable list, holding its children. */
public interface BellaliaExpandInterface<C> {
    List<C> getChildList();
}
