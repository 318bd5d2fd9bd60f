package com.bellalia.dccommonlib.entity;

import java.io.Serializable;

/**
 * Common type of the things a search lists (people, doctors, hospitals, departments), so one
 * list and one click handler take them all.
 */
public class BaseSearch implements Serializable {
}
