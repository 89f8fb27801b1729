package com.jalmebex.lib.base;

import java.io.Serializable;

/**
 * description: BaseBean类用于创建Bean实体类的父类
 */

public class BaseBean implements Serializable {
}
