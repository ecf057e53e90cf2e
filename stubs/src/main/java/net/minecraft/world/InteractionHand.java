// Stand-in for net.minecraft.world.InteractionHand (Minecraft 1.20.1): the hand an interaction uses (the stand-in's interactions all use the main hand).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
