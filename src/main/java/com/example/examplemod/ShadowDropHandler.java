/*
 * Gives each player one shadow tape after a random number of server ticks spent without one. On
 * every END-phase player tick where f_46443_ is false, it keeps a target and a counter in the
 * player's persistent data and increments the counter. When the counter reaches the target, it
 * hands over the item and removes both keys, so a fresh target is drawn next time.
 */
package com.example.examplemod;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShadowDropHandler {
    private static final Random RANDOM = new Random();

    // Ticks
    private static final int MIN_TICKS = 36000;
    /**
     * nextInt(36000) returns 0 to 35999, so targets fall between 36000 and 71999 ticks, about 30
     * to 60 minutes at 20 ticks a second.
     */
    private static final int MAX_RANDOM_ADD = 36000;


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;

        Player player = event.player;

        // If player already has the item, do nothing
        boolean hasDisc = player.m_150109_().f_35974_.stream()
                .anyMatch(stack -> stack.m_41720_() == ModItems.SHADOW_TAPE.get());
        // While the player holds a tape the counter stops, but the keys stay, so counting resumes
        // from the same value once the tape is gone.
        if (hasDisc) return;

        CompoundTag data = player.getPersistentData();

        if (!data.m_128441_("ShadowTargetTicks")) {
            // Random delay between MIN_TICKS and MIN_TICKS + MAX_RANDOM_ADD
            int target = MIN_TICKS + RANDOM.nextInt(MAX_RANDOM_ADD);
            data.m_128405_("ShadowTargetTicks", target);
            data.m_128405_("ShadowTicksPassed", 0);
        }

        int passed = data.m_128451_("ShadowTicksPassed");
        passed += 1;
        data.m_128405_("ShadowTicksPassed", passed);

        int target = data.m_128451_("ShadowTargetTicks");

        // Time's up → give disc
        if (passed >= target) {
            ItemStack disc = new ItemStack(ModItems.SHADOW_TAPE.get());
            if (!player.m_150109_().m_36054_(disc)) {
                player.m_36176_(disc, false);
            }
            data.m_128473_("ShadowTargetTicks");
            data.m_128473_("ShadowTicksPassed");
        }
    }
}
