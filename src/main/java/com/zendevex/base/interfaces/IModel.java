package com.zendevex.base.interfaces;

/**
 * model 层统管理
 */
public interface IModel {
}
