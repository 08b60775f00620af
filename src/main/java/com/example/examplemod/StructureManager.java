/*
 * Spawns randomly chosen structure templates at intervals near each server player, and also places
 * a named template at a given position on request. onPlayerTick keeps a per-player schedule and
 * calls trySpawnRandomStructure once each 10 to 15 minute window. That method picks a template and
 * a random orientation, measures its footprint, and searches 60 to 150 blocks away for level,
 * fluid-free ground before handing off to placeTemplateInternal. placeStructure skips the search
 * and centres the footprint on the given position. placeTemplateInternal lifts the base out of
 * solid blocks, places the template, then fills beneath its outer grounded columns with a
 * biome-chosen block.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the event bus by its static methods, so onPlayerTick receives player ticks without
 * an instance.
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public class StructureManager {

    /**
     * Shared by every random choice here: pool pick, rotation, mirror, search angle and distance,
     * and interval length.
     */
    private static final Random RANDOM = new Random();
    private static final String LOG_PREFIX = "[examplemod] ";

    // Oyuncudan oluşturmak istediğin rastgele yapıların pool'u
    private static final List<ResourceLocation> STRUCTURE_POOL = new ArrayList<>();
    static {
        // Ids are resolved only at spawn time; an id with no loadable template makes
        // trySpawnRandomStructure log and return false rather than try another entry.
        STRUCTURE_POOL.add(new ResourceLocation("examplemod", "hut_01"));
        STRUCTURE_POOL.add(new ResourceLocation("examplemod", "hut_02"));
    }

    // Yapılar oyuncudan 60-150 blok uzağa kuruluyor
    private static final int MIN_DISTANCE = 60;
    /**
     * Both bounds are inclusive, because the distance is drawn as MIN_DISTANCE +
     * nextInt(MAX_DISTANCE - MIN_DISTANCE + 1), giving 60 to 150.
     */
    private static final int MAX_DISTANCE = 150;

    // Sadece yapının taban alanındaki (Bounding box etrafındaki) zemin yüksekliği
    // farkının bu değeri geçmemesini istiyoruz. Böylece havaya uçan veya bir kuyuya
    // çakılan yapılar olmaz.
    private static final int MAX_HEIGHT_VARIANCE = 4;

    // Uygun boşluk bulunamazsa uğraşmamak için deneme sınırı
    private static final int MAX_PLACEMENT_ATTEMPTS = 40;

    // Rastgele yapı üretimi açık mı?
    public static boolean randomStructuresEnabled = true;

    // Her oyuncu için sonraki random spawn zamanını tut (örn. UUID -> gameTime)
    private static final Map<UUID, Long> nextRandomStructureTick = new HashMap<>();

    /**
     * Returns 12000 to 18000 ticks; for example, an extra 2 minutes gives 12 * 60 * 20 = 14400.
     */
    private static long randomIntervalTicks() {
        // 10–15 dakika: 10 + random(0..5)
        int minutes = 10 + RANDOM.nextInt(6);
        // The long literals keep the multiplication in long arithmetic, matching the schedule
        // map's values.
        return minutes * 60L * 20L; // 20 tick = 1 saniye
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire for both phases; keeping only END runs the schedule once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!randomStructuresEnabled) return;
        // Client-side player ticks are ignored, so structures are only ever placed by the server.
        if (!(event.player instanceof ServerPlayer)) return;

        ServerPlayer player = (ServerPlayer) event.player;
        Level level = player.m_9236_();
        if (!(level instanceof ServerLevel)) return;

        ServerLevel serverLevel = (ServerLevel) level;
        long now = serverLevel.m_46467_();
        UUID id = player.m_20148_();

        Long next = nextRandomStructureTick.get(id);
        // A player's first tick only schedules, so the earliest spawn comes one full interval
        // after that player is first seen.
        if (next == null) {
            // İlk gireceğinde bekle, sonra aralık başlasın
            nextRandomStructureTick.put(id, now + randomIntervalTicks());
            return;
        }

        // The next time is stored before the attempt, so a failed search waits a whole new
        // interval instead of retrying on the next tick.
        if (now >= next) {
            // Bir sonraki spawn için yeni zaman planla
            nextRandomStructureTick.put(id, now + randomIntervalTicks());

            // Yapı kurmayı dene; uygun konum yoksa sadece atla
            trySpawnRandomStructure(serverLevel, player);
        }
    }

    /**
     * Returns false for an empty pool, a missing template, or no acceptable site; otherwise
     * returns placeTemplateInternal's result.
     */
    public static boolean trySpawnRandomStructure(ServerLevel level, ServerPlayer player) {
        if (STRUCTURE_POOL.isEmpty()) return false;

        // Pool'dan rastgele bir yapı seç
        ResourceLocation chosenId = STRUCTURE_POOL.get(RANDOM.nextInt(STRUCTURE_POOL.size()));

        StructureTemplateManager templateManager = level.m_215082_();
        Optional<StructureTemplate> templateOpt = templateManager.m_230407_(chosenId);
        if (templateOpt.isEmpty()) {
            System.out.println(LOG_PREFIX + "Yapı bulunamadı: " + chosenId);
            return false;
        }

        StructureTemplate template = templateOpt.get();

        // HER ZAMAN ROTASYON VE AYNA YANSIMA (MIRROR)
        Rotation rotation = Rotation.values()[RANDOM.nextInt(Rotation.values().length)];
        // Only two mirror states are used, each with even odds.
        Mirror mirror = RANDOM.nextBoolean() ? Mirror.NONE : Mirror.FRONT_BACK;

        StructurePlaceSettings placeSettings = new StructurePlaceSettings()
                .m_74379_(rotation)
                .m_74377_(mirror);

        // The box is measured with the chosen rotation and mirror already applied, so the
        // footprint sizes taken from it match the rotated structure.
        BoundingBox baseBox = template.m_74633_(placeSettings, BlockPos.f_121853_);
        int widthX = baseBox.m_71056_();
        int widthZ = baseBox.m_71058_();

        // Oyuncunun 60-150 blok uzağında uygun düz zemin bul
        BlockPos targetMinCorner = findFlatPlacementPosition(level, player.m_20183_(), widthX, widthZ);
        // Null means all 40 search attempts were rejected or unloaded.
        if (targetMinCorner == null) {
            System.out.println(LOG_PREFIX + "Uygun düz/doğal konum bulunamadı, yapı atlandı: " + chosenId);
            return false;
        }

        return placeTemplateInternal(level, template, chosenId, targetMinCorner, rotation, mirror, placeSettings, widthX, widthZ);
    }

    /**
     * Oyuncu merkezli rastgele yönde MIN_DISTANCE-MAX_DISTANCE blokta
     * zemin yüksekliği kabul edilebilir düzeyde olan bir konum bulur.
     * Yapı bounding box'ı için geçerli köşe BlockPos döndürür, bulunamazsa null.
     */
    private static BlockPos findFlatPlacementPosition(ServerLevel level, BlockPos playerPos, int widthX, int widthZ) {
        // Each attempt draws an independent random direction and distance, so nearby spots can be
        // tried more than once.
        for (int attempt = 0; attempt < MAX_PLACEMENT_ATTEMPTS; attempt++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2.0;
            int distance = MIN_DISTANCE + RANDOM.nextInt(MAX_DISTANCE - MIN_DISTANCE + 1);

            // The int cast truncates toward zero; for example, an angle of pi/3 and a distance of
            // 100 gives offsets of 50 in x and 86 in z.
            int centerX = playerPos.m_123341_() + (int) (Math.cos(angle) * distance);
            int centerZ = playerPos.m_123343_() + (int) (Math.sin(angle) * distance);

            // Centres the footprint on the sampled point; with widthX 9, minX is centerX - 4 and
            // maxX is minX + 8.
            int minX = centerX - widthX / 2;
            int minZ = centerZ - widthZ / 2;
            int maxX = minX + widthX - 1;
            int maxZ = minZ + widthZ - 1;

            // Bounding Box'ın sınırlarının sunucu tarafından yüklenmiş olduğundan emin ol
            if (!level.m_151572_(minX, minZ, maxX, maxZ)) continue;

            // Engel (su/ağaç/arazi) kontrolü için yükseklik izleme değişkenleri
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            boolean invalidGround = false;

            // Bounding box üzerinde çok noktadan yükseklik örnekle
            int stepX = Math.max(1, widthX / 4);
            int stepZ = Math.max(1, widthZ / 4);

            // The inner breaks leave only the z loop, and the !invalidGround condition then stops
            // the x loop.
            for (int x = minX; x <= maxX && !invalidGround; x += stepX) {
                for (int z = minZ; z <= maxZ; z += stepZ) {
                    // Ormanda ağaç çakılmaması için LEAVES (yapraklar) hariç en tepe blok
                    int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

                    // Gökyüzüne çok yakın veya dünya limitinin çok dibinde olanları engelle
                    if (y <= level.m_141937_() + 5 || y >= level.m_151558_() - 15) {
                        // Rejects surfaces within 5 blocks of the level's lower limit or 15 of its
                        // upper limit.
                        invalidGround = true;
                        break;
                    }

                    // The heightmap gives the first position above the top blocking block, so y -
                    // 1 is the surface block that is inspected.
                    BlockPos surfacePos = new BlockPos(x, y - 1, z);
                    BlockState surfaceState = level.m_8055_(surfacePos);

                    // Suyun üzerine kurmayı engelle
                    if (!surfaceState.m_60819_().m_76178_()) {
                        invalidGround = true;
                        break;
                    }

                    // Zemin üzerindeyken durduğumuz yer ağaç içinden geçmesin
                    if (surfaceState.m_204336_(BlockTags.f_13106_)) {
                        invalidGround = true;
                        break;
                    }

                    // Only samples that passed every check count toward the height range.
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }

            // Eğer yükseklik farkı toleranstan fazlaysa veya sahil/uçurum sınırındaysak atla
            if (invalidGround || (maxY - minY) > MAX_HEIGHT_VARIANCE) {
                continue;
            }

            // Uygun konum bulundu
            return new BlockPos(minX, maxY, minZ);
        }

        // Reached only after every attempt was rejected.
        return null;
    }

    /**
     * Belirtilen pozisyonda bir yapıyı kurmayı dener.
     */
    public static boolean placeStructure(ServerLevel level, ResourceLocation structureId, BlockPos pos, boolean randomizeOrientation) {
        // Unlike trySpawnRandomStructure, no terrain checks are made; pos is treated as the
        // footprint centre at base height.
        StructureTemplateManager templateManager = level.m_215082_();
        Optional<StructureTemplate> templateOpt = templateManager.m_230407_(structureId);
        if (templateOpt.isEmpty()) {
            System.out.println(LOG_PREFIX + "Yapı bulunamadı: " + structureId);
            return false;
        }

        StructureTemplate template = templateOpt.get();

        Rotation rotation = Rotation.NONE;
        Mirror mirror = Mirror.NONE;
        // Without randomizing, the template is placed unrotated and unmirrored.
        if (randomizeOrientation) {
            rotation = Rotation.values()[RANDOM.nextInt(Rotation.values().length)];
            mirror = RANDOM.nextBoolean() ? Mirror.NONE : Mirror.FRONT_BACK;
        }

        StructurePlaceSettings placeSettings = new StructurePlaceSettings()
                .m_74379_(rotation)
                .m_74377_(mirror);

        BoundingBox baseBox = template.m_74633_(placeSettings, BlockPos.f_121853_);
        int widthX = baseBox.m_71056_();
        int widthZ = baseBox.m_71058_();

        // Integer division truncates toward zero, so a 9-wide footprint starts 4 blocks before pos
        // and a 10-wide one starts 5 before.
        BlockPos minCorner = pos.m_7918_(-widthX / 2, 0, -widthZ / 2);

        return placeTemplateInternal(level, template, structureId, minCorner, rotation, mirror, placeSettings, widthX, widthZ);
    }

    /**
     * Structure template yerleştirme mantığı
     */
    private static boolean placeTemplateInternal(ServerLevel level, StructureTemplate template, ResourceLocation structureId, BlockPos minCorner,
                                                 Rotation rotation, Mirror mirror, StructurePlaceSettings placeSettings, int widthX, int widthZ) {

        // Şablondaki hava ve yapı boşluğu blokları dünyadaki mevcut blokların üzerine yazılmasın
        placeSettings.m_74392_(false);
        // These calls change the caller's settings object, so the processor stays on it after this
        // method returns.
        placeSettings.m_74383_(new BlockIgnoreProcessor(List.of(Blocks.f_50016_, Blocks.f_50454_)));

        // A rotated or mirrored box at the origin can have a negative minimum; subtracting it
        // lands the box's corner on minCorner, for example a box min x of -8 gives placementPos x
        // = minCorner x + 8.
        BoundingBox boundingBoxAtZero = template.m_74633_(placeSettings, BlockPos.f_121853_);
        BlockPos placementPos = minCorner.m_121996_(new BlockPos(boundingBoxAtZero.m_162395_(), boundingBoxAtZero.m_162396_(), boundingBoxAtZero.m_162398_()));

        // Taban köşeleri katı zemine gömülüyorsa yapıyı en fazla 6 blok yukarı kaldır
        int highestGroundY = minCorner.m_123342_();
        // Starting as true forces at least one scan pass.
        boolean groundIsAbnormal = true;
        int safetyY = 0;

        // Each pass checks corners and midpoints at the current lift; widthX 9 gives step 4, so x
        // is 0, 4, 8. The first solid, untagged block raises the base by one and rescans, stopping
        // after a clean pass or 6 lifts.
        while (groundIsAbnormal && safetyY < 6) {
            groundIsAbnormal = false;
            for (int x = 0; x < widthX; x += Math.max(1, widthX / 2)) {
                for (int z = 0; z < widthZ; z += Math.max(1, widthZ / 2)) {
                    BlockPos checkPos = new BlockPos(minCorner.m_123341_() + x, highestGroundY + safetyY, minCorner.m_123343_() + z);
                    BlockState s = level.m_8055_(checkPos);

                    // Katı bir blok varsa (bu etiketlerdekiler hariç) bir blok yukarı çık
                    if (s.m_60804_(level, checkPos) && !s.m_204336_(BlockTags.f_13035_) && !s.m_204336_(BlockTags.f_13106_)) {
                        groundIsAbnormal = true;
                        safetyY++;
                        break;
                    }
                }
                if (groundIsAbnormal) break;
            }
        }
        // Only y is recomputed, so the box bottom lands at highestGroundY + safetyY while x and z
        // keep the corner alignment.
        placementPos = new BlockPos(placementPos.m_123341_(), highestGroundY + safetyY - boundingBoxAtZero.m_162396_(), placementPos.m_123343_());

        BoundingBox finalWorldBox = template.m_74633_(placeSettings, placementPos);

        // Aborts before anything is placed if the final footprint is not all loaded.
        if (!level.m_151572_(finalWorldBox.m_162395_(), finalWorldBox.m_162398_(), finalWorldBox.m_162399_(), finalWorldBox.m_162401_())) {
            return false;
        }

        RandomSource randomSource = level.m_213780_();
        boolean success = template.m_230328_(level, placementPos, BlockPos.f_121853_, placeSettings, randomSource, 2);

        if (success) {
            // Her kolonda yapının en alttaki bloğunu bul; taban 5 blok içindeyse zemine değiyor say
            boolean[][] groundFootprint = new boolean[widthX][widthZ];
            BlockPos[][] lowestPositions = new BlockPos[widthX][widthZ];

            for (int x = 0; x < widthX; x++) {
                for (int z = 0; z < widthZ; z++) {
                    int worldX = finalWorldBox.m_162395_() + x;
                    int worldZ = finalWorldBox.m_162398_() + z;

                    // Scans each column upward from the box bottom for the first block other than
                    // the excluded ones; for example, with a bottom of 64, a block found at 68
                    // counts as grounded, but one found at 70 does not.
                    for (int y = finalWorldBox.m_162396_(); y <= finalWorldBox.m_162400_(); y++) {
                        BlockPos checkPos = new BlockPos(worldX, y, worldZ);
                        BlockState bs = level.m_8055_(checkPos);
                        if (!bs.m_60795_() && !bs.m_60713_(Blocks.f_50454_) && !bs.m_60713_(Blocks.f_50627_) && !bs.m_60713_(Blocks.f_50626_)) {
                            lowestPositions[x][z] = checkPos;
                            if (y <= finalWorldBox.m_162396_() + 5) {
                                groundFootprint[x][z] = true; // Şu an değen bir kolon bulduk
                            }
                            break;
                        }
                    }
                }
            }

            // Dış kenardaki kolonların altını biyom bloğuyla doldur
            for (int x = 0; x < widthX; x++) {
                for (int z = 0; z < widthZ; z++) {
                    if (!groundFootprint[x][z]) continue; // Havada boşta kalan kolonları atla

                    // Sadece yapının en dış kenarındaki kolonlar dolduruluyor
                    boolean isExteriorEdge = (x == 0 || x == widthX - 1 || z == 0 || z == widthZ - 1);

                    // Zemine değmeyen bir komşusu olan iç kolon da kenar sayılır
                    if (!isExteriorEdge) {
                        // Neighbour indexing stays in range because non-border columns have x and
                        // z between 1 and width - 2.
                        if (!groundFootprint[x-1][z] || !groundFootprint[x+1][z] || !groundFootprint[x][z-1] || !groundFootprint[x][z+1]) {
                            isExteriorEdge = true;
                        }
                    }

                    if (isExteriorEdge) {
                        BlockPos base = lowestPositions[x][z];
                        // Null when the scan found no qualifying block in the column.
                        if (base == null) continue;

                        // Kolonun en alttaki bloğunun hemen altından başla
                        BlockPos currentBelow = base.m_7495_();
                        BlockState belowState = level.m_8055_(currentBelow);

                        // Havada boşluğa denk gelen kolonları doldur
                        if (isReplaceableAirOrPlant(level, currentBelow, belowState)) {
                            // The fill block is chosen once, from the biome at the top of the gap,
                            // and used for the whole column.
                            BlockState biomeBlock = getBiomeSurfaceBlock(level, currentBelow);

                            // Dolgu derinliği 25 blokla sınırlı
                            BlockPos.MutableBlockPos mutPos = currentBelow.m_122032_();
                            int depth = 0;
                            // Fills downward until a non-replaceable block or 25 placements; a
                            // 3-block gap gets 3 blocks.
                            while (isReplaceableAirOrPlant(level, mutPos, level.m_8055_(mutPos)) && depth < 25) {
                                level.m_7731_(mutPos, biomeBlock, 2);
                                mutPos.m_122173_(Direction.DOWN);
                                depth++;
                            }
                        }
                    }
                }
            }

            // Kuruluş başarıyla tamamlandı. Sesi koy
            BlockPos finalCenter = new BlockPos(finalWorldBox.m_162395_() + (widthX / 2), highestGroundY + safetyY, finalWorldBox.m_162398_() + (widthZ / 2));
            level.m_5594_(null, finalCenter, SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 0.6F, 0.4F);

            System.out.println(LOG_PREFIX + "Yapı başarıyla yerleştirildi ve dış temeli örüldü: " + structureId + " @ " + finalCenter);
            return true;
        }
        return false;
    }

    /**
     * True for states passing the first check, for two specific blocks, for three tags, or for any
     * BushBlock subclass; these are what the edge fill may overwrite.
     */
    private static boolean isReplaceableAirOrPlant(ServerLevel level, BlockPos pos, BlockState state) {
        return state.m_60795_() || state.m_60713_(Blocks.f_50627_) || state.m_60713_(Blocks.f_50626_) ||
                state.m_204336_(BlockTags.f_278394_) || state.m_204336_(BlockTags.f_13041_) ||
                state.m_204336_(BlockTags.f_13035_) || state.m_60734_() instanceof BushBlock;
    }

    /**
     * Three fixed biome groups map straight to a block; any other biome chooses between two blocks
     * by inspecting the block 3 below pos.
     */
    private static BlockState getBiomeSurfaceBlock(ServerLevel level, BlockPos pos) {
        Holder<Biome> biome = level.m_204166_(pos);

        if (biome.m_203565_(Biomes.f_48203_) || biome.m_203565_(Biomes.f_48159_) || biome.m_203565_(Biomes.f_48217_)) {
            return Blocks.f_49992_.m_49966_();
        } else if (biome.m_203565_(Biomes.f_186761_) || biome.m_203565_(Biomes.f_186756_) || biome.m_203565_(Biomes.f_48152_)) {
            return Blocks.f_50493_.m_49966_();
        } else if (biome.m_203565_(Biomes.f_186759_) || biome.m_203565_(Biomes.f_186758_)) {
            return Blocks.f_50069_.m_49966_();
        } else {
            // 3 blok aşağıdaki bloğa göre dolgu bloğunu seç
            BlockState under = level.m_8055_(pos.m_6625_(3));
            if (under.m_60713_(Blocks.f_50069_) || under.m_60713_(Blocks.f_50652_)) {
                return Blocks.f_50652_.m_49966_();
            }
            return Blocks.f_50493_.m_49966_();
        }
    }

    /**
     * Returns the field itself, so changes made through it alter what trySpawnRandomStructure
     * picks from.
     */
    public static List<ResourceLocation> getStructurePool() {
        return STRUCTURE_POOL;
    }
}
