package com.jalmebex.lib.view;

/**
 * Base type of the loading builders that Z_TYPE creates.
 */
public abstract class ZLoadingBuilder {
}
