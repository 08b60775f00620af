package com.example.examplemod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 👁️ STALKER MOB 👁️
 * 
 * Asla saldırmaz, sadece izler
 * Oyuncu 1 saniye bakarsa veya 6 bloktan yakına gelirse "displacement" efektiyle yok olur
 */
public class StalkerEntity extends Monster {
    
    /**
     * Counts consecutive server ticks of being looked at; any tick without a look resets it to
     * zero.
     */
    private int lookTicks = 0; // Oyuncunun bakma süresi
    
    public StalkerEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }
    
    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed is zero, so the stalker stays wherever it was placed.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 20.0D)
            .m_22268_(Attributes.f_22279_, 0.0D); // Hareket etmiyor!
    }
    
    @Override
    protected void m_8099_() {
        // Hiçbir AI yok - sadece statik dikilir
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        if (!this.m_9236_().m_5776_()) {
            // 6 blok yakına gelen oyuncu var mı? Yok ol
            Player nearest = this.m_9236_().m_45930_(this, 6.0);
            // The 6-block proximity check comes first, so a nearby player removes it regardless of
            // where they are looking.
            if (nearest != null) {
                vanish();
                return;
            }
            
            // En yakın oyuncunun bakışını kontrol et
            Player closestPlayer = this.m_9236_().m_45930_(this, 500);
            if (closestPlayer != null) {
                // Oyuncuya doğru bak
                this.m_21563_().m_24960_(closestPlayer, 180, 180);
                
                // Oyuncu bakıyorsa süreyi say
                if (isPlayerLookingAtMe(closestPlayer)) {
                    lookTicks++;
                    // 20 consecutive ticks is one second at the normal 20 ticks per second.
                    if (lookTicks >= 20) { // 1 saniye bakarsa
                        vanish();
                    }
                } else {
                    lookTicks = 0;
                }
            } else {
                lookTicks = 0;
            }
        }
    }
    
    /**
     * Oyuncunun bakış yönü ile Stalker'a olan yön arasındaki açıyı (dot product) kontrol eder
     */
    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 lookVec = player.m_20252_(1.0F).m_82541_();
        Vec3 toEntity = new Vec3(
            this.m_20185_() - player.m_20185_(),
            this.m_20188_() - player.m_20188_(),
            this.m_20189_() - player.m_20189_()
        ).m_82541_();
        
        double dotProduct = lookVec.m_82526_(toEntity);
        
        // A dot above 0.96 means the player's view is within about 16 degrees of the line to the
        // stalker's eyes.
        return dotProduct > 0.96;
    }
    
    private void vanish() {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        
        // Displacement efekti
        serverLevel.m_8767_(
            ParticleTypes.f_123755_,
            this.m_20185_(),
            this.m_20186_() + 1.0,
            this.m_20189_(),
            20,
            0.3, 0.5, 0.3,
            0.02
        );
        
        // Ses efekti
        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 0.5F);
        
        // Removal is done after the particles and sound, which are placed at the stalker's current
        // position.
        this.m_146870_();
    }
}
