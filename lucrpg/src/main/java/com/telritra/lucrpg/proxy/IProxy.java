/*
 * Declares one init entry point for setup code.
 */
package com.telritra.lucrpg.proxy;

public interface IProxy {
    void init();
}
