// Stand-in for the game's BlockPosArgument (the game is not available here): only what the mod calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** Three block coordinates, each an integer or "~"/"~N" relative to the source's position. */
public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    public record Coordinates(boolean rx, int x, boolean ry, int y, boolean rz, int z) {
        public BlockPos resolve(Vec3 at) {
            return new BlockPos(rx ? (int) Math.floor(at.x) + x : x, ry ? (int) Math.floor(at.y) + y : y, rz ? (int) Math.floor(at.z) + z : z);
        }
    }

    public static BlockPosArgument m_118239_() { return new BlockPosArgument(); } // blockPos

    public static BlockPos m_264582_(CommandContext<CommandSourceStack> ctx, String name) { // getBlockPos
        return ctx.getArgument(name, Coordinates.class).resolve(ctx.getSource().getPosition());
    }

    @Override
    public Coordinates parse(StringReader r) throws CommandSyntaxException {
        boolean[] rel = new boolean[3];
        int[] v = new int[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!r.canRead() || r.peek() != ' ') throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                r.skip();
            }
            if (!r.canRead()) throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
            // The game also reads decimal relative offsets such as ~0.5 and local ^ coordinates,
            // but this stub takes only whole-number offsets after "~" and does not parse "^" at
            // all.
            if (r.peek() == '~') {
                rel[i] = true;
                r.skip();
                if (r.canRead() && r.peek() != ' ') v[i] = r.readInt();
            } else {
                v[i] = r.readInt();
            }
        }
        return new Coordinates(rel[0], v[0], rel[1], v[1], rel[2], v[2]);
    }
}
