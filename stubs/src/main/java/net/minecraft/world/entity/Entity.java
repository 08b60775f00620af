// Stand-in for the game's Entity (the game is not available here): only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    public float f_19859_, f_19860_; // yRotO, xRotO: rotation at the previous tick
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo: position at the start of this tick
    private Vec3 motion = new Vec3(0, 0, 0);
    private UUID uuid = UUID.randomUUID();
    private final RandomSource random = RandomSource.m_216327_();
    private CompoundTag persistentData;
    private boolean removed, teleported;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; } // getType

    /** "ns:path" of the type (registry name, else the builder's id). */
    public String typeId() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return id != null ? id.toString() : type.getId();
    }

    public Level m_9236_() { return level; } // level

    public void setLevel(Level level) { this.level = level; }

    public MinecraftServer m_20194_() { return level == null ? null : level.getServer(); } // getServer

    public UUID m_20148_() { return uuid; } // getUUID

    protected void setUUID(UUID id) { uuid = id; }

    public RandomSource m_217043_() { return random; } // getRandom

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position and rotation ----
    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_20192_() { return type.getHeight() * 0.85F; } // getEyeHeight

    public double m_20188_() { return y + m_20192_(); } // getEyeY

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public AABB m_20191_() { // getBoundingBox
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public void m_20219_(Vec3 pos) { x = pos.x; y = pos.y; z = pos.z; } // moveTo(pos)

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        this.x = x; this.y = y; this.z = z;
        m_146922_(yRot); m_146926_(xRot);
        setOldPosAndRot();
    }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPos

    /** The position and rotation the tick starts from (xo, yo, zo, yRotO, xRotO). */
    public void setOldPosAndRot() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
    }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yaw) { yRot = yaw; }

    public void m_146926_(float pitch) { xRot = Math.max(-90F, Math.min(90F, pitch)); }

    /** getViewVector: unit vector along the look direction. */
    public Vec3 m_20252_(float partialTick) {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        // partialTick is ignored; the game blends the old and current rotation with it.
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); } // setDeltaMovement


    /** True once after the server moved this entity (teleport), so the client copies the position. */
    public boolean consumeTeleported() { boolean t = teleported; teleported = false; return t; }

    protected void markTeleported() { teleported = true; }

    // ---- life ----
    public void m_8119_() { // tick
        setOldPosAndRot();
        tickCount++;
        // The stub moves by motion and decays it by 0.6 each tick; the game's Entity tick does
        // not.
        if (motion.x != 0 || motion.y != 0 || motion.z != 0) {
            x += motion.x; y += motion.y; z += motion.z;
            motion = new Vec3(motion.x * 0.6, motion.y * 0.6, motion.z * 0.6);
            if (Math.abs(motion.x) + Math.abs(motion.y) + Math.abs(motion.z) < 0.003) motion = new Vec3(0, 0, 0);
        }
    }

    public boolean isRemoved() { return removed; }

    public void m_146870_() { removed = true; } // discard

    public void m_6074_() { m_146870_(); } // kill

    public boolean m_6084_() { return !removed; } // isAlive

    public Component m_7755_() { // getName
        String id = typeId();
        int c = id.indexOf(':');
        String ns = c < 0 ? "minecraft" : id.substring(0, c), path = id.substring(c + 1);
        String key = "entity." + ns + "." + path;
        Component name = Component.m_237115_(key);
        if (!name.getString().equals(key)) return name;
        // When the key has no translation, "glow_squid" gives "Glow squid"; the game shows the key
        // itself.
        String p = path.replace('_', ' ');
        return Component.m_237113_(Character.toUpperCase(p.charAt(0)) + p.substring(1));
    }

    /** sendSystemMessage: nothing for plain entities; players get it in their chat. */
    public void m_213846_(Component message) {}

    /** playSound at the entity, heard by everyone near it. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Always MASTER here; the game uses the entity's own sound source and skips silent
        // entities.
        if (level != null && !level.f_46443_) level.m_6263_(null, x, y, z, sound, SoundSource.MASTER, volume, pitch);
    }
}
