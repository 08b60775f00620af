// Stand-in for the game's Rarity (the game is not available here): only what the mod calls.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
