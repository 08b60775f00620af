// Stand-in for authlib's Property (the game is not available here): only what the mod calls.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
    public String getName() { return name; }
    public String getValue() { return value; }
}
