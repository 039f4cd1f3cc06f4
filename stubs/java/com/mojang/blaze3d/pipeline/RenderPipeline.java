// Stand-in for Minecraft 1.21.11's RenderPipeline: only a name, as there is no renderer here.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
