package com.example.examplemod;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MobSpawnManager {

    // HER ENTITY DÜNYAYA GİRDİĞİNDE ÇAĞRILIR
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Sadece server tarafında çalışsın
        if (event.getLevel().m_5776_()) {
            // Cancelling is only done on the server side, so the client never cancels an entity
            // the server has already accepted.
            return;
        }

        Entity entity = event.getEntity();
        
        // Kendi modumuzun entity'lerine dokunma
        ResourceLocation entityRegistryName = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Entities whose registry namespace is "examplemod" are let through before the category
        // check; without this, the stalker (a Monster subclass) would be cancelled by the rule
        // below.
        if (entityRegistryName != null && entityRegistryName.m_135827_().equals("examplemod")) {
            return; // StalkerEntity spawnlanabilsin
        }
        
        // Hostile mob ve köylü spawnlarını engelle
        if (entity.m_6095_().m_20674_() == MobCategory.MONSTER || entity instanceof Monster) {
            // Hostile mob spawnını iptal et (Zombie, Skeleton, Creeper vb.)
            event.setCanceled(true);
        } else if (entity instanceof Villager) {
            // Köylü spawnını iptal et
            event.setCanceled(true);
        }
    }

    // TEST KOMUTU - "!stalker" yazınca Stalker çağırır
    @SubscribeEvent
    public static void onChatCommand(ServerChatEvent event) {
        // Leading and trailing spaces and letter case are ignored, so " !STALKER " also matches.
        String msg = event.getRawText();
        
        if (msg.trim().equalsIgnoreCase("!stalker")) {
            ServerPlayer player = event.getPlayer();
            // Only operators (permission level 2, as for the structure commands) may call it; for
            // anyone else it stays an ordinary chat line.
            if (!player.m_20310_(2)) return;
            ServerLevel level = player.m_284548_();
            
            // Uzaklarda bir yer bul (25-39 blok arası)
            double angle = player.m_217043_().m_188500_() * Math.PI * 2;
            // nextInt(15) returns 0 to 14, so the distance is 25 to 39 blocks; for example a roll
            // of 14 gives 39.
            int distance = 25 + player.m_217043_().m_188503_(15);
            // The cast truncates toward zero, so for negative coordinates the column is rounded up
            // rather than down.
            int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) (player.m_20189_() + Math.sin(angle) * distance);
            // The heightmap gives the first free block above the surface at that column, ignoring
            // leaves, so the stalker stands on top of the terrain or on tree trunks.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            
            StalkerEntity stalker = ModEntities.STALKER.get().m_20615_(level);
            if (stalker != null) {
                // Adding 0.5 centres the stalker in the block column; yaw and pitch both start at
                // zero.
                stalker.m_7678_(x + 0.5, y, z + 0.5, 0, 0);
                level.m_7967_(stalker);
                player.m_213846_(Component.m_237113_("§c[Test] Stalker uzaklarda bir yere çağrıldı..."));
            }
            
            // The command is cancelled even if creation returned null, so the "!stalker" text
            // never shows in chat.
            event.setCanceled(true); // Chat'e yazılmasın
        }
    }

    // UZAKTAN RASTGELE STALKER SPAWN - her tick 1/36000 şans ile
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the roll happens once per player tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        
        ServerLevel level = (ServerLevel) event.player.m_9236_();
        
        // Sadece ilk 3 günden sonra (72000 tick)
        long dayTime = level.m_46468_();
        // Level day time is cumulative and is not reset each day, so 72000 ticks means three full
        // 24000-tick days have passed; before that this handler never spawns anything.
        if (dayTime < 72000L) return;
        
        // Her tick 1/36000 şansla (ortalama 30 dakikada bir)
        if (event.player.m_217043_().m_188503_(36000) == 0) {
            // Yakında zaten stalker var mı kontrol et
            if (!level.m_142425_(ModEntities.STALKER.get(),
                event.player.m_20191_().m_82400_(60), entity -> true).isEmpty()) {
                // Only one stalker within 60 blocks of the player's bounding box is allowed; the
                // roll is spent even when this check skips the spawn.
                return; // Zaten yakında var
            }
            
            // UZAKTA rastgele bir yerde spawnla (25-39 blok)
            double angle = event.player.m_217043_().m_188500_() * Math.PI * 2;
            int distance = 25 + event.player.m_217043_().m_188503_(15);
            int x = (int) (event.player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) (event.player.m_20189_() + Math.sin(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            
            // Oyuncu spawn noktasına bakıyor mu kontrol et (dot product)
            Vec3 playerLook = event.player.m_20252_(1.0F).m_82541_();
            // The direction is measured from the eye height, so a spawn point below eye level
            // tilts the vector downward.
            Vec3 toSpawn = new Vec3(x - event.player.m_20185_(), y - event.player.m_20188_(), 
                                     z - event.player.m_20189_()).m_82541_();
            double dot = playerLook.m_82526_(toSpawn);
            
            // Spawn noktası oyuncunun görüş yönünde değilse
            if (dot < 0.3) {
                StalkerEntity stalker = ModEntities.STALKER.get().m_20615_(level);
                if (stalker != null) {
                    stalker.m_7678_(x + 0.5, y, z + 0.5, 0, 0);
                    level.m_7967_(stalker);
                }
            }
        }
    }
}
