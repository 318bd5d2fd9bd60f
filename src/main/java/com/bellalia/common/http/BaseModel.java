package com.bellalia.common.http;

import java.io.Serializable;

/** Base of the request and list models. */
public class BaseModel implements Serializable {
}
