package com.bellalia.router.simpleImpl;

/**
 * The kinds of event RouterDispatch hands to the modules.
 */
public enum Event {
    /** A link (scheme, pasted or pushed URL) for a module to open. */
    URL
}
