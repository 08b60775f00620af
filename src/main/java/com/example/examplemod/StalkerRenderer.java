/*
 * Draws the stalker with the standard humanoid model baked from ModelLayers.f_171223_ and one
 * fixed texture, which is returned for every instance.
 */
package com.example.examplemod;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * 👁️ STALKER RENDERER 👁️
 * stalker.png'yi render ediyor
 */
public class StalkerRenderer extends HumanoidMobRenderer<StalkerEntity, HumanoidModel<StalkerEntity>> {
    
    /**
     * Resolves to assets/examplemod/textures/entity/stalker.png in the loaded resources.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("examplemod", "textures/entity/stalker.png");
    
    public StalkerRenderer(EntityRendererProvider.Context context) {
        // The 0.5F is the shadow radius passed to the humanoid renderer base class.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F);
    }
    
    @Override
    public ResourceLocation m_5478_(StalkerEntity entity) {
        return TEXTURE;
    }
}
