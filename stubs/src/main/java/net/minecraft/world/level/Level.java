// Stand-in for the game's Level (the game is not available here): only what the mod calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A flat world: a column of layers (bedrock, stone, dirt, grass at groundY by default) repeated
 * everywhere, with a sparse map of blocks set over it; plus the entities living in it and its time.
 */
public class Level implements BlockGetter, ServerLevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    private static final int MIN_Y = -64, MAX_Y = 320;

    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final BlockState[] column = new BlockState[MAX_Y - MIN_Y];
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private int topY; // highest y that may hold a non-air block
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.m_216327_();
    private ResourceKey<Biome> biome = Biomes.PLAINS;
    private long gameTime, dayTime;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) { this(dimension, isClientSide, 63); }

    public Level(ResourceKey<Level> dimension, boolean isClientSide, int groundY) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        List<BlockState> layers = new ArrayList<>();
        layers.add(Blocks.BEDROCK.m_49966_());
        for (int y = MIN_Y + 1; y <= groundY; y++)
            layers.add((y == groundY ? Blocks.GRASS_BLOCK : y >= groundY - 3 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_());
        setLayers(layers);
    }

    /** The base column from the bottom of the world up (a flat generator's layers). */
    public void setLayers(List<BlockState> bottomUp) {
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int i = 0; i < column.length; i++) column[i] = i < bottomUp.size() ? bottomUp.get(i) : air;
        topY = Math.max(topY, MIN_Y + bottomUp.size() - 1);
    }

    public void setBiome(ResourceKey<Biome> biome) { this.biome = biome; }

    /**
     * Always null here; a server level in the game answers its server.
     */
    public MinecraftServer getServer() { return null; }

    public boolean m_5776_() { return f_46443_; } // isClientSide

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension

    public RandomSource m_213780_() { return random; } // getRandom

    // ---- time ----
    public long m_46467_() { return gameTime; } // getGameTime

    public long m_46468_() { return dayTime; } // getDayTime

    /**
     * From the clock alone; the game's isDay uses sky darkness, so rain or thunder can end the day
     * and fixed-time dimensions are never day.
     */
    public boolean m_46461_() { return dayTime % 24000L < 13000L; } // isDay

    public void setGameTime(long t) { gameTime = t; }

    public void setDayTime(long t) { dayTime = t; }

    // ---- blocks ----
    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MAX_Y) return Blocks.f_50016_.m_49966_();
        BlockState s = blocks.get(key(pos.m_123341_(), y, pos.m_123343_()));
        return s != null ? s : column[y - MIN_Y];
    }

    /** setBlock: records the state at pos (a copy of the position is kept). */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MAX_Y) return false;
        // Flags are ignored: no neighbour updates, client sync or block entities, unlike the game.
        blocks.put(key(pos.m_123341_(), y, pos.m_123343_()), state);
        if (!state.m_60795_()) topY = Math.max(topY, y);
        return true;
    }

    /** getHeight: the first free y above the highest block the heightmap counts. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = topY; y >= MIN_Y; y--)
            if (counts(type, m_8055_(new BlockPos(x, y, z)))) return y + 1;
        return MIN_Y;
    }

    private static boolean counts(Heightmap.Types type, BlockState s) {
        if (s.m_60795_()) return false;
        boolean fluid = !s.m_60819_().m_76178_();
        boolean solid = !fluid && !(s.m_60734_() instanceof BushBlock) && !s.m_204336_(BlockTags.f_278394_);
        switch (type) {
            case WORLD_SURFACE: return true;
            case OCEAN_FLOOR: return solid;
            case MOTION_BLOCKING_NO_LEAVES: return (solid || fluid) && !s.m_204336_(BlockTags.f_13035_);
            default: return solid || fluid;
        }
    }

    public int m_141937_() { return MIN_Y; } // getMinBuildHeight

    public int m_151558_() { return MAX_Y; } // getMaxBuildHeight (exclusive)

    /**
     * Always true here, even for positions far away or outside the world.
     */
    public boolean m_151572_(int minX, int minZ, int maxX, int maxZ) { return true; } // hasChunksAt: all loaded

    /**
     * The same biome at every position; the game's answer varies with position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return Biomes.holder(biome); } // getBiome

    // ---- entities ----
    public List<Entity> getAllEntities() { return Collections.unmodifiableList(entities); }

    /** addFreshEntity: posts EntityJoinLevelEvent; adds the entity unless a listener cancels it. */
    public boolean m_7967_(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        addEntity(e);
        if (!f_46443_)
            System.out.printf(Locale.ROOT, "[entity] + %s at %.1f %.1f %.1f%n", e.typeId(), e.m_20185_(), e.m_20186_(), e.m_20189_());
        return true;
    }

    /** Adds without an event (players moving between levels). */
    public void addEntity(Entity e) {
        e.setLevel(this);
        if (!entities.contains(e)) entities.add(e);
    }

    /** Takes the entity out without a removal line (it moved elsewhere). */
    public void removeEntity(Entity e) { entities.remove(e); }

    /** Ticks every entity but players (their ticks come from the server or client), then drops removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities))
            if (!e.isRemoved() && !(e instanceof Player) && e.m_9236_() == this) e.m_8119_();
        for (Iterator<Entity> it = entities.iterator(); it.hasNext(); ) {
            Entity e = it.next();
            if (e.isRemoved()) {
                it.remove();
                if (!f_46443_) System.out.println("[entity] - " + e.typeId());
            }
        }
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (!e.isRemoved() && cls.isInstance(e) && e.m_20191_().intersects(box)) out.add(cls.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) { // getEntities
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            T t = e.isRemoved() ? null : test.tryCast(e);
            if (t != null && t.m_20191_().intersects(box) && filter.test(t)) out.add(t);
        }
        return out;
    }

    /** getNearestPlayer: the closest living, non-spectator player within max blocks, or null. */
    public Player m_45930_(Entity from, double max) {
        Player best = null;
        double bestSq = max < 0 ? Double.MAX_VALUE : max * max;
        for (Entity e : entities) {
            if (!(e instanceof Player p) || p == from || !p.m_6084_() || p.m_5833_()) continue;
            double dx = p.m_20185_() - from.m_20185_(), dy = p.m_20186_() - from.m_20186_(), dz = p.m_20189_() - from.m_20189_();
            double d = dx * dx + dy * dy + dz * dz;
            // Inclusive: a player exactly max away counts and a later tie wins; the game compares
            // strictly.
            if (d <= bestSq) { bestSq = d; best = p; }
        }
        return best;
    }

    // ---- sounds ----
    /** playSound(except, x, y, z, ...): a server level sends it to the players, shown as one line. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only prints a line; no player hears it, and except is ignored.
        if (!f_46443_)
            System.out.printf(Locale.ROOT, "[sound] %s at %.1f %.1f %.1f%n", sound.getLocation(), x, y, z);
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
}
