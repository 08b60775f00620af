// Stand-in for the game's Biomes (the game is not available here): only what the mod calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> f_48203_ = key("desert"); // DESERT
    public static final ResourceKey<Biome> f_48159_ = key("badlands"); // BADLANDS
    public static final ResourceKey<Biome> f_48217_ = key("beach"); // BEACH
    public static final ResourceKey<Biome> f_186761_ = key("snowy_plains"); // SNOWY_PLAINS
    public static final ResourceKey<Biome> f_186756_ = key("snowy_slopes"); // SNOWY_SLOPES
    public static final ResourceKey<Biome> f_48152_ = key("snowy_taiga"); // SNOWY_TAIGA
    public static final ResourceKey<Biome> f_186759_ = key("stony_peaks"); // STONY_PEAKS
    public static final ResourceKey<Biome> f_186758_ = key("jagged_peaks"); // JAGGED_PEAKS

    private Biomes() {}

    /** A holder for the biome with this key (what a level's getBiome answers). */
    public static Holder.Reference<Biome> holder(ResourceKey<Biome> key) { return new Holder.Reference<>(key, new Biome()); }

    private static ResourceKey<Biome> key(String name) { return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation("minecraft", name)); }
}
