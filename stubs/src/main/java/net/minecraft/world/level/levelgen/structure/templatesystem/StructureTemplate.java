// Stand-in for the game's StructureTemplate (the game is not available here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/** Blocks at positions inside a box of a given size, read from structure NBT. */
public class StructureTemplate {
    public record BlockInfo(BlockPos pos, BlockState state) {}

    private Vec3i size = new Vec3i(0, 0, 0);
    private final List<BlockInfo> blocks = new ArrayList<>();

    /** Reads size [x,y,z], palette [{Name, Properties?}] (or the first of "palettes") and blocks [{pos, state}]. */
    public void load(CompoundTag tag) {
        ListTag s = tag.getList("size", Tag.TAG_INT);
        size = new Vec3i(s.getInt(0), s.getInt(1), s.getInt(2));
        // This always takes the first of "palettes", while the game picks one of them at random
        // when it places the template.
        ListTag palette = tag.contains("palettes", Tag.TAG_LIST) ? tag.getList("palettes", Tag.TAG_LIST).getList(0) : tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> states = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(palette.getCompound(i).getString("Name"));
            // Only the default state is kept, because Properties are never read. The game keeps
            // the state the properties name.
            states.add((id == null ? Blocks.f_50016_ : Blocks.byName(id)).m_49966_());
        }
        blocks.clear();
        ListTag list = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag b = list.getCompound(i);
            ListTag p = b.getList("pos", Tag.TAG_INT);
            int state = b.getInt("state");
            if (state >= 0 && state < states.size()) blocks.add(new BlockInfo(new BlockPos(p.getInt(0), p.getInt(1), p.getInt(2)), states.get(state)));
        }
    }

    /** A template position after mirror (FRONT_BACK: x = -x, LEFT_RIGHT: z = -z) and rotation about the pivot. */
    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        if (mirror == Mirror.FRONT_BACK) x = -x;
        else if (mirror == Mirror.LEFT_RIGHT) z = -z;
        int px = pivot.getX(), pz = pivot.getZ(), dx = x - px, dz = z - pz;
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(px - dz, y, pz + dx);
            case CLOCKWISE_180 -> new BlockPos(px - dx, y, pz - dz);
            case COUNTERCLOCKWISE_90 -> new BlockPos(px + dz, y, pz - dx);
            default -> new BlockPos(x, y, z);
        };
    }

    /** getBoundingBox(settings, origin): the box the blocks fill after mirror and rotation, moved to origin. */
    public BoundingBox m_74633_(StructurePlaceSettings settings, BlockPos origin) {
        BlockPos far = transform(new BlockPos(Math.max(0, size.getX() - 1), Math.max(0, size.getY() - 1), Math.max(0, size.getZ() - 1)),
            settings.getMirror(), settings.getRotation(), BlockPos.f_121853_).offset(origin); // the corner at 0 stays at 0
        return new BoundingBox(origin.getX(), origin.getY(), origin.getZ(), far.getX(), far.getY(), far.getZ());
    }

    /** placeInWorld: sets each (processed) block at pos + its transformed position; true if any was set. */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        boolean placed = false;
        // Only blocks are set here. Entities and block entity data are never read or placed,
        // unlike the game.
        for (BlockInfo info : blocks) {
            BlockState state = info.state();
            for (StructureProcessor p : settings.getProcessors()) if (state != null) state = p.process(state);
            if (state == null) continue;
            BlockPos at = transform(info.pos(), settings.getMirror(), settings.getRotation(), pivot).offset(pos);
            ((Level) level).m_7731_(at, state, flags);
            placed = true;
        }
        return placed;
    }
}
