/*
 * Pairs each loading-view type with a builder class, and newInstance creates a fresh builder of
 * that class by reflection on every call.
 */
package com.jalmebex.lib.util;

import com.jalmebex.lib.view.RotateCircleBuilder;
import com.jalmebex.lib.view.ZLoadingBuilder;

/*
** 类说明：创建具体的加载视图
*/

public enum Z_TYPE {
    ROTATE_CIRCLE(RotateCircleBuilder.class),
    TEXT(TextBuilder.class);

    private final Class<?> mBuilderClass;

    Z_TYPE(Class<?> builderClass) {
        mBuilderClass = builderClass;
    }

    public <T extends ZLoadingBuilder> T newInstance() {
        ZLoadingBuilder builder = null;
        try {
            // Needs an accessible no-argument constructor; on any failure the stack trace is
            // printed and null is returned.
            builder = (ZLoadingBuilder) mBuilderClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) builder;
    }
}
