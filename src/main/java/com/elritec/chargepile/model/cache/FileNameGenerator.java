/*
 * Contract that turns a string key into a generated name string.
 */
package com.elritec.chargepile.model.cache;

public interface FileNameGenerator {
    String generate(String key);
}
