// Stand-in for Minecraft's Feature.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> codec;

    protected Feature(Codec<FC> codec) {
        this.codec = codec;
    }

    /** Decodes the "config" of a configured feature of this type. */
    public Codec<FC> codec() {
        return codec;
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);
}
