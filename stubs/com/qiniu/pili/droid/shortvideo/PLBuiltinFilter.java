package com.qiniu.pili.droid.shortvideo;

/** Stands in for Qiniu PLDroid ShortVideo's PLBuiltinFilter (not served): a built-in filter known by its name. */
public class PLBuiltinFilter {
    private final String name;

    public PLBuiltinFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
