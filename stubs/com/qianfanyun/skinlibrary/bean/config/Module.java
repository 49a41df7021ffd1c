package com.qianfanyun.skinlibrary.bean.config;

/**
 * Stand-in for the maker's skin library (not served): a home module's settings, passed to column pages.
 */
public class Module {
}
