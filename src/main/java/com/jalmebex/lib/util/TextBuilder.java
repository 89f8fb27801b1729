package com.jalmebex.lib.util;

import com.jalmebex.lib.view.ZLoadingBuilder;

/**
 * Builder of Z_TYPE.TEXT.
 */
public class TextBuilder extends ZLoadingBuilder {
}
