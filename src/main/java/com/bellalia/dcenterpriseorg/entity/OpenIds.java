package com.bellalia.dcenterpriseorg.entity;

/** EventBus event about opened ids (the contact detail listens and does nothing with it). */
public class OpenIds {
}
