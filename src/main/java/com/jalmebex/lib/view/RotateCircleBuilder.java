package com.jalmebex.lib.view;

/**
 * Builder of Z_TYPE.ROTATE_CIRCLE.
 */
public class RotateCircleBuilder extends ZLoadingBuilder {
}
