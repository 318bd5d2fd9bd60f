package com.bellalia.imsdk.entity.event;

/** A file was saved to my files. */
public class IMSaveFileEvent {

}
